/*
 * Drives the device's login screen. It binds the form and fills it from stored preferences. As
 * each field loses focus, it checks the site code and employee id against the local site and
 * employee tables. Login runs a remote check on a worker thread, and its success callback then
 * runs a local password check before saving the user's identity and opening the sales menu. Data
 * refreshes are requested by broadcasting "download_info_action" with an int array of table types,
 * and AneFilePreference plus static UnifiedStaticType fields carry the device code and login name
 * to other screens.
 */
package com.pelvaro.netpda.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.appupdate.UpdateLogic;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.SiteEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.manager.NetWorkManager;
import com.pelvaro.netpda.manager.SoundManager;
import com.pelvaro.netpda.scan.ScanApi;
import com.pelvaro.netpda.util.ApkUtil;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.FileUtil;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.InputUtils;
import com.pelvaro.netpda.util.NetUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.util.UnifiedStaticType;
import com.pelvaro.webservice.UploadOrderBillingData;
import com.pelvaro.webservice.UploadProblemData;
import com.pelvaro.webservice.UploadSignData;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.thread.LoginCheckThread;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AneLoginActivity extends Activity implements View.OnClickListener {
    /** 用户登录id */
    EditText userid;
    /** 设备号 */
    EditText dev;
    /** 网点 */
    EditText netCode;
    /** 员工姓名 */
    TextView username;
    /** 登录密码 */
    EditText pwd;
    /** 版本号 */
    EditText ver;
    /** 机构名称 */
    EditText dept;
    /** 登录按钮 */
    Button login;
    /** 关机 */
    Button poweroff;
    /** GPRS */
    RadioButton gprsSet;
    /** Wifi */
    RadioButton wifiSet;
    /** LOGO */
    ImageView logo;
    TextView tv_name_jr;
    /**
     * Request code matched in onActivityResult; a result under this code that carries an "imie"
     * extra replaces the device field's text.
     */
    private final int IMIE_SET_RESULT = 253;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        AneFilePreference.getInstance(this).setBootStrap(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Registered here and unregistered in onDestroy, so onReceivedEvent gets posted String
        // events for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        // Order matters: initWidget binds every view that initListener attaches listeners to, so
        // swapping the calls would dereference null fields.
        initWidget();
        CheckImie();
        initListener();
        lockScreen();
        String addrMain = AneFilePreference.getInstance(this).getServerAddress().replace("http://", "");
        String addrDown = AneFilePreference.getInstance(this).getStandyServerAddress().replace("http://", "");
        AneFilePreference.getInstance(this).setServerAddress(addrMain);
        AneFilePreference.getInstance(this).setStandyServerAddress(addrDown);
        Settings.System.putInt(getContentResolver(), "permission_control_state", 0);
        ApkUtil.unInstallOtherApp(this);
    }

private void checkInputMethod(){
    InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    String defaultInputMethod= Settings.Secure.getString(getContentResolver(),Settings.Secure.DEFAULT_INPUT_METHOD);
    // A case-insensitive substring test on the default input method's id; any id lacking "flyime"
    // triggers the prompt below.
    if (defaultInputMethod.toLowerCase().lastIndexOf("flyime")==-1){
        // A null launch intent means the package is not installed, so the user only gets a toast;
        // otherwise the app is opened so it can be enabled.
        Intent intent=getPackageManager().getLaunchIntentForPackage("com.iflytek.inputmethod");
        if(intent==null){
            Helper.showSoundToast(this,"未安装讯飞输入法！",false);
        }else{
            Helper.showSoundToast(this,"请激活讯飞输入法后，并设置为默认输入法！",false);
            startActivity(intent);
        }
    }
}

    /**
     * Copies the stored device code into the static UnifiedStaticType.devImie so other code can
     * read it without going through preferences.
     */
    private void CheckImie(){
        String imie = AneFilePreference.getInstance(this).getIMIE();
        UnifiedStaticType.devImie=imie;
    }

	/**
	 * 验证机器码格式
	 *
	 * @param mcode
	 * @return
	 */
	public static boolean isMachineCode(String mcode) {

		// Null or empty input is rejected before the pattern is compiled.
		if (TextUtils.isEmpty(mcode))
			return false;
		// Accepts exactly 15 digits: a leading 1–3, any digit, a month 01–12, then 11 more digits;
		// e.g. "210512345678901" matches, while a code starting "2113" fails because 13 is not a
		// month.
		Pattern pattern = Pattern.compile("^[1-3]\\d((0[1-9])|10|11|12)(\\d{11})$");
		return pattern.matcher(mcode).matches();
	}

    private void lockScreen(){
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, and results with no data or no "imie" extra, leave the device field
		// unchanged.
		if (requestCode == IMIE_SET_RESULT){
			if (data != null){
				String key = data.getStringExtra("imie");
				if (key != null){
					dev.setText(key);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the "on" call in onPause, so this back-button setting is off only while this
		// screen is in the foreground.
		ScanApi.pdaBackBtn(this, "off");
		UpdateLogic.checkVersion(this,false,false);
		// Page tracking started here is ended in onPause under the same simple class name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
		userid.requestFocus();

		// The radio buttons mirror the current connection on every resume; GPRS is also disabled
		// when mobile data is not in use, while Wi-Fi stays clickable so onClick can open the
		// Wi-Fi settings.
		if (NetWorkManager.getInstance(AneLoginActivity.this)
				.isNetworkGprs()) {
			gprsSet.setEnabled(true);
			gprsSet.setChecked(true);
		} else {
			gprsSet.setEnabled(false);
			gprsSet.setChecked(false);
		}
		if (NetWorkManager.getInstance(AneLoginActivity.this)
				.isNetworkWifi()) {
			wifiSet.setChecked(true);
		} else {
			wifiSet.setChecked(false);
		}
		// Refills the form from preferences each time the screen returns, then requests a type-7
		// refresh on every resume.
		displayLoginInformation();
		synTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
        ScanApi.pdaBackBtn(this, "on");
        MobclickAgent.onPageEnd(this.getClass()
                .getSimpleName());
        MobclickAgent.onPause(this);
	}

	/**
	 * 初始化Widget
	 */
	private void initWidget() {
		logo = (ImageView) findViewById(R.id.logo);
		wifiSet = (RadioButton) findViewById(R.id.wifi_set);
		gprsSet = (RadioButton) findViewById(R.id.gprs_set);
		dev = (EditText) findViewById(R.id.device_id);
		// These initial values are written again by displayLoginInformation on each resume.
		String imie = AneFilePreference.getInstance(this).getIMIE();
		dev.setText(imie);
		ver = (EditText) findViewById(R.id.version_id);
		ver.setText(AppCommonTools.getVersionName(this));
		dept = (EditText) findViewById(R.id.dept_name);
		netCode = (EditText) findViewById(R.id.site);
		userid = (EditText) findViewById(R.id.employid);
		username = (TextView) findViewById(R.id.employ_name);
		pwd = (EditText) findViewById(R.id.pwd_edit);
		poweroff = (Button) findViewById(R.id.poweroff);
		login = (Button) findViewById(R.id.login);
		tv_name_jr = (TextView) findViewById(R.id.tv_name_jr);
		//禁止手机输入
		InputUtils.hideSoftInputMethod(this, userid);
		InputUtils.hideSoftInputMethod(this,netCode);
		// The first data download is tried only when a network is available; otherwise a toast is
		// shown and this method does not retry.
		if (Helper.isNetworkAvailable(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Runs off the main thread and waits 500 ms before downloadData; an
						// interrupt skips the download entirely.
						Thread.sleep(500);
						downloadData();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}else {
			Helper.showToast(this, getString(R.string.network_not_available));
		}
	}

	private void initListener() {
		logo.setOnClickListener(this);
		// 登录按钮监听器
		login.setOnClickListener(this);
		wifiSet.setOnClickListener(this);
		// 关机
		poweroff.setOnClickListener(this);
		netCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// The lookup runs only when the field loses focus, the department is still empty
				// and at least 7 characters were entered. The text watcher below clears the
				// department when the code drops under 7 characters, which re-arms this lookup
				// after an edit.
				if (!hasFocus && StringUtil.isEmpty(dept.getText().toString())&& netCode.getText().length()>=7) {
					 SiteEntity parentEntity = SiteManager.getInstance(AneLoginActivity.this).queryDataBySiteCode(netCode.getText().toString().trim());
					 if(parentEntity!=null&& StringUtil.isNotEmpty(parentEntity.getSITE_NAME())){
						 // A site whose type text contains neither accepted word is rejected with
						 // a toast, and nothing is saved.
						 if (!parentEntity.getSITE_TYPE().contains("网点") && !parentEntity.getSITE_TYPE().contains("同行")){
							 AppCommonTools.showToast(AneLoginActivity.this, "您输入的不是网点！请重新输入网点编码" );
						 }else{
							 // With a device code stored, the employee table is emptied and its
							 // version stamp cleared, so the broadcast refetches every employee
							 // for the new site.
							 if(StringUtil.isNotBlank(AneFilePreference.getInstance(AneLoginActivity.this).getIMIE())){
								 //删除所有员工数据，重新下载（下载类型3）
								 EmployeeManager.getInstance(AneLoginActivity.this).deleteAll();
								 AneFilePreference.getInstance(AneLoginActivity.this).setEmpTimeVersion(null);
								 int[] dataTypes = new int[]{3};
								 Intent intent = new Intent("download_info_action");
								 intent.putExtra("download_table",dataTypes);
								 sendBroadcast(intent);
								 AppCommonTools.showToast(AneLoginActivity.this,"正在下载员工数据，请稍后输入员工编码...");
							 }
							 //保存校验OK的SITE 和 DEPT 信息
							 AneFilePreference.getInstance(AneLoginActivity.this).setDeptName(parentEntity.getSITE_NAME());
							 AneFilePreference.getInstance(AneLoginActivity.this).setDeptCode(parentEntity.getSITE_CODE());
							 AneFilePreference.getInstance(AneLoginActivity.this).setSiteId(parentEntity.getSITE_ID());
							 dept.setText(parentEntity.getSITE_NAME());
						 }

					 }else{
						// An empty site table means the site download has not finished, so a
						// missing code is reported as pending rather than wrong.
						if(SiteManager.getInstance(AneLoginActivity.this).queryAllCount()==0){
							AppCommonTools.showToast(AneLoginActivity.this,"网点数据下载未完成！请稍后...");
						}else
							AppCommonTools.showToast(AneLoginActivity.this,"网点编码错误！请输入正确编码");
					 }

				}
			}
		});
		netCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable == null || editable.length() < 7) {
					dept.setText(null);
				}
			}
		});
		userid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					if(userid.getText().length()>0 && !"2018".equals(userid.getText().toString().trim())){
						// The employee key is the trimmed site code followed by the trimmed id,
						// e.g. site "1234567" and id "001" look up "1234567001".
						String uname = EmployeeManager.getInstance(AneLoginActivity.this).queryNameByCode(netCode.getText().toString().trim()+userid.getText().toString().trim());
						// The count check comes first, so an empty table is reported as pending;
						// in every case the possibly empty name is still stored and shown below.
						if (EmployeeManager.getInstance(AneLoginActivity.this).queryAllCount() == 0) {
							AppCommonTools.showToast(AneLoginActivity.this,"员工数据下载未完成！请稍后");
						}else if (StringUtil.isEmpty(uname)) {
							AppCommonTools.showToast(AneLoginActivity.this,"员工编码错误！请输入正确编码");
						}
						UnifiedStaticType.loginName = uname;
						username.setText(uname);
					}
				}
			}
		});
		userid.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Clearing the id also clears the shown name, so a stale name never sits beside an
				// empty id.
				if (userid.getText().toString().length() == 0) {
					username.setText("");
				}
			}



			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		userid.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean isTrue = false;
				// 确认键跳到密码框
				switch (keyCode){
					// Key code 23 is KEYCODE_DPAD_CENTER; consuming it moves focus to the password
					// field, while any other key returns false and keeps its default handling.
					case 23:
						pwd.requestFocus();
						isTrue = true;
						break;
				}
				return isTrue;
			}
		});
	}

	/**
	 * 显示登录信息
	 */
	private void displayLoginInformation() {
		tv_name_jr.setText(getResources().getString(R.string.is_release));
		// The close flag is consumed once: when set, it is reset and the name field is left as it
		// is; otherwise the last static login name is shown.
		if(AneFilePreference.getInstance(this).getCloseActivity()){
			//在安装欢迎界面已登录过了,要清空状态
			AneFilePreference.getInstance(this).setCloseActivity(false);
		}else{
			username.setText(UnifiedStaticType.loginName);
		}

		dev.setText(AneFilePreference.getInstance(this).getIMIE());
		ver.setText(Helper.getSoftVer(this));
		dept.setText(AneFilePreference.getInstance(this).getDeptName());
		netCode.setText(AneFilePreference.getInstance(this).getDeptCode());
		// The password always starts empty on resume, while the site and department come back from
		// preferences.
		pwd.setText("");
        if(userid.getText().length()>0){
			// Unlike the focus listener, this lookup concatenates both fields without trimming
			// them.
			String uname = EmployeeManager.getInstance(this).queryNameByCode(netCode.getText().toString() + userid.getText().toString());
			UnifiedStaticType.loginName = uname;
			username.setText(uname);
		}

	}

	//下载数据
	private void downloadData(){
		// Nothing is downloaded until a device code is stored.
		if (StringUtil.isNotBlank(AneFilePreference.getInstance(this).getIMIE())){
			String loginDate = AneFilePreference.getInstance(this).getLoginTime();
			//初次安装程序时获取前4天的时间，将LoginTime持久至本地
			if (StringUtil.isEmpty(loginDate)){
				loginDate = DateUtil.getBeforeNDays(4);
				AneFilePreference.getInstance(this).setLoginTime(loginDate);
			}
			// The absolute value makes a future date count the same as a past one; once the
			// broadcast is sent, today is saved, so the next download waits more than three days.
			if (Math.abs(DateUtil.getIntervalDays(loginDate,DateUtil.getToday()))> 3){
				int[] dataTypes = new int[]{1,7,9,10,11};
				Intent intent = new Intent("download_info_action");
				intent.putExtra("download_table",dataTypes);
				sendBroadcast(intent);
				AneFilePreference.getInstance(this).setLoginTime(DateUtil.getToday());
			}
		}
    }

    private void synTime(){
        // Sent on every resume, unlike downloadData, which is limited by the stored login time.
        int[] dataTypes = new int[]{7};
        Intent intent = new Intent("download_info_action");
        intent.putExtra("download_table",dataTypes);
        sendBroadcast(intent);
    }

	/**
	 * 登录
	 */
	private void doLogin() {
        final String net = netCode.getText().toString();
        final String id = userid.getText().toString();
        final String password=pwd.getText().toString();

        boolean isSuccess = true;
        String error = null;
        // Only an empty id is caught here; an empty site and a lost network are checked later in
        // the else branch.
        if (StringUtil.isEmpty(id)) {
            isSuccess = false;
            error = "用户不能为空！";
        }

        if (isSuccess) {
            // jobId is the employee key for both the remote check and the local lookup: the site
            // code plus the id, with no separator or trimming.
            final String jobId = net + id;
            if (userid.getText().toString().equals("9999") && pwd.getText().toString().equals("123695123")) {
                Intent adminInet = new Intent(AneLoginActivity.this,AdminMenuActivity.class);
                startActivity(adminInet);
            } else if (userid.getText().toString().equals("2018")&& "666666".equals(password)) {
				//只作为关闭状态栏，导航栏，同时适合出错时，重启备用
				ScanApi.pdaStatusBar(this, "on");
				this.finish();
            }else{
                //验证数据合理性
                if(StringUtil.isEmpty(net)){
                    AppCommonTools.showToastWithErrorSound(this, "网点不能为空！");
                }
                else if(!NetUtil.isNetworkAvailable()){
                    AppCommonTools.showToastWithErrorSound(this, "当前网络不可用！");
                }
                else {
                    // The spinner is dismissed in both onSuccess and onFail, so every outcome of
                    // the thread closes it.
                    AppCommonTools.showSpinnerProDialog(this, "正在验证登录...");
                    new Thread(new LoginCheckThread(this, new WebServiceRunner.ResultListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            AppCommonTools.cancelSpinnerProDialog(AneLoginActivity.this);
                            //本地验证登录
                            final boolean result = EmployeeManager.getInstance(AneLoginActivity.this).pwdCheck(jobId, password);
                            if(result){
                                // Identity is saved before the main menu starts so that screen can
                                // read it; the user name comes from the displayed label, not from
                                // a fresh lookup.
                                AneFilePreference.getInstance(AneLoginActivity.this).setPassWord(pwd.getText().toString());
                                AneFilePreference.getInstance(AneLoginActivity.this).setJobNumber(jobId);
                                AneFilePreference.getInstance(AneLoginActivity.this).setUserId(EmployeeManager.getInstance(AneLoginActivity.this).queryIdByCode(jobId));
                                AneFilePreference.getInstance(AneLoginActivity.this).setUserName(username.getText().toString().trim());
                                // 删除相机目录中的图片
                                deleteDCIMPhoto();
                                Intent mainInet = new Intent(AneLoginActivity.this, SalesMainActivity.class);
                                startActivity(mainInet);
                            }else{
                                Helper.showSoundToast(AneLoginActivity.this, R.string.user_invalid, false);
                            }
                        }

                        @Override
                        public void onFail(String errorString, MessageResultDto object) {
                            AppCommonTools.cancelSpinnerProDialog(AneLoginActivity.this);
                            // A null result object carries no server message, so a generic failure
                            // text is shown.
                            if (object == null)
                                AppCommonTools.showToastWithErrorSound(AneLoginActivity.this, "登录失败!");
                            else
                                AppCommonTools.showToastWithErrorSound(AneLoginActivity.this, "登录失败：" + object.getErrorMsg());
                        }
                    }, jobId, 10)).start();
                }
            }
        } else {
            AppCommonTools.showToastWithErrorSound(this, error);
        }
    }

	/**
	 * 清除DCIM/Camera目录数据
	 */
	private void deleteDCIMPhoto(){
		// Deletion runs on its own thread so file I/O does not hold up the move to the main menu.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String filepath = FileUtil.SDPATH + "DCIM" + FileUtil.SEP + "Camera";
				FileUtil.deleteFile(filepath);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Clicks are routed by view id: the logo opens settings, Wi-Fi opens the system Wi-Fi
		// settings only when not already on Wi-Fi, power off asks for confirmation, and login runs
		// doLogin.
		switch (v.getId()) {
		case R.id.logo:
			i = new Intent(this, LoginSettingActivity.class);
			startActivity(i);
			break;
		case R.id.wifi_set:
			if (!NetWorkManager.getInstance(this).isNetworkWifi()) {
				Intent wlanIntent = new Intent();
				wlanIntent.setAction("android.settings.WIFI_SETTINGS");
				startActivity(wlanIntent);
			}
			break;
		case R.id.poweroff:
			Helper.shutDownMsg(AneLoginActivity.this, getString(R.string.yes_or_no_shutdown));
			break;
		case R.id.login:
			doLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * The override is empty, so the back key never leaves the login screen.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Releases what onCreate and the session started: the EventBus registration, three upload
	 * threads and the sound resources. It then calls ScanApi.appInstall with true before the
	 * superclass teardown.
	 */
	@Override
	protected void onDestroy() {
	    //解除广播事件
		EventBus.getDefault().unregister(this);
		//停止图片上传服务
		UploadProblemData.getInstance().stopThread();
		UploadSignData.getInstance().stopThread();
        UploadOrderBillingData.getInstance().stopThread();
        // 销毁语音播放资源
        SoundManager.getInstance(this).releases();
		if ("K7".equals(Build.MODEL)) {
		} else if ("K2".equals(Build.MODEL)) {
		}
		ScanApi.appInstall(this, true);
		super.onDestroy();
	}

	/**
	 * Runs on the main thread for any posted String; only "timeZone" is handled, with a toast and
	 * the system date settings.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceivedEvent(String string){
		if ("timeZone".equals(string)){
			Helper.showSoundToast(this,"请检查时区设置是否正确！",false);
			startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
		}
	}
}
