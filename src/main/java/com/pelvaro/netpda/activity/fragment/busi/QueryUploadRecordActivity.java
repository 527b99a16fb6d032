/*
 * Lists the upload state of records for one of the last fifteen days, in an activity opened
 * through startAc with a title. The caller's title decides the data source: "发件查询" reads
 * SendPieceManager, and anything else reads ReceiverPieceManager. Picking a date in the spinner
 * starts a RefreshData task. The task queries in the background, then refills the shared datas
 * list, which MyAdapter renders as green or red rows.
 */
package com.pelvaro.netpda.activity.fragment.busi;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseBarFragmentActivity;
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
public class QueryUploadRecordActivity extends BaseBarFragmentActivity {
	private Spinner sp_date;
	private ListView lv_billcode;
	/**
	 * Replaced in initView by the date strings from DateUtil. The spinner shows these, and the
	 * selected text is passed as the query date.
	 */
	private List<String> times = new ArrayList<String>();
	/**
	 * The same list object is given to MyAdapter, so it must be refilled in place, not reassigned.
	 */
	private List<UploadStateEntity> datas = new ArrayList<UploadStateEntity>();
	private MyAdapter adapter;
	private String title;

	/**
	 * The title extra is both the screen title and the query selector, so callers must pass the
	 * exact text that RefreshData compares against.
	 */
	public static void startAc(Context ctx, String title) {
		Intent intent = new Intent(ctx, QueryUploadRecordActivity.class);
		intent.putExtra("Title", title);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_upload_record_fragment);
		initView();
		initListener();
	}

	private void initListener() {
		sp_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner also reports its first selection after layout, so the first date
				// loads without a tap. Each selection starts a new task.
				String date = parent.getSelectedItem().toString();
				new RefreshData().execute(title, date);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void initView() {
		sp_date = (Spinner) findViewById(R.id.sp_date);
		lv_billcode = (ListView) findViewById(R.id.lv_billcode);
		adapter = new MyAdapter(this, datas);
		lv_billcode.setAdapter(adapter);

		// 设置标题
		title = getIntent().getStringExtra("Title");
		// With no extra, title stays null and queries go to ReceiverPieceManager.
		if (title != null) {
			setTitle(title);
		}

		// 时间
		times = DateUtil.getFifteenDaysArray();
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, times);
		sp_date.setAdapter(spAdapter);
	}

	class MyAdapter extends AbsCommonAdapter<UploadStateEntity> {

		public MyAdapter(Context context, List<UploadStateEntity> datas) {
			super(context, datas, R.layout.code_information_adapter);
		}

		@Override
		public void convert(ViewHolder holder, UploadStateEntity data, int position) {
			if (data != null) {
				TextView tv_status = (TextView) holder.getView(R.id.status);
				TextView tv_child_code = (TextView) holder.getView(R.id.child_code);
				LinearLayout ll_layout = (LinearLayout) holder.getView(R.id.ll_layout);

				tv_child_code.setText(data.getSubCode());

				// State "1" marks an uploaded record; every other value, such as "0", is shown as
				// not uploaded.
				if (data.getState().equals("1")) {
					tv_status.setText("已上传");
					ll_layout.setBackgroundColor(getResources().getColor(R.color.green));
				} else {
					tv_status.setText("未上传");
					ll_layout.setBackgroundColor(getResources().getColor(R.color.red));
				}

			}
		}
	}

	/** 异步刷新数据 */
	class RefreshData extends AsyncTask<String, String, List<UploadStateEntity>> {

		@Override
		protected List<UploadStateEntity> doInBackground(String... date) {
			List<UploadStateEntity> result = new ArrayList<>();
			// equals is called on the literal, so a null title does not throw and takes the else
			// branch.
			if ("发件查询".equals(date[0])) {
				result = SendPieceManager.getInstance(QueryUploadRecordActivity.this).queryDataByDate(date[1]);
			} else {
				result = ReceiverPieceManager.getInstance(QueryUploadRecordActivity.this).queryDataByDate(date[1]);
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<UploadStateEntity> result) {
			// Runs on the UI thread; an empty result simply clears the list.
			datas.clear();
			datas.addAll(result);
			adapter.notifyDataSetChanged();
		}

	}

}
