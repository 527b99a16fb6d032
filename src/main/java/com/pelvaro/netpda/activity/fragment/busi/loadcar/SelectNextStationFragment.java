/*
 * Lets the user search the site list and pick one as the destination. Clicking a row returns its
 * name, code and id to the previous fragment in a Bundle tagged "SelectNextStationFragment". The
 * list is loaded with all sites on creation and is queried again on every change to the search
 * text and on the query button, always through getInfoBykeywords, which sends numeric input to a
 * code search and other input to a name search. Each query runs in QueryInfoloadTask, which builds
 * a new SelectKeyAdapter in the background and sets it on the list when done. D-pad left and right
 * on the list move focus to the search field or the submit button.
 */
package com.pelvaro.netpda.activity.fragment.busi.loadcar;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.SearchKeyEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.Helper;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************
 * 类说明 ：发车界面选择到达部门
 *****************************************************************/
@SuppressLint("ValidFragment")
public class SelectNextStationFragment extends BaseFragment implements
        View.OnClickListener, TextWatcher, View.OnFocusChangeListener, BaseHandleStaticValue {
    /**
     * Shows the user's own department name at start, then the code of the highlighted or clicked
     * site, and the user's department code again when the list loses focus.
     */
    private EditText deptIdEditText;
    private EditText searchKeyEditText;
    ListView deptListView;
    /**
     * deptCode, deptId and deptName stay empty until showDeptId copies them from a chosen row; the
     * Bundle sent back carries whatever they hold at click time.
     */
    private String deptCode = "";
    private String deptId = "";
    /**
     * Index of the highlighted or clicked row, or -1 when nothing is selected; it goes back to -1
     * whenever the list loses focus.
     */
    private int selectIndex = -1;
    String deptName = "";
    Button backBtn;
    Button queryBtn;
    Button submitBtn;
    SelectKeyAdapter listAdapter;
    List<SearchKeyEntity> listData;
    String title = "";

    /**
     * The title is passed in and applied on every resume. The class annotation suppresses the lint
     * warning about a fragment without a no-argument constructor.
     */
    public SelectNextStationFragment(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.busi_dept_select, container,
                false);
        initView(view);
        initListener();
        // Both search keys empty means load every site.
        new QueryInfoloadTask().execute(deptListView, "", "");
        return view;
    }

    private void initView(View v) {
        deptIdEditText = (EditText) v.findViewById(R.id.dept_id);
        searchKeyEditText = (EditText) v.findViewById(R.id.search_key);
        deptListView = (ListView) v.findViewById(R.id.dept_listview);
        queryBtn = (Button) v.findViewById(R.id.serrch_btn);
        deptIdEditText
                .setText(AneFilePreference.getInstance(mActivity).getDeptName());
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
        deptListView.setOnFocusChangeListener(this);

        deptListView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes left and right so focus goes to the field or button
                // chosen here. All other keys return false and get the list's default handling.
                boolean ret = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ret = true;
                    submitBtn.setFocusable(true);
                    submitBtn.requestFocus();

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    ret = true;
                    searchKeyEditText.setFocusable(true);
                    searchKeyEditText.requestFocus();

                }
                return ret;
            }
        });
        deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Guard against clicks on an empty list, where no row could be read.
                if (parent.getCount() > 0) {
                    SearchKeyEntity data = (SearchKeyEntity) parent
                            .getItemAtPosition(position);
                    // showDeptId fills the fields before the Bundle is built, so the result always
                    // describes the clicked row.
                    showDeptId(data);
                    selectIndex = position;
                    deptListView.setFocusable(true);

                    Bundle bundle = new Bundle();
                    bundle.putString("deptName", deptName);
                    bundle.putString("deptCode", deptCode);
                    bundle.putString("deptId", deptId);
                    bundle.putString("tag", "SelectNextStationFragment");
                    backPrevFragment(bundle);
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
            // The query button repeats the search for the current text; it also runs on every edit
            // through onTextChanged.
            getInfoBykeywords(searchKeyEditText.getText().toString());
        } else if (v.equals(submitBtn)) {
        }

    }

    private void hideSoftKeyBoard(View v) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the window that holds the clicked view.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Every character added or removed starts a new query task, so the list follows the text
        // as it is typed.
        getInfoBykeywords(searchKeyEditText.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The selection listener is installed only once the list first gains focus. It stays
            // installed after focus leaves, and each new focus installs a fresh one.
            initListItemSelectedListener();
        } else {
            // On leaving the list, the field reverts to the user's department code from
            // preferences. The selection fields keep the last chosen row; only selectIndex is
            // reset.
            deptIdEditText.setText(AneFilePreference.getInstance(mActivity)
                    .getDeptCode());
            selectIndex = -1;
        }

    }

    private void initListItemSelectedListener() {
        deptListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (parent.getCount() > 0) {
                    SearchKeyEntity data = (SearchKeyEntity) parent
                            .getSelectedItem();
                    showDeptId(data);
                    selectIndex = position;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showDeptId(SearchKeyEntity data) {
        // The field displays the site code, not the name. All three values are kept for the Bundle
        // built on click.
        deptIdEditText.setText(data.getSelectCode());
        deptName = data.getSelectName();
        deptCode = data.getSelectCode();
        deptId = data.getId();

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(title);
        // Focus starts in the search field each time the screen resumes, ready for typing.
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
     * Routes the keywords into the task's code slot or name slot: an empty string loads all sites;
     * "0755" passes Helper.isNumeric and runs execute(list, "0755", ""), a code search; any other
     * text runs execute(list, "", text), a name search.
     */
    private void getInfoBykeywords(String keywords) {

        // 数字按编码查询,否则按名称查询

        if (keywords.length() == 0)
            new QueryInfoloadTask().execute(deptListView, "", "");
        else if (Helper.isNumeric(keywords))
            new QueryInfoloadTask().execute(deptListView, keywords, "");
        else
            new QueryInfoloadTask().execute(deptListView, "", keywords);
    }

    class QueryInfoloadTask extends
            AsyncTask<Object, Object, SelectKeyAdapter> {
        /**
         * The target list comes in as params[0] and is stored, so onPostExecute knows where to set
         * the result.
         */
        ListView lv;
        SelectKeyAdapter ad;

        public QueryInfoloadTask() {

        }

        @Override
        protected SelectKeyAdapter doInBackground(Object... params) {
            // Parameter order: ListView, code key, name key. When the code key is empty, the name
            // key is used; when both are empty, every site is loaded.
            lv = (ListView) params[0];
            String key1 = (String) params[1];
            String key2 = (String) params[2];
            List<SearchKeyEntity> listData;
            if (key1.equals("") && key2.equals("")) {
                listData = SiteManager.getInstance(mActivity).queryDataAll();
            } else if (key1.equals("")) {
                listData = SiteManager.getInstance(mActivity)
                        .queryDataLikeByName(key2, 249);
            } else {
                listData = SiteManager.getInstance(mActivity)
                        .queryDataLikeByCode(key1, 249);
            }

            // A new adapter is built for each query. The listAdapter and listData created in
            // initView are not updated, so the rows shown always come from the latest finished
            // task.
            ad = new SelectKeyAdapter(mActivity, listData);
            return ad;
        }

        protected void onPostExecute(SelectKeyAdapter result) {
            // Runs on the UI thread and replaces the list's adapter with the query result.
            lv.setAdapter(result);
        }
    }
}
