/*
 * Shows the information platform menu of four buttons, each with an icon at its start edge, and
 * opens a different fragment for each button. The view is inflated fresh on every onCreateView.
 * The fragment itself is the single click listener for all four buttons, and onClick compares the
 * clicked view with the button fields to choose which fragment to open.
 */
package com.pelvaro.netpda.activity.fragment.information;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;

/**
 * PDA信息平台
 */
@SuppressLint("NewApi")
public class InformationPlatformFragment extends BaseFragment implements View.OnClickListener {

    Button paymentCarBtn,systemBtn,dynamicBtn,accountBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.information_platform_fragment, container,
                false);
        initView(view);
        initListener();
        return view;
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        paymentCarBtn = (Button) view.findViewById(R.id.payment_information);
        systemBtn = (Button) view.findViewById(R.id.system_specification);
        dynamicBtn = (Button) view.findViewById(R.id.dynamic_company);
        accountBtn = (Button) view.findViewById(R.id.login_account);
        // The relative variant puts the icon at the start edge, which follows the layout
        // direction. It is an API 17 method, and the NewApi suppression covers that.
        paymentCarBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.zhifuxinxi,0,0,0);
        systemBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.guifan,0,0,0);
        dynamicBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.dongtai,0,0,0);
        accountBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.zhanghao,0,0,0);
    }

    private void initListener() {
        paymentCarBtn.setOnClickListener(this);
        systemBtn.setOnClickListener(this);
        dynamicBtn.setOnClickListener(this);
        accountBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("信息平台");

    }

    @Override
    public void onClick(View v) {
        // A new fragment instance is created on each click, so every visit starts with empty state
        // and runs its own query.
        if (v == paymentCarBtn) {
            startNextFragment(new BalanceEnquiryFragment());
        }
        if (v == accountBtn) {
            startNextFragment(new AccountInfomationFragment());
        }
        if (v == dynamicBtn) {
            startNextFragment(new CompanyInformationFragment());
        }
        if (v == systemBtn) {
            startNextFragment(new CompanyRulesFragment());
        }
    }
}
