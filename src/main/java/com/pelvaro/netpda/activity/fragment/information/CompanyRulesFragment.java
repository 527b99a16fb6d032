/*
 * Shows a static company information page, keeping one inflated view across view recreation and
 * warning that the feature is unfinished each time the page resumes.
 */
package com.pelvaro.netpda.activity.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;

/**
 * 公司制度(暂无查询接口, 进入时提示功能未开启)
 */
public class CompanyRulesFragment extends BaseFragment {

    View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.company_information, container, false);
        }
        // A kept view may still be attached to the previous container; it is detached first
        // because a view that has a parent cannot be added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        setTitle("公司制度");
        showUnfinishedToast();
        super.onResume();
    }
}
