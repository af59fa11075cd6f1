/*
 * Compares the installed app's versionCode with a code fetched synchronously from a server JSON
 * array, taken from the "verCode" of its first element. Both public methods record the package
 * name before anything else, because getCurrVersionCode reads that field.
 */
package com.lanvomex.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanvomex.utils.NetUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdataApkHelper {
	String  packageName="";
	int nowVersionCode=0;
	int newVersionCode=0;
	public UpdataApkHelper(){}
	
	public Boolean HaveNewApk(Context context){
		Boolean result=false;
		packageName=context.getPackageName();
		nowVersionCode=getCurrVersionCode(context);
		
		newVersionCode=getNewVersionCode();
		
		if(Double.valueOf(newVersionCode) >Double.valueOf(nowVersionCode))
			result=true;	
		return result;
	}
	
	public int UpdataApk(Context context){
			packageName=context.getPackageName();
			nowVersionCode=getCurrVersionCode(context);
			
			newVersionCode=getNewVersionCode();
			if(Double.valueOf(newVersionCode) >Double.valueOf(nowVersionCode)){
			}
			
			return 1;
	}


	/**
	 * Returns 0 for an empty array. It returns -1 when the fetch or parse fails, or when verCode
	 * is missing or not numeric. Otherwise it returns the parsed code. A failed lookup compares
	 * below any positive installed code, so HaveNewApk then returns false.
	 */
	private int getNewVersionCode(){
		int result=0;
		JSONObject obj=null;
		try{
			String verjson=NetUtils.doGet("http://api.appserver.example/app");
			JSONArray array=new JSONArray(verjson);
			if (array.length()>0){
				obj=array.getJSONObject(0);
				// 解析失败时返回 -1
				result=-1;
			}
			else
				return result;
		}catch(Exception e){			
			return -1;
		}	
		try{
			result=Integer.parseInt(obj.getString("verCode"));
		}catch(Exception e){		}
		return result;
	}
	
	/**
	 * Returns 0 when the package named in packageName is not installed.
	 */
	private int getCurrVersionCode(Context context){
		int verCode=0;
		try{
			verCode=context.getPackageManager().getPackageInfo(packageName,0).versionCode;
		}catch(PackageManager.NameNotFoundException e){			
		}
		return verCode;
	}
	
}
