/*
 * Fills a ListView with message rows taken from a list of maps that the caller owns, one map per
 * row, read by the keys readState, content and pushDate. addList appends to that same list and
 * calls notifyDataSetChanged, so the ListView calls getView again. getView inflates a new row or
 * reuses one and binds the map at that position. The inflater is static, so each new adapter
 * replaces the one every instance uses.
 */
package com.lanvomex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvomex.utils.LogUtils;
import com.selnomex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员，消息  列表。
 */
public class Message_ListAdapter extends BaseAdapter{

	private static LayoutInflater inflater=null;
	private ArrayList<HashMap<String, Object>> datalist;
	
	public Message_ListAdapter(Activity a,ArrayList<HashMap<String, Object>> d) {  
		// Only the reference is stored, so changes the caller makes to this list also change what
		// the adapter shows.
		datalist=d;   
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
		// Returns the position itself, not the row's map.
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
			vi = inflater.inflate(R.layout.message_list, null);  
		}

		ImageView reddot=(ImageView) vi.findViewById(R.id.red_dot);// 红点，标识
		TextView content=(TextView) vi.findViewById(R.id.content); // 内容
		TextView pushDate=(TextView) vi.findViewById(R.id.pushDate); // 时间

		HashMap<String, Object> tmph=datalist.get(position);   
		
		// A missing readState counts as read; any value whose text is not "1" shows the red dot.
		if(tmph.get("readState")==null || tmph.get("readState").toString().equals("1") ){ // 已读
			reddot.setVisibility(View.INVISIBLE);  //隐藏红点。
			content.setTextColor(vi.getResources().getColor(R.color.one_font_color));
		}else{ // 未读
			reddot.setVisibility(View.VISIBLE);   //显示红点
		}
		
		String s=""+tmph.get("content");
		// For example "see 《Notice》" becomes "see 《<font color='#008ee0'>Notice</font>》", so
		// Html.fromHtml colours only the bracketed part.
		s=s.replaceAll("《", "《<font color='#008ee0'>").replaceAll("》", "</font>》");
		
		LogUtils.i("readState", ""+tmph.get("readState"));
		
		
		content.setText(Html.fromHtml(s));
		pushDate.setText(""+tmph.get("pushDate"));
		return vi;
	}
}
