/*
 * Wraps one camera and a previewing flag so calls made in the wrong state are ignored. initCamera
 * opens the camera, startPreview and stopPreview switch the flag, and autoFocus and takePicture
 * need a running preview. release stops the preview and frees the camera, after which initCamera
 * can open it again.
 */
package com.pelvaro.netpda.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * 摄像头操作(android.hardware.Camera): 打开、预览、对焦、拍照、闪光灯、释放
 */
public class CameraOperation {

	private Camera camera;
	private boolean previewing;

	/** 打开后置摄像头, 失败时 camera 为null */
	public void initCamera() {
		if (camera != null) {
			return;
		}
		try {
			// Camera.open() with no id opens the first back-facing camera and returns null when
			// there is none; a failure such as the camera being in use throws RuntimeException.
			camera = Camera.open();
		} catch (RuntimeException e) {
			e.printStackTrace();
			camera = null;
		}
	}

	public boolean checkCameraNotNull() {
		return camera != null;
	}

	public Camera getCamera() {
		return camera;
	}

	public boolean cameraIsOpen() {
		return camera != null;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	public void autoFocus() {
		try {
			if (camera != null && previewing) {
				// A null callback means the focus result is ignored; autoFocus throws when called
				// in a bad state, hence the catch.
				camera.autoFocus(null);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** 拍照; 拍照后预览停止 */
	public void takePicture(Camera.PictureCallback callback) {
		if (camera != null && previewing) {
			// Cleared before the call because the camera stops its preview to take the picture;
			// startPreview must be called again afterwards to resume.
			previewing = false;
			camera.takePicture(null, null, callback);
		}
	}

	public void openFlashLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void closeFlashLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFlashModes();
			// Devices without a flash report null or lack the mode, and then nothing changes.
			if (modes != null && modes.contains(mode)) {
				parameters.setFlashMode(mode);
				camera.setParameters(parameters);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void release() {
		if (camera != null) {
			// Stopping the preview first keeps the flag correct; after release camera is null, so
			// every other method does nothing.
			stopPreview();
			camera.release();
			camera = null;
		}
	}
}
