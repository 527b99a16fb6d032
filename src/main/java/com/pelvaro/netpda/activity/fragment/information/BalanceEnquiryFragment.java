/*
 * Shows the current site's balance, warning balance and closing balance. When the view is first
 * created, it binds four text views and calls checkBalance. checkBalance subscribes to an RxJava
 * Observable from GetServiceApi on the io scheduler and receives results on the main thread, so
 * the views can be updated directly. The returned string is decrypted with RSA and parsed from
 * JSON into CheckAccountResultBean; on code 1 the first AccountBean fills the amounts, and the
 * site name comes from stored preferences. Every path through onNext and onError closes the
 * spinner that opens before subscribing.
 */
package com.pelvaro.netpda.activity.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.appupdate.utils.GetServiceApi;
import com.pelvaro.netpda.checkbalance.AccountBean;
import com.pelvaro.netpda.checkbalance.CheckAccountResultBean;
import com.pelvaro.netpda.checkbalance.RSA;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.codec.binary.Base64;

/**
 * 余额查询
 */

public class BalanceEnquiryFragment extends BaseFragment {

    /**
     * Cached root view, so initView and the balance query run only on the first onCreateView of
     * this instance.
     */
    View                        view                = null;

    private TextView            balanceTextView, alarmBalanceTextView, closeBalanceTextView, siteTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.account_balance_query_layout, container, false);
            initView(view);
        }

        // Detaches a reused view from its previous container so that it can be returned and added
        // again.
        ViewGroup parent = (ViewGroup) view.getParent();

        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView(View view) {
        balanceTextView = view.findViewById(R.id.tv_balance);
        alarmBalanceTextView = view.findViewById(R.id.tv_guard_balance);
        closeBalanceTextView = view.findViewById(R.id.tv_close_balance);
        siteTextView = view.findViewById(R.id.tv_site);
        checkBalance();
    }


    @Override
    public void onResume() {
        setTitle("余额查询");
        super.onResume();
    }

    /**
     * 余额查询
     */
    private void checkBalance() {
        AppCommonTools.showSpinnerProDialog(mActivity, "正在查询余额...");
        Observable<String> observable = GetServiceApi.getInstance(mActivity).checkBalanceNew(0);
        // subscribeOn moves the request onto an io thread. observeOn brings onNext and onError
        // back to the main thread, which the TextView updates and toasts require.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        System.out.println("开始采用subscribe连接");
                    }

                    @Override
                    public void onNext(String result) {
                        try {

                            // An empty result skips decoding and parsing entirely. The only effect
                            // is that the spinner is closed below.
                            if (StringUtil.isNotEmpty(result)){
                                String publickKey = RSA.getPublicKey_Result();
                                // 返回内容为 Base64 编码的 RSA 密文，用公钥解密
                                byte[] miwenByte = Base64.decodeBase64(result);
                                String result1 = new String(RSA.decryptByPublicKey(miwenByte, publickKey));

                                LogUtil.print("kj: "+result1);

                                // fastjson fills CheckAccountResultBean from the decrypted JSON
                                // text by matching field names.
                                CheckAccountResultBean resultBean = JSONObject.parseObject(result1, CheckAccountResultBean.class);

                                // Only code 1 counts as success, and only the first entry of the
                                // data list is shown.
                                if (resultBean.getCode() == 1) {
                                    AccountBean accountBean = resultBean.getData().get(0);
                                    LogUtil.printOut("网点余额查询："+accountBean.toString());
                                    // A null amount becomes empty text. Any other value is shown
                                    // through string concatenation, so it appears as its toString
                                    // form.
                                    balanceTextView.setText((accountBean.getBalance() == null ? "" : ("" + accountBean.getBalance())));
                                    alarmBalanceTextView.setText((accountBean.getAlertBalance() == null ? "" : ("" + accountBean.getAlertBalance())));
                                    closeBalanceTextView.setText((accountBean.getCloseBalance() == null ? "" : ("" + accountBean.getCloseBalance())));
                                    siteTextView.setText((AneFilePreference.getInstance(mActivity).getDeptName()));
                                }else {
                                    // Any other code shows the server's message when it has one,
                                    // and otherwise the generic retry message.
                                    if (StringUtil.isNotEmpty(resultBean.getMsg())) {
                                        AppCommonTools.showToastWithErrorSound(mActivity, resultBean.getMsg());
                                        System.out.println("失败:" + resultBean.toString());
                                    } else {
                                        AppCommonTools.showToastWithErrorSound(mActivity, "请求失败，请重试！");
                                    }
                                }
                            }
                            // This is reached only when nothing above throws. Any exception is
                            // logged by the catch below, which also closes the spinner.
                            AppCommonTools.cancelSpinnerProDialog(mActivity);
                        } catch (Exception e) {
                            // Any exception from Base64 decoding, decryption, JSON parsing or
                            // reading the bean ends here. This path closes the spinner and shows
                            // the generic retry toast.
                            e.printStackTrace();
                            AppCommonTools.cancelSpinnerProDialog(mActivity);
                            AppCommonTools.showToastWithErrorSound(mActivity, "请求失败，请重试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed Observable reaches this method instead of onNext. The
                        // exception's own message is preferred when it is present, and otherwise
                        // the generic retry text is shown.
                        AppCommonTools.cancelSpinnerProDialog(mActivity);
                        if (e != null && StringUtil.isNotEmpty(e.getMessage())) {
                            AppCommonTools.showToastWithErrorSound(mActivity, e.getMessage());
                            System.out.println("onError:" + e.getMessage());
                        }else{
                            AppCommonTools.showToastWithErrorSound(mActivity, "请求失败，请重试！");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("请求完成");
                    }
                });
    }
}
