/*
 * Base activity that hosts a forward/back chain of BaseFragment screens. Subclasses must implement
 * startNextFragment and popBackStack, may override popBackStackWithResult, and use the replace/add
 * helpers on R.id.container. Non-back key events go to the one OnActivityKeyListener installed by
 * the current fragment. F1 on key-up opens the unsent-barcode screen, and resume and pause are
 * reported to the analytics agent. setContentView is not overridden, so layouts are used as given,
 * without a shared title bar.
 */
package com.pelvaro.netpda.activity.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.ShowScanUnsendActivity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends Activity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {//去除标题栏的设置须在super.onCreate之前
        // The feature request must precede super.onCreate and any content, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void showUnsendView() {
        // Built once and reused for later F1 presses.
        if (unSendShow == null) {
            unSendShow = new Intent(this, ShowScanUnsendActivity.class);
        }
        startActivity(unSendShow);
    }

    /**
     * 回退一层碎片并携带结果
     *
     * @param bundle 返回上一个界面的结果
     */
    public void popBackStackWithResult(Bundle bundle) {
    }

    /**
     * 回退一层碎片
     */
    public abstract void popBackStack();

    //复写返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always bypasses the listener. Other keys go to the listener when one is
        // set, and its return value is used.
        return onKeyListener != null && keyCode != KeyEvent.KEYCODE_BACK ? onKeyListener.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // F1 opens the unsent-barcode screen before the listener sees the key-up, so a
            // consuming listener cannot block it.
            case KeyEvent.KEYCODE_F1:
                showUnsendView();
                break;
        }
        return onKeyListener != null && keyCode != KeyEvent.KEYCODE_BACK ? onKeyListener.onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
    }

    /**
     * 转到碎片
     *
     * @param to 新的碎片
     */
    protected void replaceFragment(BaseFragment to) {
        // Replaces the fragment in R.id.container. commitAllowingStateLoss permits this after
        // state has been saved, at the risk of the change being lost on restore.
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
        fragmentManager.beginTransaction().add(R.id.container, newFragment).commitAllowingStateLoss();
    }

    /***
     * 接着一个碎片的调用方法，和{@link BaseFragment#startNextFragment(BaseFragment)}相关
     *
     * @param fragment 指定后面的碎片
     */
    public abstract void startNextFragment(BaseFragment fragment);

    /**
     * 退出整个项目时调用：对话框,确认用户退出系统
     */
    protected void exit() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitles(getText(R.string.confiorm_or_exit).toString());
        dialog.show();
        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClickListener(boolean res) {
                if (res) {
                    // On confirmation, the stored job number is set to empty before the activity
                    // finishes; a false answer changes nothing.
                    AneFilePreference.getInstance(BaseFragmentActivity.this).setJobNumber("");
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
        // One slot only: a new listener replaces the previous one, and null turns forwarding off.
        this.onKeyListener = listener;
    }

    /**
     * 监听activity 键盘事件的接口
     */
    public interface OnActivityKeyListener {

        boolean onKeyDown(int keyCode, KeyEvent event);

        boolean onKeyUp(int keyCode, KeyEvent event);

    }

}
