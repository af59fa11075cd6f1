/*
 * Hooks for one upload task; UploadFileManager calls cancel to stop it.
 */
package com.lanvomex.utils.network.upload;

/**
 * @Description: 上传任务接口
 */
public interface UploadTaskInterface {

	void execute();
	void release();
    void cancel();

}
