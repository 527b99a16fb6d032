/*
 * Looks up the problem records for one waybill number, which can be typed and queried with the
 * button or scanned. A scanned code is checked with ScanCodeCheckManager, copied into the input
 * field, and queried straight away. Each query sends the site and user ids from AneFilePreference,
 * the waybill number and a center flag through a ProblemQueryThread started on a new thread. The
 * result listener closes the progress spinner and then either fills the list through MyAdapter or
 * shows an error dialog. Each row shows the problem type, reply state, creation time, text and
 * site, and can open ShowImagesActivity to show attached images.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.ProblemQueryRequest;
import com.pelvaro.webservice.net.response.ProblemQueryResponseDto;
import com.pelvaro.webservice.net.thread.ProblemQueryThread;

import java.util.List;

public class ProblemQueryFragment extends ScanFragment implements View.OnClickListener {

	private EditText barcodeEditText;
	private Button queryButton;
	private ListView resultListView;
	private TextView codeView;
	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view and its click listener are set up only on first creation; a later call returns
		// the same view with the same listener.
		if (view == null) {
			view = inflater.inflate(R.layout.problem_query, container, false);
			initView(view);
			initListener();
		}		
		 // The cached view may still belong to the previous container, so it is detached before
		 // being returned.
		 ViewGroup parent = (ViewGroup)view.getParent();
		    if (parent != null) {
		        parent.removeView(view);
		    }
		    return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle("问题件查询");
	}

	private void initView(View view) {
		barcodeEditText = (EditText) view.findViewById(R.id.edit_barcode);
		queryButton = (Button) view.findViewById(R.id.btn_query);
		resultListView = (ListView) view.findViewById(R.id.lv_data);
		codeView = (TextView)view.findViewById(R.id.danhao);
		barcodeEditText.requestFocus();
	}

	private void initListener() {
		queryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(queryButton)) {
			query();
		}
	}
	
	@Override
	public void onScan(String result) {
		// An empty scan is ignored. A code that fails the check gives an error toast with sound
		// and leaves the field and any earlier results unchanged.
		if (StringUtil.isNotEmpty(result)) {
			if (!ScanCodeCheckManager.checkNormalCode(result)) {
				AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
				return;
			}
			barcodeEditText.setText(result);
			// The old waybill header is cleared so it does not stay on screen while the new query
			// runs.
			codeView.setText("");
			query();
		}
	}

	/**
	 * 查询
	 */
	private void query() {
		// The spinner is shown before the request starts, and both onSuccess and onFail close it.
		AppCommonTools.showSpinnerProDialog(mActivity, "正在查询...");
		ProblemQueryRequest request = new ProblemQueryRequest();
		request.siteid = AneFilePreference.getInstance(mActivity).getSiteId();
		request.userid = AneFilePreference.getInstance(mActivity).getUserId();
		// The number is taken from the field as typed, and this method does not check whether it
		// is empty.
		request.setEwbNo(barcodeEditText.getText().toString());
		request.setIsCenter(true);
		ProblemQueryThread thread = new ProblemQueryThread(mActivity,
				new WebServiceRunner.ResultListener<ProblemQueryResponseDto>() {

					@Override
					public void onSuccess(ProblemQueryResponseDto data) {
						AppCommonTools.cancelSpinnerProDialog(mActivity);
						// A null response gives the same "no record" message that display shows
						// for an empty result list.
						if (data != null) {
							display(data);
						} else {
							AppCommonTools.showErrorMsgDialog(mActivity, "没有该记录");
						}
					}

					@Override
					public void onFail(String message, MessageResultDto resultDto) {
						AppCommonTools.cancelSpinnerProDialog(mActivity);
						// The server's error text is shown when there is one. If resultDto is null
						// or its message is empty, a generic failure message is shown instead.
						if (resultDto != null && StringUtil.isNotEmpty(resultDto.getErrorMsg())) {
							AppCommonTools.showErrorMsgDialog(mActivity, resultDto.getErrorMsg());
						} else {
							AppCommonTools.showErrorMsgDialog(mActivity, "请求失败");
						}
					}
				}, request);
		new Thread(thread).start();
	}

	private MyAdapter adapter;

	private void display(ProblemQueryResponseDto data) {		
		// The header is built from the field before the field is cleared below, so it shows the
		// number that was queried.
		codeView.setText("运单号 " + barcodeEditText.getText().toString());
		List<ProblemQueryResponseDto.ProblemQueryResult> result = data.getResult();
		
			if (result == null || result.size() == 0) {
				AppCommonTools.showErrorMsgDialog(mActivity, "没有该记录");
				
			} else
			{
				adapter = new MyAdapter(mActivity,result);
				resultListView.setAdapter(adapter);
			}
			// The field is cleared in both branches so it is ready for the next scan or entry.
			barcodeEditText.setText("");
	}

	/**
	 * Binds each ProblemQueryResult to a problem_query_result_adapter row.
	 */
	class MyAdapter extends AbsCommonAdapter<ProblemQueryResponseDto.ProblemQueryResult> {

		public MyAdapter(Context context, List<ProblemQueryResponseDto.ProblemQueryResult> datas) {
			super(context, datas, R.layout.problem_query_result_adapter);
		}

		@Override
		public void convert(ViewHolder holder, final ProblemQueryResponseDto.ProblemQueryResult data,
				int position) {
			final ProblemQueryResponseDto.ProblemQueryResult item = (ProblemQueryResponseDto.ProblemQueryResult) getItem(position);
			TextView yuanyin = holder.getView(R.id.yuanyin);
			TextView huifu = holder.getView(R.id.huifu);
			TextView time = holder.getView(R.id.time);
			TextView beizhu = holder.getView(R.id.beizhu);
			TextView zhandian = holder.getView(R.id.zhandian);
			Button viewPhoto = holder.getView(R.id.btn_view);
			yuanyin.setText(item.getProblemTypeName());
			// The reply count is compared as a string. Only the exact value "0" shows "not
			// replied"; any other value, such as "2", or null, shows "replied".
			huifu.setText("0".equals(item.getReplyCount()) ? "未回复": "已回复");
			time.setText(item.getCreatedTime().date);
			beizhu.setText(item.getProblemText());
			zhandian.setText(item.getSiteName());
			// The photo button is enabled and given a listener only when there is at least one
			// URL; otherwise its state is not changed here.
			if(item.getUrlList() != null && item.getUrlList().size()> 0){
				viewPhoto.setFocusable(true);
				viewPhoto.setEnabled(true);
				viewPhoto.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, ShowImagesActivity.class);
						// The image URL list is passed to ShowImagesActivity under the "images"
						// key.
						intent.putStringArrayListExtra("images", item.getUrlList());
						startActivity(intent);
					}
				});
			}
		}
	}

}
