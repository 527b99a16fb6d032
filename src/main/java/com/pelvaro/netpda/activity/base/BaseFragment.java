/*
 * Base fragment for screens hosted by a BaseFragmentActivity, which runs a chain of fragments.
 * startNextFragment asks the host to move forward. backPrevFragment clears this fragment's data,
 * then asks the host to pop one level, optionally passing a result Bundle. Like the bar variant,
 * it drives the host's title text, back and assist buttons and unsent-count badge by looking views
 * up on the activity. It also installs key listeners on the host and can register a receiver whose
 * broadcasts call refreshUnsendCount on the UI thread. onBack accepts the code typed into the
 * input dialog and goes back only when it matches.
 */
package com.pelvaro.netpda.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DensityUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;

/**
 * 基本碎片, 继承本类<br/>
 * 可设置标题<br/>
 * 可监听 activity 键盘事件<br/>
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment {

    /**
     * 显示返回按钮，返回时手动输入密码
     */
    public static final int SHOW_BACK_INPUT_DIALOG = 0;
    /**
     * 显示返回按钮，返回时显示提示丢失线框对话框
     */
    public static final int SHOW_BACK_DEFAULT_DIALOG = 1;
    /**
     * 不显示返回按钮
     */
    public static final int CLOSE_BACK_KEY = 2;
    /**
     * 显示正常的返回按钮
     */
    public static final int DEFAULT_BACK = 3;

    /**
     * Activity基类
     */
    protected BaseFragmentActivity mActivity;
    /**
     * 待发送条码数量刷新广播接收器
     */
    SendBroad Unsendbroad = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is stored first so the badge lookup below can use it. Attaching to any other
        // activity type throws ClassCastException.
        mActivity = (BaseFragmentActivity) activity;
        //初始化待发送隐藏
        setUnsendCount("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置标题,默认为R.id.title_info
     *
     * @param title 标题文字内容
     */
    public void setTitle(String title) {
        setTitle(title, R.id.title_info);
    }

    /**
     * 设置标题,默认为R.id.title_info
     *
     * @param resId 资源id
     */
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    /**
     * 设置标题
     *
     * @param title   标题文字内容
     * @param tvResId 标题显示TextView 的资源ID
     */
    public void setTitle(String title, int tvResId) {
        // Empty titles are ignored. A missing or non-TextView view throws, and the catch swallows
        // it, leaving the title as it was.
        if (!StringUtil.isEmpty(title)) {
            try {
                ((TextView) mActivity.findViewById(tvResId)).setText(title);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 待发送条码数量
     *
     * @param count 待发送数量
     */
    public void setUnsendCount(String count) {
        // An empty count hides the badge. Any other text, e.g. "5", shows it with that text.
        // Visibility is changed only when needed, and a layout without the badge is skipped.
        TextView tv_unsend = (TextView) mActivity.findViewById(R.id.unsend_data_num);
        if (tv_unsend != null) { //Scan可能没加载上
            if (StringUtil.isEmpty(count)) {
                if (tv_unsend.getVisibility() != View.GONE) {
                    tv_unsend.setVisibility(View.GONE);
                }
            } else {
                try {
                    if (tv_unsend.getVisibility() != View.VISIBLE) {
                        tv_unsend.setVisibility(View.VISIBLE);
                    }
                    tv_unsend.setText(count);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 按下返回当前碎片回退操作<br/>
     * 父类方法先清空对象数据;
     * 可以选择重载该方法更改方式
     *
     * @return 返回{@link #SHOW_BACK_DEFAULT_DIALOG}, {@link #SHOW_BACK_INPUT_DIALOG},
     * {@link #CLOSE_BACK_KEY} 表示需要提示对话框
     */
    public int onBackPressedType() {
        // Clears data, then returns DEFAULT_BACK. Override to return one of the dialog constants
        // instead.
        clear();
        return DEFAULT_BACK;
    }

    /**
     * 进入下一个碎片
     *
     * @param fragment 碎片对象
     */
    public void startNextFragment(BaseFragment fragment) {
        // mActivity is declared as BaseFragmentActivity, so this check fails only when it is null,
        // i.e. before onAttach. In that case the call is silently skipped.
        if (mActivity instanceof BaseFragmentActivity) {
            mActivity.startNextFragment(fragment);
        }
    }

    /***
     * 从当前碎片(对象)退出，回到上一个碎片
     */
    public void backPrevFragment() {
        if (mActivity instanceof BaseFragmentActivity) {
            // clear runs before asking the host to pop. What the pop does depends on the host's
            // popBackStack implementation.
            clear();
            mActivity.popBackStack();
        }
    }

    public void backPrevFragment(Bundle bundle) {
        if (mActivity instanceof BaseFragmentActivity) {
            clear();
            // The base popBackStackWithResult is empty, so the Bundle reaches the previous screen
            // only if the host overrides it. clear still runs either way.
            mActivity.popBackStackWithResult(bundle);
        }
    }

    /**
     * 清空碎片对象数据
     */
    protected void clear() {

    }

    /**
     * 设置本碎片响应activity 键盘事件
     *
     * @param listener 事件监听对象
     */
    public void setOnActivityKeyListener(BaseFragmentActivity.OnActivityKeyListener listener) {
        // The host holds a single listener, so this replaces any listener another fragment
        // installed.
        mActivity.setOnActivityKeyListener(listener);
    }

    /**
     * 取消碎片响应activity键盘事件
     */
    public void cancelOnActivityKeyListener() {
        setOnActivityKeyListener(null);
    }

    /**
     * 提示该功能未开启的 Toast
     */
    protected void showUnfinishedToast() {
        AppCommonTools.showToast(mActivity, "该功能还未开启");
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复辅助按钮默认样式
        recoverAssistButton();
    }

    /**
     * 手动输入密码的返回Dialog
     */
    public void showInputBackDialog() {
        // The title shows the code the user must type. The listener reads the edit box at click
        // time and passes the text to onBack.
        BaseDialog dialog = new BaseDialog(mActivity);
        dialog.setTitles("返回任务后，扫描数据丢失，是否确定？输入：159357");
        dialog.show();
        dialog.setEditTextVisibility(View.VISIBLE);
        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClickListener(boolean isBack) {
                onBack(isBack, dialog.getEditText().getText().toString());
            }
        });
    }

    protected void onBack(boolean isBack, String code) {
        // Goes back only when the dialog reports true and the typed text exactly equals the same
        // literal shown in the title. For example, a trailing space fails the match and nothing
        // happens.
        if (isBack && "159357".equals(code)) {
            backPrevFragment();
        }
    }

    /**
     * 辅助操作,子类重写此方法
     */
    public void assist() {
    }


    /**
     * @return 返回按钮的对象
     */
    public Button getBackButton() {
        Button backBtn = (Button) mActivity.findViewById(R.id.btn_back);
        return backBtn;
    }

    /**
     * @return 辅助按钮的对象
     */
    public Button getAssistButton() {
        Button assistBtn = (Button) mActivity.findViewById(R.id.btn_assist);
        return assistBtn;
    }

    /**
     * 恢复辅助按钮样式
     */
    public void recoverAssistButton() {
        // Besides hiding the button and resetting its background and text, this restores
        // wrap-content width and a 44dp height, converted to pixels and rounded. That undoes any
        // resize a previous screen made. It relies on getLayoutParams being non-null, which holds
        // once the button sits in a parent.
        Button assistBtn = getAssistButton();
        if (assistBtn != null) {
            assistBtn.setVisibility(View.GONE);
            assistBtn.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            assistBtn.getLayoutParams().height = Math.round(DensityUtil.dp2px(44.0F));
            assistBtn.setBackgroundResource(android.R.drawable.btn_default_small);
            assistBtn.setText("");
        }
    }

    /**
     * @函数名: registerUnsendCountReceiver(注册更新待发送条码广播)
     */
    public void registerUnsendCountReceiver() {
        // Guarded by the field so repeated calls register only one receiver.
        if (Unsendbroad == null) {
            Unsendbroad = new SendBroad();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("upload_data_update_action");
            mActivity.registerReceiver(Unsendbroad, intentFilter);
        }
    }

    /**
     * @函数名: unregisterUnsendCountReceiver(取消注册更新待发送条码广播)
     */
    public void unregisterUnsendCountReceiver() {
        // Does nothing when not registered. Clearing the field allows a later re-registration.
        if (Unsendbroad != null) {
            System.out.println("unregisterUnsendCountReceiver");
            mActivity.unregisterReceiver(Unsendbroad);
            Unsendbroad = null;
        }
    }

    /**
     * @函数名: refreshUnsendCount (更新真实的待发送条码)
     */
    public void refreshUnsendCount() {
    }

    /**
     * @类名: SendBroad
     * @描述: 广播接受
     */
    public class SendBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("收到刷新广播_________________________________");
            // Only the update action is acted on. refreshUnsendCount, empty unless overridden, is
            // posted to the UI thread.
            if (intent.getAction().equals("upload_data_update_action")) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        refreshUnsendCount();
                    }
                });
            }
        }

    }

}
