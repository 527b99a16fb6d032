/*
 * Extends PDAProvider with a scanner accessor and create and destroy calls, plus a Factory that
 * builds the provider and a scanner for a given model. NorbetoPDASupplier creates the provider at
 * construction and the scanner in onCreate.
 */
package norbeto.android.app.pda;

import android.content.Context;
import android.support.annotation.NonNull;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.provider.PDAProvider;
import norbeto.android.app.scanner.Scanner;

public interface PDASupplier extends PDAProvider {

    @NonNull Scanner getScanner();

    void onCreate();
    void onDestroy();

    interface Factory {

        /**
         * 创建{@link PDAProvider}对象
         *
         * @return 返回对象不能为null
         */
        @NonNull
        PDAProvider createProvider();

        @NonNull
        Scanner createScanner(@NonNull Context context, @NonNull ScannerModel scannerModel);
    }
}
