/*
 * Fragment form of the upload record screen, with the same spinner of fifteen dates, the same
 * adapter and the same background query. Here the title comes from the fragment arguments under
 * "Title", and context and resources come from mActivity. onCreateView inflates and wires the view
 * only once and returns the cached view on later calls. As a result, list contents and the spinner
 * selection survive a view teardown.
 */
package com.pelvaro.netpda.activity.fragment.busi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.entity.UploadStateEntity;
import com.pelvaro.netpda.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询上传记录
 */
public class QueryUploadRecordFragment extends BaseFragment{
	private View view;
	private Spinner sp_date;
	private ListView lv_billcode;
	private List<String> times = new ArrayList<String>();
	/**
	 * Handed to MyAdapter in initView, so RefreshData refills this object instead of replacing it.
	 */
	private List<UploadStateEntity> datas = new ArrayList<UploadStateEntity>();
	private MyAdapter adapter;
	private String title;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view ==null){
			view = inflater.inflate(R.layout.query_upload_record_fragment, container, false);
			initView(view);
			initListener();
		}
		// A cached view may still be attached to its old container. Removing it first avoids the
		// exception ViewGroup throws when adding a child that already has a parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	
	private void initListener() {
		sp_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String date = parent.getSelectedItem().toString();
				// title may be null here, in which case RefreshData takes the receive branch.
				new RefreshData().execute(title,date);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}


	private void initView(View view) {
		sp_date = (Spinner)view.findViewById(R.id.sp_date);
		lv_billcode = (ListView)view.findViewById(R.id.lv_billcode);
		adapter = new MyAdapter(mActivity,datas);
		lv_billcode.setAdapter(adapter);
		
		// 设置标题
		Bundle arguments = getArguments();
		// Without arguments, or without a "Title" key, no title is set and title stays null.
		if(arguments!=null){
			title = arguments.getString("Title");
			if(title!=null){
				setTitle(title);
			}
		}
		
		
		// 时间
		times = DateUtil.getFifteenDaysArray();
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, times);
		sp_date.setAdapter(spAdapter);
	}
	
	
	class MyAdapter extends AbsCommonAdapter<UploadStateEntity>{

		public MyAdapter(Context context, List<UploadStateEntity> datas) {
			super(context, datas, R.layout.code_information_adapter);
		}

		@Override
		public void convert(ViewHolder holder, UploadStateEntity data, int position) {
			if(data!=null){
				TextView tv_status = (TextView)holder.getView(R.id.status);
				TextView tv_child_code = (TextView)holder.getView(R.id.child_code);
				LinearLayout ll_layout = (LinearLayout)holder.getView(R.id.ll_layout);
				
				tv_child_code.setText(data.getSubCode());

				// Only "1" counts as uploaded; any other state gets the red background.
				if(data.getState().equals("1")){
					tv_status.setText("已上传");
					ll_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.green));
				}else{
					tv_status.setText("未上传");
					ll_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.red));
				}
				
			}
		}
	}
	
	
	
	/**  异步刷新数据*/
	class RefreshData extends AsyncTask<String, String, List<UploadStateEntity>>{
		
		@Override
		protected List<UploadStateEntity> doInBackground(String... date) {
			List<UploadStateEntity> result  = new ArrayList<>();
			// A null title does not throw here, because equals is called on the literal; it picks
			// ReceiverPieceManager.
			if("发件查询".equals(date[0])){
				result = SendPieceManager.getInstance(mActivity).queryDataByDate(date[1]);
			}else{
				result = ReceiverPieceManager.getInstance(mActivity).queryDataByDate(date[1]);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(List<UploadStateEntity> result) {
			// The list is refilled rather than replaced because the adapter was built on this
			// object; an empty result leaves the list view blank.
			datas.clear();
			datas.addAll(result);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	
}
