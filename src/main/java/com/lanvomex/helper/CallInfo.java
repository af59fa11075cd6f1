/*
 * Holds one statistics call record: an action type with its JSON parameters, a function name with
 * its JSON parameters, and a description. It is filled either from explicit arguments or
 * reflectively from a JSONObject whose keys match the field names.
 */
package com.lanvomex.helper;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计公用信息
 */
public class CallInfo {
	private int actionType;						/* 操作类别*/
	private JSONObject actionParam;				/* 操作参数*/
	private String funcName;					/* 功能名称*/
	private JSONObject funcParam;				/* 功能参数 funcParam */
	private String desc;						/* 描述 */

	public int getActionType() {
		return actionType;
	}
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	public JSONObject getActionParam() {
		return actionParam;
	}
	public void setActionParam(JSONObject actionParam) {
		this.actionParam = actionParam;
	}
	public String getFuncName() {
		return funcName;
	}
	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public JSONObject getFuncParam() {
		return funcParam;
	}
	public void setFuncParam(JSONObject funcParam) {
		this.funcParam = funcParam;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}


	/**
	 * 通过jsonObject对象构建系统信息
	 * */
	public CallInfo(JSONObject jsonObject) throws JSONException, IllegalAccessException, IllegalArgumentException{
		// Each declared field whose name appears as a key is set to the raw JSON value. A value of
		// the wrong type, such as a string for actionType, makes field.set throw
		// IllegalArgumentException. Missing keys leave the field at 0 or null.
		Field[] fields = this.getClass().getDeclaredFields();  
		for (Field field : fields) {  
			if (jsonObject.has(field.getName())) {  
				field.setAccessible(true);
				field.set(this, jsonObject.get(field.getName())); 
			}    
		}  
	}

	/**
	 * 通过参数构建系统信息
	 * */
	public CallInfo(
			int actionType,
			JSONObject actionParam,
			String funcName,
			JSONObject funcParam,
			String desc){
		this.actionType = actionType;
		this.actionParam = actionParam;
		this.funcName = funcName;
		this.funcParam = funcParam;
		this.desc = desc;
	}


}
