/*
 * Shows the stored sites in a list, filters them from a search field and saves the chosen one as
 * the device's department. Every search, including the first one from onCreateView, runs a
 * QueryInfoloadTask that queries SiteManager off the UI thread and replaces the list's adapter
 * when done. A click on a row saves it at once. The submit button saves the row recorded in
 * selectIndex, which clicks, D-pad selection and focus loss keep up to date. Saving empties the
 * employee table and stores the site. When an IMIE is stored it also broadcasts a request to
 * download employees again, and then it leaves.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.adapter.SelectKeyAdapter;
import com.pelvaro.netpda.common.BaseHandleStaticValue;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.SearchKeyEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SetDeptFragment extends BaseFragment implements View.OnClickListener, TextWatcher,
        View.OnFocusChangeListener, BaseHandleStaticValue {

    Button backBtn;
    Button queryBtn;
    Button submitBtn;
    ListView deptListView;
    private EditText deptIdEditText;
    private EditText searchKeyEditText;
    List<SearchKeyEntity> listData;
    SelectKeyAdapter listAdapter;
    /**
     * -1 means no row is selected. Otherwise it indexes whatever adapter the list holds at submit
     * time.
     */
    private int selectIndex = -1;
    String deptName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.system_dept_select, container, false);
        initView(view);
        initListener();
        // Three params are passed: the ListView, a code keyword and a name keyword. With both
        // keywords empty, every site is loaded.
        new QueryInfoloadTask().execute(deptListView, "", "");
        return view;
    }

    private void initView(View v) {
        deptIdEditText = (EditText) v.findViewById(R.id.dept_id);

        searchKeyEditText = (EditText) v.findViewById(R.id.search_key);
        deptListView = (ListView) v.findViewById(R.id.dept_listview);
        queryBtn = (Button) v.findViewById(R.id.serrch_btn);
        // Starts with the stored dept name, while showDeptId and focus loss later put a code into
        // the same field.
        deptIdEditText.setText(AneFilePreference.getInstance(mActivity).getDeptName());

        backBtn = (Button) v.findViewById(R.id.cancel);
        submitBtn = (Button) v.findViewById(R.id.submit);
        listData = new ArrayList<SearchKeyEntity>();
        listAdapter = new SelectKeyAdapter(mActivity, listData);
        deptListView.setAdapter(listAdapter);
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
        queryBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        searchKeyEditText.addTextChangedListener(this);
        // The focus listener sits on the list, not on the EditText. It installs the selection
        // listener when the list gains focus and clears the choice when focus leaves.
        deptListView.setOnFocusChangeListener(this);
        deptListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isFinished = false;
                // Key codes 22 and 21 are the D-pad right and left keys. Returning true consumes
                // them, so the list does not also handle them.
                if (keyCode == 22) {// 右移
                    submitBtn.setFocusable(true);
                    submitBtn.requestFocus();
                    isFinished = true;
                } else if (keyCode == 21) {// 左移
                    searchKeyEditText.setFocusable(true);
                    searchKeyEditText.requestFocus();
                    isFinished = true;
                }
                return isFinished;
            }
        });

        deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getCount() > 0) {
                    SearchKeyEntity data = (SearchKeyEntity) parent.getItemAtPosition(position);
                    showDeptId(data);
                    selectIndex = position;
                    deptListView.setFocusable(true);
                    // A click saves immediately, so the submit button matters only for a row
                    // reached by D-pad selection.
                    saveData(data);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backBtn)) {
            backPrevFragment();
        } else if (v.equals(queryBtn)) {
            hideSoftKeyBoard(v);
            getInfoBykeywords(searchKeyEditText.getText().toString());
        } else if (v.equals(submitBtn)) {
            onSubmitPressed();
        }
    }

    private void hideSoftKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void onSubmitPressed() {
        SearchKeyEntity data;
        // With no selection or an empty list, submit leaves without saving anything.
        if (selectIndex != -1 && deptListView.getAdapter().getCount() > 0) {
            data = (SearchKeyEntity) deptListView.getAdapter().getItem(selectIndex);
            saveData(data);
        } else {
            backPrevFragment();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke starts a new query task. The list shows the adapter from whichever task
        // finishes last.
        getInfoBykeywords(searchKeyEditText.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * On losing focus to anything but the submit button, the field shows the stored dept code again
     * and the selection is cleared. A later submit therefore goes back without saving.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A new selected-item listener is installed on each focus gain, replacing any earlier
            // one. It lets D-pad highlighting fill the field and selectIndex without a click.
            initListItemSelectedListener();
        } else if (!submitBtn.isFocused()) {
            deptIdEditText.setText(AneFilePreference.getInstance(mActivity).getDeptCode());
            selectIndex = -1;
        }
    }

    private void initListItemSelectedListener() {
        deptListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getCount() > 0) {
                    showDeptId((SearchKeyEntity) parent.getSelectedItem());
                    selectIndex = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showDeptId(SearchKeyEntity data) {
        deptIdEditText.setText(data.getSelectCode());
        deptName = data.getSelectName();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.confirm_dept);
        searchKeyEditText.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void saveData(SearchKeyEntity data) {
        // Only entries whose type contains one of the two markers are accepted. Anything else gets
        // a toast and the fragment stays open.
        if (!data.getSelectType().contains("网点") && !data.getSelectType().contains("同行")) {
            AppCommonTools.showToast(mActivity, "您选择的不是网点，请重新选择！");
        } else {
            // The employee table is emptied and its time version set to null before the new site's
            // code, name and id are stored.
            EmployeeManager.getInstance(mActivity).deleteAll();
            AneFilePreference.getInstance(mActivity).setEmpTimeVersion(null);
            AneFilePreference.getInstance(mActivity).setDeptCode(data.getSelectCode());
            AneFilePreference.getInstance(mActivity).setDeptName(data.getSelectName());
            AneFilePreference.getInstance(mActivity).setSiteId(data.getId());

	    /* 重新下载员工表 */
            if (StringUtil.isNotBlank(AneFilePreference.getInstance(getActivity()).getIMIE())) {
                // The broadcast carries this int array under "download_table". It is sent only
                // when an IMIE is stored, but the toast and the return to the previous fragment
                // happen either way.
                int[] downloadTypes = {3};
                Intent intent = new Intent("download_info_action");
                intent.putExtra("download_table", downloadTypes);
                mActivity.sendBroadcast(intent);
            }
            AppCommonTools.showToast(mActivity, "正在下载员工表...");
            backPrevFragment();
        }
    }

    private void getInfoBykeywords(String keywords) {
        // A numeric keyword such as "1203" is searched as a code, and anything else, such as
        // "abc", as a name. Empty text lists every site.
        if (keywords.length() == 0) {
            new QueryInfoloadTask().execute(deptListView, "", "");
        } else if (Helper.isNumeric(keywords)) {
            new QueryInfoloadTask().execute(deptListView, keywords, "");
        } else {
            new QueryInfoloadTask().execute(deptListView, "", keywords);
        }
    }

    class QueryInfoloadTask extends AsyncTask<Object, Object, SelectKeyAdapter> {
        ListView lv;
        SelectKeyAdapter ad;

        public QueryInfoloadTask() {
        }

        @Override
        protected SelectKeyAdapter doInBackground(Object... params) {
            // The ListView is kept in a field because onPostExecute, which runs on the UI thread,
            // needs it to set the adapter.
            lv = (ListView) params[0];
            String key1 = (String) params[1];
            String key2 = (String) params[2];
            List<SearchKeyEntity> listData;
            // A non-empty key1 wins, so a code query ignores key2. Both like-queries pass 249 as
            // their second argument.
            if (key1.equals("") && key2.equals("")) {
                // 查询所有网点信息
                listData = SiteManager.getInstance(SetDeptFragment.this.mActivity).queryDataAll();
            } else if (key1.equals("")) {
                listData = SiteManager.getInstance(SetDeptFragment.this.mActivity)
                        .queryDataLikeByName(key2, 249);
            } else {
                listData = SiteManager.getInstance(SetDeptFragment.this.mActivity)
                        .queryDataLikeByCode(key1, 249);
            }
            // A fresh adapter is built on each run, replacing the one set in initView rather than
            // updating listData.
            ad = new SelectKeyAdapter(SetDeptFragment.this.mActivity, listData);
            return ad;
        }

        @Override
        protected void onPostExecute(SelectKeyAdapter result) {
            lv.setAdapter(result);
        }
    }
}
