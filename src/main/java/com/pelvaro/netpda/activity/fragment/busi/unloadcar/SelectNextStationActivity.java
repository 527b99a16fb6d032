/*
 * Lets the user pick a station from the local site table and hands it back to the calling screen.
 * On create, a background task lists every site from SiteManager. Typing in the search box or
 * pressing the search button reruns the query, by code when the text is numeric and by name
 * otherwise. Each finished task puts a fresh adapter on the list. Tapping a row copies its name,
 * code and id into fields, returns them in a "bundle" extra with RESULT_OK and closes the screen.
 */
package com.pelvaro.netpda.activity.fragment.busi.unloadcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseBarFragmentActivity;
import com.pelvaro.netpda.adapter.SelectKeyAdapter;
import com.pelvaro.netpda.common.BaseHandleStaticValue;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.SearchKeyEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.Helper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SelectNextStationActivity extends BaseBarFragmentActivity implements View.OnClickListener, TextWatcher,
        View.OnFocusChangeListener, BaseHandleStaticValue {
    Button backBtn, queryBtn, submitBtn;
    ListView deptListView;
    /**
     * Installed empty by initView; every finished query task sets its own new adapter on the list,
     * so after the first load this adapter and listData no longer back what is shown.
     */
    SelectKeyAdapter listAdapter;
    List<SearchKeyEntity> listData;

    private EditText deptIdEditText;
    private EditText searchKeyEditText;
    /**
     * deptCode, deptId and deptName are set together by showDeptId and sent back on item click;
     * they stay empty until a row is chosen.
     */
    private String deptCode = "";
    private String deptId = "";
    /**
     * Position of the last clicked or keyboard-selected row; reset to -1 whenever the list loses
     * focus.
     */
    private int selectIndex = -1;
    String deptName = "";

    /**
     * Applied in onResume; the no-arg constructor, which startAc's Intent launch uses, leaves it
     * empty.
     */
    String title = "";

    public SelectNextStationActivity() {
    }

    public SelectNextStationActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busi_dept_select);
        initView();
        initListener();
        // Both keywords empty makes the task list all sites.
        new QueryInfoloadTask().execute(deptListView, "", "");
    }

    /**
     * The caller gets the chosen station in onActivityResult under reqCode, inside the "bundle"
     * extra.
     */
    public static void startAc(Activity ac, int reqCode) {
        Intent i = new Intent(ac, SelectNextStationActivity.class);
        ac.startActivityForResult(i, reqCode);
    }

    private void initView() {
        deptIdEditText = (EditText) findViewById(R.id.dept_id);
        searchKeyEditText = (EditText) findViewById(R.id.search_key);
        deptListView = (ListView) findViewById(R.id.dept_listview);
        queryBtn = (Button) findViewById(R.id.serrch_btn);
        // Shows the stored department name from preferences until a row is chosen.
        deptIdEditText.setText(AneFilePreference.getInstance(this).getDeptName());
        backBtn = (Button) findViewById(R.id.cancel);
        submitBtn = (Button) findViewById(R.id.submit);
        listData = new ArrayList<SearchKeyEntity>();
        listAdapter = new SelectKeyAdapter(this, listData);
        deptListView.setAdapter(listAdapter);
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
        queryBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        searchKeyEditText.addTextChangedListener(this);
        deptListView.setOnFocusChangeListener(this);

        deptListView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Right moves focus to submit and left to the search box; both return true to
                // consume the key, while any other key returns false so the list still handles
                // up/down itself.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    submitBtn.setFocusable(true);
                    submitBtn.requestFocus();
                    flag = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    searchKeyEditText.setFocusable(true);
                    searchKeyEditText.requestFocus();
                    flag = true;
                }

                return flag;
            }
        });

        deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click arriving while the adapter is empty.
                if (parent.getCount() > 0) {
                    SearchKeyEntity s = (SearchKeyEntity) parent.getItemAtPosition(position);
                    showDeptId(s);
                    selectIndex = position;
                    deptListView.setFocusable(true);

                    // The caller reads keys "deptName", "deptCode", "deptId" and the fixed "tag"
                    // from this bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("deptName", deptName);
                    bundle.putString("deptCode", deptCode);
                    bundle.putString("deptId", deptId);
                    bundle.putString("tag", "SelectNextStationActivity");
                    Intent mIntent = new Intent();
                    mIntent.putExtra("bundle", bundle);

                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backBtn)) {
            finish();
        } else if (v.equals(queryBtn)) {
            // Hides the keyboard first so the refreshed list is not covered.
            hideSoftKeyBoard(v);
            getInfoBykeywords(searchKeyEditText.getText().toString());
        } else if (v.equals(submitBtn)) {
        }
    }

    private void hideSoftKeyBoard(View v) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // 搜索框文字变化监听
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke starts a new query task with the whole current text, not just the
        // changed characters.
        getInfoBykeywords(searchKeyEditText.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // list焦点变化
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The selection listener is attached only once the list gains focus; on losing focus the
        // field falls back to the stored department code and the selection index is cleared.
        if (hasFocus) {
            initListItemSelectedListener();
        } else {
            deptIdEditText.setText(AneFilePreference.getInstance(this).getDeptCode());
            selectIndex = -1;
        }
    }

    // list选择监听
    private void initListItemSelectedListener() {

        deptListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getCount() > 0) {
                    // getSelectedItem is the item at position here, so this matches the
                    // clicked-row path in showDeptId.
                    showDeptId((SearchKeyEntity) parent.getSelectedItem());
                    selectIndex = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showDeptId(SearchKeyEntity s) {
        // The field shows the code, not the name, of the chosen site.
        deptIdEditText.setText(s.getSelectCode());
        deptName = s.getSelectName();
        deptCode = s.getSelectCode();
        deptId = s.getId();

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(title);
        // Each return to the screen puts focus back in the search box.
        searchKeyEditText.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes the text to one of three queries: "" lists all, "1025" (numeric by Helper.isNumeric)
     * goes as the code keyword, and "North" goes as the name keyword.
     */
    private void getInfoBykeywords(String keywords) {
        ListView listView = deptListView;

        if (keywords.length() == 0) {
            new QueryInfoloadTask().execute(listView, "", "");
        } else if (Helper.isNumeric(keywords)) {
            new QueryInfoloadTask().execute(listView, keywords, "");
        } else {

            new QueryInfoloadTask().execute(listView, "", keywords);
        }
    }

    /**
     * Params are the ListView, the code keyword and the name keyword; the adapter is built off the
     * main thread and attached in onPostExecute on the UI thread.
     */
    class QueryInfoloadTask extends AsyncTask<Object, Object, SelectKeyAdapter> {
        ListView lv;
        SelectKeyAdapter ad;

        public QueryInfoloadTask() {
        }

        // 参数: ListView, 按编码查询的关键字, 按名称查询的关键字
        @Override
        protected SelectKeyAdapter doInBackground(Object... params) {
            lv = (ListView) params[0];// 取出传入的ListView对象
            List<SearchKeyEntity> list;

            String searchCode = (String) params[1];
            String searchName = (String) params[2];

            // The code keyword wins when it is set; the name search runs only when the code
            // keyword is empty and the name keyword is not.
            if (searchCode.equals("") && searchName.equals("")) {
                list = SiteManager.getInstance(SelectNextStationActivity.this).queryDataAll();
            } else if (searchCode.equals("")) {
                list = SiteManager.getInstance(SelectNextStationActivity.this).queryDataLikeByName(searchName,
                        249);

            } else {
                list = SiteManager.getInstance(SelectNextStationActivity.this).queryDataLikeByCode(searchCode,
                        249);
            }

            ad = new SelectKeyAdapter(SelectNextStationActivity.this, list);
            return ad;
        }

        // 在doInBackground()之后被调用
        @Override
        protected void onPostExecute(SelectKeyAdapter result) {
            // Setting a new adapter replaces the whole list contents with this query's results.
            lv.setAdapter(result);
        }
    }
}
