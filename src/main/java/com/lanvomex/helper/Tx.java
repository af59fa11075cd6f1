/*
 * Client request logic. Each request method builds a parameter map of app id, OS type, current
 * version code and call-specific values, then signs it with UtilsHelper.getSign. The methods that
 * go to the network send an asynchronous GET, and its result string is posted as a Message to a
 * matching Handler. The Handlers parse the JSON into a ReturnModel and write the results into the
 * shared SysInfo and PreferencesService. SysInfo must be supplied by setInfo or the five-argument
 * constructor before any method reads info. Only the five-argument constructor sets service.
 */
package com.lanvomex.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.lanvomex.adapter.Model_One_ListAdapter;
import com.lanvomex.adapter.Model_Two_ListAdapter;
import com.lanvomex.app.SysInfo;
import com.lanvomex.service.PreferencesService;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.NetUtils;
import com.lanvomex.utils.network.Tips;
import com.google.gson.Gson;
import com.selnomex.model.ModelModel;
import com.selnomex.model.ReturnModel;

import java.util.HashMap;

/**
 * 客户端逻辑
 */
public class Tx {
	/**
	 * Each Handler binds to the Looper of the thread that constructs Tx, so Tx must be built on a
	 * thread with a Looper; the network callbacks then hand their results back to that thread.
	 */
	Handler sharehandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg){
			try
			{
				Gson g=new Gson();
				String jsonstr=(String)msg.obj;
				ReturnModel returnModel=g.fromJson(jsonstr, ReturnModel.class);
			}
			catch(Exception ex)
			{
				return;
			}
		}
	};
	
	Handler uuidhandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			try
			{
				Gson g=new Gson();
				String jsonstr=(String)msg.obj;
				LogUtils.i("uuid--"+jsonstr);
				ReturnModel returnModel=g.fromJson(jsonstr, ReturnModel.class);
				// On a success code, the server-issued uuid is stored in SysInfo, where dz_click
				// later reads it. Otherwise the server message is shown in a dialog on context. A
				// null or malformed response throws inside the try and is only printed.
				if (returnModel.getErrno()==Tips.SUCCESS_CODE){
					//uuid赋值
					info.setUuid(returnModel.getUuid());
				}
				else{
					UtilsHelper.showMessageDialog(context, returnModel.getMessage());
					return;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};
	Handler splashhandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			try
			{
				Gson g=new Gson();
				String jsonstr=(String)msg.obj;
				LogUtils.i("splashhandler-"+jsonstr);
				ReturnModel returnModel=g.fromJson(jsonstr, ReturnModel.class);
				// Acts only on success with an available image. It starts the image download,
				// updates SysInfo, and persists the image time, image URL, link URL and start and
				// end times under these keys. If service was never set, save throws after the
				// SysInfo fields are already updated, and the exception is swallowed.
				if (returnModel.getErrno()==Tips.SUCCESS_CODE){
					if(returnModel.getImgAvailable()){
						DownloadHelper.downloadFirst(returnModel.getImgUrl());	
						
						info.setImgTime(returnModel.getImgTime());
						info.setImgUrl(returnModel.getImgUrl());
						info.setUrl(returnModel.getUrl());
						info.setStartTime(returnModel.getStartTime());
						info.setEndTime(returnModel.getEndTime());
						service.save("imgTime", returnModel.getImgTime());
						service.save("imgUrl", returnModel.getImgUrl());
						service.save("url",returnModel.getUrl());
						service.save("startTime", returnModel.getStartTime());
						service.save("endTime", returnModel.getEndTime());
					}
				}
			}catch (Exception e) {
				
			}
		}
	};
	
	Handler updatehandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			try
			{
				Gson g=new Gson();
				String jsonstr=(String)msg.obj;
				LogUtils.i("update", jsonstr);
				ReturnModel returnModel=g.fromJson(jsonstr, ReturnModel.class);
				// Sets SysInfo's version text to a red HTML notice when an upgrade is reported;
				// nothing is reset when no upgrade is reported.
				if (returnModel.getErrno()==Tips.SUCCESS_CODE){
					if(returnModel.getHasUpgrade()){
							info.setVersion_info("<font color='red'>发现新版本</font>");
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};
	private ModelModel model;
	
	private TextView textView;
	private SysInfo info;
	private PreferencesService service;
	private Context context;
	private int point;
	
	private Model_One_ListAdapter listviewAdapter;
	
	private Model_Two_ListAdapter gridviewAdapter;

	public void setInfo(SysInfo info){
		this.info=info;
	}
	/**
	 * Keeps only context; SysInfo must then come from setInfo before any request that reads info.
	 */
	public Tx(Context context,Activity mainActivity){
		this.context=context;
	}
	/**
	 * Stores context, SysInfo and PreferencesService, which splashhandler needs in order to
	 * persist its values.
	 */
	public Tx(Context context,Activity mainActivity,SysInfo info,PreferencesService service, TextView tv){
		this.context=context;
		this.info=info;
		this.service=service;
	};
	/**
	 * The uuid comes from SysInfo, which uuidhandler fills after CreateUuid's reply. The token is
	 * added only when SysInfo reports a login.
	 */
	public void dz_click(int modelid){
		try{
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("appid", 6);
			map.put("osType", "Android");
			map.put("version",UtilsHelper.getCurrVersionCode(context));
			map.put("cType", 4);
			map.put("id", modelid);
			map.put("uuid",info.getUuid());
			if(info.getIslogin()){
				map.put("token", info.getToken());
			}
			UtilsHelper.getSign(map);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();;
		}
	}

	
	
	public int getPoint() {
		return point;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public void  comment_click(ModelModel model){
		
	}
	public void  shareMsg(String activityTitle, String msgTitle, String msgText,
			String imgPath){
		
	}
	/**
	 * Sends the id and content type as given, adds the token only for logged-in users, and routes
	 * the response to sharehandler. Exceptions while building or sending are printed, not
	 * rethrown.
	 */
	public void share(int id,int ctype)
	{
		try
		{
			String url="http://api.appserver.example/app/share";
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("appid", 6);
			map.put("osType", "Android");
			map.put("version",UtilsHelper.getCurrVersionCode(context));
			map.put("id", id);
			map.put("cType", ctype);
			
			if(info.getIslogin()){
				map.put("token", info.getToken());
			}
			// The string returned by getSign is used directly as the query string after '?'.
			String parmentString=UtilsHelper.getSign(map);
			NetUtils.doGetAsyn(url+"?"+parmentString,new NetUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Message msg=new Message();
					msg.obj=result;
					sharehandler.sendMessage(msg);
				}
			});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public void getModel(int mid)
	{
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("appid", 6);
		map.put("osType", "Android");
		map.put("version",UtilsHelper.getCurrVersionCode(context));
		map.put("modelId", mid);
		UtilsHelper.getSign(map);
	}
	/**
	 * 创建唯一编码
	 */
	public void CreateUuid()
	{
		// Sends only the base parameters, with no token or uuid; the reply goes to uuidhandler.
		try
		{
			String url="http://api.appserver.example/app/createuuid";
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("appid", 6);
			map.put("osType", "Android");
			map.put("version",UtilsHelper.getCurrVersionCode(context));
			
			String parmentString=UtilsHelper.getSign(map);
			NetUtils.doGetAsyn(url+"?"+parmentString,new NetUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Message msg=new Message();
					msg.obj=result;
					uuidhandler.sendMessage(msg);
				}
			});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Fetches the splash image settings for splashhandler; any exception while building or sending
	 * is swallowed silently.
	 */
	public void getStartImg(){
		try {
			String url="http://api.appserver.example/app/getsplash";
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("appid", 6);
			map.put("osType", "Android");
			map.put("version",UtilsHelper.getCurrVersionCode(context));
			
			String parmentString=UtilsHelper.getSign(map);
			NetUtils.doGetAsyn(url+"?"+parmentString,new NetUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Message msg=new Message();
					msg.obj=result;
					splashhandler.sendMessage(msg);
				}
			});
			
		} catch (Exception e) {
			
		}
	}
	
	public void getInfo()
	{
		try
		{
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("appid", 6);
			map.put("osType", "Android");
			map.put("version",UtilsHelper.getCurrVersionCode(context));

			// Unlike dz_click and share, the token is added whether or not SysInfo reports a
			// login.
			map.put("token", info.getToken());
			
			UtilsHelper.getSign(map);
		}catch (Exception e) {
		}
	}
	
	public void getversion()
	  {
		  try{
			  String url="http://api.appserver.example/app/checkupgrade";
			  HashMap<String, Object> map=new HashMap<String, Object>();
			  map.put("appid", 6);
			  map.put("osType", "Android");
			  map.put("version",UtilsHelper.getCurrVersionCode(context));
			  String parmentString=UtilsHelper.getSign(map);
			  // Logs the full signed request URL before sending it.
			  LogUtils.i("update = ",url+"?"+parmentString);
			  NetUtils.doGetAsyn(url+"?"+parmentString,new NetUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Message msg=new Message();
					msg.obj=result;
					updatehandler.sendMessage(msg);
				}
			  });
			 
		  }
		  catch (Exception e) {
			  e.printStackTrace();
		}
		  
	  }
	
	public Model_One_ListAdapter getListviewAdapter() {
		return listviewAdapter;
	}
	public void setListviewAdapter(Model_One_ListAdapter listviewAdapter) {
		this.listviewAdapter = listviewAdapter;
	}
	public ModelModel getModel() {
		return model;
	}
	public void setModel(ModelModel model) {
		this.model = model;
	}
	
	public TextView getTextView() {
		return textView;
	}
	public void setTextView(TextView textView) {
		this.textView = textView;
	}
	public Model_Two_ListAdapter getGridviewAdapter() {
		return gridviewAdapter;
	}
	public void setGridviewAdapter(Model_Two_ListAdapter gridviewAdapter) {
		this.gridviewAdapter = gridviewAdapter;
	}

}
