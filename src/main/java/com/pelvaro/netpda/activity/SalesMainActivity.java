/*
 * Hosts the sales screens as five tabs, each with its own stack of BaseFragment pages shown one at
 * a time in the tab container. Checking a radio button swaps the container to the top page of that
 * tab's stack. startNextFragment pushes a page, and popBackStack pops it and reshows the page
 * below, calling exit() once only the root is left. On creation the activity shows the sales menu,
 * may broadcast a data download request when the stored login date is more than three days away,
 * and prunes old table rows on a background thread. Back handling is decided by the current page's
 * onBackPressedType().
 */
package com.pelvaro.netpda.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.activity.base.BaseFragmentActivity;
import com.pelvaro.netpda.activity.fragment.SalesMenuFragment;
import com.pelvaro.netpda.activity.fragment.information.InformationPlatformFragment;
import com.pelvaro.netpda.activity.fragment.inquiry.InquiryFragment;
import com.pelvaro.netpda.activity.fragment.setting.SettingMainFragment;
import com.pelvaro.netpda.activity.fragment.tools.AddOnToolsFragment;
import com.pelvaro.netpda.biz.BizException;
import com.pelvaro.netpda.db.SqliteWrapper;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;

import java.util.Stack;

@SuppressLint("Recycle")
public class SalesMainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener, View.OnClickListener
{

    /**
     * These tab constants are view ids from the radio group, so the checkedId passed to
     * onCheckedChanged can be matched against them directly in getFragmentStack.
     */
    private static final int INFORMATION_PLATFORM = R.id.tab_information_platform; // 信息平台
    private static final int ADD_ON_TOOLS = R.id.tab_add_on_tools; // 增值工具
    public static final int SALES_MENU = R.id.tab_sales_menu; // 销售
    private static final int SYSTEM_SETTING = R.id.tab_setting; // 设置
    private static final int INQURIY = R.id.tab_inquiry; // 查询

    public RadioGroup radioGroup;
    public RadioButton salesButton;

    // 当前Tab标签
    private int curTab = SALES_MENU;

    /**
     * Each stack's bottom entry is the tab's root page and its top entry is the page currently
     * meant to be visible for that tab.
     */
    private Stack<BaseFragment> informationPlatformStack;
    private Stack<BaseFragment> addOnToolsStack;
    private Stack<BaseFragment> salesMenuStack;
    private Stack<BaseFragment> inquiryStack;
    private Stack<BaseFragment> settingStack;

    private TextView tvUnsendNum;

    private Button backBtn;
    private Button assistBtn;

    /**
     * 程序运行过程中发现版本信息(建议升级/强制升级)弹出提示对话框.
     */
    private AlertDialog _dialog = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_main_layout);

        initView();
        initListener();
        if (savedInstanceState != null) {
            // The tab stacks are not kept across a restore, so the restored page is dropped and
            // the shell starts again from the sales menu.
            android.app.Fragment restored = fragmentManager.findFragmentById(R.id.tab_container);
            if (restored != null) {
                fragmentManager.beginTransaction().remove(restored).commitAllowingStateLoss();
            }
        }
        // Must run after initView, because it pushes onto salesMenuStack, which is created there.
        initFirstFragment();
        initUnSendCount();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        checkDatabaseToDelete();

        if ("K7".equals(Build.MODEL))
        {
            AppCommonTools.showShapeToast(SalesMainActivity.this, "提示: 点按Fn可查看所有操作未发数");
        }
        else
        {
            AppCommonTools.showShapeToast(SalesMainActivity.this, "提示: 点按F1可查看所有操作未发数");
        }
    }

    /**
     * Does nothing for an empty message or while a dialog is already up. The dialog cannot be
     * dismissed by back, and _dialog is cleared on OK or cancel so a later call can show it again.
     */
    private void showUpgradeInfo(String msgHastenText)
    {
        if (!msgHastenText.equals("") && null == _dialog)
        {
            final String hastenMsg = msgHastenText;
            Helper.vibratorToast(this, 500);
            AlertDialog.Builder builder = null;
            View view = LayoutInflater.from(this).inflate(R.layout.ane_upgrade_notice, null);

            builder = new AlertDialog.Builder(this);
            TextView msgHasten = (TextView)view.findViewById(R.id.notice_detailview);
            msgHasten.setText(hastenMsg);
            builder.setTitle("提示").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                // 确定按钮触发的功能
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // 弹出下载
                    showDownDialog();
                    dialog.dismiss();
                    _dialog = null;
                }
            });
            // The window type is set before show(), because a window's type cannot change once it
            // has been added.
            _dialog = builder.create();
            _dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            _dialog.setCancelable(false);
            _dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface arg0)
                {
                    _dialog = null;
                }
            });
            _dialog.show();
            Helper.showSoundAndVibrator(this, false);
        }

    }

    /** 显示下载框. */
    private void showDownDialog()
    {

    }

    /**
     * The stacks are created here, before initFirstFragment or any tab switch reads them.
     */
    private void initView()
    {

        salesMenuStack = new Stack<BaseFragment>();
        inquiryStack = new Stack<BaseFragment>();
        addOnToolsStack = new Stack<BaseFragment>();
        informationPlatformStack = new Stack<BaseFragment>();
        settingStack = new Stack<BaseFragment>();

        tvUnsendNum = (TextView)findViewById(R.id.unsend_data_num);
        radioGroup = (RadioGroup)findViewById(R.id.rg_tabs);
        salesButton = (RadioButton)findViewById(R.id.tab_sales_menu);
        backBtn = (Button)findViewById(R.id.btn_back);
        assistBtn = (Button)findViewById(R.id.btn_assist);

        backBtn.setOnClickListener(this);
        assistBtn.setOnClickListener(this);

        // 检查下载数据
        downloadData();
    }

    /**
     * Works on calendar days between the stored login date and today. For example, a date five
     * days back gives 5, which is more than 3, so a download broadcast is sent and today is
     * stored. A gap of exactly 3 sends nothing. abs() also treats a stored date in the future as a
     * gap.
     */
    private void downloadData()
    {
        String timeStr = AneFilePreference.getInstance(this).getLoginTime();

        // 设置初始登录时间
        if (timeStr.equals(""))
        {
            // On the first run only the date is stored, and no download is requested.
            AneFilePreference.getInstance(this).setLoginTime(DateUtil.getToday());
        }
        else
        {
            long gapDay = DateUtil.getIntervalDays(timeStr, DateUtil.getToday());

            // 大于三天
            if (Math.abs(gapDay) > 3)
            {
                Intent intent = new Intent("download_info_action");
                // The listener receives these table numbers as the int array extra
                // "download_table".
                intent.putExtra("download_table", new int[]{1, 9, 10, 11, 3});
                this.sendBroadcast(intent);
                AneFilePreference.getInstance(this).setLoginTime(DateUtil.getToday());
            }
        }
    }

    /**
     * replaceFragment adds the page to the container, and the push makes that same instance the
     * sales stack root. Without the push, getFragmentStack would seed a second, undisplayed
     * SalesMenuFragment.
     */
    private void initFirstFragment()
    {
        BaseFragment firstFragment = new SalesMenuFragment();
        // 设置第一个Fragment并显示到FrameLayout布局中
        replaceFragment(firstFragment);
        salesMenuStack.add(firstFragment);
    }

    private void initListener()
    {
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setOnFocusChangeListener(this);
    }

    private void initUnSendCount()
    {
        tvUnsendNum.setText("0");
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Forwards focus from the group to the checked button, so key navigation lands on the
            // selected tab.
            findViewById(radioGroup.getCheckedRadioButtonId()).requestFocus();
        }
    }

    /**
     * For example, tapping the inquiry tab for the first time seeds inquiryStack with an
     * InquiryFragment, the container is replaced with it, and then curTab becomes the inquiry id.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {

        BaseFragment from = getCurrentFragment();
        BaseFragment to = getFragment(checkedId);

        changeFragment(from, to);
        curTab = (Integer)checkedId;
    }

    /**
     * Adds the page if it is not in the container. Otherwise it calls onResume by hand and shows
     * the page, since show() alone does not run that lifecycle callback. commitAllowingStateLoss
     * avoids an exception when the commit happens after the state was saved.
     */
    @Override
    protected void replaceFragment(BaseFragment to)
    {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!to.isAdded())
        { // 先判断是否被add过
            ft.add(R.id.tab_container, to); // add到Activity中
        }
        else
        {
            to.onResume();
            ft.show(to); // 显示该fragment
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * A replace drops whatever page the container holds. The page's arguments are cleared so a
     * result Bundle left by an earlier pop is not seen again when switching tabs.
     */
    protected void changeFragment(BaseFragment from, BaseFragment to)
    {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        to.setArguments(null);
        ft.replace(R.id.tab_container, to);
        ft.commitAllowingStateLoss();
    }

    private BaseFragment getCurrentFragment()
    {
        return getFragment(curTab);
    }

    /**
     * peek() cannot hit an empty stack for a known tab id, because getFragmentStack seeds an empty
     * stack with its root page first.
     */
    private BaseFragment getFragment(final int currentTab)
    {
        BaseFragment fragment = (BaseFragment)getFragmentStack(currentTab).peek();
        return fragment;
    }

    /**
     * The previous page is removed from the container but kept in the stack. When it is popped
     * back to later, it is no longer added, so replaceFragment adds it again.
     */
    @Override
    public void startNextFragment(BaseFragment fragment)
    {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        BaseFragment prevFragment = getCurrentFragment();
        if (null != prevFragment)
        {
            ft.remove(prevFragment).commitAllowingStateLoss();

            // The push happens before replaceFragment, so curTab's stack top and the displayed
            // page stay in step.
            getFragmentStack(curTab).add(fragment);
            replaceFragment(fragment);
        }
    }

    @Override
    public void onBackPressed()
    {
        BaseFragment fragment = getCurrentFragment();
        int backFlag = fragment.onBackPressedType();

        // On a non-sales tab at its root page, back first returns to a sales flow that has pages
        // open, instead of letting the page handle back.
        if (curTab != SALES_MENU && getFragmentStack(curTab).size() == 1 && salesMenuStack.size() > 1)
        {
            salesButton.setChecked(true);
        }
        else
        {
            // Flag values: 2 ignores back, 3 lets the page step back itself, 1 asks for
            // confirmation before popping, and 0 shows the page's own input dialog. Any other
            // value does nothing.
            if (backFlag == 2)
            {
                return;
            }
            else if (backFlag == 3)
            {
                fragment.backPrevFragment();
            }
            else if (backFlag == 1)
            {
                alertExitFragmentNotice();
            }
            else if (backFlag == 0)
            {
                fragment.showInputBackDialog();
            }
        }

    }

    @Override
    public void popBackStack()
    {
        popBackStackWithResult(null);
    }

    /**
     * The bundle becomes the arguments of the page below, which is how a closing page hands a
     * result back. For example, with a stack [menu, list, detail], popping removes detail and
     * reshows list with the bundle.
     */
    @Override
    public void popBackStackWithResult(Bundle bundle)
    {
        Stack<BaseFragment> backStack = getFragmentStack(curTab);
        if (backStack.size() > 1)
        {
            BaseFragment topFragment = backStack.pop();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // onPause is called by hand because a remove does not go through the activity's pause.
            topFragment.onPause();
            ft.remove(topFragment).commitAllowingStateLoss();

            BaseFragment to = getCurrentFragment();
            to.setArguments(bundle);
            replaceFragment(to);
        }
        else
        {
            // Reached when the tab is at its root page. Since getFragmentStack seeds empty stacks,
            // the size here is never 0 for a known tab.
            exit();
        }
    }

    /**
     * Each case lazily creates the tab's root page. An unknown id falls back to the sales stack
     * without seeding it.
     */
    private Stack<BaseFragment> getFragmentStack(final int currentTab)
    {
        Stack<BaseFragment> stack;
        switch (currentTab)
        {
            case SALES_MENU:{
                if (salesMenuStack.size() == 0)
                {
                    salesMenuStack.add(new SalesMenuFragment());
                }
                stack = salesMenuStack;
                break;
            }
            case INQURIY:{
                if ((inquiryStack.size() == 0))
                {
                    inquiryStack.add(new InquiryFragment());
                }
                stack = inquiryStack;
                break;
            }
            case ADD_ON_TOOLS:
                if (addOnToolsStack.size() == 0)
                {
                    addOnToolsStack.add(new AddOnToolsFragment());
                }
                stack = addOnToolsStack;
                break;

            case INFORMATION_PLATFORM:{
                if (informationPlatformStack.size() == 0)
                {
                    informationPlatformStack.add(new InformationPlatformFragment());
                }
                stack = informationPlatformStack;
                break;
            }
            case SYSTEM_SETTING:{
                if (settingStack.size() == 0)
                {
                    settingStack.add(new SettingMainFragment());
                }
                stack = settingStack;
                break;
            }
            default:{
                stack = salesMenuStack;
                break;
            }
        }

        return stack;
    }

    /**
     * Only confirmation pops the current page. Declining leaves the stack unchanged.
     */
    public void alertExitFragmentNotice()
    {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitles(getText(R.string.confiorm_or_exit).toString());
        dialog.show();
        dialog.setOnBackClickListener(new OnBackClickListener()
        {
            @Override
            public void onBackClickListener(boolean isExit)
            {
                if (isExit)
                {
                    popBackStack();// 退出该Fragment
                }
            }
        });
    }

    /**
     * The page is popped only when the text typed into the dialog equals the code printed in its
     * title. A wrong entry gives a sound toast and keeps the page, and declining does nothing.
     */
    public void showInputBackDialog()
    {
        final BaseDialog dialog = new BaseDialog(this);
        dialog.setTitles("返回任务后，扫描数据丢失，是否确定？输入：159357");
        dialog.show();
        dialog.setEditTextVisibility(View.VISIBLE);
        dialog.setOnBackClickListener(new OnBackClickListener()
        {
            @Override
            public void onBackClickListener(boolean isExit)
            {
                if (isExit && "159357".equals(dialog.getEditText()
                                                    .getText()
                                                    .toString()))
                {
                    popBackStack();
                }
                else if (isExit && !"159357".equals(dialog.getEditText()
                                                         .getText()
                                                         .toString()))
                {
                    Helper.showSoundToast(getApplication(), "验证码输入错误！", false);
                }
            }
        });
    }

    /**
     * The stacks are cleared after super.onDestroy so the destroyed activity no longer holds
     * references to its pages.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        salesMenuStack.clear();
        inquiryStack.clear();
        addOnToolsStack.clear();
        informationPlatformStack.clear();
        settingStack.clear();
    }

    /**
     * Only unSendCount is shown. The second argument is not read here.
     */
    public void addSendCountChanged(final int unSendCount, int mUnsendPic)
    {
        tvUnsendNum.setText(unSendCount + "");
    }

    @Override
    public void onClick(View view)
    {
        // The on-screen back button goes through the same onBackPressed logic as the hardware key.
        if (view.equals(backBtn))
        {
            onBackPressed();
        }
        else if (view.equals(assistBtn))
        {
            getCurrentFragment().assist();
        }
    }

    /**
     * 检查数据表并删除数据表
     */
    private void checkDatabaseToDelete()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // 只保留7天的已发图片
                    SqliteWrapper.getInstance().deleteOverDays(SqliteWrapper.TableName.PIC_TABLE.toString(), 7, false);
                }
                catch (BizException e1)
                {
                    e1.printStackTrace();
                }

                SqliteWrapper.TableName[] tables = SqliteWrapper.TableName.values();
                for (SqliteWrapper.TableName name : tables)
                {
                    try
                    {
                        int keepDays = 30;
                        // 扫描表，保留七天的数据
                        if (name.toString().equals("scandata_table"))
                        {
                            keepDays = 7;
                        }
                        // 过滤图片表，保留七天的数据
                        else if (name.toString().equals("pic_table"))
                        {
                            keepDays = 7;
                        }
                        else if (name.toString().equals("change_query"))
                        {
                            keepDays = 7;
                        }
                        SqliteWrapper.getInstance().deleteOverDays(name.toString(), keepDays, true);
                    }
                    catch (BizException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @SuppressWarnings("unused")
    private void checkAndDeletePic()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // 只保留7天的已发图片
                    SqliteWrapper.getInstance().deleteOverDays(SqliteWrapper.TableName.PIC_TABLE.toString(), 7, false);
                }
                catch (BizException e1)
                {
                    e1.printStackTrace();
                }
            }
        }).start();
    }

}
