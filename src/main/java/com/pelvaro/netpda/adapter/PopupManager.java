/*
 * Dropdown for search results. displayListAdaper queries SiteManager by code, fills the datas list
 * bound to a DataSelectAdapter, and refreshes the ListView. A tapped row, or a query with exactly
 * one match, is passed to the OnSelectDataListener and the popup is hidden. The base constructor
 * builds the view and click listener first; the adapter is attached later in this constructor.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.SearchKeyEntity;
import com.pelvaro.netpda.util.AppCommonTools;

import java.util.ArrayList;
import java.util.List;

public class PopupManager extends PopupBaseInflate {

	private DataSelectAdapter mPopupAdapter;

	private OnSelectDataListener mOnSelectDataListener;

	private List<SearchKeyEntity> datas;

	private ListView lvPopup;

	private Context context;

	public PopupManager(Context context) {
		// The base constructor calls initView and initListener before context and datas are set,
		// which is why initAdapter runs only after them. lvPopup has no field initializer, so the
		// value assigned during the super call survives.
		super(R.layout.popup_lv, 300, 250);
		this.context = context;
		datas = new ArrayList<SearchKeyEntity>();
		initAdapter();
	}

	// 初始化Adapter
	private void initAdapter() {
		mPopupAdapter = new DataSelectAdapter(context, datas);
		lvPopup.setAdapter(mPopupAdapter);
	}

	@Override
	public void initView() {
		lvPopup = (ListView) view.findViewById(R.id.popup_list_view);
	}

	@Override
	public void initListener() {
		lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getData((SearchKeyEntity) mPopupAdapter.getItem(position));
			}
		});
	}

	/**
	 * @desc 获得数据库中的数据
	 * @param iName
	 *            查询输入的内容
	 * @return 查询结果，失败时为null
	 */
	public List<SearchKeyEntity> getListData(String iName) {
		List<SearchKeyEntity> entitys = null;
		try{
			entitys = SiteManager.getInstance(context).queryDataLikeByCode(iName,249);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entitys;
	}

	/**
	 * @desc 查询数据并刷新列表，只有一条结果时直接选中
	 * @param iName
	 *            查询输入的内容
	 * @return 列表是否已刷新
	 */
	public boolean displayListAdaper(String iName) {
		boolean ret = false;
		// There are three outcomes. A null result, meaning the query threw, shows a failure toast
		// and returns false. A single match is selected directly and returns false without
		// touching the list. Zero or several matches replace datas and return true, so zero
		// matches yields an empty, refreshed list.
		List<SearchKeyEntity> entitys = getListData(iName);
		// 根据查询结果更新adapter
		if (entitys != null) {
			if (entitys.size() == 1) {
				getData(entitys.get(0));
			} else {
				datas.clear();
				for (SearchKeyEntity entity : entitys) {
					datas.add(entity);
				}
				mPopupAdapter.notifyDataSetChanged();
				ret = true;
			}
		} else {
			AppCommonTools.showLazzToast(context, "查询失败!");
		}
		return ret;
	}

	private void getData(SearchKeyEntity entity) {
		// setOnSelectDataListener must be called before any selection, including a single-match
		// query, because the listener is invoked without a null check.
		mOnSelectDataListener.onSelectData(entity);
		hidePopupWindow();
	}

	public void setOnSelectDataListener(OnSelectDataListener onSelectDataListener) {
		mOnSelectDataListener = onSelectDataListener;
	}

	public interface OnSelectDataListener {
		void onSelectData(SearchKeyEntity entity);
	}
}
