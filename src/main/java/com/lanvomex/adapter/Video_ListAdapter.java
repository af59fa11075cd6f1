/*
 * Lists videos from a list of maps that the caller owns, read by the keys title, description,
 * views, uploadDate and thumb, and reports taps on each row's share icon to a ListItemClickHelp
 * callback. addList appends to the list in place and calls notifyDataSetChanged. getView inflates
 * a new row or reuses one, fills it, and sets a share listener carrying the row, its parent, the
 * position and the share view's id.
 */
package com.lanvomex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频 列表。
 */
public class Video_ListAdapter extends BaseAdapter{
	
	private static LayoutInflater inflater = null;
	private ArrayList<HashMap<String, Object>> datalist;
	public ImageLoader imageLoader; 
	private ListItemClickHelp callback;
	
	public Video_ListAdapter(Activity a,ArrayList<HashMap<String, Object>> d,ListItemClickHelp callback) {  
		datalist=d;   
		this.callback = callback;
		imageLoader=new ImageLoader(a.getApplicationContext()); //加载图片库。
		inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}
	public void addList(ArrayList<HashMap<String, Object>> list){  
		datalist.addAll(list);
		notifyDataSetChanged();  
    }
	@Override
	public int getCount() {  
		return datalist.size();  
	}

	@Override
	public Object getItem(int position) {  
		// Returns the position, not the map.
		return position;  
	}

	@Override
	public long getItemId(int position) {  
		return position;  
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;  
		if (convertView == null) {  
			vi = inflater.inflate(R.layout.video_list, null);  
		} 
		
		final View myview = vi;
		final ViewGroup pview = parent;
		final int p = position;
		
		ImageView thumb = (ImageView) vi.findViewById(R.id.thumb); // 图标。
		TextView title=(TextView) vi.findViewById(com.gxz.R.id.title); // 标题
		TextView description=(TextView) vi.findViewById(R.id.description); // 描述：
		TextView views=(TextView) vi.findViewById(R.id.views); //查看 view
		TextView uploadDate=(TextView) vi.findViewById(R.id.uploadDate); //日期 upload date
		ImageView share=(ImageView) vi.findViewById(R.id.share); // 分享。
		
		HashMap<String, Object> tmph=datalist.get(position);  // 读取某一 行 的数据。集合。
	
		// Title and description use "" concatenation, so a missing key shows as "null" instead of
		// throwing; they pass through UtilsHelper.subString with 9 and 25.
		title.setText(UtilsHelper.subString(""+tmph.get("title"), 9, "…"));
		description.setText(UtilsHelper.subString(""+tmph.get("description"), 25, "…")); // 优化数据显示。
		views.setText(""+tmph.get("views"));
		uploadDate.setText(""+tmph.get("uploadDate"));
		
		// The thumbnail is requested only when the key is present.
		if(tmph.get("thumb")!=null){
			imageLoader.DisplayImage(""+tmph.get("thumb"), thumb); // 显示图片。
		}
		
		// A new listener is set on each bind and captures this bind's position, so a recycled row
		// reports its current position, with which equal to R.id.share.
		final int shareid = share.getId();
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(myview, pview, p, shareid);
			}
		});
		
		return vi;
	}
}
