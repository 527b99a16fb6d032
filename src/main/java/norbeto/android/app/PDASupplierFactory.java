/*
 * Two static entry points hand out PDASupplier.Factory implementations for broadcast-based PDA
 * access. The base factory keeps the Context given at construction and uses it for each provider
 * it creates, while createScanner builds its scanner from the Context passed on that call and
 * ignores the model argument. The subclass overrides only createScanner, returning
 * NewScannerBroadcastScanner.
 */
package norbeto.android.app;

import android.content.Context;
import android.support.annotation.NonNull;

import norbeto.android.app.pda.PDASupplier;
import norbeto.android.app.provider.NorbetoBroadcastProvider;
import norbeto.android.app.provider.PDAProvider;
import norbeto.android.app.scanner.NorbetoBroadcastScanner;
import norbeto.android.app.scanner.NewScannerBroadcastScanner;
import norbeto.android.app.scanner.Scanner;

/**
 * Both factories share NorbetoBroadcastProvider and differ only in the scanner they create.
 */
public final class PDASupplierFactory {

    @NonNull
    public static PDASupplier.Factory createBroadcastSupplierFactory(Context context) {
        return new BroadcastPDASupplierFactory(context);
    }

    @NonNull
    public static PDASupplier.Factory createNewBroadcastSupplierFactory(Context context) {
        return new NewBroadcastPDASupplierFactory(context);
    }

    private static class NewBroadcastPDASupplierFactory extends BroadcastPDASupplierFactory {

        NewBroadcastPDASupplierFactory(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public Scanner createScanner(@NonNull Context context, @NonNull ScannerModel model) {
            return new NewScannerBroadcastScanner(context);
        }
    }

    private static class BroadcastPDASupplierFactory implements PDASupplier.Factory {

        /**
         * Used only by createProvider; scanners take the context passed to createScanner instead.
         */
        private Context context;

        BroadcastPDASupplierFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public PDAProvider createProvider() {
            return new NorbetoBroadcastProvider(context);
        }

        @NonNull
        @Override
        public Scanner createScanner(@NonNull Context context, @NonNull ScannerModel model) {
            return new NorbetoBroadcastScanner(context);
        }
    }
}
