/*
 * Shows one RankPersonInfo widget per RankInfo, handing it the ImageLoader and the entry to draw.
 * addList and updateItemData change the constructor's list in place and then call
 * notifyDataSetChanged.
 */
package com.lanvomex.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.R;
import com.selnomex.model.circle.RankInfo;
import com.selnomex.widgets.RankPersonInfo;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter{
    private Context context;
    private List<RankInfo> datalist;
    public ImageLoader imageLoader;

    public RankListAdapter(Context context,ImageLoader loader,List<RankInfo> lists) {
        this.context=context;
        this.datalist=lists;
        this.imageLoader=loader;
    }

    public void addList(ArrayList<RankInfo> lists){
        this.datalist.addAll(lists);
        this.notifyDataSetChanged();
    }

    public void updateItemData(int i,RankInfo obj){
        this.datalist.set(i, obj);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list shows no rows.
        return datalist==null?0:datalist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the RankInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoRecListViewHolder viewHolder=null;
        // Reuses a recycled row only when its tag is this adapter's holder. Otherwise it inflates
        // the rank row and caches its widget.
        if (convertView == null || !convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
            viewHolder = new VideoRecListViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_circle_rank, null);
            viewHolder.info=(RankPersonInfo)convertView.findViewById(R.id.rankInfo);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (VideoRecListViewHolder) convertView.getTag();
        }

        final RankInfo info=datalist.get(position);
        // The first flag is true only for position 0, so only the top row gets it. The two other
        // flags are always false here.
        viewHolder.info.setInfo(imageLoader,info,position==0,false,false);
        return convertView;
    }


    class VideoRecListViewHolder {
        RankPersonInfo info;
    }
}
