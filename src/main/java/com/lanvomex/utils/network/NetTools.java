/*
 * Wraps the app's HTTP calls: GET and POST go through the Volley-based RequestManager, and image
 * upload uses xUtils HttpUtils. Most paths merge a fixed set of common parameters (app id, OS
 * type, version, timestamp, sign) into the request. GET sends them with the caller's fields in the
 * query, while object-based POST puts them in the query and the fields in the form body. init must
 * run before any get or post, because RequestManager queues on the queue created there. Uploads
 * stay in UploadFileManager's tag map until they succeed or fail, so they can be cancelled by tag.
 */
package com.lanvomex.utils.network;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.utils.DtoUtil;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.utils.network.listener.UploadFileListener;
import com.lanvomex.utils.network.model.ImageModel;
import com.lanvomex.utils.network.upload.UploadFileManager;
import com.lanvomex.utils.network.upload.UploadTaskInterface;
import com.lanvomex.utils.network.volley.RequestManager;
import com.lanvomex.utils.network.volley.RequestSetting;
import com.google.gson.Gson;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.circle.ImageUploadResInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络调用工具类
 * 
 */
public class NetTools {

	private static final NetTools instance = new NetTools();

	public static NetTools getInstance() {
		return instance;
	}

	/**
	 * Creates the Volley queue only once, and later calls keep the first queue. A failure is only
	 * printed, so later requests then fail when they are queued.
	 */
	public void init(Context context) {
		try {
			RequestManager.initRequestManager(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description: 为传入参数增加公共参数
	 */
	public Map<String, Object> addCommonInfoByObj(Object obj) {
		Map<String, Object> reqParams = new HashMap<String, Object>();
		if (obj != null) {
			// DtoUtil flattens the object's fields into the map, and a null object yields only the
			// common parameters.
			reqParams.putAll(DtoUtil.getPostParams(obj));
		}
		return addCommonInfoByMap(reqParams);
	}

	/**
	 * @Description: 为传入参数增加公共参数
	 */
	public Map<String, Object> addCommonInfoByMap(Map<String, Object> reqParams) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("appid", "6");
		result.put("osType", "2");
		result.put("version", UtilsHelper.getCurrVersionCode(MyApplication.getContext()));
		result.put("timestamp", "" + System.currentTimeMillis());
		// The sign covers only the five common entries put so far, not the caller's parameters
		// that are merged after it.
		result.put("sign", UtilsHelper.getSignCode(result));
		if (reqParams != null) {
			// Merged last, so a caller key equal to a common one replaces it while the sign stays
			// as computed above.
			result.putAll(reqParams);
		}
		return result;
	}

	/**
	 * @description 发起get请求
	 * @param tag 请求标识
	 * @param url 请求URL
	 * @param obj 请求参数对象，会转换成为参数Map
	 * @param l 回调
	 */
	public void get(String tag, String url, Object obj, ResponseStringListener l) {
		get(tag, url, new RequestSetting(), addCommonInfoByObj(obj), l);
	}

	/**
	 * @Description: 发起GET请求(无请求参数)
	 */
	public void get(String tag, String url, ResponseStringListener l) {
		// No parameters are added, not even the common ones, and the URL is sent as given with the
		// default timeout.
		int timeout = RequestSetting.REQUEST_DEFAULT_TIMEOUT_MS;
		RequestManager.get(url, tag, timeout, l);
	}

	/**
	 * @Description: 发起GET请求
	 */
	public void get(String tag, String url, RequestSetting setting, Map<String, Object> reqParams,
	        ResponseStringListener l) {
		// A null setting keeps the default timeout and skips debug logging. RequestManager applies
		// the timeout with one retry at the same timeout.
		int timeout = RequestSetting.REQUEST_DEFAULT_TIMEOUT_MS;
		if (setting != null) {
			timeout = setting.getTimeout();
			if (setting.getDebug()) {
				L.d("NetTools", "GET请求(返回字符串):" + url + "  超时:" + timeout);
				if (reqParams != null)
					L.d("NetTools", "GET请求传入参数:" + new Gson().toJson(reqParams));
			}
		}
		// Common and caller parameters both end up in the query string here.
		RequestManager.get(map2UrlParams(url, reqParams), tag, timeout, l);
	}

	/**
	 * @description 发起post请求
	 * @param tag 请求标识
	 * @param url 请求URL
	 * @param obj 请求参数对象，会转换成为参数Map
	 * @param l 回调
	 */
	public void post(String tag, String url, Object obj, ResponseStringListener l) {
		// Common parameters go into the URL query and the object's own fields become the form
		// body, unlike the object-based get, which puts both in the query.
		url = map2UrlParams(url, addCommonInfoByMap(null));
		post(tag, url, new RequestSetting(), DtoUtil.getPostParams(obj), l);
	}

	/**
	 * @description 发起post请求
	 * @param tag 请求标识
	 * @param url 请求URL
	 * @param setting 请求设置
	 * @param reqParams 请求参数对象
	 * @param l 回调
	 */
	public void post(String tag, String url, RequestSetting setting, Map<String, Object> reqParams,
	        ResponseStringListener l) {
		int timeout = RequestSetting.REQUEST_DEFAULT_TIMEOUT_MS;
		if (setting != null) {
			timeout = setting.getTimeout();
			if (setting.getDebug()) {
				L.d("NetTools", "post请求(返回字符串):" + url + "  超时:" + timeout);
				if (reqParams != null)
					L.d("NetTools", "POST请求传入参数:" + new Gson().toJson(reqParams));
			}
		}
		// Queued requests with the same tag are cancelled first, so of two posts sharing a tag
		// only the later one calls back.
		RequestManager.cancelAll(tag);
		RequestManager.post(url, tag, timeout, map2RequestParams(reqParams), l);
	}

	/**
	 * @Description: 取消多个TAG标识的请求
	 */
	public void cancelHttp(List<String> tags) {
		for (Object object : tags) {
			RequestManager.cancelAll(object);
		}
	}

	/**
	 * @Description: 取消TAG标识的请求
	 */
	public void cancelHttp(String tags) {
		RequestManager.cancelAll(tags);
	}

	/**
	 * @Description: 上传图片文件
	 */
	public void fileUpload(final String tag, final ImageModel model, final UploadFileListener listener) {
		RequestParams params = new RequestParams();
		// Token and file go in the multipart body, and the common parameters go in the query of
		// the fixed upload URL.
		params.addBodyParameter("token", MyApplication.getToken());
		params.addBodyParameter("images", new File(model.getPath()), "multipart/form-data");
		HttpUtils http = new HttpUtils();

		// The returned handler is kept so that the cancel hook registered below can stop this
		// transfer.
		final HttpHandler<String> handler = http.send(HttpRequest.HttpMethod.POST,map2UrlParams("https://app.service.example/V2/upload",addCommonInfoByObj(null)) , params,
		        new RequestCallBack<String>() {

			        @Override
			        public void onStart() {
			        }

			        @Override
			        public void onLoading(long total, long current, boolean isUploading) {
			        }

			        @Override
			        public void onSuccess(ResponseInfo<String> responseInfo) {
				        // Removed before the listener runs, so cancelFileUpload on a finished tag
				        // finds nothing.
				        UploadFileManager.uploadTask.remove(tag);
				        L.d("onSuccessonSuccessonSuccessonSuccessonSuccess-"
				                + responseInfo.result);
				        String result = responseInfo.result;
				        Type type =  new TypeReference<BaseResDto<ImageUploadResInfo>>() {
				        }.getType();
				        BaseResDto<ImageUploadResInfo> res = JsonResultUtils.parseObject(null,result, type);
				        // Success needs a non-null parse result, non-null data and errno equal to
				        // Tips.SUCCESS_CODE (0). Any other case reaches uploadFail with the raw
				        // body.
				        if (null != res &&null != res.getData() &&res.getErrno()==Tips.SUCCESS_CODE) {
					        // The server URL is set on the model before uploadFinish, so the
					        // listener can read it from the model.
					        model.setServerPath(res.getData().getImgUrl());
					        listener.uploadFinish(tag, model, responseInfo.result);
				        } else {
					        listener.uploadFail(tag, model, result);
				        }
			        }

			        @Override
			        public void onFailure(HttpException error, String msg) {
				        // Transport failures also drop the tag and pass the xUtils message to
				        // uploadFail.
				        UploadFileManager.uploadTask.remove(tag);
				        L.d("onFailureonFailureonFailureonFailureonFailureonFailure-"
				                + msg);
				        listener.uploadFail(tag, model, msg);
			        }
		        });
		// Kept by tag until it ends, so cancelFileUpload can cancel it.
		UploadFileManager.getInstance().uploadTask.put(tag, new UploadTaskInterface() {
			@Override
			public void execute() {
			}

			@Override
			public void release() {
			}

			@Override
			public void cancel() {
				handler.cancel();
			}
		});
	}

	/**
	 * @Description: 取消一个正在上传的文件
	 */
	public void cancelFileUpload(String tag) {
		// Removes the task from the map and then cancels its handler, and an unknown or already
		// finished tag is ignored.
		UploadFileManager.getInstance().uploadRemove(tag);
	}

	/**
	 * @description Map转换为 RequestParams
	 * @param reqParams
	 * @return RequestParams
	 */
	private static com.lanvomex.utils.network.volley.RequestParams map2RequestParams(Map<String, Object> reqParams) {
		com.lanvomex.utils.network.volley.RequestParams params = new com.lanvomex.utils.network.volley.RequestParams();
		if (reqParams != null) {
			for (String key : reqParams.keySet()) {
				// Each value is cast to String, so any non-String value throws ClassCastException.
				params.put(key, (String) reqParams.get(key));
			}
		}
		return params;
	}

	/**
	 * @description 请求参数转换为URL
	 * @param httpurl HTTP请求URL
	 * @param reqParams 参数MAP
	 * @return URL
	 */
	private static String map2UrlParams(String httpurl, Map<String, Object> reqParams) {
		if (reqParams != null) {
			String url = "";
			// Order follows HashMap iteration and is unspecified. Keys are appended as they are and
			// values percent-encoded (UTF-8), e.g. "/a" with {k=1} gives "/a?k=1". A "?" is always started,
			// so httpurl must not already carry a query. An empty map leaves the URL unchanged.
			for (String key : reqParams.keySet()) {
				if (url.length() == 0) {
					url = "?" + key + "=" + Uri.encode(String.valueOf(reqParams.get(key)));
				} else {
					url += ("&" + key + "=" + Uri.encode(String.valueOf(reqParams.get(key))));
				}
			}
			httpurl += url;
		}
		return httpurl;
	}
}
