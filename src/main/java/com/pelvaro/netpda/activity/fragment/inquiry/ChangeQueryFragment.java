/*
 * Shows the change-query records kept in the local database and refreshes them from the server by
 * bill number. On first creation, queryAndShowData loads the stored rows on a worker thread and
 * posts a message to the handler, which fills the list adapter and the count label. Typing or
 * scanning a number runs onScan, which checks the format and calls query. The server reply is
 * merged into the stored rows by bill code, sorted newest first, written back over the whole table
 * and posted to the handler as the new list. The isQuerying flag stops a second request from
 * starting while one is running, and the assist button empties the table after the user confirms.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.db.manager.ChangeQueryManager;
import com.pelvaro.netpda.entity.ChangQueryEntity;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.manager.SoundManager;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.netpda.view.OnBackClickListener;
import com.pelvaro.netpda.view.edittext.BaseEditText;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.ChangeQueryResponseDto;
import com.pelvaro.webservice.net.thread.ChangeQueryThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ChangeQueryFragment extends ScanFragment implements View.OnClickListener {

	private BaseEditText et_search_key;
	private Button btn_query;
	private TextView tv_codeNum;
	private View view;
	private MyAdapter myAdapter;
	/**
	 * Rows currently shown. queryAndShowData's worker thread replaces this list, and the main
	 * thread reads it back when the QUERY_DATA_SUCCESS message arrives.
	 */
	private List<ChangQueryEntity> records;
	private static final int QUERY_DATA_SUCCESS = 0;
	private static final int QUERY_DATA_FAILED = 1;
	private static final int DOWNLOAD_SUCCESS = 2;
	/**
	 * query sets this before a request starts. It is cleared on failure, on an empty reply, or
	 * after the merged list is shown, and while it is true query ignores new calls.
	 */
	private boolean isQuerying = false;
	int j = 1;

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * the fragment and runs the list updates there rather than on the worker threads. The literal
	 * cases match QUERY_DATA_SUCCESS (0), QUERY_DATA_FAILED (1) and DOWNLOAD_SUCCESS (2), and
	 * every case closes the spinner dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AppCommonTools.cancelSpinnerProDialog(mActivity);
				isQuerying = false;
				break;
			case 0:
				AppCommonTools.cancelSpinnerProDialog(mActivity);
				// Shows the list that queryAndShowData stored in the records field; this message
				// carries no object.
				updateData(records);
				break;
			case 2:
				AppCommonTools.cancelSpinnerProDialog(mActivity);
				@SuppressWarnings("unchecked")
				List<ChangQueryEntity> dataDownLoad = (List<ChangQueryEntity>) msg.obj;
				updateData(dataDownLoad);
				isQuerying = false;
				break;
			default:
				AppCommonTools.cancelSpinnerProDialog(mActivity);
				isQuerying = false;
				break;
			}
		}
	};

	/**
	 * Hands the list to the adapter and plays the success sound only when the list has at least
	 * one row. It then writes the row count into the label, so three rows show "3".
	 */
	private void updateData(List<ChangQueryEntity> datas) {
		myAdapter.setData(datas);
		if (datas != null && datas.size() != 0) {
			SoundManager.getInstance(mActivity).playSuccessSound();
		}
		tv_codeNum.setText(datas.size() + "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in a field and reused when the fragment's view is recreated,
		// so the view lookups and the initial database load run only once.
		if (view == null) {
			view = inflater.inflate(R.layout.change_query_fragment, container,
					false);
			initView(view);
		}
		initListener();
		// A view can have only one parent, so the cached view is detached from the container it
		// was last added to before it is returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initListener() {
		btn_query.setOnClickListener(this);
		// The input's OK action takes the same path as the query button and a hardware scan.
		et_search_key.setOnOkClickListener(new BaseEditText.OnOKClickListener() {

			@Override
			public void onOkClicked(View view) {
				onScan(et_search_key.getContent().trim());
			}
		});
	}

	private void initView(View view) {

		et_search_key = (BaseEditText) view.findViewById(R.id.search_key);
		btn_query = (Button) view.findViewById(R.id.btn_query);
		tv_codeNum = (TextView) view.findViewById(R.id.text_code_num);
		ListView lv_record = (ListView) view.findViewById(R.id.lv_record);
		// The adapter starts with the records field as it stands now; the loaded list reaches it
		// later through setData.
		myAdapter = new MyAdapter(mActivity, records,
				R.layout.change_query_adapter);
		lv_record.setAdapter(myAdapter);
		queryAndShowData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_query:
			onScan(et_search_key.getContent().trim());
			break;

		default:
			break;
		}

	}

	/**
	 * List adapter whose rows show each record's bill code and child code in the
	 * change_query_adapter layout.
	 */
	class MyAdapter extends AbsCommonAdapter<ChangQueryEntity> {

		public MyAdapter(Context context, List<ChangQueryEntity> datas,
				int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		/**
		 * Replaces the adapter's list reference and asks the ListView to redraw.
		 */
		private void setData(List<ChangQueryEntity> datas) {
			this.datas = datas;
			notifyDataSetChanged();
		}

		@Override
		public void convert(ViewHolder viewHolder, ChangQueryEntity data,
				int pos) {
			try {
				// The row's item is fetched again by position. A null item leaves the reused row's
				// text views as they were.
				ChangQueryEntity changeQueryData = (ChangQueryEntity) getItem(pos);
				TextView tv_bill_code = (TextView) viewHolder
						.getView(R.id.bill_code);
				TextView tv_child_code = (TextView) viewHolder
						.getView(R.id.child_code);
				if (changeQueryData != null) {
					tv_bill_code.setText(changeQueryData.getBillCode());
					tv_child_code.setText(changeQueryData.getChildCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.printOut("改单查询异常:" + e.getMessage());
			}
		}
	}

	@Override
	public void recoverAssistButton() {
		super.recoverAssistButton();
		Button btnAssist = getAssistButton();
		btnAssist.setVisibility(View.VISIBLE);
		btnAssist.setText("清空");
		btnAssist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseDialog dialog = new BaseDialog(mActivity);
				dialog.setTitles(getText(R.string.change_query_dialog) + "");
				dialog.show();
				dialog.setOnBackClickListener(new OnBackClickListener() {
					@Override
					public void onBackClickListener(boolean isSure) {
						if (isSure) {
							if (ChangeQueryManager.getInstance(mActivity)
									.deleteAll()) {
								clearData();
								AppCommonTools.showTextSoundAndVibrator(
										mActivity, "数据清除成功！", true);
							} else {
								AppCommonTools.showTextSoundAndVibrator(
										mActivity, "请重新尝试删除！", false);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Empties the shown list in place and refreshes the adapter and the count, which then reads 0.
	 */
	private void clearData() {
		records.clear();
		updateData(records);

	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("改单查询");
	}

	@Override
	public void onScan(String result) {
		if (StringUtil.isNotEmpty(result)) {
			boolean isQingdan = ScanCodeCheckManager.checkQingdanCode(result);
			if (!isQingdan) {
				AppCommonTools.showToastWithErrorSound(mActivity, "单号非法");
				return;
			} else {
				et_search_key.setText(result);
				et_search_key.setSelection(result.length());
				query(result);
			}

		}
	}

	private void test() {
		if (!isQuerying) {
			isQuerying = true;
			j++;
			List<ChangeQueryResponseDto> datas = new ArrayList<ChangeQueryResponseDto>();
			for (int i = 0; i < 4; i++) {
				ChangeQueryResponseDto changeQueryResponseDto = new ChangeQueryResponseDto();
				changeQueryResponseDto.setEwbNo("11111111111" + i + j);
				changeQueryResponseDto.setHewbNo("111111111" + i + j);
				datas.add(changeQueryResponseDto);
			}
			ChangeQueryResponseDto changeQueryResponseDto = new ChangeQueryResponseDto();
			changeQueryResponseDto.setEwbNo("123456789012");
			changeQueryResponseDto.setHewbNo("1234567890");
			datas.add(changeQueryResponseDto);

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						if (records != null) {
							records.clear();
						}
						List<ChangQueryEntity> tempRecord = ChangeQueryManager
								.getInstance(mActivity).queryAll();
						if (tempRecord == null) {
							tempRecord = new ArrayList<ChangQueryEntity>();
						}
						// 查询所有已存在的改单数据
						int size = tempRecord.size();
						for (int i = 0; i < datas.size(); i++) {
							ChangQueryEntity changQueryEntity = new ChangQueryEntity();
							changQueryEntity.setBillCode(datas.get(i)
									.getEwbNo());
							changQueryEntity.setChildCode(datas.get(i)
									.getHewbNo());
							changQueryEntity.setChangeDate(DateUtil
									.getTodayToSeconds());
							if (i == 0 | i == 3) {
								changQueryEntity.setRecordDate("20161210");
							} else {
								changQueryEntity.setRecordDate(DateUtil
										.getTodayToString());
							}
							/** 是否找到重复改单数据 **/
							boolean isFinded = false;

							if (size != 0) {
								for (int j = 0; j < size; j++) {
									if (datas.get(i).getEwbNo()
											.equals(tempRecord.get(j).getBillCode())) {
										tempRecord.remove(tempRecord.get(j));
										tempRecord.add(changQueryEntity);
										isFinded = true;
										break;
									}
								}
								if (!isFinded) {
									tempRecord.add(changQueryEntity);
								}
							} else {
								tempRecord.add(changQueryEntity);
							}
						}

						Collections.sort(tempRecord,
								new Comparator<ChangQueryEntity>() {
									@Override
									public int compare(ChangQueryEntity arg0,
											ChangQueryEntity arg1) {

										Date date1 = DateUtil.getDefaultDateByStr(arg0
												.getChangeDate());
										Date date2 = DateUtil.getDefaultDateByStr(arg1
												.getChangeDate());

										if (date1.before(date2)) {
											return 1;
										}
										return -1;
									}
								});

						ChangeQueryManager.getInstance(mActivity).deleteAll();
						
						
						ChangeQueryManager.getInstance(mActivity).insertList(
								tempRecord);

						Message msg = handler.obtainMessage();
						if (tempRecord != null) {
							msg.what = DOWNLOAD_SUCCESS;
							msg.obj = tempRecord;
							msg.sendToTarget();
						} else {
							msg.what = QUERY_DATA_FAILED;
							msg.sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/** 通过服务器查询改单数据 **/
	private void query(String billCode) {
		// Only one request runs at a time. The ChangeQueryThread runnable makes the call on a new
		// thread and reports back through the listener.
		if (!isQuerying) {
			isQuerying = true;
			AppCommonTools.showSpinnerProDialog(mActivity, "正在查询改单...");
			ChangeQueryThread runnable = new ChangeQueryThread(
					mActivity,
					new WebServiceRunner.ResultListener<List<ChangeQueryResponseDto>>() {

						@Override
						public void onSuccess(
								final List<ChangeQueryResponseDto> datas) {
							AppCommonTools.cancelSpinnerProDialog(mActivity);
							// A null or empty reply clears the flag and shows a not-found toast
							// without touching the stored records.
							if (datas != null && datas.size() != 0) {
								// The merge runs on its own thread because it reads and rewrites
								// the whole database table.
								new Thread(new Runnable() {

									@Override
									public void run() {
										try {

											if (records != null) {
												records = new ArrayList<ChangQueryEntity>();
											}
											List<ChangQueryEntity> tempRecord = ChangeQueryManager
													.getInstance(mActivity)
													.queryAll();
											if (tempRecord == null) {
												tempRecord = new ArrayList<ChangQueryEntity>();
											}
											// 查询所有已存在的改单数据
											int size = tempRecord.size();
											// Each reply row becomes a new record stamped with the
											// current change and record dates. If a stored record
											// has the same bill code, that record is removed and
											// the new one appended; otherwise the new one is
											// simply appended. For example, stored A, B and reply
											// A, C give B, A', C before sorting.
											for (int i = 0; i < datas.size(); i++) {
												ChangQueryEntity changQueryEntity = new ChangQueryEntity();
												changQueryEntity
														.setBillCode(datas
																.get(i)
																.getEwbNo());
												changQueryEntity
														.setChildCode(datas
																.get(i)
																.getHewbNo());
												changQueryEntity
														.setChangeDate(DateUtil
																.getTodayToSeconds());
												changQueryEntity
														.setRecordDate(DateUtil
																.getTodayToString());
												/** 是否找到重复改单数据 **/
												boolean isFinded = false;

												if (size != 0) {
													for (int j = 0; j < size; j++) {
														if (datas
																.get(i)
																.getEwbNo()
																.equals(tempRecord
																		.get(j)
																		.getBillCode())) {
															tempRecord
																	.remove(tempRecord
																			.get(j));
															tempRecord
																	.add(changQueryEntity);
															isFinded = true;
															break;
														}
													}
													if (!isFinded) {
														tempRecord
																.add(changQueryEntity);
													}
												} else {
													tempRecord
															.add(changQueryEntity);
												}
											}

											// Orders records by change date, latest first: when
											// date1 is older the comparator returns 1, so arg0
											// moves after arg1. In the example, A' and C sort
											// ahead of B if B was stamped earlier.
											Collections.sort(
													tempRecord,
													new Comparator<ChangQueryEntity>() {
														@Override
														public int compare(
																ChangQueryEntity arg0,
																ChangQueryEntity arg1) {
															Date date1 = DateUtil.getDefaultDateByStr(arg0
																	.getChangeDate());
															Date date2 = DateUtil.getDefaultDateByStr(arg1
																	.getChangeDate());

															if (date1
																	.before(date2)) {
																return 1;
															}
															if (date1
																	.after(date2)) {
																return -1;
															}
															return 0;
														}
													});
											// The table is emptied and then filled with the merged
											// list, so the stored rows match what the handler is
											// about to show.
											ChangeQueryManager.getInstance(
													mActivity).deleteAll();
											ChangeQueryManager.getInstance(
													mActivity).insertList(
													tempRecord);

											Message msg = handler
													.obtainMessage();
											if (tempRecord != null) {
												msg.what = DOWNLOAD_SUCCESS;
												msg.obj = tempRecord;
												msg.sendToTarget();
											} else {
												msg.what = QUERY_DATA_FAILED;
												msg.sendToTarget();
											}
										} catch (Exception e) {
											e.printStackTrace();
											// If the merge or a database call throws, the failure
											// message still clears the flag and closes the
											// spinner.
											handler.sendEmptyMessage(QUERY_DATA_FAILED);
										}
									}
								}).start();
							} else {
								AppCommonTools.showToastWithErrorSound(
										mActivity, "未查到数据");
								isQuerying = false;
							}

						}

						@Override
						public void onFail(String errorMsg,
								MessageResultDto failedDto) {
							// When failedDto is present, its error text is shown instead of the
							// listener's errorMsg.
							isQuerying = false;
							AppCommonTools.cancelSpinnerProDialog(mActivity);
							AppCommonTools.showToastWithErrorSound(
									mActivity,
									failedDto != null ? failedDto.getErrorMsg()
											: errorMsg);
						}
					}, billCode);
			new Thread(runnable).start();
		}
	}

	/** 查询本地数据库中的改单数据 **/
	@SuppressWarnings("static-access")
	private void queryAndShowData() {
		// Loads the stored records off the main thread behind a spinner. A null result becomes an
		// empty list, so the handler receives the success message unless an exception occurs.
		AppCommonTools.showSpinnerProDialog(mActivity, "正在查询。。。");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					if (records != null) {
						records.clear();
					}
					// Reassigns the shared field that the handler reads when QUERY_DATA_SUCCESS
					// arrives.
					records = ChangeQueryManager.getInstance(mActivity)
							.queryAll();
					if (records == null) {
						records = new ArrayList<ChangQueryEntity>();
					}
					Message msg = handler.obtainMessage();
					if (records != null) {
						msg.what = QUERY_DATA_SUCCESS;
						msg.sendToTarget();
					} else {
						msg.what = QUERY_DATA_FAILED;
						msg.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(QUERY_DATA_FAILED);
				}
			}
		}).start();
	}
}
