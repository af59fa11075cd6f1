package com.lanvomex.utils.network.listener;

import com.lanvomex.utils.network.model.ImageModel;

/**
 * 
 * 图片上传请求回调，因为是异步，页面有可能会请求多个
 * 
 */
public interface UploadFileListener {
	/**
	 * @Description: 上传成功
	 * @param tag 任务TAG
	 * @param model 上传的图片
	 * @param result 上传成功后的回包
	 */
	void uploadFinish(String tag, ImageModel model, String result);

	/**
	 * @Description: 上传失败
	 * @param tag 任务TAG
	 * @param model 上传的图片
	 * @param result 失败信息
	 */
	void uploadFail(String tag, ImageModel model, String result);

	/**
	 * @Description: 上传进度
	 * @param progres 当前进度 (0-100)
	 * @param tag 任务TAG
	 */
	void uploadProgress(String tag, Integer... progres);

}
