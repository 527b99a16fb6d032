/*
 * Stand-in for the device vendor SDK's norbeto.android.app.scanner.NewScannerBroadcastScanner,
 * which no registry serves. Its own broadcast protocol is unknown, so it speaks the one of
 * NorbetoBroadcastScanner (control "com.norbeto.scanner", results
 * "com.norbeto.cenon.receivescanaction").
 */
package norbeto.android.app.scanner;

import android.content.Context;

public class NewScannerBroadcastScanner extends NorbetoBroadcastScanner {

    public NewScannerBroadcastScanner(Context context) {
        super(context);
    }
}
