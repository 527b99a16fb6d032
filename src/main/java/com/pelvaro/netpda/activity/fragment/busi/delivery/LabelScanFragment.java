/*
 * Shows the sub-bill labels of one shipment and checks each scanned code against them, keeping a
 * count of scanned labels. newInstance packs the title, sign entity and label list into arguments,
 * and onCreate reads them back. Outside edit mode ("修改"), onCreate loads earlier scan flags from
 * ScanDataManager on a Timer thread, which posts message 2 to the handler to refresh the screen.
 * onScan marks matches in place, while onResume either takes the list back from the hand-entry
 * screen or writes the scan state. Submit runs SaveDataTask, which writes operation records, then
 * scan data, then posts message 1 to go back.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.AbsCommonAdapter;
import com.pelvaro.netpda.adapter.ViewHolder;
import com.pelvaro.netpda.blueprint.BluePrintSignManager;
import com.pelvaro.netpda.blueprint.PrintSignDataBean;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.RecordsDbManager;
import com.pelvaro.netpda.db.manager.ScanDataManager;
import com.pelvaro.netpda.entity.LabelScanEntity;
import com.pelvaro.netpda.entity.RecordsEntity;
import com.pelvaro.netpda.entity.ScanDataEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.manager.ScanCodeCheckManager;
import com.pelvaro.netpda.server.upload.SignEntity;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 标签扫描之后处理
 */
public class LabelScanFragment extends ScanFragment implements View.OnClickListener{

	private static final String SIGN_ENTITY = "sign_entity";
	private static final String TITLE = "title";
	private static final String LABEL_SCAN_ENTITY_LIST = "label_scan_entity_list";
	
	public static  final String LABEL_SCAN_SAVE_TAG = "LabelScanSave" ;
	
	/**
	 * Static, so it is shared by every instance; onCreate sets it from the arguments and onDestroy
	 * clears it.
	 */
	private static SignEntity oldEntity;
	private ListView lv_data ;
	private ArrayList<LabelScanEntity> billList;
	private MyAdapter adapter;
	private Button subBtn, priBtn;
	private TextView tv_kaidan , tv_scan  ;
	private ImageView iv_addView;
	private String title ; 
	private boolean isSaved ;
 	
	private Handler hand ;
	/**
	 * Count of labels with a scanned bill. onScan and the database load add to it, onResume
	 * recounts it in edit mode, and the hand-entry screen's result replaces it.
	 */
	private int scanedCount = 0 ;
	
	/**
	 * 
	 * @param entity
	 * @param billList 一开始传过来面单集合  
	 * @param title
	 * @return
	 */
	public static LabelScanFragment newInstance(SignEntity entity, ArrayList<LabelScanEntity> billList , String title) {
		Bundle bundle = new Bundle();
		bundle.putString(TITLE, title);
		bundle.putSerializable(SIGN_ENTITY, entity);
		bundle.putParcelableArrayList(LABEL_SCAN_ENTITY_LIST, billList);
		LabelScanFragment fragment = new LabelScanFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * Cached so onCreateView inflates and runs initView only once; later calls reuse the same view
	 * and its widgets.
	 */
	View view = null ;
	BluePrintSignManager _BluePrint = null ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back from the hand-entry screen, the arguments hold its result instead.
		if (getArguments() != null && getArguments().containsKey(TITLE)) {
			title = getArguments().getString(TITLE);
			oldEntity = (SignEntity) getArguments().getSerializable(SIGN_ENTITY);
			billList = getArguments().getParcelableArrayList(LABEL_SCAN_ENTITY_LIST);
		}
		hand = createhandler() ;
		// In edit mode the database load is skipped, so scan marks come only from the passed list.
		if(!title.contains("修改")){
			getDataFromDb() ;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(view==null){
			view = inflater.inflate(R.layout.label_scan_fragment, container, false);
			initView(view);
		}
		
		initListener();
		// A reused view may still be attached to its old parent; adding it to a new container
		// while attached throws IllegalStateException.
		ViewGroup p = (ViewGroup)view.getParent();
		if (p != null){
			p.removeView(view);
		}
		return view;
	}
	
	private void initListener(){
		iv_addView.setOnClickListener(this);
		subBtn.setOnClickListener(this);
		priBtn.setOnClickListener(this);
	}
	
	/**
	 * The handler is built in onCreate on the main thread, so messages from the timer and save
	 * threads run on the UI thread. Code 1 means save succeeded (flag, toast, return), 2 means the
	 * database load finished (refresh, completion check), and 0 shows a failure toast.
	 */
	private Handler createhandler(){
		return new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
					case 0:
						AppCommonTools.showToast(mActivity, "保存失败");
						break;
					case 1:
						isSaved = true ;
						AppCommonTools.showToast(mActivity, "保存成功") ;
						backResult() ;
						break;
					case 2:
						updateData();
						checkNum();
						break ;
					default :
						break ;
				}
			}
		} ;
	}
	
	/**
	 * 保存成功后，将保存成功标志返回到上一界面
	 */
	private void backResult(){
		Bundle bundle = new Bundle() ;
		bundle.putString("tag", LABEL_SCAN_SAVE_TAG) ;
		backPrevFragment(bundle) ;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.submit:
				// The list is passed as the task's single varargs argument and read as
				// billList[0].
				new SaveDataTask().execute(billList) ;
				break ;
			case R.id.add_view:
				// With no labels there is nothing to add against, so the button does nothing.
				if(billList==null || billList.size()==0){
					break ;
				}
				if(title.contains("修改")){
					title = "手动添加单号(签收修改)" ;
				}else{
					title = "手动添加单号" ;
				}
				// The hand-entry screen gets the list and count; on return, onResume reads them
				// from the "billList" and "scanedCount" keys.
				LabelScanAddFragment fr = LabelScanAddFragment.newInstance(billList , scanedCount , title) ;
				startNextFragment(fr);
				break ;
			default :
				break ;
		}
	}

	private void initView(View view){
		subBtn = (Button) view.findViewById(R.id.submit);
		priBtn = (Button) view.findViewById(R.id.print);
		lv_data = (ListView) view.findViewById(R.id.lv_data);
		tv_kaidan = (TextView) view.findViewById(R.id.tv_kaidan);
		tv_scan = (TextView) view.findViewById(R.id.scan);
		iv_addView = (ImageView) view.findViewById(R.id.add_view);
		// A missing list becomes an empty one so the adapter and counters work; it is not written
		// back to the arguments.
		if(billList==null || billList.size()==0){
			billList = new ArrayList<LabelScanEntity>() ;
		}
		adapter = new MyAdapter(mActivity, billList  ,R.layout.label_scan_adapter);
		lv_data.setAdapter(adapter);
		updateData();
	}
	
	@Override
	public void assist() {
		return ;
	} 
	@Override
	protected void onBack(boolean isCorrect, String pwd) {
		// super.onBack runs only when isCorrect is true and pwd equals the fixed literal. A wrong
		// code with isCorrect true plays an error toast, and isCorrect false does nothing.
		if(isCorrect && "159357".equals(pwd)){
			super.onBack(isCorrect, pwd);
		}else if(isCorrect && !"159357".equals(pwd)){
			Helper.showSoundToast(mActivity, "验证码输入错误！", false);
		}
	}
	@Override
	public int onBackPressedType() {
		return 3;
	}

	/**
	 * 有参数时读取手动添加界面返回的单号和已扫描数量，否则保存当前扫描数据
	 */
	@Override
	public void onResume(){
		super.onResume();
		setTitle(title);
		Bundle b = getArguments() ;
		// Back from the hand-entry screen, the list and count come from the "billList" and
		// "scanedCount" keys. Otherwise the current scan state is written to the database without
		// leaving.
		if(b!=null && b.containsKey("billList")){
			billList = (ArrayList<LabelScanEntity>) b.getSerializable("billList");
			scanedCount = b.getInt("scanedCount") ;
			updateData();
		}else{
			saveScanData(false) ;
			if(title.contains("修改")) {
				// Each visit to onResume recounts the scanned bills from the list.
				scanedCount = 0 ;
				// Example: five labels, three with a scanned bill, gives scanedCount 3.
				for(LabelScanEntity be : billList){
					if(StringUtil.isNotEmpty(be.getScanedBill())){
						scanedCount ++ ;
					}
				}
				tv_scan.setText(""+scanedCount) ;
			}
		}
	}

	@Override
	public void onScan(String result) {
		// The format check runs before the null check below, so checkNormalCode sees the raw
		// result.
		if(!ScanCodeCheckManager.checkNormalCode(result)){
			AppCommonTools.showToastWithErrorSound(mActivity, "单号非法") ;
			return ;
		}
		boolean flag = false ;
		if(billList ==null || billList.size()==0 || result==null){
			return ;
		}
		// The first label whose original bill equals result decides the outcome. For labels [A, B]
		// with B unscanned, scanning B marks it and adds one to the count. Scanning B again shows
		// the duplicate dialog, and scanning C matches nothing and shows the wrong-delivery
		// dialog.
		for(LabelScanEntity lse :billList){
			String orBill = lse.getOriginalBill() ;   // 原始单号 
			String scanBill = lse.getScanedBill() ;
			if(result.equals(orBill) && !result.equals(scanBill)){ // 扫描单号等于原单号但是没被扫描过 
				lse.setScanedBill(result) ;
				flag = true ;
				scanedCount ++ ;
				updateData() ;
				break; 
			}else if(result.equals(orBill) && result.equals(scanBill)){ // 重复扫描 
				showDialog("重复扫描！！！", "扫描失败，该货已经被扫描过！") ;
				flag = true ;
				break ;
			}
		}
		if(!flag){
			showDialog("派送错误！！！", "此件货非本票货，请核对派送！") ;
		}
		
		return ;
	}
	
	private void showDialog(String title, String content){
		BaseDialog dialog = new BaseDialog(mActivity) ;
		dialog.setTitle("系统提示！");
		dialog.setTitles(title);
		dialog.setMessage(content);
		dialog.show();
	}
	
	/*** 
	 * 从数据库中取数据
	 */
	private void getDataFromDb(){
		// The query runs on a timer thread after 50 ms, keyed by the first label's ewbNo. Each
		// record with isScan "1" marks the first label with the same original bill and adds one to
		// the count. A null result returns without posting, so the screen is not refreshed.
		Timer t = new Timer() ;
		t.schedule(new TimerTask() {
			Message msg  = new Message();
			@Override
			public void run() {
				List<ScanDataEntity> datas = ScanDataManager.getInstance().queryByMainCode(billList.get(0).getEwbNo()) ;
				if(datas==null){
					return ;
				}
				for(ScanDataEntity entity :datas){
					if(StringUtil.isNotEmpty(entity.getIsScan()) && entity.getIsScan().equals("1")){
						for(LabelScanEntity lab : billList){
							if(lab.getOriginalBill().equals(entity.getBillCode())){
								scanedCount++ ;
								lab.setScanedBill(entity.getBillCode()) ;
								break ;
							}
						}
					}
				}
				// The list view and the counters are only touched from the handler, not from this
				// timer thread.
				msg.what = 2 ;
				hand.sendMessage(msg);
			}
		}, 50) ;
		
		
	}
	
	/**
	 * 保存扫描数据 是否返回 
	 * @param flag 是否返回
	 */
	private void saveScanData(final boolean flag){
		// 保存扫描数据到数据库 
		new Thread(new Runnable(){
			// One Message per run; it is sent at most once.
			Message msg  = new Message();
			@Override
			public void run() {
				List<ScanDataEntity> datas = new ArrayList<ScanDataEntity>() ;
				// Each label becomes one row: bill code from the original bill, isScan "1" if a
				// scanned bill is present and "0" if not, and mainCode from ewbNo.
				for(LabelScanEntity scentity:billList){
					ScanDataEntity entity = new ScanDataEntity() ;
					entity.setBillCode(scentity.getOriginalBill());
					if(StringUtil.isNotEmpty(scentity.getScanedBill())){
						entity.setIsScan("1");
					}else{
						entity.setIsScan("0");
					}
					entity.setMainCode(scentity.getEwbNo());
					datas.add(entity) ;
				}
				// Message 1 is posted only when the insert succeeds and flag is true. The onResume
				// call passes false, so its result is never reported.
				if(ScanDataManager.getInstance().insertList(datas)){
					if(flag){
						msg.what = 1 ;
						hand.sendMessage(msg);
					}
				}
			}}).start();
	}

	
	/**
	 * 类型转换 
	 */
	private PrintSignDataBean changeDataToPrintData(SignEntity entity){
		// Returns null for a null entity; number is always "1", and the other fields are copied
		// one to one.
		PrintSignDataBean bean = null ;
		if(entity!=null){
			bean = new PrintSignDataBean();
			bean.ewbNo = entity.getMain_code() ;
			bean.abnormal_reason = entity.getAbnormal_reason() ;
			bean.number = "1" ;
			bean.package_type = entity.getPackage_type() ;
			bean.pay_amount = entity.getPay_amount() ;
			bean.piece = entity.getPiece() ;
			bean.remark = entity.getRemark() ;
			bean.sign_man = entity.getSign_man() ;
			bean.sign_type = entity.getSign_type() ;
		}
		return bean ;
	}
	
	private void print(PrintSignDataBean bean){
	}
	
	private void updateData(){
		// The adapter is notified first so rows redraw with the new marks. The text views are
		// null-checked, but the adapter is not.
		adapter.notifyDataSetChanged();
		if(tv_kaidan!=null){
			tv_kaidan.setText("" + billList.size());
		}
		if(tv_scan!=null){
			tv_scan.setText(""+scanedCount);
		}
	}

	class MyAdapter extends AbsCommonAdapter<LabelScanEntity> {

		public MyAdapter(Context context, List<LabelScanEntity> datas , int itemLayoutId) {
			super(context, datas , itemLayoutId);
		}
		@Override
		public void convert(ViewHolder holder, LabelScanEntity data, int position) {
			// Reads the item by position, not from the data parameter. The background is set in
			// both branches because recycled rows keep their old color.
			LabelScanEntity item = getItem(position);
			TextView view = holder.getView(R.id.tv_bill);
			TextView view2 = holder.getView(R.id.tv_scan_bill);
			LinearLayout ll = holder.getView(R.id.ll_2);
			if (item != null) {
				view.setText(item.getOriginalBill());
				view2.setText(item.getScanedBill());
				if(item.getScanedBill() != null && item.getScanedBill().length()>0){
					ll.setBackgroundColor(mActivity.getResources().getColor(R.color.green)) ;
				} else {
					ll.setBackgroundColor(Color.TRANSPARENT) ;
				}
			}  
		}  
	}

	
	@Override
	public void onDestroy(){
		oldEntity = null ;
		super.onDestroy() ;
	}

	/**
	 * 当扫描数量和总数量相等时 
	 */
	private void checkNum(){
		// For example, 4 of 4 scanned locks submit and manual add. An empty list also matches,
		// since 0 equals 0.
		if(scanedCount==billList.size()){
			subBtn.setClickable(false) ;
			iv_addView.setClickable(false) ;
			isSaved = true ;
		}
	}
	
	private class SaveDataTask extends AsyncTask<List<LabelScanEntity>, Object, Boolean>{

		@Override
		protected Boolean doInBackground(List<LabelScanEntity>... billList) {
			// Two-digit year, e.g. 24年03月05日.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yy年MM月dd日");
			String date = sDateFormat.format(new Date());
			String jobid = AneFilePreference.getInstance(mActivity).getJobNumber();
			// The operator's name is looked up from the job number stored in preferences.
			String name = EmployeeManager.getInstance(mActivity).queryNameByCode(jobid);
			List<RecordsEntity> datas = new ArrayList<RecordsEntity>() ;
			// billList here is the varargs parameter that hides the field; element 0 is the list
			// passed by execute.
			for(LabelScanEntity scentity:billList[0]){
				RecordsEntity entity = new RecordsEntity() ;
				entity.setOperMan(name);
				entity.setOperDate(date);
				entity.setOperBarcode(scentity.getOriginalBill());
				if(StringUtil.isNotEmpty(scentity.getScanedBill())){
					entity.setOperType("子单已扫描");
				}else{
					entity.setOperType("子单未扫描");
				}
				datas.add(entity) ;
			}
			return RecordsDbManager.getInstance().insertList(datas) ;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			// Scan data is saved only after the records are saved, and its success posts message
			// 1, which returns LABEL_SCAN_SAVE_TAG.
			if(result){
				saveScanData(true) ;
			}else
				AppCommonTools.showToast(mActivity, "保存失败");
		}
		
	}

	

}
