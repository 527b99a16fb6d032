/*
 * Shows, as a small screen, how many records of seven business kinds are still unsent. Each
 * onResume starts a QueryUnsend task that fills a list of seven count strings from several
 * managers and DAOs off the UI thread, then writes them into seven TextViews on the UI thread. Any
 * touch not taken by a child view, the "no" button, or key code 131 closes the screen through
 * onBackPressed.
 */
package com.pelvaro.netpda.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.dao.ConsigneePieceDao;
import com.pelvaro.netpda.db.dao.DispatchDao;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.db.manager.ProblemBizManager;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.db.manager.SignManager;
import com.pelvaro.netpda.db.manager.UpLoadFileManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShowScanUnsendActivity extends Activity implements View.OnClickListener
{
    Button no;
    TextView fajian;
    TextView daojian;
    TextView wtj;
    TextView kaidan;
    TextView qianshou;
    TextView paijian;
    TextView shoujian;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_unsend_dialog);

        initView();
        initListener();

    }
    private void initView() {
        no = (Button) findViewById(R.id.no);
        fajian = (TextView) findViewById(R.id.fajian);
        daojian = (TextView) findViewById(R.id.daojian);
        wtj = (TextView) findViewById(R.id.wtj);
        kaidan = (TextView) findViewById(R.id.kaidan);
        qianshou = (TextView) findViewById(R.id.qianshou);
        paijian = (TextView) findViewById(R.id.paijian);
        shoujian = (TextView) findViewById(R.id.shoujian);

    }
    private void initListener() {
        no.setOnClickListener(this);
    }
    /**
     * Index i of counts feeds the i-th view in the order fajian, daojian, wtj, kaidan, qianshou,
     * paijian, shoujian, matching the order getUnsendCount fills them.
     */
    private void setUnsendCount(List<String> counts) {

        if(counts != null && counts.size() > 4) {
            if(fajian != null) {
                fajian.setText(counts.get(0));
            }
        }
        if(daojian != null) {
            daojian.setText(counts.get(1));
        }
        if(wtj != null) {
            wtj.setText(counts.get(2));
        }
        if(kaidan != null) {
            kaidan.setText(counts.get(3));
        }
        if(qianshou != null) {
            qianshou.setText(counts.get(4));
        }
        if(paijian != null) {
            paijian.setText(counts.get(5));
        }
        if(shoujian != null) {
            shoujian.setText(counts.get(6));
        }
    }

    @Override
    protected void onResume()
    {
        // A new task is created on every resume, so the counts are refreshed each time the screen
        // comes back to the front, starting from a fresh all-zero list.
        new QueryUnsend().execute();
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy()
    {

        super.onDestroy();
    }
    /**
     * Any touch that reaches the activity closes it, as tapping "no" would.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case 131:
                onBackPressed();
                break;
            default:
                break;
        }
        // The key is still passed to the superclass after 131 has been handled.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The seven "0" entries are added first because getUnsendCount uses set(), which needs those
     * indices to already exist. They also act as the shown values when the list is returned.
     */
    class QueryUnsend extends AsyncTask<Object, Object, List<String>>{
        List<String> counts = new ArrayList<String>();
        public QueryUnsend(){
            counts.add("0");
            counts.add("0");
            counts.add("0");
            counts.add("0");
            counts.add("0");
            counts.add("0");
            counts.add("0");
        }
        @Override
        protected List<String> doInBackground(Object... params) {
            getUnsendCount(counts);
            return counts;
        }

        @Override
        protected void onPostExecute(List<String> result)
        {
            setUnsendCount(result);
        }

    }

    /**
     * Fills the list by index. Entries 0 and 1 each add two sources: a manager's total plus
     * UpLoadFileManager's unsent count for type "2" or "3". For example, 4 sends plus 1 upload
     * give "5". Entries 2 to 6 each come from one source. Because it runs in doInBackground, these
     * queries stay off the UI thread.
     */
    public void getUnsendCount(List<String> counts) {
        if(counts != null) {
            counts.set(0, "" + (SendPieceManager.getInstance(this).queryAllCount() +
                    UpLoadFileManager.getInstance(this).queryUnSendCount("2")));
            counts.set(1, "" + (ReceiverPieceManager.getInstance(this).queryAllCount() +
                    UpLoadFileManager.getInstance(this).queryUnSendCount("3")));
            counts.set(2, "" + ProblemBizManager.getInstance(this).queryUnsendAllCount());
            counts.set(3, "" +BilingManager.getInstance(this).queryUnsendAllCount());
            counts.set(4, "" +  SignManager.getInstance(this).queryUnsendAllCount());
            counts.set(5, "" + new DispatchDao().countTotalUnsend());
            counts.set(6, "" + new ConsigneePieceDao().countTotalUnsend());
        }
    }
}
