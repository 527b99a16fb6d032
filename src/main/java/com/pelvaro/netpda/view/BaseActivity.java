/*
 * Base activity for the app's screens. It hides the system title bar, sends the volume keys to the
 * media stream, and wires the shared back and submit buttons. It keeps the unsent-count label in
 * step with UnSendDataManager and validates scanned codes by length and digits. It also shows a
 * one-button alert built on BaseDialog, broadcasts keypad enable and disable intents, and counts
 * releases of the Explorer key to toggle the status bar through ScanApi.
 */
package com.pelvaro.netpda.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.manager.UnSendDataManager;
import com.pelvaro.netpda.scan.ScanApi;
import com.pelvaro.netpda.util.Helper;

@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity {

    public static final int SUB_LENGTH_10 = 10;
    public static final int SUB_LENGTH_12 = 12;
    public static final int SUB_LENGTH_23 = 23;

    /**
     * A string constant serves as the lock in updateSend, so counter refreshes from all instances
     * run one at a time.
     */
    private static final String UPDATE_SYNCH = "update_synch";

    /**
     * The number of counted Explorer-key releases that turns the status bar on; one more release
     * turns it off.
     */
    private final int maxkeyNum = 5;

    public static final String NORBETO_DISABLE_KEYPAD = "com.norbeto.disable_keypad";
    public static final String NORBETO_DISABLE_KEYPAD_STRING = "norbeto_disable_keypad_string";

    TextView mTitle;
    TextView mUnsendCount;

    TextView station;

    public Button backBtn;
    public Button submitBtn;

    private long openTime = 0;
    private int keyNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示系统自带的标题条
        super.onCreate(savedInstanceState);
        // While this activity is in front, the volume keys adjust the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Call this after setContentView. The layout must contain the cancel and submit ids, or
     * findViewById returns null and setOnClickListener throws.
     */
    public void setWidget() {// 设置返回和提交按钮的事件
        backBtn = (Button) findViewById(R.id.cancel);
        submitBtn = (Button) findViewById(R.id.submit);
        backBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submitBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmitPressed does nothing in this class unless a subclass overrides it.
                onSubmitPressed();
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        try {
            // The title view is looked up once and cached. A failure, such as a missing view, is
            // printed rather than thrown.
            if (mTitle == null) {
                mTitle = (TextView) findViewById(R.id.title);
            }
            mTitle.setText(getText(titleId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initUnsendCount(int layoutId) {
    }

    public void initStation(String staionName) {
    }

    /**
     * str must be non-null. The "+" needs at least one digit, so "" returns false.
     */
    public boolean isDigit(String str) {
        String regex = "[0-9]+";
        return str.matches(regex);
    }

    public void showNotice() {
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onSubmitPressed() {
    }

    private void updateSend(int num) {

        synchronized (UPDATE_SYNCH) {
            // Subtracts num from the manager's unsent total and clamps the result at zero. For
            // example, a total of 3 with num 0 shows "3"; both callers pass 0.
            int count = UnSendDataManager.getInstance().getUnSendData() - num;
            if (count < 0) {
                count = 0;
            }
            // The label update is skipped when no counter view is set.
            if (mUnsendCount != null) {
                mUnsendCount.setText(count + "");
            }

        }
    }

    /**
     * The manager's count changes first, so the refresh reads the new total; deleteCodeNumber uses
     * the same order.
     */
    public void addCodeNumber() {
        UnSendDataManager.getInstance().addCodeNumber();
        updateSend(0);
    }

    public void deleteCodeNumber() {
        UnSendDataManager.getInstance().deleteCodeNumber();
        updateSend(0);
    }

    public void createActivityIntent(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * A null code returns false with no toast. Otherwise the length must be 10, 12 or 23 and every
     * character a digit. For example, "12345" gets the length toast and "12345678AB" (10 chars)
     * gets the code-error toast, and both return false.
     */
    protected boolean checkSubCode(String scanCode) {
        boolean ret = false;

        if (scanCode != null) {
            if (scanCode.length() == BaseActivity.SUB_LENGTH_10 || scanCode.length() == BaseActivity.SUB_LENGTH_12 || scanCode.length() == BaseActivity.SUB_LENGTH_23) {
                if (isDigit(scanCode)) {
                    ret = true;
                } else {
                    Helper.showSoundToast(this, getString(R.string.code_error), false);
                }
            } else {
                Helper.showSoundToast(this, getString(R.string.length_error), false);
            }
        }

        return ret;
    }

    public void showAlertDialog(String title) {
        // show() must run before the getters, because BaseDialog looks up its widgets only inside
        // show().
        final BaseDialog dialog = new BaseDialog(this);
        dialog.setTitles(title);
        dialog.show();
        dialog.getvCanncel().setVisibility(View.GONE);
        dialog.getvAccept().setGravity(Gravity.CENTER);
        dialog.getvMessage().setVisibility(View.GONE);
        dialog.getvPresentation().setVisibility(View.GONE);
        dialog.getvAccept().requestFocus();
        // The listener is read at click time, so setting it after show() still takes effect.
        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClickListener(boolean isClick) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Broadcasts the keypad action with the boolean extra set to true. disableKeypadEnable0_2 also
     * adds a key list as a string extra, and enableKeypad sends false.
     */
    public void disableKeypad() {
        Intent it = new Intent(NORBETO_DISABLE_KEYPAD);
        it.putExtra(NORBETO_DISABLE_KEYPAD, true);
        sendBroadcast(it);
    }

    public void disableKeypadEnable0_2() {
        Intent it = new Intent(NORBETO_DISABLE_KEYPAD);
        it.putExtra(NORBETO_DISABLE_KEYPAD, true);
        it.putExtra(NORBETO_DISABLE_KEYPAD_STRING, "102,103,110");
        sendBroadcast(it);
    }

    public void enableKeypad() {
        Intent it = new Intent(NORBETO_DISABLE_KEYPAD);
        it.putExtra(NORBETO_DISABLE_KEYPAD, false);
        sendBroadcast(it);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            // Only the Explorer key triggers anything here, and every key release still reaches
            // super.onKeyUp.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_EXPLORER:
                        openStatusBar();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyUp(keyCode, event);
    }

    private void openStatusBar() {
        // openTime is only ever written with 0 in this class, so the more-than-2000 ms test passes
        // and each Explorer release counts. Releases 1–4 only count, the 5th sends "on", and the
        // 6th sends "off" and clears both fields.
        if ((System.currentTimeMillis() - openTime) > 2000) {
            //第一次点击或点击超时
            keyNum++;
            if (keyNum == maxkeyNum) {
                //显示状态栏
                ScanApi.pdaStatusBar(this, "on");
            } else if (keyNum > maxkeyNum) {
                //隐藏状态栏
                ScanApi.pdaStatusBar(this, "off");
                keyNum = 0;
                openTime = 0;
            }
        } else {
            keyNum = 0;
            openTime = 0;
        }
    }
}
