/*
 * Delivery task screen: it inflates its layout, finds a back button and a button with id map, and
 * routes their clicks; back returns to the previous fragment and map calls doSubmit. The title is
 * set each time the fragment resumes.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;

public class DeliveryTaskFragment extends BaseFragment implements View.OnClickListener{
    Button backBtn;
    Button submitBtn;

    public DeliveryTaskFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.delivery_task_fragment, container,
                false);
        // initView must run before initListener, because the listeners are attached to the buttons
        // that initView looks up.
        initView(rootView);
        initListener();
        return rootView;
    }

    private void initListener(){
        submitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title in onResume puts it back whenever the fragment becomes active again,
        // not only on first creation.
        setTitle("派送任务");
    }

    private void initView(View view){
        backBtn = (Button) view.findViewById(R.id.clean_back_btn);
        submitBtn = (Button) view.findViewById(R.id.map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clean_back_btn:
                backPrevFragment();
                break;
            case R.id.map:
                doSubmit();
                break;
        }
    }

    private void doSubmit(){
    }
}
