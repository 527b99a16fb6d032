/*
 * Shows a full-screen portrait camera preview, takes one photo and hands it back to the caller as
 * a scaled, rotated JPEG byte array under CAMERA_RESULT. CameraOperation does the camera work: it
 * is opened from surfaceCreated and released in surfaceDestroyed and finish. The take button
 * switches between capture and retake, and isRetakeBtn together with photo records whether a
 * capture is idle, pending or done. With IS_SNAPSHOT the picture is returned as soon as it
 * arrives; otherwise the user confirms it with the save button.
 */
package com.pelvaro.netpda.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 摄像头拍照界面
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
	public final static int CAMERA_REQUEST = 0x27;
	public final static String CAMERA_RESULT = "camera_result";
	public final static String IS_SNAPSHOT = "is_snapshot";
	public final static String TAG = "Vendor-Camera";
	private SurfaceView mPhotoView;
	private Button takeBtn;
	private Button saveBtn;
	private CheckBox flashLightCheck;
	private CameraOperation cameraOper;
	private SurfaceHolder mSurfaceHolder;
	private Handler handler = new Handler();
	/** 是否拍照后的状态 */
	private boolean isRetakeBtn;
	/**
	 * Raw picture bytes from the last capture. It is null before the callback fires and after a
	 * retake, which lets surfaceDestroyed tell a pending capture from a finished one.
	 */
	private byte[] photo;
	/**
	 * Read from the intent before initView, which hides the save button when it is set; it also
	 * makes pictureCallBack return the photo at once.
	 */
	private boolean isSnapshot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this runs before
		// setupView calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		/** 初始化 */
		Intent configIntent = getIntent();
		if (configIntent != null) {
			isSnapshot = configIntent.getBooleanExtra(IS_SNAPSHOT, false);
		}
		cameraOper = new CameraOperation();
		// setupView must run before initView, because the findViewById calls need the inflated
		// layout.
		setupView();
		initView();
		initListener();
	}

	/**
	 * 设置界面布局
	 */
	protected void setupView() {
		setContentView(R.layout.camera_layout);
	}

	private void initView() {
		takeBtn = (Button) findViewById(R.id.take_photo_btn);
		saveBtn = (Button) findViewById(R.id.save_photo_btn);
		mPhotoView = (SurfaceView) findViewById(R.id.photo_view);
		flashLightCheck = (CheckBox) findViewById(R.id.cb_flash_light);
		// Save stays disabled until pictureCallBack delivers a photo.
		changeSaveBtnState(false);
		if (isSnapshot) {
			// 如果是起拍照快照的，隐藏保存按钮
			saveBtn.setVisibility(View.GONE);
		}
		takeBtn.requestFocus();
		mPhotoView.setFocusableInTouchMode(true);
		mPhotoView.setClickable(true);
		mSurfaceHolder = mPhotoView.getHolder();
		// On older platforms a surface has to use push buffers to show camera preview; later
		// versions set this type themselves.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// The camera is opened only through these callbacks, once the surface exists.
		mSurfaceHolder.addCallback(this);
	}

	/**
	 * 改变保存按钮的状态
	 * 
	 * @param show 是否可用
	 */
	private void changeSaveBtnState(boolean show) {
		saveBtn.setEnabled(show);
		saveBtn.setFocusable(show);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		flashLightCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cameraOper.openFlashLight();
				} else {
					cameraOper.closeFlashLight();
				}
			}
		});
	}

	/*
	 * 拍照
	 */
	public void takePhotoClick(View v) {
		// Retake path: drop the earlier photo, disable save and restart preview, then turn the
		// torch back on, since pictureCallBack switched it off.
		if (isRetakeBtn) {
			photo = null;
			changeSaveBtnState(false);
			takeBtn.setText("拍照");
			cameraOper.startPreview();
			if (flashLightCheck.isChecked()) {
				cameraOper.openFlashLight();
			}
			isRetakeBtn = false;
		} else {
			//获取照片的时候，显示提示框
			AppCommonTools.showSpinnerProDialog(this, "正在获取图片...");
			// The picture arrives later in pictureCallBack. The label and flag change now, so
			// photo stays null until then.
			cameraOper.takePicture(pictureCallBack);
			takeBtn.setText("重拍");
			isRetakeBtn = true;
		}
		// The button is locked for 150 ms and recoverRunner unlocks it, so a fast double press
		// cannot fire a capture and a retake back to back.
		takeBtn.setEnabled(false);
		handler.postDelayed(recoverRunner, 150);
	}

	private Runnable recoverRunner = new Runnable() {

		@Override
		public void run() {
			takeBtn.setEnabled(true);
		}
	};

	/**
	 * 拍照完成回调：停止预览并保存照片数据
	 */
	private Camera.PictureCallback pictureCallBack = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Closes the dialog opened in takePhotoClick and turns off the torch before preview
			// stops and the bytes are kept.
			AppCommonTools.cancelSpinnerProDialog(CameraActivity.this);
			if (flashLightCheck.isChecked()) {
				cameraOper.closeFlashLight();
			}
			cameraOper.stopPreview();
			photo = data;
			if (isSnapshot) {
				returnPhoto();
			} else {
				changeSaveBtnState(true);
			}
		}
	};

	/**
	 * 重写 onKeyUp方法，预览界面有焦点时按确认键触发拍照
	 * 
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isUp = false;
		// The centre key on the focused preview acts as the take button. It is consumed even
		// during the 150 ms lockout, so it never reaches super.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (mPhotoView.hasFocus()) {
				if (takeBtn.isEnabled()) {
					takeBtn.performClick();
				}
				isUp = true;
			}
		}
		if (!isUp) {
			isUp = super.onKeyUp(keyCode, event);
		}
		return isUp;
	}

	/*
	 * 保存图片
	 */
	public void savePhotoClick(View v) {
		returnPhoto();
	}

	private void returnPhoto() {
		Intent result = new Intent();
		// Sends the compressed copy, not the raw bytes; compressByScale returns null for a null
		// photo.
		byte[] data = compressByScale(photo);
		result.putExtra(CAMERA_RESULT, data);
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			openCamera();
		} catch (IOException e) {
			errorAndExit();
		}
	}

	private void openCamera() throws IOException {
		cameraOper.initCamera();
		if (cameraOper.checkCameraNotNull()) {
			// The preview surface has to be attached before startPreview can show frames.
			cameraOper.getCamera().setPreviewDisplay(mSurfaceHolder);
			cameraOper.startPreview();
			// The torch goes with a released camera: turn it on again if the box is checked and no
			// photo is waiting to be saved.
			if (flashLightCheck.isChecked() && !isRetakeBtn) {
				cameraOper.openFlashLight();
			}
			delayAutoFocus();
		} else {
			errorAndExit();
		}
	}

	private void delayAutoFocus() {
		// A daemon timer does not keep the process alive. autoFocus runs on the timer thread, not
		// the UI thread, 300 ms after preview starts.
		Timer timer = new Timer(true);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				cameraOper.autoFocus();
			}
		};
		timer.schedule(timerTask, 300);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Only restarts preview on a camera that is already open; opening it is left to
		// surfaceCreated.
		if (cameraOper.cameraIsOpen()) {
			cameraOper.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (cameraOper.cameraIsOpen()) {
			cameraOper.release();
		}
		// A capture still waiting for its picture is dropped with the camera: close its dialog and
		// let the next press take a photo again.
		if (isRetakeBtn && photo == null) {
			AppCommonTools.cancelSpinnerProDialog(this);
			takeBtn.setText("拍照");
			isRetakeBtn = false;
		}
	}

	@Override
	public void onBackPressed() {
		// Back reports a cancel, so the caller gets no CAMERA_RESULT.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	public void finish() {
		// Releases the camera on every exit that goes through finish, including returnPhoto and
		// errorAndExit.
		cameraOper.release();
		super.finish();
	}

	private void errorAndExit() {
		AppCommonTools.showLazzToast(this, "摄像头出现异常");
		finish();
		// Ends the whole process after finishing, not only this screen.
		System.exit(1);
	}

	/**
	 * 按比例缩放图片（高320，宽240），旋转90度后压缩
	 * 
	 * @param data 原始图片数据
	 * @return 压缩后的二进制
	 */
	public byte[] compressByScale(byte[] data) {
		if (data == null)
			return null;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true，只读取尺寸
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 320f;// 这里设置高度为320f
		float ww = 240f;// 这里设置宽度为240f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Example: 2592x1944 is wider than tall and over 240 wide, so be = (int)(2592 / 240) = 10.
		// A square image matches neither branch and keeps be = 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;// 降低图片从ARGB888到RGB565
		// This second decode uses the same options, now with inSampleSize and RGB_565, and returns
		// real pixels.
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);
		// Rotates the decoded bitmap by 90 degrees, which swaps its width and height.
		bitmap = BitmapUtil.rotate(bitmap, 90);
		data = compressImage(bitmap);
		return data;
	}

	/**
	 * 将图片大小限制在20KB下
	 * 
	 * @param image 图片对象
	 * @return 压缩后的二进制
	 */
	public byte[] compressImage(Bitmap image) {
		if (image == null)
			return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 65, baos);// 质量压缩方法，这里以65的质量压缩，把压缩后的数据存放到baos中
		int options = 65;
		// Integer division lets sizes up to 21503 bytes pass (21503 / 1024 = 20). 21504 bytes
		// gives 21 and another pass at quality 5 lower, stepping 65, 60, 55 and so on.
		while (baos.toByteArray().length / 1024 > 20) { // 循环判断如果压缩后图片是否大于20kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 5;// 每次都减少5
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		return baos.toByteArray();
	}

}
