/*
 * The broadcast scanner of the newer models: it speaks the protocol of NorbetoBroadcastScanner
 * (control "com.norbeto.scanner", results "com.norbeto.cenon.receivescanaction").
 */
package norbeto.android.app.scanner;

import android.content.Context;

public class NewScannerBroadcastScanner extends NorbetoBroadcastScanner {

    public NewScannerBroadcastScanner(Context context) {
        super(context);
    }
}
