/*
 * Base for business scanning screens: it inflates its layout once and reuses it, loads the unsent
 * records of a business type off the UI thread into lvDatas, and turns each accepted scan into an
 * insert or delete through that type's DAO. A code reaches onScan from ScanFragment, must pass the
 * subclass's checkItem, and then goes to saveData, which subclasses override and which can call
 * saveAndDisplay. mScanSave chooses insert or delete. lvDatas and the adapter change only after
 * the database call succeeds.
 */
package com.pelvaro.netpda.activity.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.biz.IScanBizType;
import com.pelvaro.netpda.db.IBizDao;
import com.pelvaro.netpda.entity.AbstractBizEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.Helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BizFragment extends ScanFragment {
	
	/**
	 * Kept across onCreateView calls, so the inflated layout and its list survive when the
	 * fragment's view is rebuilt.
	 */
	View view = null;

	int viewResource;
	
	protected AbsCommonAdapter<? extends AbstractBizEntity> adapter;
	/**
	 * Rows behind the list screen, created once in init; loadData replaces its contents, and
	 * saveBiz and removeCode change it one entry at a time.
	 */
	protected List lvDatas;
	String title = "";

	protected AneFilePreference filePreference;
	/**
	 * True means an accepted scan inserts a record; false means it deletes the matching unsent
	 * record.
	 */
	protected boolean mScanSave = true;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		init(inflater, container, savedInstanceState);
		return view;
	}

	/**
	 * 初始化Fragment
	 */
	protected void init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflation, list creation and initView run only the first time; later calls reuse view.
		if (view == null) {
			view = inflater.inflate(getViewResource(), container, false);

			lvDatas = new ArrayList();

			initView(view);

		}

		// A reused view may still be attached to its old container, and Android refuses to add a
		// view that already has a parent, so it is detached before onCreateView returns it.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		// Listeners, title and preferences are set on every call, not only the first.
		initListener();

		title = getTitle();

		filePreference = AneFilePreference.getInstance(mActivity);

	}

	protected abstract String getTitle();

	protected abstract int getViewResource();

	protected abstract void initView(View view);

	protected abstract void initListener();

	protected abstract boolean checkItem(String code);

	/**
	 * bizType must be non-null and supply a DAO, since the background task reads from it.
	 */
	protected void initLoadData(IScanBizType bizType) {

		new loadData().execute(bizType);
	}

	class loadData extends AsyncTask<Object, Object, List<AbstractBizEntity>> {

		private int scaned_count = 0;

		List<AbstractBizEntity> billCodesTemp;

		@Override
		protected List<AbstractBizEntity> doInBackground(Object... params) {

			IScanBizType bizType = (IScanBizType) params[0];

			// A null result leaves scaned_count at 0, so the count shows "0".
			billCodesTemp = bizType.getBizDao().getUnsendAll();

			if (null != billCodesTemp) {
				scaned_count = billCodesTemp.size();
			}

			return billCodesTemp;
		}

		@Override
		protected void onPostExecute(List<AbstractBizEntity> results) {

			// Runs on the UI thread and refills the same list object, so anything holding lvDatas
			// sees the new rows.
			if (lvDatas != null) {
				lvDatas.clear();
			}

			if (null != results) {
				lvDatas.addAll(results);
			}

			if (null != adapter) {
				adapter.notifyDataSetChanged();
			}
			// The count comes from the loaded result; for example, 12 unsent rows show "12".
			setUnsendCount("" + scaned_count);
		}

	}

	protected void saveData() {
		
	}

	/** 刷新控件内数据，更新UI */
	protected void refreshData() {
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
		if (null != lvDatas) {
			// Shows the list size after the latest insert or delete.
			setUnsendCount("" + lvDatas.size());
		}
	}

	/** 保存List成功时才刷新界面，没必要重复刷新界面UI */
	protected boolean saveAndDisplay(AbstractBizEntity bizEntity,
			IScanBizType bizType) {

		// Refreshes only when saveBiz reports success, so a rejected duplicate or a failed delete
		// leaves the screen as it was.
		boolean saveResult = saveBiz(bizEntity, bizType);
		
		//业务逻辑保存和数据刷新分离
		if (saveResult) {
				refreshData();
		}

		return saveResult;
	}

	/**
	 * 保存业务单据
	 * 保存List成功时才刷新界面，没必要重复刷新界面UI
	 * 
	 * @param bizEntity
	 * @param bizType
	 * @return
	 */
	private boolean saveBiz(AbstractBizEntity bizEntity, IScanBizType bizType) {

		
		boolean result = false;
		boolean sucess = false;

		IBizDao dao = bizType.getBizDao();

		// Insert path: stamp the common fields, reject duplicates, then write to the database.
		if (mScanSave) {
			// addData
			setupCommonProperty(bizEntity, bizType);
			// repeatCheck
			if (isRepeat(bizEntity, dao)) {
				// A code already stored is refused before any insert; the user hears a warning and
				// false is returned.
				alertRepeatCode();
				return result;
			}
			//保存到数据库返回rowID，-1标识失败
			sucess = dao.insert(bizEntity)>0? true : false;
			//保存数据库成功，保存到list中，供refreshData使用，整个业务保持一致性
			//save success add to list
			if (sucess) {
				// Added only after insert returns a row id above 0, so the list never shows a row
				// the database lacks.
				lvDatas.add(bizEntity);
			}
		} else {
			// removeData
			if (isRepeat(bizEntity, dao)) {
				//从数据库删除，返回影响行数
				sucess = dao.deleteOneUnsend(bizEntity)>0?true:false;
			} else {
				// Delete needs an existing unsent record; otherwise the user is told and false is
				// returned.
				Helper.showSoundToast(mActivity, "删除失败，单号已上传或未扫描", false);
				return result;
			}
			//删除业务处理成功， 从List中删除业务单号
			if (sucess) {
				//删除arraylist里面的单号
				removeCode(bizEntity.getBillCode());
			}
		}	
		
		result = sucess;
		
		return result;
	}

	protected void removeCode(String code) {
		// Removing through the iterator avoids a ConcurrentModificationException; every entry with
		// that bill code is removed, not just the first.
		Iterator<AbstractBizEntity> iter = lvDatas.listIterator();
		while (iter.hasNext()) {
			if (iter.next().getBillCode().equals(code)) {
				iter.remove();
			}
		}
	}

	protected void alertRepeatCode() {
		Helper.showSoundToast(mActivity, getString(R.string.barcode_is_scaned), false);
	}

	protected boolean isRepeat(AbstractBizEntity bizEntity, IBizDao dao) {
		return dao.isRepeat(bizEntity);
	}

	/**
	 * 构造业务模型对象的基本属性字段
	 * 
	 * @param bizEntity
	 * @param bizType
	 */
	protected void setupCommonProperty(AbstractBizEntity bizEntity,
			IScanBizType bizType) {
		// Every record is stamped with user, site, operator, department and device from
		// preferences, the scan date, status "1" and the record time.
		bizEntity.setUserid(filePreference.getUserId());
		bizEntity.setSiteid(filePreference.getSiteId());
		bizEntity.setScanMan(filePreference.getJobNumber());
		bizEntity.setScanSite(filePreference.getDeptCode());
		bizEntity.setScanDate(DateUtil.getToday());
		bizEntity.setStatus("1");
		bizEntity.setGunNumber(filePreference.getIMIE());
		//操作时间
		bizEntity.setRecodeDate(DateUtil.getTodayToString());
	}

	@Override
	public void onResume() {
		// The title and the hook for results from a following screen run before super.onResume.
		setTitle(title);
		getResultsFromNextWindows();
		super.onResume();
	}
	
	protected void getResultsFromNextWindows(){}

	@Override
	public void onScan(String code) {
		// super.onScan gives sound and vibration for every scan, even one checkItem then rejects.
		super.onScan(code);
		if (checkItem(code)) {
			saveData();
		}
	}
	
	public void onScanByHand(String code, int operateStatus) {
		// Manual entry skips the scan feedback and passes operateStatus on to saveDataByHand.
		if (checkItem(code)) {
			saveDataByHand(operateStatus);
		}
	}
	
	/**
	 * 子类用于扩展保存方法
	 * @param bizHandAction
	 */
	public void saveDataByHand(int bizHandAction){}
	
}
