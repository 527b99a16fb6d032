/*
 * Loads one of two native UHF libraries in its constructor, chosen by the scanner model that the
 * JNI wrapper reports, and exposes the native serial port and UHF commands. Scan results enter
 * Java through ScanResults, which forwards them to the one callback registered with setmScanCB.
 */
package norbeto.android.app;

import android.content.Context;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class SerialPort {

	private static final String LIB_UHF_F20_4500 = "uhf_f20_4500";

	private static final String LIB_UHF_F20_OTHER = "uhf_f20_other";

	private static final String TAG = SerialPort.class.getSimpleName();

	private FileDescriptor            fd;
	private FileInputStream           input;
	private FileOutputStream          output;

	public SerialPort(Context context) {
		NorbetoJNI jni = NorbetoJNI.getInstance(context);

		// 2 is the type id that ScannerModel gives SE4500; any other value, including unknown
		// ones, loads the other library.
		if (jni.GetScannerModel() == 2) {
			Log.i("xlf", "LIB_UHF_F20_4500");
			System.loadLibrary(LIB_UHF_F20_4500);
		}
		else {
			Log.i("xlf", "LIB_UHF_F20_OTHER");
			System.loadLibrary(LIB_UHF_F20_OTHER);
		}
	}

	private static native FileDescriptor open(String path, int baudrate, int flags);
	public native void close();

	public native void sendCmd(String cmd);
	public native int openUHF();
	public native void closeUHF();


	public InputStream getInputStream() {
		return input;
	}

	public OutputStream getOutputStream() {
		return output;
	}

	ScanCallBack mScanCB, mRfidCB;

	/**
	 * Calls both callback overloads in turn, the one with status first; while no callback is set,
	 * results are dropped.
	 */
	public void ScanResults(String value, int status) {
		if (mScanCB != null) {
			mScanCB.onScanResults(value, status);
			mScanCB.onScanResults(value);
		}
	}

	public interface ScanCallBack {
        void onScanResults(String value);

        void onScanResults(String value, int status);
    }

	public void setmScanCB(ScanCallBack cb) {
        mScanCB = cb;
    }

}
