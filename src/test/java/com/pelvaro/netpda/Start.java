package com.pelvaro.netpda;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvaro.netpda.activity.AneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the program as Android does (Application, its AneService, the launcher activity) and prints the login screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        TestEnv.start();
        TestEnv.startService();
        AneLoginActivity login = Robolectric.buildActivity(AneLoginActivity.class).setup().get();
        StringBuilder screen = new StringBuilder();
        print(login.getWindow().getDecorView(), screen);
        System.out.print(screen);
        for (int id : new int[] {R.id.site, R.id.employid, R.id.pwd_edit, R.id.login}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }

    private static void print(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() != null ? "[" + t.getHint() + "]" : "";
            out.append(v.getClass().getSimpleName()).append(": ").append(s).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
