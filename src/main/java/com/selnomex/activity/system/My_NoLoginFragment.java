/*
 * Builds the profile screen shown when no user is logged in; My_LoginFragment swaps it in at
 * logout. The login and registration links open LoginActivity and RegistActivity, and the entries
 * that need an account (yjhd, messages, password change) open LoginActivity as well. The upgrade
 * check matches My_LoginFragment's: send builds a signed GET request, and the callback posts the
 * raw response to updatehandler, which parses it with Gson and shows a dialog. No session state is
 * read or changed here.
 */
package com.selnomex.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.NetUtils;
import com.lanvomex.utils.network.Tips;
import com.google.gson.Gson;
import com.selnomex.R;
import com.selnomex.model.ReturnModel;

import java.util.HashMap;

public class My_NoLoginFragment extends Fragment {

    /**
     * Application object cast to SysInfo; only its version text is used in this screen.
     */
    private SysInfo info;
    private FragmentManager fmanager;
    private FragmentTransaction ft;
    private TextView mylogin,regist;
    private RelativeLayout updateapp, infomsg, editpwd,yjhd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fmanager = getFragmentManager();
        View view = inflater.inflate(R.layout.fragment_my_nologin, null);

        TextView title = (TextView) view.findViewById(R.id.title_base);

        title.setText("我");

        // Read after inflation because the version text below comes from this object.
        info = (SysInfo) getActivity().getApplication();

        mylogin = (TextView) view.findViewById(R.id.mylogin);
        mylogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        regist = (TextView) view.findViewById(R.id.regist);
        regist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RegistActivity.class);
                startActivity(intent);
            }
        });

        // Entries that need an account lead to the login screen
        yjhd = (RelativeLayout) view.findViewById(R.id.yjhd);
        yjhd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        TextView version_info = (TextView) view.findViewById(R.id.version_info);
        // The version text is HTML, rendered through Html.fromHtml so its markup shows as styled
        // text.
        version_info.setText(Html.fromHtml(info.getVersion_info()));

        updateapp = (RelativeLayout) view.findViewById(R.id.textview_updateapp);
        updateapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // send returns at once; the outcome arrives later through updatehandler.
                send();
            }
        });

        infomsg = (RelativeLayout) view.findViewById(R.id.textview_infomsg);
        infomsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        LoginActivity.class);
                startActivity(intent);
            }
        });

        editpwd = (RelativeLayout) view.findViewById(R.id.textview_editpwd);
        editpwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    // Shows the result of the upgrade check
    Handler updatehandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                Gson gson = new Gson();
                String jsonstr = (String) msg.obj;
                LogUtils.i("update", jsonstr);
                // A null or malformed response throws inside the try, since Gson yields a null
                // model for a null string, and the error is only printed.
                ReturnModel returnModel = gson.fromJson(jsonstr,
                        ReturnModel.class);
                // A success errno with hasUpgrade false shows the up-to-date message, with true
                // the update-available message; any other errno shows the server's own message.
                if (returnModel.getErrno() == Tips.SUCCESS_CODE) {
                    if (!returnModel.getHasUpgrade()) {
                        UtilsHelper.showMessageDialog(getActivity(), "当前版本为最新版本");
                    } else {
                        UtilsHelper.showMessageDialog(getActivity(), "发现新版本,请进行更新!");
                    }
                } else {
                    UtilsHelper.showMessageDialog(getActivity(),
                            returnModel.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Parameters are the fixed app id 6, the OS type and the installed version code;
     * UtilsHelper.getSign turns the map into the string appended after "?". Failures while
     * building the request are caught and printed, so no dialog appears.
     */
    public void send() {

        try {
            String url = "http://app.appmaker.example/app/checkupgrade";
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("appid", 6);
            map.put("osType", "Android");
            map.put("version", UtilsHelper
                    .getCurrVersionCode(getActivity().getApplicationContext()));

            String parmentString = UtilsHelper.getSign(map);

            NetUtils.doGetAsyn(url + "?" + parmentString,
                    new NetUtils.CallBack() {

                        @Override
                        public void onRequestComplete(String result) {
                            // The callback may run off the UI thread, so the result is passed as a
                            // Message to updatehandler, which handles it on its own looper.
                            Message msg = new Message();
                            msg.obj = result;
                            updatehandler.sendMessage(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
