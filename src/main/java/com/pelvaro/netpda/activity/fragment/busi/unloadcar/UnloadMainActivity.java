/*
 * Hosts arrival scanning as two tabs, switching the bill and sub-bill fragments inside fl_content
 * through the top radio group. Each fragment is created and added with its tag on first selection,
 * then only shown or hidden, so it keeps its state while the other tab is open. After re-creation,
 * existing fragments are looked up by tag so showFragment does not add second copies. The back
 * button and system back both call exit(), and the assist button opens the upload record query.
 */
package com.pelvaro.netpda.activity.fragment.busi.unloadcar;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseBarFragmentActivity;
import com.pelvaro.netpda.activity.fragment.busi.QueryUploadRecordActivity;

public class UnloadMainActivity extends BaseBarFragmentActivity implements View.OnClickListener {

    private Button btn_back;
    private Button btn_assist;
    private TextView title_info;
    private RadioGroup rg_top;
    private RadioButton rb_bill_scan;
    private RadioButton rb_subbill_scan;

    /**
     * Null until the tab is first shown or the fragment is recovered by tag in onCreate.
     */
    private UnloadMainBillFragmen unloadMainBillFragmen;
    private UnloadMainSubBillFragmen unloadMainSubBillFragmen;

    /**
     * These tags must be the same ones used when adding fragments and when finding them after
     * re-creation.
     */
    private static final String TAG_BILL = "unloadMainBillFragmen";
    private static final String TAG_SUBBILL = "unloadMainSubBillFragmen";

    private Boolean isNotSafeShutdown = false;
    /**
     * Taken once when the activity object is built and used for every tab switch.
     */
    private FragmentManager fgManager = getFragmentManager();

    public UnloadMainActivity() {
        isNotSafeShutdown = false;
    }

    /**
     * 开启页面
     */
    public static void startAc(Context ctx) {
        Intent intent = new Intent(ctx,
                UnloadMainActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.unloadcar_main_fragment_new);
        initView();
        initListener();
        // On re-creation the fragment manager may already hold both fragments; reusing them lets
        // showFragment show them instead of adding duplicates.
        if (arg0 != null) {
            unloadMainBillFragmen = (UnloadMainBillFragmen) fgManager.findFragmentByTag(TAG_BILL);
            unloadMainSubBillFragmen = (UnloadMainSubBillFragmen) fgManager.findFragmentByTag(TAG_SUBBILL);
        }
        // The bill tab is always shown first, including after re-creation.
        showFragment(R.id.rb_bill_scan);
    }

    /**
     * 重启
     */
    @Override
    protected void onResume() {
        super.onResume();
        title_info.setText("到件扫描");
    }
    /**
     * 初始化控件
     *
     */
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_assist = (Button) findViewById(R.id.btn_assist);
        // The assist button is hidden by default in the layout, so it is made visible here and
        // labelled as the query entry.
        btn_assist.setVisibility(View.VISIBLE);
        btn_assist.setText("查询");
        title_info = (TextView) findViewById(R.id.title_info);
        rg_top = (RadioGroup) findViewById(R.id.rg_top);
        rb_bill_scan = (RadioButton) findViewById(R.id.rb_bill_scan);
        rb_subbill_scan = (RadioButton) findViewById(R.id.rb_subbill_scan);
    }

    /**
     * 初始化监听事件
     *
     */
    private void initListener() {
        btn_back.setOnClickListener(this);
        btn_assist.setOnClickListener(this);

        rg_top.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the two tabs falls to the default case and commits an
                // empty transaction.
                showFragment(checkedId);
            }
        });
    }

    /**
     * 点击事件
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                exit();
                break;

            case R.id.btn_assist:
                assist();
                break;
            default:
                break;
        }
    }

    /**
     * 点击返回
     */
    @Override
    public void onBackPressed() {
        // System back leaves the same way as the title bar back button.
        exit();
    }

    private void assist() {
        QueryUploadRecordActivity.startAc(this, "到件查询");
    }

    /**
     * 根据选中的按钮切换显示的Fragment
     */
    private void showFragment(int radioID) {
        FragmentTransaction transaction = fgManager.beginTransaction();
        switch (radioID) {

            case R.id.rb_bill_scan:
                // The fragment is created lazily; later selections only show it, so its state is
                // kept.
                if (unloadMainBillFragmen == null) {
                    unloadMainBillFragmen = new UnloadMainBillFragmen();
                    transaction.add(R.id.fl_content, unloadMainBillFragmen, TAG_BILL);
                } else {
                    transaction.show(unloadMainBillFragmen);
                }
                // The other tab is hidden only if it was ever created.
                if (unloadMainSubBillFragmen != null) {
                    transaction.hide(unloadMainSubBillFragmen);
                }
                // Text color marks the selected tab: white for selected, black for the other.
                rb_bill_scan.setTextColor(getResources().getColor(R.color.white));
                rb_subbill_scan.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.rb_subbill_scan:
                if (unloadMainSubBillFragmen == null) {
                    unloadMainSubBillFragmen = new UnloadMainSubBillFragmen();
                    transaction.add(R.id.fl_content, unloadMainSubBillFragmen, TAG_SUBBILL);
                } else {
                    transaction.show(unloadMainSubBillFragmen);
                }
                if (unloadMainBillFragmen != null) {
                    transaction.hide(unloadMainBillFragmen);
                }
                rb_subbill_scan.setTextColor(getResources().getColor(R.color.white));
                rb_bill_scan.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
        // Commits even after the activity state has been saved, so the switch is not rejected
        // then, but it may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
