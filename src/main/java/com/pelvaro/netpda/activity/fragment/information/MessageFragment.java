/*
 * Shows one company news item: newInstance stores the detail in the arguments bundle, and
 * onCreateView reads it back to fill the title, the formatted issue time and the content.
 */
package com.pelvaro.netpda.activity.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.webservice.net.response.InfoDetailResponse;

/**
 * 公司动态详情
 */
public class MessageFragment extends BaseFragment {

    private static final String DETAIL = "detail";

    /**
     * Always create this fragment through this factory; onCreateView reads the detail from the
     * arguments and fails with a NullPointerException on a null bundle or detail.
     */
    public static MessageFragment newInstance(InfoDetailResponse detail) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putSerializable(DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment, container, false);
        // Arguments survive the system recreating the fragment, which is why the detail travels in
        // the bundle and not in a field; it must be Serializable to be stored there.
        InfoDetailResponse detail = (InfoDetailResponse) getArguments().getSerializable(DETAIL);
        ((TextView) view.findViewById(R.id.tv_title)).setText(detail.getNewsTitle());
        ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtil.dateFormatFromSeconds(detail.getIssueTime(), "yyyy-MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.tv_content)).setText(detail.getContent());
        return view;
    }

    @Override
    public void onResume() {
        setTitle("公司动态");
        super.onResume();
    }
}
