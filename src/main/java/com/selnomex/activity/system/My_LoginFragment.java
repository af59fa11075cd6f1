/*
 * Builds the profile screen for a logged-in user from the user record held by the application-wide
 * SysInfo object: avatar, nickname, school and up to two title lines, plus entries for logout, the
 * upgrade check, messages, password change and yjhd, which opens WebViewActivity. Confirming
 * logout clears SysInfo's session fields, the ACache store and the saved "islogin" flag, then
 * swaps My_NoLoginFragment into the activity's content container. The upgrade check sends a signed
 * GET request whose callback posts the raw response to updatehandler, which parses it with Gson
 * and shows a dialog. The unread-message badge lives in the activity's layout and is refreshed
 * both in onActivityCreated and in onResume.
 */
package com.selnomex.activity.system;

import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.service.PreferencesService;
import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.NetUtils;
import com.lanvomex.utils.network.Tips;
import com.google.gson.Gson;
import com.selnomex.R;
import com.selnomex.activity.message.MessageActivity;
import com.selnomex.model.ReturnModel;

import java.util.HashMap;

import org.afinal.simplecache.ACache;

public class My_LoginFragment extends Fragment {

	/**
	 * Application object cast to SysInfo; every screen value is read from it, and quit clears its
	 * session fields.
	 */
	private SysInfo info;
	private FragmentManager fmanager;
	/**
	 * Set in quit; a new transaction is begun for each logout because a committed transaction
	 * cannot be committed again.
	 */
	private FragmentTransaction ft;
	private RelativeLayout login,updateapp,infomsg,editpwd,yjhd;
	private ACache mCache;
	/**
	 * Preferences wrapper opened with the file name supplied by SysInfo; quit writes the persisted
	 * login flag through it.
	 */
	private PreferencesService service;
	public ImageLoader imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		fmanager = getFragmentManager();
		View view = inflater.inflate(R.layout.fragment_my_login, null);
		info = (SysInfo) getActivity().getApplication();
		this.service = new PreferencesService(getActivity(), info.getPreference_name());
		this.mCache = ACache.get(getActivity());
		TextView title = (TextView) view.findViewById(R.id.title_base);

		title.setText("我");

		imageLoader = new ImageLoader(getActivity());
		ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        // The avatar load is skipped when the user record or its avatar is null, but the nickname,
        // school and title lines below read getUserInfo() unchecked, so the record must be set
        // before this view is built.
        if(info.getUserInfo()!=null && info.getUserInfo().getAvatar()!=null)
            imageLoader.DisplayImage(info.getUserInfo().getAvatar(), avatar);
		TextView nickname = (TextView) view.findViewById(R.id.nickname);
		nickname.setText(info.getUserInfo().getNickname());
		TextView school = (TextView) view.findViewById(R.id.school);
		school.setText(info.getUserInfo().getSchool());
		// UtilsHelper splits the title into parts; the first part goes to tx_one unconditionally.
		String[] titles = UtilsHelper.getStringSplitArray(info.getUserInfo().getTitle());
		TextView tx_one = (TextView) view.findViewById(R.id.tx_one);
		tx_one.setText(titles[0]);

		// The second title line is shown only when the title has a non-empty second part
		try {
			if(titles.length ==2 && titles[1].length()>0)
			{
				TextView tx_two = (TextView) view.findViewById(R.id.tx_two);
				tx_two.setText(titles[1]);
			}
			else{
				TextView tx_two = (TextView) view.findViewById(R.id.tx_two);
				tx_two.setVisibility(View.GONE);
			}
		}catch (Exception e){
			TextView tx_two = (TextView) view.findViewById(R.id.tx_two);
			tx_two.setVisibility(View.GONE);
		}

		login = (RelativeLayout) view.findViewById(R.id.textview_login);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// quit only shows a confirmation dialog; nothing is cleared until its positive
				// button is pressed.
				quit();
			}
		});

		updateapp = (RelativeLayout) view.findViewById(R.id.textview_updateapp);
		updateapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				send();
			}
		});
        TextView version_info = (TextView) view.findViewById(R.id.version_info);
        // The version text is HTML from SysInfo, so Html.fromHtml renders its markup as styled
        // text.
        version_info.setText(Html.fromHtml(info.getVersion_info()));

		infomsg = (RelativeLayout) view.findViewById(R.id.textview_infomsg);
		infomsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        MessageActivity.class);
                startActivity(intent);
			}
		});

		editpwd = (RelativeLayout) view.findViewById(R.id.textview_editpwd);
		editpwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						Change_PwdActivity.class);
				startActivity(intent);
			}
		});

		return view;
	}


    @Override
    public void onResume() {
        super.onResume();
        int msgnum = info.getMsg_num();
    	// The badge sits in the activity's view hierarchy, not this fragment's, so it is found
    	// through getActivity(). With a count of 3 it shows "3"; with 0 or a negative count it is
    	// hidden.
    	TextView msg_num = (TextView)getActivity().findViewById(R.id.msg_num);
    	LogUtils.i("----",""+msgnum);
    	if (msgnum > 0) {
    		msg_num.setText(""+msgnum);
    		msg_num.setVisibility(View.VISIBLE);
    	} else {
    		msg_num.setVisibility(View.GONE);
    	}
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// yjhd is also in the activity's layout, which is why it is bound here, once the
		// activity's view exists, rather than in onCreateView.
		yjhd = (RelativeLayout) getActivity().findViewById(R.id.yjhd);
		yjhd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(
							getActivity().getApplicationContext(),
							WebViewActivity.class);
					Bundle bundle = new Bundle();
					// The page receives the current static session token as a query parameter; the
					// "title" extra names the web screen.
					bundle.putString("htmlurl", "https://app.appmaker.example/activity.html?token="+SysInfo.getToken());
					bundle.putString("title", "有奖活动");
					intent.putExtras(bundle);
					startActivity(intent);
			}
		});
		int msgnum = info.getMsg_num();
    	TextView msg_num = (TextView)getActivity().findViewById(R.id.msg_num);
    	LogUtils.i("----",""+msgnum);
    	if (msgnum > 0) {
    		msg_num.setText(""+msgnum);
    		msg_num.setVisibility(View.VISIBLE);
    	} else {
    		msg_num.setVisibility(View.GONE);
    	}
	}

	private void quit() {

        DialogUtils.createConfirmDialog(getActivity(), "退出账户",
                "确定注销当前用户吗？", "取消", "确定", new DialogInterface.OnClickListener() {

                    // Empty handler: cancelling leaves the session untouched.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // In-memory session fields are reset first, then the disk cache and the
                        // stored flag, so both the running state and the persisted flag read as
                        // logged out.
                        info.setUserInfo(null);
                        info.setIslogin(false);
                        info.setToken("");
                        info.setNickname("");
                        info.setSchool("");
                        info.setAvatar("");

						mCache.clear();
                        service.save("islogin", false);
                        // Switch to the logged-out view
                        ft=fmanager.beginTransaction();
                        Fragment fragment=new My_NoLoginFragment();
                        LogUtils.i("islogin="+SysInfo.getIslogin());
                        // replace removes this fragment from R.id.content; no back-stack entry is
                        // added, so Back does not return to the logged-in view.
                        ft.replace(R.id.content, fragment);
                        ft.commit();
                    }
                }, R.drawable.ts).show();
	}

	// Shows the result of the upgrade check
	Handler updatehandler = new Handler() {

		// Any failure in parsing or showing a dialog is caught and only printed; a null response
		// gives a null model from Gson, and the following call throws inside the try.
		@Override
		public void handleMessage(Message msg) {
			try {
				Gson gson = new Gson();
				String jsonstr = (String) msg.obj;
                LogUtils.i("update", jsonstr);
				ReturnModel returnModel = gson.fromJson(jsonstr,
						ReturnModel.class);
				// Errno equal to Tips.SUCCESS_CODE means the check ran, and hasUpgrade then picks
				// the up-to-date or update-available message; any other code shows the server's
				// message.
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
	 * UtilsHelper.getSign turns the map into the string appended after "?".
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
							// The callback may run off the UI thread, so the result is wrapped in
							// a Message and handled on updatehandler's looper.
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
