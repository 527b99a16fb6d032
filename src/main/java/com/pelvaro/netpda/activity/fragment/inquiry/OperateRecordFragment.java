/*
 * Shows the scan history of one shipment as a list of readable status lines. The scan records
 * arrive through the constructor. When the view is first built, an AsyncTask converts them in the
 * background with ProcessDataToRecordEntity. Back on the UI thread, it binds the result to the
 * list through MyAdapter. Records whose scan type has no matching message are left out.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.entity.ExpressRecordEntity;
import com.pelvaro.webservice.net.tracking.json.ExpressScanArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Needed because the fragment takes its data through a non-default constructor, which lint flags
 * since the system recreates fragments through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class OperateRecordFragment extends BaseFragment {
    private ListView lv_record;
    private List<ExpressScanArray> scanInfos;
    private View view;
    private MyAdapter adapter;

    public OperateRecordFragment(List<ExpressScanArray> scanInfos) {
        super();
        this.scanInfos = scanInfos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so the list is built and the conversion task started only once per
        // fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.operate_record_fragment, container, false);
            initView(view);
        }
        initListener();
        // A view can have only one parent, so the cached view is detached from any previous
        // container before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        // The title is set before the base class's onResume runs.
        setTitle("操作记录");
        super.onResume();
    }

    private void initListener() {
    }

    private void initView(View view) {
        lv_record = (ListView) view.findViewById(R.id.lv_record);
        new InitData().execute();
    }

    /**
     * Converts off the UI thread; onPostExecute runs on the UI thread, so creating the adapter and
     * attaching it to the list there is allowed.
     */
    class InitData extends AsyncTask<Object, Object, List<ExpressRecordEntity>> {
        @Override
        protected List<ExpressRecordEntity> doInBackground(Object... params) {
            return ProcessDataToRecordEntity(scanInfos);
        }

        @Override
        protected void onPostExecute(List<ExpressRecordEntity> result) {
            adapter = new MyAdapter(mActivity, result);
            lv_record.setAdapter(adapter);
        }
    }

    /**
     * Builds at most one entity per scan record, in input order. The code, the creation time in
     * milliseconds and a formatted date come straight from the record. typeId selects the message
     * template, which fills in site, changeLong and scanner.
     */
    List<ExpressRecordEntity> ProcessDataToRecordEntity(List<ExpressScanArray> scanInfoss) {
        List<ExpressRecordEntity> RecordEntitys = new ArrayList<ExpressRecordEntity>();
        for (ExpressScanArray scanInfos : scanInfoss) {
            ExpressRecordEntity entity = new ExpressRecordEntity();
            ExpressScanArray tempData = scanInfos;
            entity.setCode(tempData.getEwbNo());
            entity.setTime(tempData.getCreatedTime().getTime());
            entity.setDate(com.pelvaro.netpda.util.DateUtil.getStrFromDateTime(tempData.getCreatedTime()));

            // The meaning of changeLong depends on the type: the message text labels it as the
            // destination for 3, the previous stop for 4 and the reason for 6, 8 and 16.
            switch (tempData.getTypeId()) {
            case 2:
                entity.setInfo(tempData.getSiteId() + "的" + tempData.getChangeLong() + "已收件, 扫描员是"
                        + tempData.getCreatedBy());
                break;

            case 3:
                entity.setInfo("快件在" + tempData.getSiteId() + "正发往【" + tempData.getChangeLong() + "】, 扫描员是【"
                        + tempData.getCreatedBy() + "】");
                break;

            case 4:
                entity.setInfo("快件到达【" + tempData.getSiteId() + "】上一站是" + tempData.getChangeLong() + ", 扫描员是【"
                        + tempData.getCreatedBy() + "】");
                break;

            case 5:
                entity.setInfo(tempData.getSiteId() + "的" + tempData.getChangeLong() + "正在【派件】, 扫描员是【"
                        + tempData.getCreatedBy() + "】");
                break;

            case 6:
                entity.setInfo(tempData.getSiteId() + "已进行【留仓件】扫描, 留仓原因" + tempData.getChangeLong()
                        + ", 扫描员是【" + tempData.getCreatedBy() + "】");
                break;

            case 7:
                entity.setInfo("快件已被【自提】扫描员是【" + tempData.getCreatedBy() + "】, 扫描网点是【" + tempData.getSiteId()
                        + "】");
                break;

            case 8:
                entity.setInfo(tempData.getSiteId() + "已进行【转件】扫描, 转件原因" + tempData.getChangeLong()
                        + ", 扫描员是【" + tempData.getCreatedBy() + "】");
                break;

            case 16:
                entity.setInfo("快件在【" + tempData.getSiteId() + "】已进行【问题件】扫扫描, 问题原因" + tempData.getChangeLong()
                        + ", 扫描员是【" + tempData.getCreatedBy() + "】");
                break;

            case 9:
                // signType 0 produces the normal signed message naming the customer from
                // changeString; any other value produces the exception-sign message with reason
                // and remark.
                if (tempData.getSignType() == 0) {
                    entity.setInfo("快件已被客户" + tempData.getChangeString() + "【签收】派件人是"
                            + tempData.getChangeLong() + ", 签收网点是【" + tempData.getSiteId() + "】");
                } else {
                    entity.setInfo("快件已被派件人【" + tempData.getChangeLong() + "】【异常签收】 异常原因：【"
                            + tempData.getSignExceptionReason() + "】  签收网点是【"
                            + tempData.getSiteId() + "】备注【" + tempData.getRemark() + "】");
                }
                break;

            // Any other type id, e.g. 1 or 10, leaves info null.
            default:
                break;
            }
            // Only records that got a message are listed, so the list can be shorter than the
            // input.
            if (entity.getInfo() != null) {
                RecordEntitys.add(entity);
            }
        }
        return RecordEntitys;
    }

    class MyAdapter extends AbsCommonAdapter<ExpressRecordEntity> {

        public MyAdapter(Context context, List<ExpressRecordEntity> datas) {
            super(context, datas, R.layout.express_record_adapter);
        }

        @Override
        public void convert(ViewHolder holder, ExpressRecordEntity data, int position) {
            // Reads the row through getItem(position) rather than the data argument; a null item
            // leaves the recycled row's text unchanged.
            ExpressRecordEntity item = (ExpressRecordEntity) getItem(position);
            TextView tv_code = holder.getView(R.id.code);
            TextView tv_info = holder.getView(R.id.textInfo);
            TextView tv_time = holder.getView(R.id.time);

            if (item != null) {
                tv_code.setText(item.getCode());
                tv_info.setText(item.getInfo());
                tv_time.setText(item.getDate());
            }
        }
    }
}
