/*
 * Shows one model work from the launching Intent: text fields, a swipeable screenshot pager with
 * dot indicators, and buttons for 3D preview, comments, author search, likes and sharing. onCreate
 * splits the screenshot string into URLs and builds one page view and one dot per URL, so the
 * pager, the dots and the screenshots array share one length. On a cache miss, AsyncImageLoader
 * downloads each page's picture on a worker thread and hands the Drawable back to the main thread
 * through a Handler. Sharing opens a dialog with four targets: QQ, Qzone and two WeChat scenes. QQ
 * and Qzone completions, and a 0 in SysConstants.wx on resume, call Tx.share with the model id and
 * 4.
 */
package com.selnomex.activity.works;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvomex.app.SysInfo;
import com.lanvomex.helper.Tx;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.LogUtils;
import com.lanvomex.utils.ToastUtils;
import com.lanvomex.utils.Tools;
import com.lanvomex.view.CircleImageView;
import com.lanvomex.wxqq.BaseUIListener;
import com.lanvomex.wxqq.QQUtil;
import com.lanvomex.wxqq.WxUtil;
import com.selnomex.R;
import com.selnomex.activity.base.BaseActivity;
import com.selnomex.activity.system.MyWebViewActivity;
import com.selnomex.constant.SysConstants;
import com.selnomex.model.ModelModel;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.afinal.simplecache.ACache;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class Model_DetailActivity extends BaseActivity {
	private ModelModel model;
	private Dialog mydialog;
	private SysInfo info;
	private TextView title;
	private CircleImageView avatar;
	private TextView description;
	private TextView uploadDate;
	private TextView author;
	private TextView school;
	private TextView isgood;

	private TextView likes;
	private TextView views;

	private ViewPager view_pager;
	private ImageAdapter imageadapter;
	private TextView ctotal;

	/**
	 * One dot per screenshot, filled by initIndicator and recoloured by ImageListener; it is sized
	 * in onCreate before initIndicator runs.
	 */
	private ImageView[] indicator_imgs = null;

	private ImageView image;
	public ImageLoader imageLoader;
	LinearLayout ib_qq, ib_qzone, ib_weiquan, ib_weixin;
	private ACache mCache;
	private IWXAPI iwxapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_model_detail);
		this.info = (SysInfo) getApplication();
		info.addActivity(this);
		mCache = ACache.get(this);
		// The WeChat API handle is created once here and reused by both WeChat share buttons.
		this.iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		TextView tv = (TextView) findViewById(R.id.title_base);
		tv.setText("查看作品");
		imageLoader = new ImageLoader(this.getApplicationContext());
		// Precondition: the Intent must carry a ModelModel under "modelModel", because the next
		// lines call its getters without a null check.
		model = (ModelModel) this.getIntent().getSerializableExtra("modelModel");
		avatar = (CircleImageView) findViewById(R.id.avatar);
		title = (TextView) findViewById(R.id.title);
		description = (TextView) findViewById(R.id.description);
		uploadDate = (TextView) findViewById(R.id.uploadDate);
		author = (TextView) findViewById(R.id.author);
		school = (TextView) findViewById(R.id.school);
		isgood = (TextView) findViewById(R.id.is_good);
		ctotal = (TextView) findViewById(R.id.ctotal);
		likes = (TextView) findViewById(R.id.likes);
		// The avatar is only requested when a URL exists, so a null avatar leaves the view's
		// default image.
		if (null != model.getAvatar()) {
			imageLoader.DisplayImage(model.getAvatar(), avatar);
		}

		// Lets a long description scroll inside its own TextView instead of growing the layout.
		description.setMovementMethod(ScrollingMovementMethod.getInstance());

		// screenshots must be filled before the page loop and the indicator array below, since
		// both take its length.
		this.screenshots = UtilsHelper.getStringSplitArray(model.getScreenshots());

		title.setText(model.getTitle());
		description.setText(model.getDescription());
		uploadDate.setText(model.getUploadDate());
		author.setText(model.getAuthor());
		school.setText(model.getSchool());
		// Only the value 1 shows the label; any other value hides it with INVISIBLE, which still
		// keeps its space in the layout.
		if (model.getIs_good() == 1) {
			isgood.setText("  优秀模型   ");
		} else {
			isgood.setVisibility(View.INVISIBLE);
		}
		likes.setText("" + model.getLikes());
		ctotal.setText(Tools.getRealCount(model.getCtotal()));
		/** 图片的实现 */
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		// One inflated image_list view per screenshot, kept for the adapter's whole life; its
		// pictures are set later in instantiateItem.
		final List<View> list = new ArrayList<View>();
		inflater = LayoutInflater.from(this);
		for (int i = 0; i < screenshots.length; i++) {
			item = inflater.inflate(R.layout.image_list, null);
			list.add(item);
		}
		imageadapter = new ImageAdapter(list);

		view_pager.setAdapter(imageadapter);

		indicator_imgs = new ImageView[screenshots.length];
		view_pager.setOnPageChangeListener(new ImageListener());

		// Must come after indicator_imgs is allocated, since it fills that array by index.
		initIndicator();

	}

	private void initIndicator() {
		View v = findViewById(R.id.indicator);
		ImageView imgView;
		for (int i = 0; i < this.screenshots.length; i++) {
			imgView = new ImageView(this);
			// LinearLayout.LayoutParams take pixels, so each dot is 10 by 10 pixels with 5 pixels
			// of margin on every side.
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(10, 10);
			params_linear.setMargins(5, 5, 5, 5);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			// Page 0 is shown first, so only the first dot starts as selected.
			if (i == 0) {
				indicator_imgs[i].setBackgroundResource(R.drawable.img_point_sel);
			} else {
				indicator_imgs[i].setBackgroundResource(R.drawable.dot_none);
			}
			((ViewGroup) v).addView(indicator_imgs[i]);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes every returned activity result to the Tencent SDK so its pending QQ callbacks can
		// finish.
		Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUIListener(getApplicationContext()));

	}

	/**
	 * Keeps the dot row in step with the pager; only page selection is handled.
	 */
	private class ImageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Resets every dot before marking the new page. With 3 screenshots, selecting position
			// 2 clears dots 0 to 2, then marks dot 2.
			for (int i = 0; i < indicator_imgs.length; i++) {
				indicator_imgs[i].setBackgroundResource(R.drawable.dot_none);
			}
			indicator_imgs[position].setBackgroundResource(R.drawable.img_point_sel);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the value reads 0, the share is sent to Tx and the value is set to -1, so one 0
		// triggers one call.
		switch (SysConstants.wx) {

		case 0:
			Tx tx = new Tx(this.getApplicationContext(), this);
			tx.setInfo(info);
			tx.share(model.getModelId(), 4);
			SysConstants.wx = -1;

			break;

		default:
			break;
		}

	}

	/**
	 * Serves the pre-inflated views in mList by position; the views are never recreated, only
	 * detached and reattached.
	 */
	private class ImageAdapter extends PagerAdapter {

		/** 界面列表 */
		private List<View> mList;
		private AsyncImageLoader asyncImageLoader;

		public ImageAdapter(List<View> list) {
			mList = list;
			asyncImageLoader = new AsyncImageLoader();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(final ViewGroup container, final int position, final Object object) {
			// Only detaches the view from the pager; it stays in mList for the next
			// instantiateItem.
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {

			// On a cache hit, loadDrawable runs this callback at once and also returns the
			// Drawable. On a miss it returns null and runs the callback later on the main thread,
			// once the download ends.
			Drawable cachedImage = asyncImageLoader.loadDrawable(screenshots[position], new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {

					View view = mList.get(position);
					image = (ImageView) view.findViewById(R.id.image);
					image.setBackground(imageDrawable);
					// The view is removed before it is added again because ViewGroup.addView
					// throws if the child already has a parent.
					container.removeView(mList.get(position));
					container.addView(mList.get(position));
				}
			});

			// Sets whatever loadDrawable returned, which is null on a miss, so the page shows no
			// picture until the callback supplies one.
			View view = mList.get(position);
			image = (ImageView) view.findViewById(R.id.image);
			image.setBackground(cachedImage);
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}

	}

	/**
	 * Loads Drawables by URL, keeping them in soft references so the runtime may free them under
	 * memory pressure.
	 */
	static class AsyncImageLoader {
		private HashMap<String, SoftReference<Drawable>> imageCache;

		public AsyncImageLoader() {
			imageCache = new HashMap<String, SoftReference<Drawable>>();
		}

		public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
			// A key may map to a cleared reference or to a failed download stored as null; both
			// fall through to a new download.
			if (imageCache.containsKey(imageUrl)) {
				SoftReference<Drawable> softReference = imageCache.get(imageUrl);
				Drawable drawable = softReference.get();
				if (drawable != null) {
					imageCallback.imageLoaded(drawable, imageUrl);
					return drawable;
				}
			}
			// A Handler made with no Looper argument binds to the calling thread, which is the
			// main thread here, so imageLoaded runs where views may be changed.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
				}
			};
			new Thread() {
				@Override
				public void run() {
					Drawable drawable = loadImageFromUrl(imageUrl);
					// The result is cached even when it is null, and the message is sent either
					// way, so the callback can receive a null Drawable.
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
				}
			}.start();
			// A miss always returns null; the picture arrives only through the callback.
			return null;
		}

		/**
		 * Fetches the URL with a GET and decodes the body into a Drawable. Any status other than
		 * 200, or a protocol or IO error, yields null.
		 */
		public Drawable loadImageFromUrl(String url) {
			InputStream inputStream = null;
			Drawable drawable = null;
			try {
				HttpClient client = new DefaultHttpClient();
				// 定义超时时间
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				// The 15000 value is in milliseconds and bounds only the connection setup, not the
				// read.
				HttpGet get = new HttpGet(url);
				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					inputStream = entity.getContent();
					drawable = Drawable.createFromStream(inputStream, "src");
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			return drawable;
		}

		/**
		 * Drops every cached entry; later loads download again.
		 */
		public void clearCache() {
			if (imageCache.size() > 0) {
				imageCache.clear();
			}
		}

		/**
		 * Receives each loaded Drawable with the URL it was requested for.
		 */
		public interface ImageCallback {
			void imageLoaded(Drawable imageDrawable, String imageUrl);
		}

	}

	/** 跳转到3D预览 */
	public void webview_click(View view) {
		Intent intent = new Intent();
		intent.setClass(this, MyWebViewActivity.class);
		Bundle data = new Bundle();
		LogUtils.i("3d预览", model.getViewUrl());
		// The 3D viewer takes the model's view URL under "htmlurl", plus a fixed page title.
		data.putString("htmlurl", model.getViewUrl());
		data.putString("title", "3D预览");
		intent.putExtras(data);
		startActivity(intent);
	}

	/** 评论 */
	public void comment_click(View view) {
		Tx tx = new Tx(getApplicationContext(), this);
		tx.comment_click(model);
	}

	/** 作者名称查找 */
	public void nick_search_click(View view) {
		Intent intent = new Intent();
		intent.putExtra("returnType", 0);
		intent.putExtra("keyword", model.getAuthor());
		// Both cached search entries are removed before the search screen opens with returnType 0
		// and the author name as keyword.
		mCache.remove("search_grid_model_key");// 清缓存
		mCache.remove("search_list_model_key");// 清缓存
		intent.setClass(this, Search_Model_TwoActivity.class);
		startActivity(intent);
	}

	/** 点赞 */
	public void dz_click(View view) {
		// The likes TextView is handed to Tx together with the model id.
		TextView dzTextView = (TextView) findViewById(R.id.likes);
		Tx tx = new Tx(getApplicationContext(), this);
		tx.setInfo(info);
		tx.setTextView(dzTextView);
		tx.dz_click(model.getModelId());
	}

	/** 分享 */
	public void share_click(View view) {

		// Each tap inflates a fresh window layout and a fresh dialog, replacing mydialog, which
		// the button handlers later cancel.
		View inview = getLayoutInflater().inflate(R.layout.window, null);

		ib_qq = (LinearLayout) inview.findViewById(R.id.ib_qq);
		ib_qq.setOnClickListener(new MyWxQQOnClickListener());

		ib_qzone = (LinearLayout) inview.findViewById(R.id.ib_qzone);
		ib_qzone.setOnClickListener(new MyWxQQOnClickListener());

		ib_weiquan = (LinearLayout) inview.findViewById(R.id.ib_weiquan);
		ib_weiquan.setOnClickListener(new MyWxQQOnClickListener());

		ib_weixin = (LinearLayout) inview.findViewById(R.id.ib_weixin);
		ib_weixin.setOnClickListener(new MyWxQQOnClickListener());

		// The dialog can be dismissed by the back key or by touching outside it.
		mydialog = DialogUtils.createRandomDialog(this, "分享", null, null, null, null, inview, -1);
		mydialog.setCanceledOnTouchOutside(true);
		mydialog.setCancelable(true);
		mydialog.show();

	}

	/**
	 * Dispatches on the clicked button's id to one of four share targets; each target cancels the
	 * dialog once its request is sent.
	 */
	public class MyWxQQOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Any exception thrown while building or sending a share is caught below and ignored,
			// so a failed tap does nothing visible.
			try {
				switch (v.getId()) {

				case R.id.ib_qq:
					Bundle params = new Bundle();
					// The summary is built by UtilsHelper.subString from the description, with
					// limit 50 and an ellipsis suffix, and the same rule is used by all four
					// targets.
					params.putInt("req_type", 1);
					params.putString("title", model.getTitle());
					params.putString("summary", UtilsHelper.subString(model.getDescription(), 50, "…"));
					params.putString("targetUrl", model.getUrl());
					params.putString("imageUrl", model.getThumb());

					SysInfo.tencent.shareToQQ(Model_DetailActivity.this, params, new IUiListener() {

						@Override
						public void onCancel() {

						}

						@Override
						public void onComplete(Object arg0) {
							QQUtil.toastMessage(Model_DetailActivity.this, "分享成功");
							Tx tx = new Tx(getApplicationContext(), Model_DetailActivity.this);
							tx.setInfo(info);
							tx.share(model.getModelId(), 4);

						}

						@Override
						public void onError(UiError arg0) {
							QQUtil.toastMessage(Model_DetailActivity.this, "分享失败");

						}
					});

					// The dialog closes as soon as shareToQQ returns, without waiting for the
					// listener; only onComplete reaches Tx.
					mydialog.cancel();
					break;

				case R.id.ib_qzone:
					final Bundle params1 = new Bundle();
					params1.putInt("req_type", 1);
					params1.putString("targetUrl", model.getUrl());
					params1.putString("title", model.getTitle());
					// Qzone takes its image as a list of URLs, here holding just the thumbnail.
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add(model.getThumb());
					params1.putStringArrayList("imageUrl", imageUrls);
					params1.putString("summary", UtilsHelper.subString(model.getDescription(), 50, "…"));
					SysInfo.tencent.shareToQzone(Model_DetailActivity.this, params1, new IUiListener() {

						@Override
						public void onCancel() {

						}

						@Override
						public void onComplete(Object arg0) {
							QQUtil.toastMessage(Model_DetailActivity.this, "分享成功");
							Tx tx = new Tx(getApplicationContext(), Model_DetailActivity.this);
							tx.setInfo(info);
							tx.share(model.getModelId(), 4);
						}

						@Override
						public void onError(UiError arg0) {
							QQUtil.toastMessage(Model_DetailActivity.this, "分享失败");

						}
					});
					mydialog.cancel();
					break;

				case R.id.ib_weiquan: {

					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = model.getUrl();
					WXMediaMessage smsg = new WXMediaMessage(webpage);
					smsg.title = model.getTitle();
					smsg.description = UtilsHelper.subString(model.getDescription(), 50, "…");
					String thumbUrl = model.getThumb();
					// The thumbnail is fetched through imageLoader with 200, then scaled to 100 by
					// 100 for the WeChat thumbData.
					Bitmap bmp = imageLoader.getBitmap(thumbUrl, 200);
					Bitmap thumb = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 100, 100, true);
					// Without a bitmap a toast is shown, and the request is still sent, carrying
					// no thumbData.
					if (thumb == null) {
						ToastUtils.show(getApplicationContext(), "图片不能为空");
					} else {
						smsg.thumbData = WxUtil.bmpToByteArray(thumb, true);
						// The source bitmap is recycled only after its scaled copy has been turned
						// into bytes.
						bmp.recycle();
					}
					SendMessageToWX.Req sreq = new SendMessageToWX.Req();
					sreq.transaction = buildTransaction("webpage");
					sreq.message = smsg;
					// Timeline posts to WeChat Moments, while the next case uses WXSceneSession
					// for a chat.
					sreq.scene = SendMessageToWX.Req.WXSceneTimeline; // 发送到朋友圈
					iwxapi.sendReq(sreq);
					mydialog.cancel();
					break;
				}

				case R.id.ib_weixin: {
					WXWebpageObject pywebpage = new WXWebpageObject();
					pywebpage.webpageUrl = model.getUrl();
					WXMediaMessage pymsg = new WXMediaMessage(pywebpage);
					pymsg.title = model.getTitle();
					pymsg.description = UtilsHelper.subString(model.getDescription(), 50, "…");
					String pythumbUrl = model.getThumb();
					Bitmap pybmp = imageLoader.getBitmap(pythumbUrl, 200);
					Bitmap pythumb = pybmp == null ? null : Bitmap.createScaledBitmap(pybmp, 100, 100, true);
					if (pythumb == null) {
						ToastUtils.show(Model_DetailActivity.this, "图片不能为空");
					} else {
						pymsg.thumbData = WxUtil.bmpToByteArray(pythumb, true);
						pybmp.recycle();
					}
					SendMessageToWX.Req pyreq = new SendMessageToWX.Req();
					pyreq.transaction = buildTransaction("webpage");
					pyreq.message = pymsg;
					pyreq.scene = SendMessageToWX.Req.WXSceneSession;// 发送对话
					iwxapi.sendReq(pyreq);
					mydialog.cancel();
					break;
				}
				}
			} catch (Exception e) {
			}

		}

		/**
		 * Gives each WeChat request a transaction id made of the type followed by the current
		 * millisecond count, for example "webpage" then the digits; a null type gives the digits
		 * alone.
		 */
		private String buildTransaction(final String type) {
			return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
		}

	}

	/**
	 * Screenshot URLs from the model, shared by the adapter, the indicator dots and onCreate.
	 */
	public String[] screenshots;
	private LayoutInflater inflater;

	/**
	 * Reused for each inflated page in the onCreate loop; only the list keeps the views.
	 */
	private View item;

}
