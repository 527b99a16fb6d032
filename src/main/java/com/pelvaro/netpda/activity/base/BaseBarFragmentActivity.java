/*
 * Base activity that puts each screen's layout under a common title bar and adds helpers around
 * it. These cover the title text, the back and assist buttons, the unsent-count badge, fragment
 * swaps into R.id.container and an exit confirmation. Key events go to an optional
 * OnActivityKeyListener, usually installed by a BaseBarFragment, except the back key, which always
 * takes the platform path. F1 on key-up also opens ShowScanUnsendActivity, and the analytics agent
 * is told about every resume and pause. Subclasses call setContentView(int) to get the bar, and
 * override refreshUnsendCount and onBackClick.
 */
package com.pelvaro.netpda.activity.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.ShowScanUnsendActivity;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseBarFragmentActivity extends Activity {
    
    /**
     * 碎片管理器
     */
    protected FragmentManager fragmentManager;
    /**
     * activity 的键盘事件的接口
     */
    protected OnActivityKeyListener onKeyListener;
    
    /**
     * 已发送未确认条码显示(可能为空)
     */
    protected Intent unSendShow;
    /**
     * 待发送条码数量刷新广播接收器
     */
    SendBroad Unsendbroad = null;
    
    @Override
    protected void onCreate(Bundle bundle) {//去除标题栏的设置须在super.onCreate之前
        // The title-less window feature must be requested before super.onCreate and before any
        // content is set. The assist-button reset that follows only touches the button if the
        // lookup finds it.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        fragmentManager = getFragmentManager();
        //预先恢复辅助按钮
        recoverAssistButton();
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // Builds the screen by adding children in order: the layout_title bar first, then the
        // caller's layout at full width and height, all inside the activity_base root. The final
        // call uses the View overload, so it does not recurse into this method. The back button is
        // wired only after inflation because it lives in the title bar, so layout_title must
        // contain R.id.btn_back for this call to succeed.
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout base_linearLayout = (LinearLayout) inflater.inflate(R.layout.activity_base, null);
        View headView = inflater.inflate(R.layout.layout_title, null);
        base_linearLayout.addView(headView);
        base_linearLayout.addView(inflater.inflate(layoutResID, null), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(base_linearLayout);
        
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }
    
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    /**
     * Default action for the title-bar back button closes the activity. Override this to change
     * what a tap does.
     */
    protected void onBackClick() {
        finish();
    }
    
    protected void showUnsendView() {
        // The intent is built once and reused for later F1 presses.
        if (unSendShow == null) {
            unSendShow = new Intent(this, ShowScanUnsendActivity.class);
        }
        startActivity(unSendShow);
    }
    
    //复写返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener sees only non-back keys, and its boolean becomes the result. With no
        // listener, or for KEYCODE_BACK, the platform handling runs, so back presses still reach
        // the activity's normal back handling.
        return onKeyListener != null && keyCode != KeyEvent.KEYCODE_BACK ? onKeyListener.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // F1 opens the unsent-barcode screen before the listener is consulted. It therefore still
        // happens even when a listener consumes the key-up.
        switch (keyCode) {
            case KeyEvent.KEYCODE_F1:
                showUnsendView();
                break;
        }
        return onKeyListener != null && keyCode != KeyEvent.KEYCODE_BACK ? onKeyListener.onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
    }
    
    //转到碎片
    protected void replaceFragment(BaseFragment to) {
        // Replace removes whatever is in R.id.container first. commitAllowingStateLoss lets the
        // swap go through even after state has been saved, at the cost that it may be lost if the
        // activity is restored.
        fragmentManager.beginTransaction().replace(R.id.container, to).commitAllowingStateLoss();
    }
    
    /**
     * 替换指定容器中的碎片
     *
     * @param viewId 需要替换的viewgroup
     * @param to     新的碎片
     */
    protected void replaceUnloadScanFragment(int viewId, BaseFragment to) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(viewId, to).commitAllowingStateLoss();
    }
    
    protected void addFragment(BaseFragment newFragment) {
        // Adds on top of what is already in R.id.container without removing it and without adding
        // to the back stack.
        fragmentManager.beginTransaction().add(R.id.container, newFragment).commitAllowingStateLoss();
    }
    
    /**
     * 退出整个项目时调用：对话框,确认用户退出系统
     */
    protected void exit() {
        // finish runs only when the dialog reports true; any other answer leaves the activity
        // open.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitles(getText(R.string.confiorm_or_exit).toString());
        dialog.show();
        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClickListener(boolean res) {
                if (res) {
                    finish();
                }
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 设置keyUp/ keyDown 键盘事件的监听事件<br/>
     * 返回键不经过此监听
     *
     * @param listener 响应的接口对象
     */
    public void setOnActivityKeyListener(OnActivityKeyListener listener) {
        // Only one listener is kept: a new one replaces the previous one, and null disables
        // forwarding.
        this.onKeyListener = listener;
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
        // Empty titles are ignored, and lookup or cast failures are swallowed, leaving the title
        // as it was.
        if (!StringUtil.isEmpty(title)) {
            try {
                ((TextView) findViewById(tvResId)).setText(title);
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
        // An empty count hides the badge and any other text shows it verbatim. Visibility is
        // written only when it changes, and a layout without the badge view is left alone.
        TextView tv_unsend = (TextView) findViewById(R.id.unsend_data_num);
        if (tv_unsend != null) { //可能没加载上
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
     * 监听activity 键盘事件的接口
     */
    public interface OnActivityKeyListener {
        
        boolean onKeyDown(int keyCode, KeyEvent event);
        
        boolean onKeyUp(int keyCode, KeyEvent event);
        
    }
    
    /**
     * @return 返回按钮的对象
     */
    public Button getBackButton() {
        Button backBtn = (Button) findViewById(R.id.btn_back);
        return backBtn;
    }
    
    /**
     * @return 辅助按钮的对象
     */
    public Button getAssistButton() {
        Button assistBtn = (Button) findViewById(R.id.btn_assist);
        return assistBtn;
    }
    
    /**
     * 恢复辅助按钮样式
     */
    public void recoverAssistButton() {
        // Hides the assist button and restores its default background and empty text. It does
        // nothing when the current layout has no assist button.
        Button assistBtn = getAssistButton();
        if (assistBtn != null) {
            assistBtn.setVisibility(View.GONE);
            assistBtn.setBackgroundResource(android.R.drawable.btn_default_small);
            assistBtn.setText("");
        }
    }
    
    /**
     * @函数名: registerUnsendCountReceiver(注册更新待发送条码广播)
     */
    public void registerUnsendCountReceiver() {
        // The field guard stops a second call from registering a second receiver.
        if (Unsendbroad == null) {
            Unsendbroad = new SendBroad();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("upload_data_update_action");
            registerReceiver(Unsendbroad, intentFilter);
        }
    }
    
    /**
     * @函数名: unregisterUnsendCountReceiver(取消注册更新待发送条码广播)
     */
    public void unregisterUnsendCountReceiver() {
        if (Unsendbroad != null) {
            System.out.println("unregisterUnsendCountReceiver");
            // Clearing the field afterwards lets registerUnsendCountReceiver register again later.
            unregisterReceiver(Unsendbroad);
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
            // Only the update action triggers a refresh, posted to the UI thread.
            // refreshUnsendCount does nothing unless overridden.
            if (intent.getAction().equals("upload_data_update_action")) {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        refreshUnsendCount();
                    }
                });
            }
        }
        
    }
}
