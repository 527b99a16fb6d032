/*
 * Shows the collection billing menu and keeps an unsent-record count on screen. initView finds
 * four buttons and gives each an icon, and onClick sends each one to its next screen through
 * startNextFragment. The unsent count is refreshed on onResume and whenever the shared upload
 * singleton reports a successful upload; it is counted on a background thread and posted back to
 * the UI thread. The upload listener is registered when the view is built and cleared in
 * onDestroyView.
 */
package com.pelvaro.netpda.activity.fragment.busi.collection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.db.dao.ConsigneePieceDao;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.webservice.UploadDataThread;
import com.pelvaro.webservice.UploadOrderBillingData;

/**
 * 收件开单
 */
@SuppressLint("NewApi")
public class CollectionMainFragment extends BaseFragment
		implements View.OnClickListener {
	private Button getbillBtn;
	Button orderBtn;
	Button labelBtn;
	Button pendingBtn;
	Button receivingBtn;
	Button recvScanBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collection_bill_fragment, container, false);
		// initView must run before initListener, because initListener calls setOnClickListener on
		// the buttons that initView looks up; in the other order those fields are null and the
		// call throws.
		initView(view);
		initListener();
		return view;
	}

	private void initListener() {
		getbillBtn.setOnClickListener(this);
		labelBtn.setOnClickListener(this);
		receivingBtn.setOnClickListener(this);
		recvScanBtn.setOnClickListener(this);
		// The singleton holds a single listener, so this replaces whatever was set before. An
		// upload with result false leaves the shown count unchanged.
		UploadOrderBillingData.getInstance().setResultListener(new UploadDataThread.UploadResultListener() {
			@Override
			public void onResult(String data, boolean result, String msg) {
				if(result)
					showUnsendCount();
			}			
		
		});
	}

	private void initView(View view) {
		setTitle("收件开单");
		getbillBtn = (Button) view.findViewById(R.id.get_bill);
		getbillBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hangkongtihuo, 0, 0, 0);
		labelBtn = (Button) view.findViewById(R.id.label_reprint);
		labelBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chaibao, 0, 0, 0);
		receivingBtn = (Button) view.findViewById(R.id.receiving_statistics);
		receivingBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fendan, 0, 0, 0);
		recvScanBtn = (Button) view.findViewById(R.id.receiving_scan);
		recvScanBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.genzhong, 0, 0, 0);
	}
	/**
	 * 重写onResume，当重复创建fragment时，确保数据是最新的
	 */
	@Override
	public void onResume() {
		super.onResume();
		setTitle("收件开单");
		// Recounting here means the count reflects rows added or uploaded while another screen was
		// in front.
		showUnsendCount();
	}

	private void showUnsendCount() {
		// 统计未上传的数据条数
		new Thread(){
			// count is a field of the thread so the inner Runnable can read the value that run
			// assigns later.
			int count = 0;
			@Override
			public void run(){
				// The total is unsent billing rows plus unsent consignee pieces, queried off the
				// UI thread; for example, 3 + 2 shows "5".
				count = BilingManager.getInstance(mActivity).queryUnsendAllCount();
				count += new ConsigneePieceDao().countTotalUnsend();
				
				mActivity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						setUnsendCount(count + "");
					}
				});
			}
		}.start();
	}

	
	@Override
	public void onClick(View v) {
		// Any view id not listed falls through and does nothing.
		switch (v.getId()) {
			case R.id.get_bill:
				startNextFragment(new NoOrderBillingFragment("我在开单"));
				break;
			case R.id.label_reprint:
				startNextFragment(new LabelTypeFragment());
				break;
			case R.id.receiving_statistics:
				startNextFragment(new ReceivingStatisticsFragment());
				break;
			case R.id.receiving_scan:
				startNextFragment(new ReceivingScanFragment());
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The upload thread outlives this screen, so it lets go of the listener; the next view
		// sets it again.
		UploadOrderBillingData.getInstance().setResultListener(null);
	}

}
