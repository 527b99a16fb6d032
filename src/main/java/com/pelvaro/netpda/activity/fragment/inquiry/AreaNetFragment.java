/*
 * Looks up delivery sites by region and passes the row the user taps to backPrevFragment in a
 * Bundle. Three cascaded spinners load province, city and county lists from web-service threads.
 * Each choice stores its id, name and position in shared fields and reloads the next level. The
 * region button and the GIS address button go through query(); the fuzzy-address button starts its
 * own thread. All three hand results to loadQueryData(), which swaps the list adapter and sets
 * isMohuQuery, the flag the row-click handler reads to know which item type the list holds. The
 * last region choice and the GIS address are saved as preferences and restored when the view is
 * first built.
 */
package com.pelvaro.netpda.activity.fragment.inquiry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.MatchResponseEntity;
import com.pelvaro.netpda.entity.SiteEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;
import com.pelvaro.webservice.GisQueryService;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.request.AreaGisQueryRequst;
import com.pelvaro.webservice.net.request.AreaNetQueryRequst;
import com.pelvaro.webservice.net.response.AreaGisQueryResponseDto;
import com.pelvaro.webservice.net.response.AreaMohuQueryResponseDto;
import com.pelvaro.webservice.net.response.AreaNetQueryResponseDto;
import com.pelvaro.webservice.net.response.City;
import com.pelvaro.webservice.net.response.County;
import com.pelvaro.webservice.net.response.Province;
import com.pelvaro.webservice.net.thread.AreaMohuQueryThread;
import com.pelvaro.webservice.net.thread.AreaNetQueryThread;
import com.pelvaro.webservice.net.thread.CityQueryThread;
import com.pelvaro.webservice.net.thread.CountyQueryThread;
import com.pelvaro.webservice.net.thread.ProQueryThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域网点查询
 */
public class AreaNetFragment extends BaseFragment {
	/**
	 * True only while the list shows MohuAdapter rows (AreaMohuQueryResponseDto); false while it
	 * shows MyAdapter rows (SiteInfo). The row-click handler casts items by this flag, so it must
	 * change only together with the adapter.
	 */
	boolean isMohuQuery = false;
	Spinner province_spinner;// 省份
	Spinner city_spinner;// 城市
	Spinner area_spinner;// 区县
	Button query;// query by province, city and county
	Button gis_query;// query by gis
	Button mohu_query; // fuzzy query by address
	ListView lv_data;
	EditText addressText;
	EditText tv_mohu_address;// 模糊查询详细地址
	/**
	 * Ids and names are "" while a spinner sits on its placeholder row 0; checkItem() treats "" as
	 * not selected.
	 */
	String countyId = "";// 区县
	String cityId = "";// 城市
	String provinceId = "";
	String address = "";
	String countyName = "";// 区县
	String cityName = "";// 城市
	String proName = "";// 省份
	/**
	 * Spinner positions of the last real (non-placeholder) choice. They are saved in the query
	 * history and reapplied by the success callbacks in query() once each list has loaded.
	 */
	private int proPosition = 0;
	private int cityPosition = 0;
	private int countyPosition = 0;
	private MyAdapter adapter;
	private MohuAdapter mohu_adapter;
	/**
	 * Cached root view, kept across onCreateView calls so the spinners, list and fields survive
	 * when the fragment's view is recreated.
	 */
	View view = null;
	/**
	 * Holds the province list including the placeholder row; it is refilled on every province
	 * load.
	 */
	List<Province> provincedata = new ArrayList<Province>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate and wire listeners only once, because later calls reuse the cached view.
		if (this.view == null) {
			this.view = inflater.inflate(R.layout.area_net_fragment, container, false);
			this.initView(this.view);
			this.initListener();
		}
		// The cached view may still be attached to the container from an earlier pass. A view that
		// already has a parent cannot be added again, so it is detached before being returned.
		ViewGroup p = (ViewGroup) this.view.getParent();
		if (p != null) {
			p.removeView(this.view);
		}
		return this.view;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.setTitle("区域网点查询");
	}

	/**
	 * Must run before initListener(), which uses lv_data and the buttons found here.
	 */
	private void initView(View view) {
		this.province_spinner = (Spinner) view. findViewById(R.id.province_spinner);
		this.city_spinner = (Spinner) view. findViewById(R.id.city_spinner);
		this.area_spinner = (Spinner) view. findViewById(R.id.area_spinner);
		this.addressText = (EditText) view. findViewById(R.id.address);
		this.tv_mohu_address = (EditText) view. findViewById(R.id.mohu_address);
		// Starts the async province load. Its success callback applies proPosition, so the history
		// positions set below are what it restores.
		this.query(this.province_spinner, "");
		// 查询历史信息显示
		String history = AneFilePreference.getInstance(mActivity). getAreaQueryHistory();
		if (!"".equals(history)) {
			// History has the form
			// provinceId/proPosition/cityId/cityPosition/countyId/countyPosition. For example
			// "11/3/101/2/1001/5" gives split[0]="11" and split[1]="3", so the city list is loaded
			// for province 11 and position 3 is reselected. Empty ids leave empty slots, e.g.
			// "/0//0//0".
			String[] split = history.split("/");
			this.proPosition = Integer.valueOf(split[1]);
			this.cityPosition = Integer.valueOf(split[3]);
			this.countyPosition = Integer.valueOf(split[5]);
			// The city list is preloaded with the saved province id and the county list with the
			// saved city id. Without this, cityPosition and countyPosition would have no list to
			// select in.
			if (!"".equals(split[0])) {
				this.query(this.city_spinner, split[0]);
			}
			if (!"".equals(split[2])) {
				this.query(this. area_spinner, split[2]);
			}
		}
		String gisAddress = AneFilePreference.getInstance(mActivity). getGisAddress();
		this.addressText. setText(gisAddress);
		this.lv_data = (ListView) view. findViewById(R.id.lv_data);
		this. query = (Button) view. findViewById(R.id.btn_query);
		this.gis_query = (Button) view. findViewById(R.id.gis_query);
		this.mohu_query = (Button) view. findViewById(R.id.mohu_query);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initListener() {
		// 设置省份内容被选择事件监听器
		this.province_spinner
				. setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Position 0 is the "未选择" placeholder inserted by loadDataProvince, so it
						// clears the id and name instead of storing the placeholder's "0".
						if (position == 0) {
							AreaNetFragment.this.provinceId = "";
							AreaNetFragment.this.proName = "";
						} else {
							Province province = (Province) parent
									. getItemAtPosition(position);
							AreaNetFragment.this.provinceId = province
									.getProvinceId();
							AreaNetFragment.this.proName = province
									.getProvinceName();
							System.out.println(province.getProvinceId()
									+ province.getProvinceName());
							// Any real province choice reloads the city spinner for that province.
							// The city success callback then reapplies cityPosition if it is still
							// in range.
							AreaNetFragment.this.proPosition = position;
							AreaNetFragment.this.query(
									AreaNetFragment.this.city_spinner, province
											.getProvinceId());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						System.out.println("province_spinner onNothingSelected");

					}
				});
		this.province_spinner. setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// On touch-down the spinner is reset to its placeholder. Through the listener
				// above, this clears provinceId and proName until a new item is picked. Returning
				// false lets the spinner still open its dropdown.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					AreaNetFragment.this. province_spinner.setSelection(0);
				}
				return false;
			}
		});
		// 城市内容被选择事件
		this. city_spinner
				. setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Same placeholder rule as the province spinner: row 0 clears cityId and
						// cityName.
						if (position == 0) {
							AreaNetFragment.this.cityId = "";
							AreaNetFragment.this.cityName = "";
						} else {
							City city = (City) parent. getItemAtPosition(position);
							AreaNetFragment.this.cityId = city.getCityId();
							AreaNetFragment.this. cityName = city.getCityName();
							System.out.println( city.getCityId()
									+ city.getCityName());
							AreaNetFragment.this.cityPosition = position;
							// A real city choice reloads the county spinner with that city's
							// counties.
							AreaNetFragment.this.query(
									AreaNetFragment.this.area_spinner, city
											.getCityId());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						System.out.println("city_spinner onNothingSelected");

					}
				});
		this.city_spinner. setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Resets to the placeholder on touch-down; returns false so the dropdown still
				// opens.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					AreaNetFragment.this. city_spinner.setSelection(0);
				}
				return false;
			}
		});
		// 区县内容被选择事件
		this. area_spinner
				. setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Row 0 clears the county; a county choice triggers no further query.
						if (position == 0) {
							AreaNetFragment.this.countyId = "";
							AreaNetFragment.this.countyName = "";
						} else {
							County county = (County) parent.getItemAtPosition(position);
							AreaNetFragment.this.countyId = county.getCountyId();
							AreaNetFragment.this.countyName = county.getCountyName();
							System.out.println( county.getCountyId() + county.getCountyName());
							AreaNetFragment.this.countyPosition = position;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						System.out.println("area_spinner onNothingSelected");

					}
				});

		this. query.setOnClickListener(new View. OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs only when province, city and county are all chosen; checkItem() shows the
				// first missing one.
				if (AreaNetFragment.this.checkItem()) {
					hideSoftKeyBoard(v);
					AreaNetQueryRequst request = new AreaNetQueryRequst();
					request.countyId = AreaNetFragment.this.countyId;
					request.cityId = AreaNetFragment.this.cityId;
					request.provinceId = AreaNetFragment.this.provinceId;
					request.siteName = "";
					// Uses the address field; the EditText text is not read for this query.
					request. address = AreaNetFragment.this.address;
					// Asks for the first page of 20 sites; no later page is requested from here.
					request. pageSize = "20";
					request. pageIndex = "0";
					// 查询历史信息保存
					AneFilePreference.getInstance(AreaNetFragment.this. mActivity)
							. setAreaQueryHistory(AreaNetFragment.this
									. provinceId
									+ "/"
									+ AreaNetFragment.this.proPosition
									+ "/"
									+ AreaNetFragment.this.cityId
									+ "/"
									+ AreaNetFragment.this.cityPosition
									+ "/"
									+ AreaNetFragment.this.countyId
									+ "/"
									+ AreaNetFragment.this.countyPosition);
					AreaNetFragment.this.query(AreaNetFragment.this.query,
							request);
				}
			}
		});
		this.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against a click on an empty list before any item is cast.
				if (parent.getCount() > 0) {
					if (AreaNetFragment.this.isMohuQuery) {
						AreaMohuQueryResponseDto data = (AreaMohuQueryResponseDto) parent
								. getItemAtPosition(position);
						// The fuzzy result's address and addressId are space-separated, with index
						// 1 = province, 2 = city and 3 = county. For "X P C D", pro becomes "P",
						// city "C" and area "D", and the same indices of addressId give the ids. A
						// null field becomes an empty array.
						String[] addString = data.getAddress() == null ? new String[0] : data.getAddress().split(" ");
						String[] areaId = data.getAddressId() == null ? new String[0] : data.getAddressId().split(" ");
						System.out.println("data" + data);
						// Rows with fewer than four parts in either string are ignored, so the tap
						// does nothing.
						if (addString.length >= 4 && areaId.length >= 4) {
							AreaNetQueryResponseDto.SiteInfo info = new AreaNetQueryResponseDto.SiteInfo();
							info.centerSite = data.getCenterSiteName();
							// An empty center-site id is stored as 0 rather than parsed. Any other
							// text goes through Long.valueOf and must be numeric.
							if ("".equals(data.getCenterSiteId())) {
								info.centerSiteId = 0L;
							} else {
								info.centerSiteId = Long.valueOf(data
										.getCenterSiteId());
							}
							info. siteName = data.getSiteName();
							info. siteId = data.getSiteId();
							info. pro = addString[1];
							// Long.valueOf throws on a non-numeric id part; nothing here catches
							// it.
							info. proId = Long.valueOf( areaId[1]);
							info. city = addString[2];
							info. cityId = Long.valueOf( areaId[2]);
							Bundle bundle = new Bundle();
							bundle.putString("tag", "AreaNetFragment");
							bundle.putSerializable("SiteInfo", info);
							bundle.putString("area", addString[3]);
							bundle.putString("countyId", areaId[3]);
							// The fuzzy path sends an empty address, whereas a region-list tap
							// sends the address EditText text.
							bundle.putString("address", "");
							AreaNetFragment.this. backPrevFragment(bundle);
						}
					} else {
						// Rows from the region or GIS query are SiteInfo items. The county label
						// comes from the county spinner's selected item (its toString) and the id
						// from countyId, not from the row.
						AreaNetQueryResponseDto.SiteInfo info = (AreaNetQueryResponseDto.SiteInfo) parent
								. getItemAtPosition(position);
						Bundle bundle = new Bundle();
						bundle.putString("tag", "AreaNetFragment");
						bundle.putSerializable("SiteInfo", info);
						bundle.putString("area",
								AreaNetFragment. this. area_spinner
										. getSelectedItem().toString());
						bundle.putString("countyId",
								AreaNetFragment. this. countyId);
						bundle.putString("address",
								AreaNetFragment. this. addressText.getText()
										.toString());
						AreaNetFragment.this. backPrevFragment(bundle);
					}
				}
			}
		});
		this. gis_query.setOnClickListener(new View. OnClickListener() {
			@Override
			public void onClick(View v) {
				// GIS matching needs a full region plus a non-empty detailed address; either
				// missing shows a toast and nothing is sent.
				if (AreaNetFragment.this.checkItem()) {
					if ("".equals(AreaNetFragment.this. addressText.getText()
							.toString())) {
						AppCommonTools.showTextSoundAndVibrator(
								AreaNetFragment.this.mActivity, "请输入详细地址",
								false);
					} else {
						hideSoftKeyBoard(v);
						AreaGisQueryRequst request = new AreaGisQueryRequst();
						// The GIS request carries names, not ids. query() joins them with the
						// typed address into one string.
						request.county = AreaNetFragment.this.countyName;
						request.city = AreaNetFragment.this.cityName;
						request.pro = AreaNetFragment.this.proName;
						request.address = AreaNetFragment.this.addressText
								.getText().toString();
						// 查询历史信息保存
						AneFilePreference.getInstance(
								AreaNetFragment.this.mActivity)
								.setAreaQueryHistory(
										AreaNetFragment.this.provinceId
												+ "/"
												+ AreaNetFragment.this.proPosition
												+ "/"
												+ AreaNetFragment.this.cityId
												+ "/"
												+ AreaNetFragment.this.cityPosition
												+ "/"
												+ AreaNetFragment.this.countyId
												+ "/"
												+ AreaNetFragment.this.countyPosition);
						// The typed address is saved so initView() can fill the field on the next
						// visit.
						AneFilePreference.getInstance(
								AreaNetFragment.this.mActivity).setGisAddress(
								AreaNetFragment.this.addressText.getText()
										.toString());
						AreaNetFragment.this.query(
								AreaNetFragment.this.gis_query, request);
					}
				}
			}
		});

		this.mohu_query.setOnClickListener(new View. OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fuzzy query needs only the free-text address; the spinners are not checked.
				if ("".equals(AreaNetFragment.this. tv_mohu_address.getText()
						.toString())) {
					AppCommonTools.showTextSoundAndVibrator(
							AreaNetFragment.this.mActivity, "请输入详细地址",
							false);
				} else {
					hideSoftKeyBoard(v);

					// The progress dialog is cancelled in both onSuccess and onFail.
					AppCommonTools.showSpinnerProDialog(mActivity, "正在查询...");
					AreaMohuQueryThread request = new AreaMohuQueryThread( mActivity,
							new WebServiceRunner.ResultListener<List<AreaMohuQueryResponseDto>>() {
								@Override
								public void onSuccess( List<AreaMohuQueryResponseDto> data) {
									AppCommonTools.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
									if (data != null) {
										// A null result is ignored silently. A non-null one
										// replaces the list and sets isMohuQuery to true if it has
										// items.
										AreaNetFragment. this
												. loadQueryData(
														AreaNetFragment. this. mohu_query,
														data);
									}
								}

								@Override
								public void onFail(String msg,
										MessageResultDto dto) {
									AppCommonTools.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
									// Shows the server's error text when present, otherwise the
									// generic "没有信息".
									if (dto != null
											&& StringUtil.isNotEmpty( dto.getErrorMsg())) {
										AppCommonTools.showErrorMsgDialog (
														AreaNetFragment. this . mActivity,
														dto.getErrorMsg());
									} else {
										AppCommonTools.showErrorMsgDialog( AreaNetFragment. this . mActivity,
														"没有信息");
									}
								}
							}, AreaNetFragment. this. tv_mohu_address.getText()
									.toString());
					new Thread(request).start();
				}

			}
		});
	}
		
	/**
	 * Hides the soft keyboard for the window holding the tapped view before a query starts.
	 */
	private void hideSoftKeyBoard(View v){
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager)mActivity. getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(v.getWindowToken() , 0);
	}

	/**
	 * Returns true only when province, city and county ids are all non-empty. Each is* flag is
	 * true when its id is empty, i.e. when the level is NOT selected. Checks run province, then
	 * city, then county, and only the first missing level is reported. For example, with a
	 * province chosen and no city, the toast is "请选择城市" and the county is not checked.
	 */
	protected boolean checkItem() {
		boolean result = false;

		boolean isProvinceSelect = "".equals(this.provinceId);
		boolean isCitySelect = "".equals(this.cityId);
		boolean isCountySelect = "".equals(this.countyId);

		if (isProvinceSelect) {
			AppCommonTools.showTextSoundAndVibrator(this. mActivity, "请选择省份",
					false);
		} else if (isCitySelect) {
			AppCommonTools.showTextSoundAndVibrator(this. mActivity, "请选择城市",
					false);
		} else if (isCountySelect) {
			AppCommonTools.showTextSoundAndVibrator(this. mActivity, "请选择县/区",
					false);

		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 根据触发控件异步查询数据，查询期间显示加载对话框。
	 */
	void query(final View obj, final Object pars) {
		// The dialog is shown before branching, and each branch below cancels it from its
		// callbacks or worker thread.
		AppCommonTools.showSpinnerProDialog(mActivity, "正在查询...");

		// The branch is chosen by which control was passed in. pars is then read as a parent id
		// string for the city and county lists, a AreaNetQueryRequst for the query button, or a
		// AreaGisQueryRequst for the GIS button; the province call ignores it.
		if (this. province_spinner.equals(obj)) {
			ProQueryThread province = new ProQueryThread(mActivity,
					new WebServiceRunner.ResultListener<List<Province>>() {
						@Override
						public void onSuccess(List<Province> data) {
							AppCommonTools
									.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
							if (data != null) {
								AreaNetFragment.this.loadDataProvince(
										(Spinner) obj, data);
							}
							// Restores the saved province position after every load, even when no
							// list was loaded.
							AreaNetFragment. this. province_spinner
									.setSelection( AreaNetFragment. this. proPosition);
						}

						@Override
						public void onFail(String msg, MessageResultDto dto) {
							AppCommonTools
									.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
							if (dto != null
									&& StringUtil.isNotEmpty(dto.getErrorMsg())) {
								AppCommonTools.showErrorMsgDialog (
												AreaNetFragment. this. mActivity,
												dto.getErrorMsg());
							} else {
								AppCommonTools.showErrorMsgDialog(AreaNetFragment. this. mActivity,
												"没有信息");
							}
						}
					});
			new Thread(province).start();
		} else if (this. city_spinner.equals(obj)) {
			CityQueryThread city = new CityQueryThread(mActivity,
					new WebServiceRunner.ResultListener<List<City>>() {
						@Override
						public void onSuccess(List<City> data) {
							AppCommonTools
									.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
							if (data != null) {
								AreaNetFragment.this.loadDataCity(
										(Spinner) obj, data);
							}
							// data already holds the placeholder added by loadDataCity, so
							// size()-1 is the count of real cities. With 5 cities, size is 6, so
							// positions up to 5 are restored and 6 is skipped.
							if (data != null && data.size() - 1 >= AreaNetFragment. this. cityPosition) {
								AreaNetFragment. this. city_spinner
										.setSelection( AreaNetFragment. this. cityPosition);
							}

						}

						@Override
						public void onFail(String msg, MessageResultDto dto) {
							AppCommonTools
									.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
							if (dto != null
									&& StringUtil.isNotEmpty(dto.getErrorMsg())) {
								AppCommonTools.showErrorMsgDialog (
												AreaNetFragment. this. mActivity,
												dto.getErrorMsg());
							} else {
								AppCommonTools.showErrorMsgDialog(AreaNetFragment. this. mActivity,
												"没有信息");
							}
						}
					}, pars.toString());
			new Thread(city).start();

		} else if (this. area_spinner.equals(obj)) {
			CountyQueryThread county = new CountyQueryThread(mActivity,
					new WebServiceRunner.ResultListener<List<County>>() {
						@Override
						public void onSuccess(List<County> data) {
							AppCommonTools
									.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
							if (data != null) {
								AreaNetFragment.this.loadDataCounty(
										(Spinner) obj, data);
							}
							// Same bound check for counties: a saved position beyond the loaded
							// list is not applied.
							if (data != null && data.size() - 1 >= AreaNetFragment. this. countyPosition) {
								AreaNetFragment. this. area_spinner
										.setSelection( AreaNetFragment. this. countyPosition);
							}
						}

						@Override
						public void onFail(String msg, MessageResultDto dto) {
							AppCommonTools
									.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
							if (dto != null
									&& StringUtil.isNotEmpty(dto.getErrorMsg())) {
								AppCommonTools.showErrorMsgDialog (
												AreaNetFragment. this. mActivity,
												dto.getErrorMsg());
							} else {
								AppCommonTools.showErrorMsgDialog(AreaNetFragment. this. mActivity,
												"没有信息");
							}
						}
					}, pars.toString());
			new Thread(county).start();
		} else if (this. query.equals(obj)) {
			AreaNetQueryThread arena = new AreaNetQueryThread(mActivity,
					new WebServiceRunner.ResultListener<AreaNetQueryResponseDto>() {
						@Override
						public void onSuccess(AreaNetQueryResponseDto data) {
							AppCommonTools
									.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
							// The null check is needed because loadQueryData dereferences the
							// response for this button without checking it.
							if (data != null) {
								AreaNetFragment. this . loadQueryData(
										AreaNetFragment. this. query,
										data);
							}
						}

						@Override
						public void onFail(String msg, MessageResultDto dto) {
							AppCommonTools
									.cancelSpinnerProDialog(AreaNetFragment. this. mActivity);
							if (dto != null
									&& StringUtil.isNotEmpty(dto.getErrorMsg())) {
								AppCommonTools.showErrorMsgDialog (
												AreaNetFragment. this. mActivity,
												dto.getErrorMsg());
							} else {
								AppCommonTools.showErrorMsgDialog(AreaNetFragment. this. mActivity,
												"没有信息");
							}
						}
					}, (AreaNetQueryRequst) pars);
			new Thread(arena ).start();
		} else if (this. gis_query.equals(obj)) {
			// The GIS query runs on a plain thread. The matching service is called directly here,
			// and UI updates are posted back with runOnUiThread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						AreaGisQueryRequst request = (AreaGisQueryRequst) pars;
						// Parts are joined with no separators. For example pro "A省", city "B市",
						// county "C区" and address "D路1号" give "A省B市C区D路1号".
						String address = request.pro + request.city
								+ request.county + request.address;
						final MatchResponseEntity matchResponseEntity = GisQueryService
								. queryGis(address);
						if (matchResponseEntity != null) {
							mActivity. runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// A special area stops the flow with a toast. Otherwise
									// matchMapType 4 and 3 also end with a toast, and every other
									// value goes on to the local site lookup.
									if (matchResponseEntity. getIsSpecialArea() == 1) {
										showToastOnMainThread("此地址特殊区域，请联系目的网点！");
									} else {
										// 4: 无效地址, 3: 区/县内无网点, 2: 盲区就近匹配
										int matchMapType = matchResponseEntity .getMatchMapType();
										if (matchMapType == 4) {
											showToastOnMainThread("无效地址！");
										} else if (matchMapType == 3) {
											showToastOnMainThread("该地址所在的区/县内没有安能网点");
										} else {
											SiteManager siteManager = SiteManager
													. getInstance(AreaNetFragment. this. mActivity);
											AreaGisQueryResponseDto data = new AreaGisQueryResponseDto();
											// The matched site number is resolved against the
											// local site table. The result list is built only if
											// both the site and its parent (the center site found
											// by PARENT_SITE_CODE) exist.
											SiteEntity siteEntity = siteManager
													. queryDataBySiteId(matchResponseEntity .getSiteNo());
											if (siteEntity == null) {
												showToastOnMainThread("未查到结果！");
											} else {
												// The remark dialog is shown for any found site
												// before the blind-area check; showTipsDilog skips
												// an empty remark.
												showTipsDilog( matchResponseEntity .getRemark());
												// For type 2 (blind area, nearest match) only a
												// toast names the nearest site; no list is loaded.
												if (matchMapType == 2) {
													showToastOnMainThread("该地址为盲区，就近匹配一个网点为"
															+ siteEntity. getSITE_NAME() + "，请联系" + siteEntity. getSITE_NAME() + "网点是否可以派送！");
												} else {
													data. siteName = siteEntity. getSITE_NAME();
													try {
														// A non-numeric SITE_ID is logged and the id keeps
														// whatever default data.siteId holds. The same
														// applies to centerSiteId below.
														data.siteId = Long.valueOf( siteEntity. getSITE_ID());
													} catch (NumberFormatException e) {
														e. printStackTrace();
													}
													data. siteCode = siteEntity. getSITE_CODE();
													SiteEntity parentEntity = siteManager.queryDataBySiteCode (
																			siteEntity. getPARENT_SITE_CODE());
													if (parentEntity == null) {
														showToastOnMainThread("未查到分拨信息！");
													} else {
														try {
															data.centerSiteId = Long.valueOf( parentEntity. getSITE_ID());
														} catch (NumberFormatException e) {
															e. printStackTrace();
														}
														data.centerSiteName = parentEntity. getSITE_NAME();
														// address and addressId follow the space-separated
														// layout of fuzzy results but stop at the city, so
														// they have three parts rather than four.
														data.address = "中国 "
																+ AreaNetFragment. this. proName
																+ " "
																+ AreaNetFragment. this. cityName;
														data.addressId = "30001 "
																+ AreaNetFragment. this. provinceId
																+ " "
																+ AreaNetFragment. this. cityId;
														AreaNetFragment. this
																.loadQueryData (
																		AreaNetFragment. this. gis_query,
																		data);
													}
												}
											}
										}
									}
								}
							});
						}
						// Runs right after the UI work is posted, so the dialog may close before
						// that work runs. When no match entity is returned, only the dialog is
						// closed and no message is shown.
						AppCommonTools .cancelSpinnerProDialog( AreaNetFragment. this. mActivity);
					} catch (Exception e) {
						AppCommonTools. cancelSpinnerProDialog( AreaNetFragment. this. mActivity);
						showToastOnMainThread("查询失败！");
						e. printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Lets the background GIS thread show an error toast with sound by hopping to the UI thread.
	 */
	private void showToastOnMainThread(final String content) {
		this.mActivity. runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AppCommonTools .showToastWithErrorSound(AreaNetFragment. this . mActivity, content);
			}
		});
	}

	/**
	 * Shows the match remark in a dialog on the UI thread; a null or empty remark shows nothing.
	 */
	private void showTipsDilog(final String content) {
		if (!StringUtil.isEmpty(content)) {
			this.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseDialog dialog = new BaseDialog(AreaNetFragment. this. mActivity);
					dialog.setMessage(content);
					dialog.show();
				}
			});
		}
	}

	/**
	 * 当访问完网络后，回来对界面进行处理，比如数据加载。
	 */
	@SuppressWarnings("unchecked")
	protected void loadQueryData(View obj, Object objPars) {
		// Each branch replaces the adapter and sets isMohuQuery only when the result has rows. An
		// empty result shows "没有查询到信息" and leaves the previous list and flag in place, so they
		// stay consistent.
		if (this. query.equals(obj)) {
			AreaNetQueryResponseDto data = (AreaNetQueryResponseDto) objPars;

			List<AreaNetQueryResponseDto.SiteInfo> siteList = data.siteList;
			if (siteList != null && siteList.size() > 0) {
				// The county and city names are captured at load time and printed on every row,
				// whatever each site's own region is.
				this.adapter = new MyAdapter(this.mActivity, siteList,
						this. countyName, this. cityName);
				this. lv_data.setAdapter(this. adapter);
				this.isMohuQuery = false;
			} else {
				AppCommonTools .showTextSoundAndVibrator(AreaNetFragment. this . mActivity,
						"没有查询到信息", false);
			}
		} else if (this. gis_query.equals(obj)) {
			// The GIS branch accepts null and reports it as no result.
			if (objPars != null) {
				AreaGisQueryResponseDto data = (AreaGisQueryResponseDto) objPars;

				List<AreaNetQueryResponseDto.SiteInfo> siteList = data.getSiteList();
				if (siteList != null && siteList.size() > 0) {
					this.adapter = new MyAdapter(this.mActivity, siteList,
							this. countyName, this. cityName);
					this. lv_data.setAdapter(this. adapter);
					this.isMohuQuery = false;
				} else {
					AppCommonTools .showTextSoundAndVibrator(AreaNetFragment. this . mActivity,
							"没有查询到信息", false);
				}
			} else {
				AppCommonTools .showTextSoundAndVibrator(AreaNetFragment. this . mActivity,
						"没有查询到信息", false);
			}
		} else if (this. mohu_query.equals(obj)) {
			// The fuzzy branch is the only one that sets isMohuQuery to true, matching its
			// MohuAdapter rows.
			List<AreaMohuQueryResponseDto> siteList = (List<AreaMohuQueryResponseDto>) objPars;
			if (siteList != null && siteList.size() > 0) {
				this.mohu_adapter = new MohuAdapter(this.mActivity, siteList);
				this. lv_data.setAdapter(this. mohu_adapter);
				this.isMohuQuery = true;
			} else {
				AppCommonTools .showTextSoundAndVibrator(AreaNetFragment. this . mActivity,
						"没有查询到信息", false);
			}
		}

	}

	/**
	 * Inserts the "未选择" placeholder at index 0 of the caller's list, mutating it. This is why
	 * spinner row 0 is always the placeholder and why the callers' size checks count it.
	 */
	protected void loadDataProvince(Spinner obj, List<Province> data) {
		this.provincedata.clear();
		data.add(0, new Province("0", "未选择"));
		this.provincedata.addAll(data);
		this.ShowProvinceData(obj, data);
	}

	/**
	 * ArrayAdapter shows each Province via its toString().
	 */
	private void ShowProvinceData(Spinner obj, List<Province> data) {
		ArrayAdapter<Province> localArrayAdapter = new ArrayAdapter<Province>(
				mActivity, android.R.layout.simple_spinner_item, data);
		localArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		obj.setAdapter(localArrayAdapter);
	}

	/**
	 * Same placeholder insertion as for provinces. The list keeps the extra row afterwards, which
	 * the city bound check in query() relies on.
	 */
	protected void loadDataCity(Spinner obj, List<City> data) {
		data.add(0, new City("0", "未选择"));
		ArrayAdapter<City> localArrayAdapter = new ArrayAdapter<City>(mActivity,
				android.R.layout.simple_spinner_item, data);
		localArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		obj.setAdapter(localArrayAdapter);
	}

	/**
	 * Same placeholder insertion for counties, relied on by the county bound check.
	 */
	protected void loadDataCounty(Spinner obj, List<County> data) {
		data.add(0, new County("0", "未选择"));
		ArrayAdapter<County> localArrayAdapter = new ArrayAdapter<County>(
				mActivity, android.R.layout.simple_spinner_item, data);
		localArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		obj.setAdapter(localArrayAdapter);
	}

	/**
	 * ListView数据加载
	 */
	class MyAdapter extends AbsCommonAdapter<AreaNetQueryResponseDto.SiteInfo> {
		/**
		 * Set only by the four-argument constructor; with the two-argument one, rows show empty
		 * city and county.
		 */
		String county = "";// 区县
		String city = "";// 城市

		public MyAdapter(Context context, List<AreaNetQueryResponseDto.SiteInfo> datas) {
			super(context, datas, R.layout.area_net_adapter_layout);
		}

		public MyAdapter(Context context, List<AreaNetQueryResponseDto.SiteInfo> datas, String county,
				String city) {
			super(context, datas, R.layout.area_net_adapter_layout);
			this.county = county;
			this.city = city;
		}

		@Override
		public void convert(ViewHolder holder,
				AreaNetQueryResponseDto.SiteInfo data, int position) {
			// The item is read again from the adapter by position rather than taken from the data
			// parameter.
			AreaNetQueryResponseDto.SiteInfo item = (AreaNetQueryResponseDto.SiteInfo) this.getItem(position);
			// Row layout ids are reused: tv_state holds the site name, tv_main_bill the city and
			// tv_type the county.
			TextView tv_dept = (TextView) holder.getView(R.id.tv_state);
			TextView tv_city = (TextView) holder.getView(R.id.tv_main_bill);
			TextView tv_county = (TextView) holder.getView(R.id.tv_type);
			if (item != null) {
				tv_city.setText(city);
				tv_county.setText(county);
				tv_dept.setText(item.siteName);
			}
		}
	}

	class MohuAdapter extends AbsCommonAdapter<AreaMohuQueryResponseDto> {

		public MohuAdapter(Context context, List<AreaMohuQueryResponseDto> datas) {
			super(context, datas, R.layout.area_net_adapter_layout);
		}

		@Override
		public void convert(ViewHolder holder,
				AreaMohuQueryResponseDto data, int position) {
			// Fuzzy rows are filled from the space-separated address, in the same layout the
			// row-click handler parses.
			AreaMohuQueryResponseDto item = (AreaMohuQueryResponseDto) this
					.getItem(position);
			TextView tv_dept = (TextView) holder.getView(R.id.tv_state);
			TextView tv_city = (TextView) holder.getView(R.id.tv_main_bill);
			TextView tv_county = (TextView) holder.getView(R.id.tv_type);
			if (item != null) {
				String address = item.getAddress();
				if (address != null) {
					String[] add = address.split(" ");
					// Rows whose address has fewer than four parts get no text set here.
					if (add.length >= 4) {
						// An empty city part falls back to the province part. "X P  D" (two
						// spaces) splits into ["X","P","","D"], so the city cell shows "P" and the
						// county cell "D".
						tv_city.setText(add[2].length() > 0 ? add[2] : add[1]);
						tv_county.setText(add[3]);
						tv_dept.setText(item.getSiteName());
					}
				}

			}
		}
	}
}
