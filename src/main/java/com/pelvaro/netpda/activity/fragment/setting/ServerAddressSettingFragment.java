package com.pelvaro.netpda.activity.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述        设置服务器地址
 */
public class ServerAddressSettingFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    RadioButton gisAddressRadio, mDomainNameRadio, mStandyAddressRadio;

    Button cancel, submit;
    /**
     * Main server address with its main, download and upload ports, plus the upgrade server
     * address and port. saveData reads these as raw text and leaves the validity decisions to the
     * two check methods.
     */
    EditText mDominNameAds, mSoftUpgradeAddressPort, mainServerPort, mSoftUpgradeIpAddress,
            mMainAddressDownPort, mMainAddressUploadPort;
    EditText mGisIp;
    /**
     * Side-server address and port pairs. Their ports are parsed, after trimming, together with
     * the main ports in checkMainServerData, but their addresses are saved without any format
     * check.
     */
    EditText search_balance_server_ip;
    EditText search_balance_server_port;
    EditText tel_decrypt_server_ip;
    EditText tel_decrypt_server_port;

    EditText area_code_server_ip;
    EditText area_code_server_port;

    EditText dzmd_active_server_ip;
    EditText dzmd_active_server_port;

    EditText standyServerAddr;
    RadioGroup mRadioGroup;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.server_address_setting_scroll, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        setTitle(R.string.server_addr_set_title);// 标题
        gisAddressRadio = (RadioButton) v.findViewById(R.id.gis_server_address_radio_button);
        mDomainNameRadio = (RadioButton) v.findViewById(R.id.domain_name_address_radio_button);
        mDominNameAds = (EditText) v.findViewById(R.id.domain_name_address);
        standyServerAddr = (EditText) v.findViewById(R.id.standy_name_address);

        mGisIp = (EditText) v.findViewById(R.id.gis_server_ip);

        mainServerPort = (EditText) v.findViewById(R.id.main_server_port);
        mMainAddressDownPort = (EditText) v.findViewById(R.id.down_server_port);
        mMainAddressUploadPort = (EditText) v.findViewById(R.id.upload_address_port);

        mSoftUpgradeIpAddress = (EditText) v.findViewById(R.id.soft_upgreade_server_ip);
        mSoftUpgradeAddressPort = (EditText) v.findViewById(R.id.soft_upgreade_server_port);
        // Each field is filled from the stored value. Int ports become text by concatenating "",
        // so a port of 8080 shows as "8080".
        mSoftUpgradeIpAddress.setText(AneFilePreference.getInstance(mActivity)
                .getSoftwareUploadAddress());
        mSoftUpgradeAddressPort.setText(AneFilePreference.getInstance(mActivity)
                .getSoftwareUploadrPort() + "");

        mGisIp.setText(AneFilePreference.getInstance(mActivity).getGisServerAddress());

        // setSelection with the text length puts the cursor after the prefilled text, so typing
        // appends to it instead of inserting at the start.
        mSoftUpgradeIpAddress.setSelection(mSoftUpgradeIpAddress.getText().toString().length());
        mSoftUpgradeAddressPort.setSelection(mSoftUpgradeAddressPort.getText().toString().length());
        mDominNameAds.setText(AneFilePreference.getInstance(mActivity).getServerAddress());
        mDominNameAds.setSelection(mDominNameAds.getText().toString().length());
        mainServerPort.setText(AneFilePreference.getInstance(mActivity).getMainServerPort() + "");
        mainServerPort.setSelection(mainServerPort.getText().toString().length());


        standyServerAddr.setText(AneFilePreference.getInstance(mActivity).getStandyServerAddress() + "");
        standyServerAddr.setSelection(standyServerAddr.getText().toString().length());
        mMainAddressDownPort.setText(AneFilePreference.getInstance(mActivity).getDownPort() + "");
        mMainAddressDownPort.setSelection(mMainAddressDownPort.getText().toString().length());
        mMainAddressUploadPort.setText(AneFilePreference.getInstance(mActivity)
                .getUploadServerPort() + "");
        mMainAddressUploadPort.setSelection(mMainAddressUploadPort.getText().toString().length());
        cancel = (Button) v.findViewById(R.id.cancel);// 取消
        submit = (Button) v.findViewById(R.id.submit);// 提交
        mRadioGroup = (RadioGroup) v.findViewById(R.id.radio_group);
        // onCheckedChanged sends every checked id to its default branch, so changing this group
        // leaves all fields as they are.
        mRadioGroup.setOnCheckedChangeListener(this);

        search_balance_server_ip = (EditText) v.findViewById(R.id.search_balance_server_ip);
        search_balance_server_ip.setText(AneFilePreference.getInstance(mActivity)
                .getSearchBalanceServerAddress());

        search_balance_server_port = (EditText) v.findViewById(R.id.search_balance_server_port);
        search_balance_server_port.setText(AneFilePreference.getInstance(mActivity)
                .getSearchBalanceServerPort() + "");

        tel_decrypt_server_ip = (EditText) v.findViewById(R.id.tel_decrypt_server_ip);
        tel_decrypt_server_ip.setText(AneFilePreference.getInstance(mActivity)
                .getTelDecryptServerAddress());

        tel_decrypt_server_port = (EditText) v.findViewById(R.id.tel_decrypt_server_port);
        tel_decrypt_server_port.setText(AneFilePreference.getInstance(mActivity)
                .getTelDecryptServerPort() + "");


        area_code_server_ip = (EditText) v.findViewById(R.id.area_code_server_ip);
        area_code_server_ip.setText(AneFilePreference.getInstance(mActivity)
                .getAreaCodeServerAddress());

        area_code_server_port = (EditText) v.findViewById(R.id.area_code_server_port);
        area_code_server_port.setText(AneFilePreference.getInstance(mActivity)
                .getAreaCodeServerPort() + "");

        dzmd_active_server_ip = (EditText) v.findViewById(R.id.dzmd_active_server_ip);
        dzmd_active_server_ip.setText(AneFilePreference.getInstance(mActivity)
                .getDZMDActiveServerAddress());

        dzmd_active_server_port = (EditText) v.findViewById(R.id.dzmd_active_server_port);
        dzmd_active_server_port.setText(AneFilePreference.getInstance(mActivity)
                .getDZMDActiveServerPort() + "");


        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus lands on the main server address each time the fragment resumes, not only on first
        // display.
        mDominNameAds.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel: // 取消
                backPrevFragment();
                break;
            case R.id.submit: // 保存数据
                saveData();
                break;
            default:
                break;
        }
    }

    private void saveData() {
        String mainServerIp = "http://" + mDominNameAds.getText().toString();
        String downLoadPort = mMainAddressDownPort.getText().toString();
        String uploadPort = mMainAddressUploadPort.getText().toString();
        String softUgrateIp = mSoftUpgradeIpAddress.getText().toString();
        String port = mSoftUpgradeAddressPort.getText().toString();
        String mainPort = mainServerPort.getText().toString();
        String standyServerPort = "http://" + standyServerAddr.getText().toString();
        // && short-circuits, so checkSoftUp runs only after checkMainServerData has passed and
        // already written its values. A bad upgrade port therefore leaves the new main settings
        // stored while the screen stays open.
        if (checkMainServerData(mainServerIp, standyServerPort, mainPort, downLoadPort, uploadPort)
                && checkSoftUp(softUgrateIp, port)) {
            Helper.showToast(mActivity, "设置成功");
            backPrevFragment();
        }
    }

    /**
     * An empty IP is rejected with a toast. Any other value needs a numeric port and is saved
     * together with it.
     */
    private boolean checkSoftUp(String ip, String port) {
        boolean ret = false;
        String Ip = ip;
        String Port = port;
        if (Ip.length() > 0) {
            // Worked cases: the address "abc" with port "80" skips this branch and is stored by
            // the else branch below, while a valid IP with port "x" enters here and reaches the
            // inner toast.
            if (Helper.isIPAdress(Ip) || !Helper.isNumeric(Port)) {
                if (Helper.isNumeric(Port)) {
                    AneFilePreference.getInstance(mActivity).setSoftwareUploadAddress(ip);
                    AneFilePreference.getInstance(mActivity).setSoftwareUploadPort(
                            Integer.parseInt(Port));
                    ret = true;
                } else {
                    Helper.showSoundToast(mActivity, "升级端口不合法", false);
                }
            } else {
                AneFilePreference.getInstance(mActivity).setSoftwareUploadAddress(ip);
                AneFilePreference.getInstance(mActivity).setSoftwareUploadPort(
                        Integer.parseInt(Port));
                ret = true;
            }
        } else {
            Helper.showSoundToast(mActivity, "升级服务器ip地址不能为空", false);
        }
        return ret;
    }

    /**
     * All main and side-server ports must parse as int before anything else is checked. Then both
     * addresses must match isAds and each main port must be numeric, each failure with its own
     * sound toast. Only when every check passes are all fields written, including the GIS and
     * side-server ones.
     */
    private boolean checkMainServerData(String ads, String upOrDownAddr, String mainPort,
                                        String downPort, String upPort) {
        boolean ret = false;
        int downport;
        int upport;
        int mainport;
        int searchBalanceServerPort, telDecryptServerPort, areaCodeServerPort, dzmdActiveServerPort;
        try {
            // An empty or non-integer field, such as "", makes parseInt throw. The catch then
            // returns false without any toast, so the screen simply stays open with nothing saved.
            downport = Integer.parseInt(downPort);
            upport = Integer.parseInt(upPort);
            mainport = Integer.parseInt(mainPort);
            // Side-server ports are trimmed before parsing, so " 8080 " is saved as 8080. The main
            // ports are not trimmed, so "8080 " fails the parse.
            searchBalanceServerPort = Integer.parseInt(search_balance_server_port.getText().toString().trim());
            telDecryptServerPort = Integer.parseInt(tel_decrypt_server_port.getText().toString().trim());
            areaCodeServerPort = Integer.parseInt(area_code_server_port.getText().toString().trim());
            dzmdActiveServerPort = Integer.parseInt(dzmd_active_server_port.getText().toString().trim());
        } catch (Exception e) {
            return ret;
        }
        // The checks run in this order and only the first failure is toasted: main address,
        // standby address, main port, download port, upload port.
        if (isAds(ads)) {
            if (isAds(upOrDownAddr)) {
                if (StringUtil.isNumeric(mainPort)) {
                    if (StringUtil.isNumeric(downPort)) {
                        if (StringUtil.isNumeric(upPort)) {
                            AneFilePreference.getInstance(mActivity).setServerAddress(
                                    mDominNameAds.getText().toString());
                            AneFilePreference.getInstance(mActivity).setStandyServerAddress(
                                    standyServerAddr.getText().toString());
                            AneFilePreference.getInstance(mActivity).setUploadServerPort(upport);
                            AneFilePreference.getInstance(mActivity).setMainServerPort(mainport);
                            AneFilePreference.getInstance(mActivity).setDownPort(downport);

                            // The GIS address and the side-server addresses are stored as typed.
                            // Only their ports went through the parse above.
                            AneFilePreference.getInstance(mActivity).setGisServerAddress(
                                    mGisIp.getText().toString());

                            AneFilePreference.getInstance(mActivity)
                                    .setSearchBalanceServerAddress(
                                            search_balance_server_ip.getText().toString());

                            AneFilePreference.getInstance(mActivity).setSearchBalanceServerPort(
                                    searchBalanceServerPort);

                            AneFilePreference.getInstance(mActivity)
                                    .setTelDecryptServerAddress(
                                            tel_decrypt_server_ip.getText().toString());

                            AneFilePreference.getInstance(mActivity).setTelDecryptServerPort(
                                    telDecryptServerPort);


                            AneFilePreference.getInstance(mActivity)
                                    .setAreaCodeServerAddress(
                                            area_code_server_ip.getText().toString());

                            AneFilePreference.getInstance(mActivity).setAreaCodeServerPort(
                                    areaCodeServerPort);


                            AneFilePreference.getInstance(mActivity)
                                    .setDZMDActiveServerAddress(
                                            dzmd_active_server_ip.getText().toString());

                            AneFilePreference.getInstance(mActivity).setDZMDActiveServerPort(
                                    dzmdActiveServerPort);

                            ret = true;
                        } else {
                            Helper.showSoundToast(mActivity, "上传端口不合法", false);
                        }
                    } else {
                        Helper.showSoundToast(mActivity, "下载端口不合法", false);
                    }
                } else {
                    Helper.showSoundToast(mActivity, "主服务器端口不合法", false);
                }
            } else {
                Helper.showSoundToast(mActivity, "下载/上传域名地址不合法", false);
            }
        } else {
            Helper.showSoundToast(mActivity, "主服务器域名地址不合法", false);
        }

        return ret;
    }

    /**
     * 文本服务器的校验
     */
    private boolean checkUpData(String ip, String port) {
        // The address must be non-empty and pass Helper.isIPAdress, and the port must pass
        // StringUtil.isNumeric; only then are the upload address and upload port stored. Each
        // failure shows its own toast and returns false.
        boolean ret = false;
        String Ip = ip;
        String Port = port;
        if (Ip.length() > 0) {
            if (Helper.isIPAdress(Ip)) {
                if (StringUtil.isNumeric(Port)) {

                    AneFilePreference.getInstance(mActivity).setUploadServerAddress(ip);

                    AneFilePreference.getInstance(mActivity).setUploadServerPort(
                            Integer.parseInt(Port));

                    ret = true;
                } else {
                    Helper.showSoundToast(mActivity, "文本服务器ip端口不合法", false);
                }
            } else {
                Helper.showSoundToast(mActivity, "文本服务器ip地址不合法", false);
            }
        } else {
            Helper.showSoundToast(mActivity, "文本服务器ip地址不能为空", false);
        }
        return ret;
    }


    /**
     * 判断域名是否合法
     */
    private boolean isAds(String str) {
        String regex = "http://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every checked id falls to default, so nothing changes when a radio button is picked.
        switch (checkedId) {
            default:
                return;
        }
    }
}
