/*
 * Entry screen for delivery and sign-off. Four buttons each open a sub-screen through
 * startNextFragment. The title bar shows the total unsent count, which is the unsent sign records
 * plus the unsent dispatch records. That total is computed on a background thread and posted back
 * to the UI thread on each resume and each time the shared UploadSignData uploader reports a
 * successful upload. The uploader's listener is set in initListener during onCreateView and
 * cleared in onDestroyView.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.db.dao.DispatchDao;
import com.pelvaro.netpda.db.manager.SignManager;
import com.pelvaro.webservice.UploadDataThread;
import com.pelvaro.webservice.UploadSignData;

/**
 * 派送签收首页
 */
@SuppressLint("NewApi")
public class DeliveryMainFragment extends BaseFragment implements View.OnClickListener {
	private Button scaningBtn;
	private Button sendBtn;
	private Button resultsBtn;
	private Button printBtn;
	/**
	 * count is written on the worker thread and read in the UI-thread runnable that shows it.
	 */
	int count = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.delivery_receipt_fragment, container, false);
		initView(view);
		initListener();
		return view;
	}

	private void initListener() {

		scaningBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		resultsBtn.setOnClickListener(this);
		printBtn.setOnClickListener(this);

		// Only a successful upload triggers a recount, since that is when the number of pending
		// records changes; failures leave the shown count as it was.
		UploadSignData.getInstance().setResultListener(new UploadDataThread.UploadResultListener() {

			@Override
			public void onResult(String data, boolean result, String msg) {
				if (result) {

					showUnsendCount();

				}
			}
		});
	}

	private void initView(View view) {
		scaningBtn = (Button) view.findViewById(R.id.delivery_scaning);
		sendBtn = (Button) view.findViewById(R.id.send_nreceipt);
		resultsBtn = (Button) view.findViewById(R.id.delivery_results);
		printBtn = (Button) view.findViewById(R.id.sign_print);

		// Each icon sits at the start edge of its button, which is the left side in left-to-right
		// layouts.
		scaningBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hangkongtihuo, 0, 0, 0);
		sendBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chukutingdian, 0, 0, 0);
		resultsBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fengche, 0, 0, 0);
		printBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chaibao, 0, 0, 0);

	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("派送签收");
		showUnsendCount();

	}

	private void showUnsendCount() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Both database counts run off the UI thread; for example, 3 unsent sign records
				// and 5 unsent dispatch records show as "8".
				count = SignManager.getInstance(mActivity).queryUnsendAllCount();
				DispatchDao dd = new DispatchDao();
				count += dd.countTotalUnsend();

				// setUnsendCount touches views, so it is posted to the UI thread.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setUnsendCount("" + count);
					}
				});

			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		// Each branch opens a fresh fragment, so returning to a sub-screen starts it anew.
		BaseFragment fragment = null;
		switch (v.getId()) {
		case R.id.delivery_scaning:
			fragment = new DeliveryScanFragment();
			startNextFragment(fragment);
			break;

		case R.id.send_nreceipt:
			// 交接签收待发送
			fragment = new DeliverySignFragment();
			startNextFragment(fragment);
			break;
		case R.id.sign_print:
			// 签收小票打印
			fragment = new DeliveryPrintFragment();
			startNextFragment(fragment);
			break;

		case R.id.delivery_results:
			startNextFragment(new DeliveryResultsFragment());

			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The upload thread outlives this screen, so it lets go of the listener; the next view
		// sets it again.
		UploadSignData.getInstance().setResultListener(null);
	}

}
