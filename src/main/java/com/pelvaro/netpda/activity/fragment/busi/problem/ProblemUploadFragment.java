/*
 * Shows the locally stored problem records as a list and lets the operator upload them, either all
 * at once through the shared UploadProblemData singleton or one at a time on a worker thread.
 * Every refresh goes through an AsyncTask that re-reads all rows from ProblemBizManager and
 * replaces the contents of the list the adapter was built over. A long press opens a popup menu
 * whose entries depend on the row's status: status "6" is treated as uploaded and only allows
 * deletion, while other rows may be deleted, edited or uploaded. Rows that the batch uploader
 * reports as in progress cannot be opened at all.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.server.upload.ProblemEntity;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.webservice.UploadDataThread;
import com.pelvaro.webservice.UploadProblemData;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.thread.ProblemRegThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 问题件上传
 */
@SuppressLint("NewApi")
public class ProblemUploadFragment extends BaseFragment implements
        AdapterView.OnItemLongClickListener {
    View view = null;
    /**
     * Flag that limits batch-upload failure toasts to the first one; uploadAll sets it back to 0
     * before each batch, and the result listener sets it to 1 after showing an error.
     */
    int icount = 0;
    private MyAdapter adapter;
    /**
     * 顶部辅助按钮
     */
    private Button assistButton;
    /**
     * 数据集合
     */
    private ArrayList<ProblemEntity> list = new ArrayList<ProblemEntity>();
    /**
     * 列表
     */
    private ListView lv_data;

    /**
     * 问题件表管理器
     */
    private ProblemBizManager dbManager = ProblemBizManager
            .getInstance(mActivity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a fragment that is re-created from the back
        // stack reuses its widgets and list instead of inflating them again.
        if (view == null) {
            // 填充布局
            view = inflater.inflate(R.layout.problem_upload_fragment_layout,
                    container, false);
            // 初始化控件
            initView(view);
        }
        // 给相关控件 绑定监听器
        initListener();

        // A cached view may still be attached to the container it was last added to; Android lets
        // a view have only one parent, so it must be detached before being returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Description : 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        lv_data = (ListView) view.findViewById(R.id.lv_data);
        adapter = new MyAdapter(mActivity, list);
        lv_data.setAdapter(adapter);

    }

    /**
     * Description : 给按钮添加监听器
     */
    private void initListener() {
        // 获取上传的结果
        UploadProblemData.getInstance().setResultListener(
                new UploadDataThread.UploadResultListener() {
                    // Any successful upload reloads the whole list from the database, so the row's
                    // new status and colour come from the stored data.
                    @Override
                    public void onResult(String billCode, boolean isSuccess,
                                         String errorMsg) {
                        if (isSuccess) {
                            initViewData();
                        } else {
                            // Only the first failure in a batch is shown, so a batch with many
                            // failing records produces one error toast and sound, not one per
                            // record.
                            if (icount == 0) {
                                AppCommonTools.showToastWithErrorSound(
                                        mActivity, errorMsg);
                                icount = 1;
                            }
                        }
                    }
                });

        lv_data.setOnItemLongClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("问题件上传");
        // Reloading on every resume also picks up changes made in ProblemRegisterFragment after an
        // edit.
        initViewData();

    }

    @Override
    public void recoverAssistButton() {
        super.recoverAssistButton();
        assistButton = getAssistButton();
        assistButton.setText("上传");
        assistButton.setVisibility(View.VISIBLE);
        assistButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position passed here is not used, because isAll true sends the call to
                // uploadAll.
                alertUpload(0, true);
            }
        });
    }

    @Override
    public void assist() {

    }

    /**
     * Description : 更新数据
     */
    private void initViewData() {
        new initViewData().execute();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        final ProblemEntity entity = adapter.getItem(position);
        // The batch uploader identifies records by bill code and problem type joined with a colon,
        // for example bill "A123" with type "2" gives the key "A123:2".
        if (UploadProblemData.getInstance().isUploading(entity.getBillCode() + ":" + entity.getProblemType())) {
            AppCommonTools.showLazzToast(mActivity, "该条数据正在上传,不允许操作");
            // Returning true consumes the long press, so no normal item click follows it.
            return true;
        }
        // 创建弹出式菜单对象
        PopupMenu popup = new PopupMenu(mActivity, view);
        // 根据上传状态填充菜单
        if (isUploaded(entity)) {
            // Uploaded rows get a menu with delete only; the modify and upload cases in the switch
            // below apply to the other menu.
            popup.inflate(R.menu.popun_menu_delete);
        } else {
            popup.inflate(R.menu.problem_menu);
        }
        // 绑定菜单项的点击事件
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        delete(entity);
                        break;
                    case R.id.modify:
                        modify(entity);
                        break;
                    case R.id.upload:
                        alertUpload(position, false);
                        break;
                }
                return false;
            }
        });
        // 显示菜单
        popup.show();
        return true;
    }

    /**
     * Description :删除操作 
     * @param entity 
     */
    private void delete(ProblemEntity entity) {
        // The database row is deleted first; the in-memory list and the history record change only
        // if that delete succeeds, so a failure leaves the screen matching the database.
        if (dbManager.delete(entity)) {
            list.remove(entity);
            adapter.notifyDataSetChanged();
            insertRecords(entity);
        } else {
            AppCommonTools.showToastWithErrorSound(mActivity, "允许删除失败");
        }
    }

    /**
     * Description : 添加历史记录 
     * @param entity 
     */
    private void insertRecords(ProblemEntity entity){
        // Each deletion leaves a history entry keyed by bill code, labelled as a problem-record
        // deletion.
        RecordsDbManager.getInstance().insertRecord(entity.getBillCode(),
                "问题件删除");
    }
    /**
     * Description :修改 
     * @param entity 
     */
    private void modify(ProblemEntity entity) {
        startNextFragment(new ProblemRegisterFragment(entity));
    }

    /**
     * Description : 当前数据只否已经上传
     *
     * @param entity
     * @return
     */
    private boolean isUploaded(ProblemEntity entity) {
        // Status "6" is the value this screen treats as uploaded; MyAdapter uses the same test to
        // colour rows green.
        return "6".equals(entity.getStatus());
    }

    /**
     * Description : 提示上传数据
     *
     * @param position
     * @param isAll
     */
    private void alertUpload(final int position, final boolean isAll) {
        AppCommonTools.showDialog(mActivity, "系统提示",
                "上传后不可修改，\n是否确定上传！！", new OnBackClickListener() {
                    @Override
                    public void onBackClickListener(boolean isOK) {
                        // Cancelling the dialog does nothing; confirming picks single or batch
                        // upload by isAll.
                        if (isOK) {
                            if (!isAll) {
                                uploadOnly(position);
                            } else {
                                uploadAll();
                            }
                        }
                    }
                });
    }

    /**
     * Description : 上传所有数据
     */
    private void uploadAll() {
        icount = 0;
        // Results for each record come back through the listener registered in initListener, not
        // through this call.
        UploadProblemData.getInstance().startUpload();
    }

    /**
     * Description : 上传单条数据
     *
     * @param position
     */
    protected void uploadOnly(final int position) {
        // The record is read from the adapter at the moment of confirmation, so the position must
        // still point to the row that was long-pressed.
        final ProblemEntity entity = adapter.getItem(position);
        AppCommonTools.showSpinnerProDialog(mActivity, "正在上传问题件");
        ProblemRegThread run = new ProblemRegThread(mActivity,
                new WebServiceRunner.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        // Both the success and the failure callback dismiss the spinner, so it
                        // never stays open whichever way the request ends.
                        AppCommonTools.cancelSpinnerProDialog(mActivity);
                        // 上传记录已由 ProblemRegThread.parseData 写入
                        if (isSuccess) {
                            AppCommonTools.showLazzToast(mActivity,
                                    "数据上传成功");
                            uploadSucess(position);
                        } else {
                            AppCommonTools.showErrorMsgDialog(mActivity, "数据上传失败");
                        }
                    }

                    @Override
                    public void onFail(String returnValue, MessageResultDto result) {
                        AppCommonTools.cancelSpinnerProDialog(mActivity);
                        AppCommonTools.showErrorMsgDialog(mActivity, "数据上传失败");
                    }
                }, entity);
        // The web service call runs on a new plain thread so the network request stays off the UI
        // thread.
        new Thread(run).start();
    }

    /**
     * Description : 成功上传后更改数据
     *
     * @param position
     */
    private void uploadSucess(int position) {
        // The position is not used; the whole list is reloaded from the database instead of
        // updating one row.
        initViewData();
    }
    class initViewData extends AsyncTask<String, Void,List<ProblemEntity>> {


        @Override
        protected List<ProblemEntity> doInBackground(String... params) {
            // The query runs off the UI thread; only onPostExecute touches the list and the
            // adapter.
            List<ProblemEntity> temp = dbManager.queryAll();
            return temp;
        }

        @Override
        protected void onPostExecute(List<ProblemEntity> result) {



            list.clear();
            // A null result leaves the list empty rather than keeping the old rows.
            if(result != null){
                list.addAll(result);
            }
            adapter.notifyDataSetChanged();
        }

    }

    class MyAdapter extends AbsCommonAdapter<ProblemEntity> {

        public MyAdapter(Context context, List<ProblemEntity> datas) {
            super(context, datas, R.layout.problem_upload_adapter_layout);

        }

        @Override
        public void convert(ViewHolder holder, ProblemEntity data, int position) {
            // The row is taken from the adapter by position rather than from the data argument.
            ProblemEntity item = (ProblemEntity) getItem(position);

            LinearLayout layout = (LinearLayout) holder.getView(R.id.line);
            TextView tv_state = (TextView) holder.getView(R.id.tv_state);
            TextView tv_main_bill = (TextView) holder.getView(R.id.tv_main_bill);
            TextView tv_type = (TextView) holder.getView(R.id.tv_type);

            // Every row that is not status "6" is labelled not uploaded, whatever its actual
            // status value is.
            String status = "未上传";
            if (item != null) {

                if ("6".equals(item.getStatus())) {
                    status = "已上传";
                    // The background is set in both branches because row views are reused; setting
                    // it only for uploaded rows would leave green on recycled not-uploaded rows.
                    layout.setBackgroundDrawable(mActivity.getResources()
                            .getDrawable(R.color.green));
                } else {
                    layout.setBackgroundDrawable(mActivity.getResources()
                            .getDrawable(R.color.white));
                }

                tv_main_bill.setText(item.getBillCode());
                tv_state.setText(status);
                tv_type.setText(item.getProblemTypeStr());

            }
        }
    }

}
