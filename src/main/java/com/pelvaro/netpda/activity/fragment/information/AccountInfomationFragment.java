/*
 * Shows the logged-in account's details. On the first onCreateView it inflates the layout, binds
 * five text views and starts a background query with the job number and password stored in
 * preferences. The query runs on a new thread through AccountInfoQueryThread, and its listener
 * closes the spinner and then either fills the views through showView or shows an error toast. The
 * inflated view is kept in a field, so later onCreateView calls reuse it and do not query again.
 */
package com.pelvaro.netpda.activity.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.AccountInfoQueryResponseDto;
import com.pelvaro.webservice.net.thread.AccountInfoQueryThread;

/**
 * 登入账号信息
 */
public class AccountInfomationFragment extends BaseFragment {

    /**
     * Cached root view. It is non-null after the first onCreateView, so initView and the query run
     * only once per fragment instance.
     */
    View                                    view                = null;

    private TextView                        account_name, account_phone, account_id, account_site, account_time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.account_info_query_layout, container, false);
            initView(view);
        }

        // A reused view can still be attached to its old container. Detaching it here lets the
        // framework add it again, because a view that has a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) view.getParent();

        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView(View view) {
        account_name = view.findViewById(R.id.account_name);
        account_phone = view.findViewById(R.id.account_phone);
        account_id = view.findViewById(R.id.account_id);
        account_site = view.findViewById(R.id.tv_site);
        account_time = view.findViewById(R.id.tv_time);
        query();
    }

    @Override
    public void onResume() {
        setTitle("登入账号");
        super.onResume();
    }

    private void query() {
        String userCode = AneFilePreference.getInstance(mActivity).getJobNumber();
        String pwd = AneFilePreference.getInstance(mActivity).getPassWord();
        // With no stored job number, nothing is queried and no spinner is shown, so the fields
        // keep the text from the layout.
        if (!StringUtil.isEmpty(userCode)) {
            AppCommonTools.showSpinnerProDialog(mActivity, "正在查询信息...");
            AccountInfoQueryThread runnable = new AccountInfoQueryThread(mActivity, new WebServiceRunner.ResultListener<AccountInfoQueryResponseDto>() {

                @Override
                public void onSuccess(AccountInfoQueryResponseDto data) {
                    // The spinner is closed on both outcomes before anything else happens, so it
                    // cannot stay open after the query returns.
                    AppCommonTools.cancelSpinnerProDialog(mActivity);
                    if (data == null) {
                        AppCommonTools.showToastWithErrorSound(mActivity, "未查到数据");
                    } else {
                        showView(data);
                    }
                }

                @Override
                public void onFail(String msg, MessageResultDto dto) {
                    AppCommonTools.cancelSpinnerProDialog(mActivity);
                    // An error message from the server in dto is shown in preference to the plain
                    // failure text msg.
                    AppCommonTools.showToastWithErrorSound(mActivity, dto != null ? dto.getErrorMsg() : msg);

                }
            }, userCode, pwd);
            new Thread(runnable).start();
        }
    }

    protected void showView(AccountInfoQueryResponseDto data) {
        System.out.println(data);
        String employeeName = data.employeeName;
        String phone = data.phone;
        String siteName = data.siteName;
        String createdTime = data.createdTime;
        String employeeCode = data.employeeCode;
        // Each field maps null to an empty string, and any other value is shown as its string
        // form. For example, an employeeName of null leaves the name view blank.
        account_name.setText(employeeName == null ? "" : "" + employeeName);
        account_id.setText(employeeCode == null ? "" : "" + employeeCode);
        account_phone.setText(phone == null ? "" : "" + phone);
        account_site.setText(siteName == null ? "" : "" + siteName);
        account_time.setText(createdTime == null ? "" : "" + createdTime);
    }
}
