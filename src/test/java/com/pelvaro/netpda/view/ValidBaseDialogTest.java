/*
 * Shows ValidBaseDialog over a plain activity and checks that the title and message reach its
 * layout and that both buttons report through OnBackClickListener. The yes button reports true and
 * the no button false, and the answers are recorded in click order.
 */
package com.pelvaro.netpda.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.pelvaro.netpda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValidBaseDialogTest {

    @Test
    public void showsTheCaptchaLayoutAndReportsTheAnswer() {
        // A plain Activity driven through setup gives the dialog a live window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ValidBaseDialog dialog = new ValidBaseDialog(activity);
        dialog.setTitles("提示");
        dialog.setMessage("确定要退出吗？");
        final List<Boolean> answers = new ArrayList<>();
        dialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClickListener(boolean isClick) {
                answers.add(isClick);
            }
        });
        dialog.show();

        assertTrue(dialog.isShowing());
        // setTitles fills the view with id version_info, and setMessage fills the view with id
        // time_info.
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.version_info)).getText().toString());
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.time_info)).getText().toString());
        ((Button) dialog.findViewById(R.id.yes)).performClick();
        ((Button) dialog.findViewById(R.id.no)).performClick();
        // Each click reports once, so two clicks give two answers, in click order.
        assertEquals(2, answers.size());
        assertTrue(answers.get(0));
        assertEquals(Boolean.FALSE, answers.get(1));
    }
}
