/*
 * Lists locally stored billing entries with their total and handles their upload.
 * QueryCollectDataRunner reads the count and rows from BilingManager on a background thread, then
 * applies them on the UI thread. A long press opens a three-button dialog to delete, modify or
 * upload one entry, and the assist button uploads everything through the shared
 * UploadOrderBillingData, whose success callback reloads the list. A single upload first sends the
 * entry unless its state is already "6". After a true result it reloads the list and, when
 * perfectState is "4", also sends the supplementary info through uploadBuluInfo. An entry counts
 * as uploaded only when state and buluSendState are both "6", and MyAdapter colours each row by
 * that and by printState.
 */
package com.pelvaro.netpda.activity.fragment.busi.collection;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.webservice.UploadDataThread;
import com.pelvaro.webservice.UploadOrderBillingData;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.thread.BilingBuluInfoThread;
import com.pelvaro.webservice.net.thread.OrderBillingOneUploadThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：接货统计
 * 
 */
public class ReceivingStatisticsFragment extends BaseFragment implements
		AdapterView.OnItemLongClickListener {
	private ListView lv_receive;

	private TextView tv_total;
	private List<BilingEntity> biList;
	private MyAdapter adapter;

	private BilingManager bManager;

	private int totalNum;

	/**
	 * The inflated view is cached on the instance, so initView and initListener run only on the
	 * first onCreateView.
	 */
	View view = null;
	AlertDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.receive_count_fragment, container,
					false);
			initView(view);
			initListener();
		}
		// A cached view may still be attached to an earlier container, and a view can have only
		// one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initListener() {
		lv_receive.setOnItemLongClickListener(this);
		// This replaces any listener on the shared singleton; only a successful batch upload
		// triggers a reload.
		UploadOrderBillingData.getInstance().setResultListener(
				new UploadDataThread.UploadResultListener() {
					@Override
					public void onResult(String key, boolean isSuc, String msg) {
						if (isSuc) {
							initViewData();
						}
					}
				});
	}

	protected void initViewData() {
		new Thread(new QueryCollectDataRunner()).start();
	}

	/**
	 * 初始化View
	 */
	private void initView(View view) {
		lv_receive = (ListView) view.findViewById(R.id.lv_receive);
		tv_total = (TextView) view.findViewById(R.id.tv_total);
		// The adapter holds this same list, so later updates mutate it in place instead of
		// replacing it.
		biList = new ArrayList<BilingEntity>();
		bManager = BilingManager.getInstance(mActivity);
		adapter = new MyAdapter(mActivity, biList);
		lv_receive.setAdapter(adapter);
		initViewData();
	}

	@Override
	public void recoverAssistButton() {
		super.recoverAssistButton();
		// The base class's assist button is repurposed here as the batch upload trigger.
		Button btn = getAssistButton();
		btn.setVisibility(View.VISIBLE);
		btn.setText("上传"); // 批量上传
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 上传所有数据
				alertUpload(null, true);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("接货统计");
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final BilingEntity bili = (BilingEntity) parent
				.getItemAtPosition(position);
		// Entries whose barCode is currently being uploaded cannot be edited; returning true
		// consumes the long press either way.
		boolean isUploading = UploadOrderBillingData.getInstance()
				.isUploading(bili.barCode);
		if (isUploading) {
			AppCommonTools.showLazzToast(mActivity, "该条数据正在上传,不允许操作");
			return true;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		View v = mActivity.getLayoutInflater().inflate(
				R.layout.three_button_layout, null);
		Button btn_d = (Button) v.findViewById(R.id.delete);
		Button btn_m = (Button) v.findViewById(R.id.modifymsg);
		Button btn_u = (Button) v.findViewById(R.id.aloneupload);
		// For uploaded entries the single-upload button is shown and modify is hidden.
		boolean isUploaded = isUploaded(bili);
		if (isUploaded) {
			btn_u.setVisibility(View.VISIBLE);
			btn_m.setVisibility(View.GONE);
		}
		builder.setView(v);
		dialog = builder.create();
		dialog.show();
		btn_d.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// If the delete fails, the dialog stays open and the list is unchanged.
				boolean isDeleted = bManager.deleteByBarCode(bili);
				if (!isDeleted) {
					return;
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				// After a delete, a record entry is logged and the row and total are updated
				// locally without re-querying; for example, a total of 5 becomes 4.
				RecordsDbManager.getInstance().insertRecord(
						bili.getBarCode(), "开单删除");
				biList.remove(bili);
				totalNum = totalNum - 1;
				tv_total.setText("" + totalNum);
				adapter.notifyDataSetChanged();
			}
		});

		btn_m.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				startNextFragment(new NoOrderBillingFragment("开单修改",bili));
			}
		});

		btn_u.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				
				// An entry already fully uploaded is not sent again; the toast points to
				// supplementary entry instead.
				if (bili.state.equals("6") && bili.buluSendState.equals("6")) {
					AppCommonTools.showToast(mActivity, "标签信息已上传，只可进行寄件信息补录！");
				} else {
					// 单独上传数据
					alertUpload(bili, false);
				}
			}
		});
		return true;
	}

	/**
	 * 功能：判断是否已经上传过 快件状态为6 补录状态为6 标识 已上传。
	 */
	private boolean isUploaded(BilingEntity bil) {
		return "6".equals(bil.state) && "6".equals(bil.buluSendState);
	}

	private void alertUpload(final BilingEntity bilingEntity, final boolean isAllUpload) {
		// The batch path passes a null entity, which is used only when isAllUpload is false.
		AppCommonTools.showDialog(mActivity, "系统提示", "上传后不可修改，\n是否确定上传！！", new OnBackClickListener() {
			@Override
			public void onBackClickListener(boolean flag) {
				if (flag) {
					if (!isAllUpload) {
						uploadOnly(bilingEntity);
					} else {
						uploadAll();
					}
				}
			}
		});
	}

	/**
	 * 功能：上传所有数据
	 */
	protected void uploadAll() {
		UploadOrderBillingData.getInstance().startUpload();
	}

	/**
	 * 功能：上传单条数据
	 */
	protected void uploadOnly(final BilingEntity bilingEntity) {
		// The spinner is cancelled in the success and failure callbacks of whichever upload thread
		// runs.
		AppCommonTools.showSpinnerProDialog(mActivity, "正在上传开单数据");
		// State "6" means the main billing data has already been sent, so only the supplementary
		// info is uploaded.
		if (!bilingEntity.state.equals("6")) {
			Runnable run = new OrderBillingOneUploadThread(mActivity,
					new WebServiceRunner.ResultListener<Boolean>() {
						@Override
						public void onSuccess(Boolean result) {
							AppCommonTools.cancelSpinnerProDialog(mActivity);
							AppCommonTools.showLazzToast(mActivity, "数据上传成功");
							RecordsDbManager.getInstance().insertRecord(bilingEntity.getBarCode(), "开单上传");
							// The success toast and record are written for any successful call,
							// but the reload and follow-up upload happen only when result is true.
							if (result) {
								uploadSucess(bilingEntity);
							}
						}
						
						@Override
						public void onFail(String msg, MessageResultDto errorDto) {
							AppCommonTools.cancelSpinnerProDialog(mActivity);
							if (errorDto != null) {
								AppCommonTools.showErrorMsgDialog(mActivity, errorDto.getErrorMsg());
							} else {
								AppCommonTools.showErrorMsgDialog(mActivity, msg);

							}
						}
					}, bilingEntity);
			new Thread(run).start();
		} else {
			uploadBuluInfo(bilingEntity);
		}
	}

	/**
	 * 功能：上传成功后的相关操作
	 */
	protected void uploadSucess(final BilingEntity bilingEntity) {
		initViewData();
		// perfectState "4" marks a completed entry (shown as 已完善), which also needs its
		// supplementary info sent.
		if (bilingEntity.perfectState
				.equals("4")) {
			uploadBuluInfo(bilingEntity);
		}
	}

	/**
	 * 功能：上传补录单信息
	 */
	private void uploadBuluInfo(BilingEntity bilingEntity) {
		Runnable run = new BilingBuluInfoThread(mActivity,
				new WebServiceRunner.ResultListener<Boolean>() {
					@Override
					public void onSuccess(Boolean result) {
						AppCommonTools.cancelSpinnerProDialog(mActivity);
						AppCommonTools.showLazzToast(mActivity, "录单信息数据上传成功");
						initViewData();
					}
					
					@Override
					public void onFail(String msg, MessageResultDto errorDto) {
						AppCommonTools.cancelSpinnerProDialog(mActivity);
						if (errorDto != null) {
							AppCommonTools.showErrorMsgDialog(mActivity, errorDto.getErrorMsg());
						} else {
							AppCommonTools.showErrorMsgDialog(mActivity, msg);

						}
					}
				}, bilingEntity);
		new Thread(run).start();
	}

	class QueryCollectDataRunner implements Runnable {
		public void run() {
			try {
				// totalNum is written on this background thread and read on the UI thread inside
				// the posted runnable.
				totalNum = bManager.queryAllCount();
				final List<BilingEntity> list = bManager.queryAll();
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_total.setText("" + totalNum);
						// A null or empty result leaves the rows as they were while the total is
						// still updated.
						if (list != null && list.size() > 0) {
							biList.clear();
							biList.addAll(list);
							adapter.notifyDataSetChanged();
						}
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	class MyAdapter extends AbsCommonAdapter<BilingEntity> {

		public MyAdapter(Context context, List<BilingEntity> datas) {
			super(context, datas, R.layout.receiving_statistics_adapter);
		}

		@Override
		public void convert(ViewHolder holder, BilingEntity data, int position) {
			LinearLayout lne = (LinearLayout) holder.getView(R.id.line_out);
			// The row entity is re-read through getItem(position), not taken from the data
			// parameter.
			BilingEntity item = (BilingEntity) getItem(position);
			TextView tv_mainBill = (TextView) holder.getView(R.id.tv_mainBill);
			TextView tv_state = (TextView) holder.getView(R.id.tv_state);
			TextView tv_number = (TextView) holder.getView(R.id.tv_number);
			TextView tv_time = (TextView) holder.getView(R.id.tv_time);

			if (item != null) {
				tv_mainBill.setText(item.getBarCode());
				// States are checked in order: uploaded (green) first, then printState "1" (white,
				// labelled by perfectState), then "2" (red); any other printState keeps whatever
				// the recycled row showed.
				if (item.getState().equals("6")
						&& item.buluSendState.equals("6")) {
					tv_state.setText("已上传");
					lne.setBackgroundColor(Color.GREEN);
				} else if (item.printState.equals("1")) {
					if (item.perfectState.equals("4")) {
						tv_state.setText("已完善");
					} else {
						tv_state.setText("未完善");
					}
					lne.setBackgroundColor(Color.WHITE);
				} else if (item.printState.equals("2")) {
					tv_state.setText("未打印");
					lne.setBackgroundColor(Color.RED);
				}
				// Shows the part after the first space of the billing date, so "D T" displays "T";
				// the date must contain a space.
				tv_time.setText(item.getBilingDate().split(" ")[1]);
				// Row numbers are one-based, so position 0 shows "1".
				tv_number.setText(position + 1 + "");
			}
		}

	}
}
