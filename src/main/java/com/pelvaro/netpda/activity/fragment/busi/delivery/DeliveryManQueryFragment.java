/*
 * Shows a searchable list of employees read through EmployeeManager and sends the one the user
 * taps back to the previous fragment. When the view is created, listeners are wired up and a
 * background task loads every employee. Each change to the search text, and each press of the
 * query button, starts a new task. A keyword that Helper.isNumeric accepts is matched against
 * employee codes, and any other keyword is matched against names. Each task builds a new
 * SelectKeyAdapter off the UI thread and sets it on the list in onPostExecute, so the empty
 * adapter made in initView is only the starting state.
 */
package com.pelvaro.netpda.activity.fragment.busi.delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.adapter.SelectKeyAdapter;
import com.pelvaro.netpda.common.BaseHandleStaticValue;
import com.pelvaro.netpda.db.manager.EmployeeManager;
import com.pelvaro.netpda.entity.SearchKeyEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递员查询页面
 */
@SuppressLint("ValidFragment")
public class DeliveryManQueryFragment extends BaseFragment implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, BaseHandleStaticValue {

    /**
     * empName, empCode and empId hold the last employee passed to showEmpId, and the item-click
     * handler sends them back.
     */
    String empName = "";
    String empCode = "";
    String empId = "";
    String title = "";
    ListView epmListView;
    Button queryBtn;
    Button submitBtn;

    SelectKeyAdapter listAdapter;
    List<SearchKeyEntity> listData;
    /**
     * Position of the last chosen row, or -1 when none is chosen; losing list focus resets it to
     * -1.
     */
    private int selectIndex = -1;
    private EditText empIdEditText;
    private EditText searchKeyEditText;

    /**
     * The title is not shown here; onResume applies it each time the fragment resumes.
     */
    public DeliveryManQueryFragment(String title) {
        this.title = title;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delivery_man_query, container, false);

        initView(view);
        initListener();
        // Empty code and name keys make the task load all employees, so the list is filled before
        // the user types anything.
        new QueryInfoloadTask().execute(epmListView, "", "");
        return view;
    }

    private void initView(View v) {
        empIdEditText = (EditText) v.findViewById(R.id.dept_id);
        searchKeyEditText = (EditText) v.findViewById(R.id.search_key);// 搜索
        epmListView = (ListView) v.findViewById(R.id.dept_listview);
        queryBtn = (Button) v.findViewById(R.id.serrch_btn);
        ((TextView) v.findViewById(R.id.name)).setText("员工名称");
        empIdEditText.setText("");
        submitBtn = (Button) v.findViewById(R.id.submit);

        // 初始化listview
        listData = new ArrayList<>();
        // listData stays empty: every query replaces the whole adapter instead of refilling this
        // list.
        listAdapter = new SelectKeyAdapter(this.mActivity, listData);
        epmListView.setAdapter(listAdapter);
    }

    private void initListener() {
        queryBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        searchKeyEditText.addTextChangedListener(this);
        epmListView.setOnFocusChangeListener(this);
        epmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Skips reading an item when the adapter holds no rows.
                if (parent.getCount() > 0) {
                    SearchKeyEntity data = (SearchKeyEntity) parent.getItemAtPosition(position);
                    showEmpId(data);
                    selectIndex = position;
                    epmListView.setFocusable(true);
                    // The selection goes back under the keys empName, empCode and empId, with a
                    // tag that names this fragment.
                    Bundle bundle = new Bundle();
                    bundle.putString("empName", empName);
                    bundle.putString("empCode", empCode);
                    bundle.putString("empId", empId);
                    bundle.putString("tag", "DeliveryManQueryFragment");
                    backPrevFragment(bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(queryBtn)) {
            // The keyboard is hidden using the button's window token, then the current search text
            // is run as a query.
            hideSoftKeyBoard(v);
            getInfoBykeywords(searchKeyEditText.getText().toString());
        } else if (v.equals(submitBtn)) {

        }
    }

    private void hideSoftKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void getInfoBykeywords(String keywords) {
        // An empty keyword falls back to the full employee list, the same as the first load.
        if (keywords.length() == 0) {
            new QueryInfoloadTask().execute(epmListView, "", "");
            return;
        }
        // For example, "1024" is sent as the code key and matched by code, while "Li" is sent as
        // the name key and matched by name.
        if (Helper.isNumeric(keywords)) { // 按编号查询
            new QueryInfoloadTask().execute(epmListView, keywords, "");
        } else {
            new QueryInfoloadTask().execute(epmListView, "", keywords);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setTitle(title);
        // Focus goes to the search field, so typing starts filtering at once.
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

    /**
     * 初始化listview点选事件
     */
    private void initListItemSelectedListener() {
        // Moving the selection, for example with keys, only updates the shown employee and the
        // index; unlike a click, it does not leave the fragment.
        epmListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (parent.getCount() > 0) {
                    SearchKeyEntity data = (SearchKeyEntity) parent.getSelectedItem();
                    showEmpId(data);
                    selectIndex = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 展示选中的员工
     *
     * @param data
     */
    private void showEmpId(SearchKeyEntity data) {
        // The edit text shows the employee's name, while the code and id are only stored in
        // fields.
        empIdEditText.setText(data.getSelectName());
        empName = data.getSelectName();
        empCode = data.getSelectCode();
        empId = data.getId();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            initListItemSelectedListener();
        } else {
            // When the list loses focus, the edit text is set to the department code from
            // preferences and the index is cleared. empName, empCode and empId keep their values.
            empIdEditText.setText(AneFilePreference.getInstance(mActivity).getDeptCode());
            selectIndex = -1;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs a query on every text change, reading the field itself rather than s.
        getInfoBykeywords(searchKeyEditText.getText().toString());
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The params are the ListView, then the code key, then the name key; the result is the newly
     * built adapter.
     */
    class QueryInfoloadTask extends AsyncTask<Object, Object, SelectKeyAdapter> {
        SelectKeyAdapter ad;
        ListView lv;

        public QueryInfoloadTask() {
            super();
        }

        @Override
        protected SelectKeyAdapter doInBackground(Object... params) {
            // The list is stored so that onPostExecute, which runs on the UI thread, can set the
            // adapter on it.
            lv = (ListView) params[0];
            String key1 = (String) params[1];
            String key2 = (String) params[2];
            List<SearchKeyEntity> listData;
            // Branch order: both keys empty loads all employees, an empty code key searches by
            // name, and otherwise the code key wins.
            if (key1.equals("") && key2.equals("")) {
                listData = EmployeeManager.getInstance(mActivity).queryEmpDataAll();// 员工
            } else if (key1.equals("")) {
                listData = EmployeeManager.getInstance(mActivity).queryDataLikeByName(key2);// 员工
            } else {
                listData = EmployeeManager.getInstance(mActivity).queryDataLikeByCode(key1);// 员工
            }
            ad = new SelectKeyAdapter(mActivity, listData);
            return ad;
        }

        @Override
        protected void onPostExecute(SelectKeyAdapter result) {
            // The list is swapped to the adapter built in doInBackground, replacing whatever it
            // showed before.
            lv.setAdapter(result);
        }
    }

}
