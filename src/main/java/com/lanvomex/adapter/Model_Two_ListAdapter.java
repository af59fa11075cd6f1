/*
 * Binds module-two rows, one map per row, into a ListView and reports taps on the likes and
 * comment-count views to a ListItemClickHelp callback. addList and updateItemData change the
 * caller's list in place: addList appends and updateItemData replaces one row. Both then call
 * notifyDataSetChanged so getView runs again. getView inflates a new row or reuses one, dims the
 * thumbnail's backdrop, fills the texts and images, and attaches new listeners that capture the
 * row, its parent, the position and the tapped view's id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模块2，显示的 列表。
 */
public class Model_Two_ListAdapter extends BaseAdapter{
	
	private static LayoutInflater inflater = null;
	private ArrayList<HashMap<String, Object>> datalist;
	public ImageLoader imageLoader; 
	
	private ListItemClickHelp callback;
	
	public Model_Two_ListAdapter(Activity a,ArrayList<HashMap<String, Object>> d,ListItemClickHelp callback) {  
		datalist=d;   
		this.callback = callback;
		imageLoader=new ImageLoader(a.getApplicationContext()); //加载图片库。
		inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}
	public void addList(ArrayList<HashMap<String, Object>> list){  
		datalist.addAll(list);
		notifyDataSetChanged();  
    }
	
	// 更新列表中的一项的信息。如赞，评论。
	public void updateItemData(int p,HashMap<String, Object> obj){
		// p must lie in 0..size-1, or ArrayList.set throws IndexOutOfBoundsException.
		datalist.set(p, obj);
		notifyDataSetChanged(); 
	}
	
	@Override
	public int getCount() {  
		return datalist.size();  
	}

	@Override
	public Object getItem(int position) {  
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
			vi = inflater.inflate(R.layout.model_two_list, null);  
		} 

		// These are copied into final locals so the click listeners created below can capture this
		// bind's row view, parent and position.
		final View myview = vi;
		final ViewGroup pview = parent;
		final int p = position;
		
		ImageView thumb = (ImageView) vi.findViewById(R.id.thumb); // 图标。
		CircleImageView avatar=(CircleImageView) vi.findViewById(R.id.avatar); // 头像。
		RelativeLayout thumb_bj=(RelativeLayout) vi.findViewById(R.id.thumb_bj);
		// This title id comes from com.gxz.R, not com.selnomex.R, so the row layout must use that
		// id.
		TextView title=(TextView) vi.findViewById(com.gxz.R.id.title); // 标题
		TextView author=(TextView) vi.findViewById(R.id.author); // 作者
		final TextView likes=(TextView) vi.findViewById(R.id.likes); // 赞 likes
		final TextView ctotal = (TextView) vi.findViewById(R.id.ctotal); // 评论数 c_total
		TextView views=(TextView) vi.findViewById(R.id.views); //查看 view
		TextView uploadDate=(TextView) vi.findViewById(R.id.uploadDate); //日期 upload date
		
		// Sets the background of thumb_bj to alpha 200 out of 255, so it is partly see-through;
		// this runs on every bind, whether the row is new or recycled.
		thumb_bj.getBackground().setAlpha(200);
				
		HashMap<String, Object> tmph=datalist.get(position);  // 读取某一 行 的数据。集合。
		
		
		// Both title and author call toString, so a row missing either key throws
		// NullPointerException.
		title.setText(UtilsHelper.subString(tmph.get("title").toString(), 6, "…"));
		author.setText(UtilsHelper.subString(tmph.get("author").toString(), 5, "…"));
		likes.setText(""+tmph.get("likes"));
		ctotal.setText(""+tmph.get("ctotal"));
		views.setText(""+tmph.get("views"));
		uploadDate.setText(""+tmph.get("uploadDate"));
		
		if(tmph.get("thumb")!=null){
			imageLoader.DisplayImage(""+tmph.get("thumb"), thumb); // 显示图片。
		}
		
		if(tmph.get("avatar")!=null){
			imageLoader.DisplayImage(""+tmph.get("avatar"), avatar);// 显示图片。
		}
		
		//控件监听
		final int likeid = likes.getId();
		final int ctotalid = ctotal.getId();
		   // A new listener is set on each bind, so when the view is recycled it replaces the
		   // listener from the row's previous position.
		   likes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(myview, pview, p, likeid);
			}
		   });
		   ctotal.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onClick(myview, pview, p, ctotalid);
				}
		    });
		return vi;
	}
}
