/*
 * Offers an app upgrade described by a CheckUpgradeResDto. It shows a forced or optional dialog,
 * downloads the APK on a background thread into SysConstants.filepath, checks that the archive
 * matches the installed package name and signatures, then launches the system installer. sendMsg
 * reports progress by posting a flag to a Handler on the creating thread, which shows a toast: 0
 * start, 1 downloading, 2 done, 3 or -1 failure. The constructor's package name is used both to
 * read the installed version and to verify the archive.
 */
package com.lanvomex.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.ToastUtils;
import com.selnomex.R;
import com.selnomex.constant.SysConstants;
import com.selnomex.model.system.CheckUpgradeResDto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateHelper {
	private Context context;
	private Activity activity;
	private String packageName;
	private CheckUpgradeResDto returnModel;
	
	public UpdateHelper(Activity act, CheckUpgradeResDto model, Context mContext, String pkgname){
		this.activity = act;
		this.returnModel = model;
		this.context = mContext;
		this.packageName = pkgname;
	}
	
	public int UpdataApk(){
		return UpdataApk("");
	}
	
	/**
	 * When the DTO reports an upgrade, the dialog is shown and errorMsg is ignored. Otherwise a
	 * non-blank errorMsg appears in a message dialog. Always returns 1.
	 */
	public int UpdataApk(String errorMsg){
		String nowVersionCode = getCurrVersionCode(context);
		String newVersionCode =returnModel.getVersion();
		if(returnModel.getHasUpgrade())
			doNewVersionUpdate(nowVersionCode,newVersionCode,returnModel.getForceUpgrade(),context);
		else if(!StringUtils.isBlank(errorMsg)){
			UtilsHelper.showMessageDialog(context, errorMsg);
		}
		return 1;
	}
	
	/**
	 * Returns the installed versionName, or an empty string when packageName is not installed.
	 */
	private String getCurrVersionCode(Context context){
		String verName="";
		try{
			verName=context.getPackageManager().getPackageInfo(packageName,0).versionName;
		}catch(PackageManager.NameNotFoundException e){			
		}
		return verName;
	}
	
	
	private void doNewVersionUpdate(String nowVersion,String newVersion, Boolean isForceUpdate,final Context context){
		Dialog dialog=null;
		// A forced update uses a single-button dialog that cannot be cancelled, so the only way
		// out is to download. An optional update uses a confirm dialog whose cancel button just
		// closes it.
		if(isForceUpdate)
		{
			dialog = DialogUtils.createMessageDialog(activity,
							"版本更新", returnModel.getChangeLog(),
							"更新", new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									download();
								}
							},R.drawable.ts);
					dialog.setCancelable(false);
					dialog.show();
		}
		else
		{
			dialog = DialogUtils.createConfirmDialog(activity,
							"版本更新", returnModel.getChangeLog(),
							"更新", "取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									download();
								}
							},
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							},R.drawable.ts);
					dialog.show();
		}
	}	
	
	
	public void download() {
		// A separate thread is needed because down_file does blocking network and file I/O.
		new Thread() {
			public void run() {
				try {
					down_file(returnModel.getDownloadUrl(),
							SysConstants.filepath);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void down_file(String url, String path) throws IOException {
		try {
			sendMsg(0);
			// The file name is the text after the last '/', so a URL ending in /app.apk gives
			// app.apk. Since it is joined to path directly, path must end with a separator.
			String filename = url.substring(url.lastIndexOf("/") + 1);
			URL myURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			if (is == null) {
				sendMsg(-1);
			}
			File dir = new File(path);
			File target = new File(path + filename);
			if (!dir.exists())  dir.mkdirs();
			if (!target.exists()) target.createNewFile();
			FileOutputStream fos = new FileOutputStream(path + filename);
			int numread;
			byte buf[] = new byte[1024];
			// 获取状态码
			int code = conn.getResponseCode();
			// The body is copied in 1024-byte chunks only for status codes below 400; other codes
			// post the failure flag.
			if (code < 400) {
				sendMsg(1);
				while ((numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
				}
			} else {
				// 出错
				sendMsg(3);
			}
			conn.disconnect();
			fos.close();
			is.close();
			// Streams are closed first so the whole archive is on disk. An APK whose package name
			// or signatures differ from the installed app is deleted and reported as failure
			// rather than installed.
			if (!isSignedAsInstalled(target)) {
				target.delete();
				sendMsg(3);
				return;
			}
			sendMsg(2);
			// Runs on the download thread, right after the done flag is posted.
			updateapp(target);
		} catch (Exception e) {
			e.printStackTrace();
			sendMsg(-1);
		}
	}

	@SuppressWarnings("deprecation")
	private boolean isSignedAsInstalled(File file) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| packageName == null || !packageName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] current = installed.signatures;
			return current != null && current.length > 0 && Arrays.equals(current, archive.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 安装应用
	 * */
	private void updateapp(File file) {
		// A file URI with ACTION_VIEW and the APK MIME type hands the archive to the system
		// installer. The current process is killed right after the installer starts.
		Uri uri = Uri.fromFile(file);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(i);
		Process.killProcess(Process.myPid());
		activity.finish();
	}

	public void unInstall() {
		// Targets a fixed package name written into the URI, not packageName.
		Uri packageURI = Uri.parse("package:" + "com.demo.CanavaCancel");
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		activity.startActivity(uninstallIntent);
	}

	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The toast is shown only while the Handler's thread is not interrupted.
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 2:
					ToastUtils.show(activity, "文件下载完成");
					break;
				case 1:
					ToastUtils.show(activity, "文件下载中……");
					break;
				case 0:
					ToastUtils.show(activity, "文件开始下载");
					break;
				case 3:
					ToastUtils.show(activity, "文件下载失败");
					break;
				case -1:
					ToastUtils.show(activity, "文件下载失败");
					break;
				default:
					break;
				}
			}
		}
	};
}
