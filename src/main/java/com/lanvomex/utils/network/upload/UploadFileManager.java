/*
 * Keeps in-progress uploads in a static map by tag so they can be cancelled later. The map is
 * created on the first getInstance call.
 */
package com.lanvomex.utils.network.upload;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 文件上传队列
 * 
 */
public class UploadFileManager {
	public static Map<String, UploadTaskInterface> uploadTask = null;
	private static UploadFileManager instance = new UploadFileManager();

	private UploadFileManager() {

	}

	public static UploadFileManager getInstance() {
		if (uploadTask == null) {
			uploadTask = new HashMap<String, UploadTaskInterface>();
		}
		return instance;
	}

	/**
	 * @Description: 任务上传取消
	 */
	public void uploadRemove(String tag) {
		try {
			// A null or unknown tag does nothing. The entry is removed before cancel runs, and any
			// exception is printed.
			if (tag != null && uploadTask.containsKey(tag)) {
				UploadTaskInterface task = uploadTask.get(tag);
				uploadTask.remove(tag);
				if (task != null)
					task.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
