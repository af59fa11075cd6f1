/*
 * Shows a swipeable, zoomable gallery of images fetched from URLs passed in the launching intent's
 * extras. onCreate runs three steps in order: initView creates the pager and image loader,
 * initData reads the URL array and start index, and initListener builds the adapter and moves to
 * that index. initListener depends on both earlier steps. Pages are created when the pager asks
 * for them and removed when it discards them.
 */
package com.selnomex.widgets.photoview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvomex.helper.image.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NetworkPhotoActivity extends MyBaseActivity {
	private HackyViewPager hvpPhoto;
	private ImageLoader loader;
	private List<String> imgUrls = new ArrayList<String>();
	private Integer index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_photo);
		initView();
		initData();
		initListener();
	}

	protected void initView() {
		hvpPhoto = (HackyViewPager) findViewById(R.id.hvp_photo);
		loader = new ImageLoader(this);
	}

	protected void initData() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		try {
			// Starts from an empty list so that a failed read leaves zero pages rather than stale
			// URLs.
			imgUrls = new ArrayList<String>();
			// A missing "img" key gives a null array, and the loop below then throws; that
			// exception, like a null bundle, lands in the catch.
			String imgs[] = mBundle.getStringArray("img");
			index = mBundle.getInt("index");
			for (String img : imgs) {
				imgUrls.add(img);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// finish only schedules closing, so initListener still runs afterwards with whatever
			// imgUrls holds.
			finish();
		}
	}

	protected void initListener() {
		PagerAdapter pagerAdapter = new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView photoView = new PhotoView(container.getContext());
				// The page is handed to the loader before it is attached, and the scale type is
				// set again once it is in the container.
				loader.DisplayImage(imgUrls.get(position), photoView,android.widget.ImageView.ScaleType.FIT_CENTER,500);
				container.addView(photoView);
				photoView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
				photoView.setDrawingCacheEnabled(true);
				return photoView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);

			}

			@Override
			public int getCount() {
				return imgUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the page key, so identity comparison
				// is enough.
				return view == object;
			}
		};
		hvpPhoto.setAdapter(pagerAdapter);
		// index stays null when the extras could not be read
		hvpPhoto.setCurrentItem(index == null ? 0 : index);
	}

}
