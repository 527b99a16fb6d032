/*
 * Shows the problem-parcel menu, whose three buttons open the register, query and upload screens,
 * and keeps a count of unsent problem records up to date. The count is reloaded on a background
 * thread whenever the fragment resumes and whenever the upload service reports a successful
 * upload. The inflated view is kept in a field and reused across onCreateView calls.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.webservice.UploadDataThread;
import com.pelvaro.webservice.UploadProblemData;

public class ProblemMenuFragment extends BaseFragment implements View.OnClickListener {
	private Button registerBtn, queryBtn, uploadBtn;
	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation and button lookup happen only the first time, so later calls reuse the same
		// buttons.
		if (view == null) {
			view = inflater.inflate(R.layout.problem_menu_fragment_layout, container,
					false);
			initView(view);
		}
		initListener();
		// A reused view may still be attached to its old container, and Android throws when a view
		// that already has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView(View view) {
		registerBtn = (Button) view.findViewById(R.id.btn_problem_of_register);
		queryBtn = (Button) view.findViewById(R.id.btn_problem_of_query);
		uploadBtn = (Button) view.findViewById(R.id.btn_problem_of_upload);
	}

	private void initListener() {
		// Only successful uploads trigger a refresh; on failure the displayed count stays as it
		// was.
		UploadProblemData.getInstance().setResultListener(new UploadDataThread.UploadResultListener() {
			
			@Override
			public void onResult(String dataContent, boolean isSuc, String tag) {
				if(isSuc){
					showUnsendCount();
				}
			}
		});
		registerBtn.setOnClickListener(this);
		queryBtn.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(registerBtn)) {
			startNextFragment(new ProblemRegisterFragment());
		} else if (v.equals(queryBtn)) {
			startNextFragment(new ProblemQueryFragment());
		} else if (v.equals(uploadBtn)) {
			startNextFragment(new ProblemUploadFragment());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showUnsendCount();
		setTitle("问题件");
	}

	private void showUnsendCount() {
		// The count comes from ProblemBizManager on a new thread, and only the label update is
		// posted back to the UI thread.
		new Thread() {
			int count = 0;
			public void run() {
				count = ProblemBizManager.getInstance(mActivity).queryUnsendAllCount();
				mActivity.runOnUiThread(new Runnable() {
				@Override
					public void run() {
						// The integer becomes text, so a count of 3 is shown as "3".
						setUnsendCount(count + "");
					}
				});
			};
		}.start();
	}
}
