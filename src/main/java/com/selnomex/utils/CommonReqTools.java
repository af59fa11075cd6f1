/*
 * Static helpers that each send one request through the shared NetTools instance and parse the
 * string reply into a BaseResDto with a Type built from a TypeReference. Each helper acts only
 * when the reply parses and errno equals Tips.SUCCESS_CODE. State is shared through MyApplication
 * (uuid, token, login data, unread counts) and persisted with SPUtils. Most interaction calls do
 * nothing unless MyApplication already holds a uuid, so createUuid has to succeed before likes,
 * collects or reports are sent. Message calls need a token instead. On success, several helpers
 * update the caller's views in place: they bump a counter's text and check and disable a CheckBox.
 * Most error callbacks are empty.
 */
package com.selnomex.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.helper.DownloadHelper;
import com.lanvomex.helper.UpdateHelper;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.SPUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.ToastUtils;
import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.message.DelMsgReqDto;
import com.selnomex.model.message.UnreadMsgAmountResDto;
import com.selnomex.model.system.AppStartUpReqDto;
import com.selnomex.model.system.AppStartUpResDto;
import com.selnomex.model.system.CheckUpgradeResDto;
import com.selnomex.model.system.FollowReqDto;
import com.selnomex.model.system.LoginResDto;
import com.selnomex.model.system.NickNameCheck;
import com.selnomex.model.system.ThreeLoginReqDto;
import com.selnomex.model.system.ThumbUpReqDto;
import com.selnomex.model.system.UUIDResDto;

import java.lang.reflect.Type;

public class CommonReqTools{
	
	/**
	 * Fetches startup settings and keeps the cached splash image in step with them. A non-success
	 * or unparsable reply changes nothing, not even the stored copy.
	 */
	public static void appStartUp(){
		AppStartUpReqDto reqDto = new AppStartUpReqDto();
		String url = "http://app.modelhub.example/V2/appStartUp";
		NetTools.getInstance().get(url, url, reqDto, new ResponseStringListener(){

			@Override
			public void requestSuccess(String url, String result) {
				Type type = new TypeReference<BaseResDto<AppStartUpResDto>>(){}.getType();
				BaseResDto<AppStartUpResDto> res = JsonResultUtils.parseObject(null,result,type);
				if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
					//如果无广告，或者无广告图片,则删除本地图片
					if(!res.getData().getSplash()){
						DownloadHelper.removeImgFile();
					}else{
						//如果有图片，但是图片时间等于本地时间，且本地图片存在，则不处理
						//有广告，且广告时间不等于本地时间，或者本地文件不存在，删除本地原文件，下载新的文件
						if(
							(!res.getData().getImgTime().equals(MyApplication.getUpResDto().getImgTime()))
							||
							(!DownloadHelper.isImgFileExited())
						){
							// Reached when the server's image time differs from the one in
							// MyApplication's startup data, or when the local file is missing. The
							// old file is removed before the new download starts.
							DownloadHelper.removeImgFile();
							DownloadHelper.downloadFirst(res.getData().getImgUrl());
						}
					}
					// The raw JSON is stored whether or not a splash is present, so the next
					// startup compares against this reply.
					SPUtils.put("appStartUp", result);
				}
			}

			@Override
			public void requestError(String url, String result) {}
		});
	}
	
	/**
	 * Asks for a device identifier only while none is held, so calls after a success send nothing.
	 * The value is both persisted under "APPUUID" and set on MyApplication, which the uuid-gated
	 * helpers below check.
	 */
	public static void createUuid(){
		if(StringUtils.isBlank(MyApplication.getUuid())){
			String url = "http://app.modelhub.example/V2/createUuid";
			NetTools.getInstance().get(url, url, null, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<UUIDResDto>>(){}.getType();
					BaseResDto<UUIDResDto> res = JsonResultUtils.parseObject(null,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
						SPUtils.put("APPUUID", res.getData().getUuid());
						MyApplication.setUuid(res.getData().getUuid());
					}
				}

				@Override
				public void requestError(String url, String result) {}
			});
		}
	}
	
	/**
	 * 更新分享数量
	 */
	public static void share(String onlyid){
		// Only ids with at least one hyphen are sent: "a-b" splits into two parts and is sent,
		// while "ab" gives one part and is skipped with no request.
		if(!StringUtils.isBlank(onlyid) && onlyid.split("-").length >= 2){
			ThumbUpReqDto reqDto = new ThumbUpReqDto();
			reqDto.setOnlyid(onlyid);
			String url = "http://app.modelhub.example/V2/share";
			NetTools.getInstance().get(url, url, reqDto, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(null,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){}
				}
				@Override
				public void requestError(String url, String result) {}
			});
		}
	}
    
    /**
     * Passes null tips to the two-argument form.
     */
    public static void reqUpdate(Activity activity){
    	reqUpdate(activity,null);
    }
	/**
	 * 检查更新
	 */
	public static void reqUpdate(Activity activity,String tips){
		String url = "http://app.modelhub.example/V2/checkUpgrade";
		NetTools.getInstance().get(url, url, null, new ResponseStringListener(){
			@Override
			public void requestSuccess(String url, String result) {
				Type type = new TypeReference<BaseResDto<CheckUpgradeResDto>>(){}.getType();
				BaseResDto<CheckUpgradeResDto> res = JsonResultUtils.parseObject(null,result,type);
				if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
					// The activity fills two UpdateHelper arguments, and the package name comes
					// from the application context.
					UpdateHelper uh = new UpdateHelper(activity, res.getData(), activity, MyApplication.context.getPackageName());
					uh.UpdataApk(tips);
				}
			}
			@Override
			public void requestError(String url, String result) {}
		});
	}
    
    /**
     * 点赞方法
     * @param context
     * @param onlyid
     * @param likeTextView
     * @param icon
     * @param listener
     */
	public static void getThumbUp(final Context context,String onlyid,TextView likeTextView,CheckBox icon,ResponseStringListener listener){
		// Without a uuid nothing happens, not even a listener callback.
		if(!StringUtils.isBlank(MyApplication.getUuid())){
			ThumbUpReqDto reqDto = new ThumbUpReqDto();
			reqDto.setOnlyid(onlyid);
			String url = "http://app.modelhub.example/V2/thumbUp";
			NetTools.getInstance().get(url, url, reqDto, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
						if(likeTextView != null){
							// The count is bumped locally rather than reloaded: text "12" becomes
							// 13, which Tools.getRealCount formats for display.
							int dzs = UtilsHelper.String2Int(likeTextView.getText().toString()) + 1;
							likeTextView.setText(Tools.getRealCount(dzs));
						}
						if(icon != null){
							// Checked and disabled, the box shows the liked state and can no
							// longer be tapped.
							icon.setEnabled(false);
							icon.setChecked(true);
						}
						if(listener != null){
							// The caller's success callback receives the response body in both its
							// url and result arguments.
							listener.requestSuccess(result, result);
						}
						UtilsHelper.showMessageDialog(context, res.getMessage());
					}else{
						// A server refusal reaches the caller through requestError, the same path
						// as a network error.
						if(listener != null){
							listener.requestError(url, result);
						}
					}
				}
				@Override
				public void requestError(String url, String result) {
					// On a network error the box is unchecked but stays enabled, so the user can
					// tap again.
					if(icon != null){
						icon.setChecked(false);
					}
					if(listener != null){
						listener.requestError(url, result);
					}
				}
			});
		}
	}
    
	/**
	 * Works like getThumbUp but targets one comment, named by both the item id and commentId, and
	 * takes no caller listener.
	 */
	public static void getSupportComment(final Context context,String onlyid,String commentId,TextView likeTextView,CheckBox icon){
		if(!StringUtils.isBlank(MyApplication.getUuid())){
			ThumbUpReqDto reqDto = new ThumbUpReqDto();
			reqDto.setOnlyid(onlyid);
			reqDto.setCommentId(commentId);
			String url = "http://app.modelhub.example/V2/supportComment";
			NetTools.getInstance().get(url, url, reqDto, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
						if(likeTextView != null){
							int dzs = UtilsHelper.String2Int(likeTextView.getText().toString()) + 1;
							likeTextView.setText(Tools.getRealCount(dzs));
						}
						if(icon != null){
							icon.setEnabled(false);
							icon.setChecked(true);
						}
						UtilsHelper.showMessageDialog(context, ""+res.getMessage());
					}else if(icon != null){
						icon.setEnabled(false);
					}
				}
				@Override
				public void requestError(String url, String result) {
					if(icon != null){
						icon.setChecked(false);
					}
				}
			});
		}
	}
	
	/**
	 * 加入学习清单
	 * @param context
	 * @param onlyid
	 */
	public static void addToStudy(final Context context,String onlyid){
		// Adds the item to the user's study list. This needs a uuid; failures are silent.
		if(!StringUtils.isBlank(MyApplication.getUuid())){
			ThumbUpReqDto reqDto = new ThumbUpReqDto();
			reqDto.setOnlyid(onlyid);
			String url = "http://app.modelhub.example/V2/addToStudy";
			NetTools.getInstance().get(url, url, reqDto, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
						// On success a tips dialog built from layout_form_dialog is shown instead
						// of the server message. A Handler bound to the thread running this
						// callback dismisses it after 1000 ms.
						View contentView = LayoutInflater.from(context).inflate(R.layout.layout_form_dialog, null); 
						// Fill-parent params in both dimensions are set on the view before
						// DialogUtils wraps it.
						ActionBar.LayoutParams param = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
						contentView.setLayoutParams(param);
						final Dialog alert = DialogUtils.createTipsDialog(context, contentView);
						alert.show();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								alert.dismiss();
							}
						}, 1000);
					}
				}
				@Override
				public void requestError(String url, String result) {}
			});
		}
	}
	
	/**
	 * 收藏点击事件
	 * @param context
	 * @param onlyid
	 * @param stype
	 * @param likeTextView
	 * @param icon
	 */
    public static void collect(final Context context,String onlyid,final String stype,final TextView likeTextView,final CheckBox icon){
		// Sends the item id together with stype. The box is checked and disabled only after a
		// successful reply.
		if(!StringUtils.isBlank(MyApplication.getUuid())){
			ThumbUpReqDto reqDto = new ThumbUpReqDto();
			reqDto.setOnlyid(onlyid);
			reqDto.setType(stype);
			String url = "http://app.modelhub.example/V2/collect";
			NetTools.getInstance().get(url, url, reqDto, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
						if(likeTextView != null){
							// Only stype "1" increments the counter. Any other stype writes the
							// formatted value of 0; for example, text "7" with stype "2" becomes
							// 0.
							int dzs = 0;
							if(stype.equals("1")){
								dzs = UtilsHelper.String2Int(likeTextView.getText().toString()) + 1;
							}
							likeTextView.setText(Tools.getRealCount(dzs));
						}
						if(icon != null){
							icon.setChecked(true);
							icon.setEnabled(false);
						}
						UtilsHelper.showMessageDialog(context, res.getMessage());
					}
				}
				@Override
				public void requestError(String url, String result) {}
			});
		}
    }
    
    
    /**
     * Gated on the login token rather than the uuid, and sends a request object with no fields
     * set.
     */
    public static void getUnreadMsgAmount(){
    	if(!StringUtils.isBlank(MyApplication.getToken())){
    		ThumbUpReqDto reqDto = new ThumbUpReqDto();
    		String url = "http://app.modelhub.example/V2/unreadMsgAmount";
    		NetTools.getInstance().get(url, url, reqDto, new ResponseStringListener(){
    			@Override
    			public void requestSuccess(String url, String result) {
    				Type type = new TypeReference<BaseResDto<UnreadMsgAmountResDto>>(){}.getType();
    				BaseResDto<UnreadMsgAmountResDto> res = JsonResultUtils.parseObject(null,result,type);
    				if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
    					// The parsed counts replace the unread data held by MyApplication.
    					MyApplication.setUnreadMsg(res.getData());
    				}
    			}
    			@Override
    			public void requestError(String url, String result) {}
    		});
    	}
    }
    
	/**
	 * 删除消息
	 * @param context
	 * @param messageId
	 * @param position
	 */
	public static void deleteMsg(final MessageListener listener,final Context context,String messageId,final int position){
		// The row is removed only after the server confirms, and only after the message dialog is
		// shown.
		if(!StringUtils.isBlank(MyApplication.getToken())){
			DelMsgReqDto reqDto = new DelMsgReqDto();
			reqDto.setMessageId(messageId);
			String url = "http://app.modelhub.example/V2/deleteMsg";
			NetTools.getInstance().get(url, url, reqDto, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
						UtilsHelper.showMessageDialog(context, res.getMessage());
						// The position captured at call time is passed unchanged, so it must still
						// match the adapter row when the reply arrives.
						listener.removeItem(position);
					}
				}
				@Override
				public void requestError(String url, String result) {}
			});
		}
	}
	
	/**
	 * 榜单点击事件--点赞
	 * @param context
	 * @param onlyid
	 * @param likeTextView
	 */
	public static void rankPraise(final Context context,String onlyid,final TextView likeTextView){
		// Like getThumbUp but for ranking entries: only the counter is bumped, with no checkbox
		// and no listener.
		if(!StringUtils.isBlank(MyApplication.getUuid())){
			ThumbUpReqDto reqDto = new ThumbUpReqDto();
			reqDto.setOnlyid(onlyid);
			String url = "http://app.modelhub.example/V2/praise";
			NetTools.getInstance().get(url, url, reqDto, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
						if(likeTextView != null){
							int dzs = UtilsHelper.String2Int(likeTextView.getText().toString()) + 1;
							likeTextView.setText(Tools.getRealCount(dzs));
						}
						UtilsHelper.showMessageDialog(context, res.getMessage());
					}
				}
				@Override
				public void requestError(String url, String result) {}
			});
		}
	}
	
	/**
	 * Sent as POST, unlike the GET helpers above. The callback's local type variable hides the
	 * parameter only inside the callback, after the parameter has already been copied into the
	 * request.
	 */
	public static void reportSnapShow(final Context context,String onlyId,String type){
		if(!StringUtils.isBlank(MyApplication.getUuid())){
			ThumbUpReqDto reqDto = new ThumbUpReqDto();
			reqDto.setOnlyid(onlyId);
			reqDto.setType(type);
			String url = "http://app.modelhub.example/V2/reportSnapShow";
			NetTools.getInstance().post(url, url, reqDto, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
						UtilsHelper.showMessageDialog(context, res.getMessage());
					}
				}
				@Override
				public void requestError(String url, String result) {}
			});
		}
	}
	
	/**
	 * Unlike the uuid-gated helpers, this one needs a logged-in user according to
	 * MyApplication.isLogin(context). A success shows the server message.
	 */
	public static void follow(final Context context,String onlyId,String type){
		if(MyApplication.isLogin(context)){
			FollowReqDto reqDto = new FollowReqDto();
			reqDto.setOnlyid(onlyId);
			reqDto.setType(type);
			String url = "http://app.modelhub.example/V2/follow";
			NetTools.getInstance().post(url, url, reqDto, new ResponseStringListener(){
				@Override
				public void requestSuccess(String url, String result) {
					Type type = new TypeReference<BaseResDto<NothingResDto>>(){}.getType();
					BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,type);
					if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
						UtilsHelper.showMessageDialog(context, res.getMessage());
					}
				}
				@Override
				public void requestError(String url, String result) {}
			});
		}
	}
   
    
    /**
     * Trades third-party credentials for an account over HTTPS. This call is not gated on a uuid
     * or token.
     */
    public static void getThreeLogin(final Activity context,String type,String openid,String unionid,String access_token){
		ThreeLoginReqDto reqDto = new ThreeLoginReqDto();
		reqDto.setType(type);
		reqDto.setOpenid(openid);
		reqDto.setUnionid(unionid);
		reqDto.setAccess_token(access_token);
		String url = "https://app.modelhub.example/V2/thirdPartyLogin";
		NetTools.getInstance().post(url, url, reqDto, new ResponseStringListener(){
			@Override
			public void requestSuccess(String url, String result) {
	            Type type = new TypeReference<BaseResDto<LoginResDto>>(){}.getType();
	            BaseResDto<LoginResDto> res = JsonResultUtils.parseObject(context,result,type);
				if(res != null && res.getErrno() == Tips.SUCCESS_CODE){
					// The raw reply is persisted under "LOGININFO" before MyApplication is
					// updated. The person center then opens with the returned onlyid in its
					// extras.
					SPUtils.put("LOGININFO", result);
					MyApplication.updateLoginInfo(res.getData());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", res.getData().getOnlyid());
                    intent.putExtras(bundle);
                    intent.setClass(context, PersonCenterActivity.class);
                    context.startActivity(intent);
                    // The calling activity is finished, then any login activity MyApplication
                    // holds, so both leave the back stack. A failure on the second finish is only
                    // printed.
                    context.finish();
                    
                    if(MyApplication.getLoginActivity() != null){
                    	try{
                    		MyApplication.getLoginActivity().finish();
                    	}catch(Exception e){
                    		e.printStackTrace();
                    	}
                    }
				}
			}

			@Override
			public void requestError(String url, String result) {
				// A network error shows the raw result text in a toast.
				ToastUtils.show(context, "result:"+result);
			}
		});
	}
	
	/**
	 * Only a rejection is surfaced: a non-success errno shows the server message as a toast on the
	 * activity. A success or a network error shows nothing.
	 */
	public static void checkNickname(final MyBaseActivity context,String nickName){
		NickNameCheck reqDto = new NickNameCheck();
		reqDto.setNickname(nickName);
		String url = "http://app.modelhub.example/V2/checkNickname";
		NetTools.getInstance().post(url, url, reqDto, new ResponseStringListener(){
			@Override
			public void requestSuccess(String url, String result) {
				Type type = new TypeReference<BaseResDto<LoginResDto>>(){}.getType();
				BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context,result,type);
				if(res != null && res.getErrno() != Tips.SUCCESS_CODE){
					context.showToast(""+res.getMessage());
				}
			}
			@Override
			public void requestError(String url, String result) {}
		});
    
	}
	
}
