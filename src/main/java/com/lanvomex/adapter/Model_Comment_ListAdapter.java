/*
 * Shows comment rows from a list of maps that the caller owns, read by the keys content, author,
 * commentDate and avatar. addList and addObj append to that list and call notifyDataSetChanged, so
 * the ListView asks getView again. getView inflates a new row or reuses one and fills it. Each
 * adapter builds its own ImageLoader from the application context, while the inflater is static
 * and shared by all instances.
 */
package com.lanvomex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论 列表。
 */
public class Model_Comment_ListAdapter extends BaseAdapter{
	
	private static LayoutInflater inflater=null;
	private ArrayList<HashMap<String, Object>> datalist;
	public ImageLoader imageLoader; 
	
	public Model_Comment_ListAdapter(Activity a,ArrayList<HashMap<String, Object>> d) { 
		datalist=d;   
		imageLoader=new ImageLoader(a.getApplicationContext()); //加载图片库。
		inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}
	public void addList(ArrayList<HashMap<String, Object>> list){
		datalist.addAll(list);
		notifyDataSetChanged();  
    }
	public void addObj(HashMap<String, Object> obj){
		datalist.add(obj);
		notifyDataSetChanged();  
    }
	@Override
	public int getCount() {  
		return datalist.size();  
	}

	@Override
	public Object getItem(int position) {  
		// Returns the position, not the map at it.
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
			vi = inflater.inflate(R.layout.model_comment_list, null);  
		} 

		//会员评论，头像。
		CircleImageView avatar=(CircleImageView) vi.findViewById(R.id.avatar); // 头像。
		TextView content=(TextView) vi.findViewById(R.id.content); // 内容
		TextView author=(TextView) vi.findViewById(R.id.author); // 作者
		TextView commentDate = (TextView) vi.findViewById(R.id.commentDate); //评论日期
	
		HashMap<String, Object> tmph=datalist.get(position);  // 读取某一 行 的数据。集合。

		// Concatenating with "" turns a missing key into the text "null" instead of throwing.
		content.setText(""+tmph.get("content"));
		author.setText(""+tmph.get("author"));
		commentDate.setText(""+tmph.get("commentDate"));
		
		// The avatar is requested only when the key is present.
		if(tmph.get("avatar")!=null){
			imageLoader.DisplayImage(""+tmph.get("avatar"), avatar);// 显示图片。
		}
		return vi;
	}
}
