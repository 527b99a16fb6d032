/*
 * Confirms that a waybill has arrived from a previous station. The waybill number is scanned,
 * after a format check, or typed in. The previous station comes from one of two places: the
 * station-selection screen, whose choice returns through the arguments read in onResume, or a
 * popup filled by a background site lookup on the typed code. Both paths write the same deptName,
 * deptCode and deptId fields, so the latest choice wins. The assist button runs checkItem, builds
 * a one-entry ReceiveRequest and sends it on a new thread with ReceiveThread, then reports the
 * reply in a toast.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.activity.fragment.busi.loadcar.SelectNextStationFragment;
import com.pelvaro.netpda.adapter.SelectKeyAdapter;
import com.pelvaro.netpda.common.BaseHandleStaticValue;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.SearchKeyEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.edittext.BaseEditText;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.ReceiveRequest;
import com.pelvaro.webservice.net.thread.ReceiveThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 到件确认
 */
public class DaoJianQueRenFragment extends ScanFragment implements View.OnClickListener, BaseHandleStaticValue {
	/**
	 * 条形码
	 */
	private BaseEditText barcodeEditText;
	/**
	 * 上一站
	 */
	private BaseEditText prevEditText;
	/**
	 * 上一站选择
	 */
	private Button loadBtn;

	/**
	 * deptCode starts from the preference, and either selection path can replace it; deptId starts
	 * empty, and confirm cannot proceed while it stays empty.
	 */
	private String deptCode = "";
	private String deptId = "";

	/**
	 * deviceCode is read once from the preference and is copied into every request entry.
	 */
	private String deviceCode;

	private String deptName;

	/**
	 * siteid and userid are filled once in the constructor, and the same request object is reused
	 * for every confirmation.
	 */
	private ReceiveRequest request = new ReceiveRequest();

	/**
	 * This list is reused for each request and holds at most the one entry added in confirm.
	 */
	private List<ReceiveRequest.ReceiveRequestInfo> arriveinfos;
	/**
	 * entityList holds the latest site lookup and is assigned on the task's background thread.
	 */
	private List<SearchKeyEntity> entityList;

	/**
	 * The department code starts from the stored preference. deptId stays empty until a station is
	 * chosen on the station-selection screen or from the popup, and checkItem asks for one until
	 * then.
	 */
	public DaoJianQueRenFragment() {
		request.siteid = AneFilePreference.getInstance(mActivity).getSiteId();
		request.userid = AneFilePreference.getInstance(mActivity).getUserId();
		arriveinfos = new ArrayList<ReceiveRequest.ReceiveRequestInfo>();
		deptCode = AneFilePreference.getInstance(mActivity).getDeptCode();
		deviceCode = AneFilePreference.getInstance(mActivity).getIMIE();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.daojian_queren_layout, container, false);
		initView(view);
		initListener();
		return view;
	}

	private void initView(View view) {
		barcodeEditText = (BaseEditText) view.findViewById(R.id.edit_barcode);
		prevEditText = (BaseEditText) view.findViewById(R.id.edit_prev_station);
		loadBtn = (Button) view.findViewById(R.id.btn_load);
		barcodeEditText.requestFocus();
	}

	@Override
	public void onResume() {
		super.onResume();

		setTitle("到件确认");

		/*
		 * 判断这个Fragment是从哪里进来的 tag 为 "SelectNextStationFragment"
		 */
		Bundle bundle = getArguments();
		// Arguments are read on every resume, so while they carry the selection tag their station
		// is applied again each time the screen returns.
		if (bundle != null) {
			String tag = bundle.getString("tag");
			if (tag != null && "SelectNextStationFragment".equals(tag)) {
				deptName = bundle.getString("deptName");
				// 把站点code和id存下
				deptCode = bundle.getString("deptCode");
				deptId = bundle.getString("deptId");

				prevEditText.setText(deptName);
			}
		}
	}

	@Override
	public void recoverAssistButton() {
		// The assist button is shared, so this relabels it and sends its clicks to this fragment;
		// that click reaches the btn_assist case in onClick.
		Button assistButton = getAssistButton();
		if (assistButton != null) {
			assistButton.setText("确认");
			assistButton.setVisibility(View.VISIBLE); // set visible
			assistButton.setOnClickListener(this); // recover listener
		}
	}

	private void initListener() {
		loadBtn.setOnClickListener(this);
		// Pressing OK in the previous-station field searches only when the text is non-empty and
		// numeric; any other text is ignored without a message.
		prevEditText.setOnOkClickListener(new BaseEditText.OnOKClickListener() {

			@Override
			public void onOkClicked(View v) {
				// The popup is anchored to the field and handed to the task, which fills it and
				// shows it once results arrive.
				final PopupMenu pop = new PopupMenu(mActivity, v);
				if (StringUtil.isNotEmpty(prevEditText.getText().toString())) {
					if (Helper.isNumeric(prevEditText.getText().toString())) {
						AppCommonTools.showSpinnerProDialog(mActivity, "正在搜索中...");
						new QueryInfoloadTask().execute(pop, prevEditText.getText().toString(), "");
					}
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_load: // 上一站
			startNextFragment(new SelectNextStationFragment("上一站查询"));
			break;
		case R.id.btn_assist: // 确认
			confirm();
			break;
		default:
			break;
		}
	}

	private void confirm() {

		if (checkItem()) {
			// ReceiveRequestInfo is an inner class, so each entry is created through the request
			// instance.
			ReceiveRequest.ReceiveRequestInfo info = request.new ReceiveRequestInfo();
			info.ewbNo = barcodeEditText.getContent();
			info.deviceCode = deviceCode;
			info.priorSiteId = deptId;
			// Each entry counts as a single piece.
			info.piece = "1";
			// Each request carries this waybill only.
			arriveinfos.clear();
			arriveinfos.add(info);
			request.arriveinfos = arriveinfos;
			AppCommonTools.showSpinnerProDialog(mActivity, "正在确认中...");
			ReceiveThread receiveThread = new ReceiveThread(mActivity, new WebServiceRunner.ResultListener<String>() {

				@Override
				public void onSuccess(String data) {

					AppCommonTools.cancelSpinnerProDialog(mActivity);

					// The reply counts as success only if it contains "OK" in any case: for
					// example "ok" or "Status: OK" pass, while null or "FAIL" shows the data-error
					// toast.
					if (data != null && data.toUpperCase().contains("OK"))
						AppCommonTools.showLazzToast(mActivity, "到件确认成功");
					else
						AppCommonTools.showLazzToast(mActivity, "数据错误");
				}

				@Override
				public void onFail(String msg, MessageResultDto dto) {
					AppCommonTools.cancelSpinnerProDialog(mActivity);

					// The server's own error text is shown when the result DTO has one; otherwise
					// a generic validation message is shown.
					if (dto != null && StringUtil.isNotEmpty(dto.getErrorMsg())) {
						AppCommonTools.showToastWithErrorSound(mActivity, dto.getErrorMsg());
					} else {
						AppCommonTools.showToastWithErrorSound(mActivity, "数据校验异常");
					}
				}
			}, request);
			// The spinner stays up until either callback runs.
			new Thread(receiveThread).start();
		}
	}

	@Override
	public void onScan(String result) {
		// A code that fails the format check leaves the field unchanged and plays the error sound.
		if (!ScanCodeCheckManager.checkNormalCode(result)) {
			AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
			return;
		}
		if (!StringUtil.isEmpty(result)) {
			barcodeEditText.setText(result);
		}
	}

	private boolean checkItem() {
		// The station is checked before the barcode, so with both missing the user is first sent
		// to the station button; true means both are filled.
		if (StringUtil.isEmpty(deptId)) {
			AppCommonTools.showToastWithErrorSound(mActivity, "请选择上一站");
			loadBtn.requestFocus();
			return false;
		}
		if (StringUtil.isEmpty(barcodeEditText.getContent())) {
			AppCommonTools.showToastWithErrorSound(mActivity, "请输入单号");
			barcodeEditText.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * execute expects the popup as the first parameter and the search text as the second.
	 */
	class QueryInfoloadTask extends AsyncTask<Object, Object, List<SearchKeyEntity>> {
		SelectKeyAdapter ad;
		PopupMenu pop;

		public QueryInfoloadTask() {
		}

		@Override
		protected List<SearchKeyEntity> doInBackground(Object... params) {
			pop = (PopupMenu) params[0];
			String key = (String) params[1];
			// The lookup matches sites by code against the typed key.
			entityList = SiteManager.getInstance(mActivity).queryDataLikeByCode(key, 249);
			return entityList;
		}

		@Override
		protected void onPostExecute(final List<SearchKeyEntity> result) {

			// With no matches the spinner closes and a retry toast appears; no popup is shown.
			if (result != null && result.size() > 0) {
				for (int i = 0; i < result.size(); i++) {
					// The name becomes the visible title, the code goes in the condensed title and
					// the row is the item id. The click handler can then recover the code and the
					// site id without another query.
					MenuItem menuItem = pop.getMenu().add(Menu.NONE, i, Menu.NONE, result.get(i).getSelectName());
					menuItem.setTitleCondensed(result.get(i).getSelectCode());
				}

				// Picking an entry copies its name, code and id into the shared station fields,
				// replacing any earlier choice.
				pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						prevEditText.setText(item.getTitle());
						deptName = (String) item.getTitle();
						deptCode = String.valueOf(item.getTitleCondensed());
						deptId = result.get(item.getItemId()).getId();
						return true;
					}
				});
				pop.show();
				// The spinner is dismissed only after the popup is on screen.
				AppCommonTools.cancelSpinnerProDialog(mActivity);
			} else {
				AppCommonTools.cancelSpinnerProDialog(mActivity);
				AppCommonTools.showToast(mActivity, "找不到分拨站，请重新输入", Toast.LENGTH_SHORT);
			}
		}
	}
}
