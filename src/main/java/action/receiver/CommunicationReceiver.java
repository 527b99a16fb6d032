/*
 * Answers a request broadcast that carries a TransData parcel. Any port or IP in it is saved to
 * AneFilePreference. The stored department code, address and port are then read back and written
 * into the same object, along with a device and version string, and it is broadcast on the respond
 * action. The sent and unsent counters are always reset to "0".
 */
package action.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.process.data.TransData;

public class CommunicationReceiver extends BroadcastReceiver{

	protected final String DEV_VER = "ANE_NET-";
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the request action is handled; any other action gets no reply.
		if(intent.getAction().equals("com.norbeto.KailiHelper.request")){
			TransData _mTrans = intent.getParcelableExtra("ACTION_DATA");
			
			// Both branches set the same "0" strings, so the date check does not change what is
			// sent back.
			if(_mTrans.getmDate() == null){
				
				String _mSended = String.valueOf(0);
				String _mNoneSend = String.valueOf(0);
				_mTrans.setmNoneSend(_mNoneSend);
				_mTrans.setmSended(_mSended);
				
				Log.d("upload data:","_mSended"+_mSended+"_mNoneSend"+_mNoneSend);
			}else{
				
				String _mSended = String.valueOf(0);
				String _mNoneSend = String.valueOf(0);
				_mTrans.setmNoneSend(_mNoneSend);
				_mTrans.setmSended(_mSended);
				
				Log.d("upload data:","_mSended"+_mSended+"_mNoneSend"+_mNoneSend);
			}
			// A non-numeric port makes Integer.valueOf throw NumberFormatException, which ends
			// onReceive before any reply is sent.
			Log.d("upload data:", 
					"_mTrans data:port:"+_mTrans.getmPort()+
					"NetCode"+_mTrans.getmNetCode()
					+"ip"+_mTrans.getmIP());
			//Set Receiver Data
			if(_mTrans.getmPort() != null)
				AneFilePreference.getInstance(context).setSoftwareUploadPort(Integer.valueOf(_mTrans.getmPort()));
			// The net code in the request is never stored; the reply's code always comes from
			// getDeptCode.
			if(_mTrans.getmNetCode() != null) {}
			if(_mTrans.getmIP() != null)
				AneFilePreference.getInstance(context).setSoftwareUploadAddress(_mTrans.getmIP());
			
			// Reading back after the writes means fields missing from the request are filled from
			// settings saved earlier.
			String _mNetCode = AneFilePreference.getInstance(context).getDeptCode().trim();
			String _mIPaddr = AneFilePreference.getInstance(context).getSoftwareUploadAddress();
			String _mPort = String.valueOf(AneFilePreference.getInstance(context).getSoftwareUploadrPort());
				
			//Send back data
			Intent _mIntent = new Intent("com.norbeto.KailiHelper.respond");
			
			_mTrans.setmIP(_mIPaddr);
			_mTrans.setmNetCode(_mNetCode);
			_mTrans.setmPort(_mPort);
			Build build = new Build();
			// For example, model "X1" and version name "2.0" give "ANE_NET-X1-2.0".
			_mTrans.setmAppVersion( DEV_VER + build.MODEL.trim()+ "-" + Helper.getVersionName(context));
			
			// The same TransData object is returned under the same extra key it arrived with.
			_mIntent.putExtra("ACTION_DATA", _mTrans);
			
			context.sendBroadcast(_mIntent);
		}
		
	}

}
