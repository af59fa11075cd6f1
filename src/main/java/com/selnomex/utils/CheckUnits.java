/*
 * Decides whether a user is logged in, opening the login screen and returning false when not, and
 * reads a string flag as a boolean.
 */
package com.selnomex.utils;

import android.content.Context;
import android.content.Intent;

import com.selnomex.activity.system.LoginActivity;
import com.selnomex.constant.MyApplication;

public class CheckUnits {
	
	public static Boolean checkLogin(Context context){
		if(MyApplication.isLogin()){
			return true;
		}else{
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			return false;
		}
	}
	
	public static Boolean checkIsTrue(String flag){
		// Null gives false; "true", "True" and "TRUE" all give true.
		if(flag != null && flag.toUpperCase().equals("TRUE")){
			return true;
		}else{
			return false;
		}
	}

}
