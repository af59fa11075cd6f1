/*
 * Binds a list of head-to-head vote pairs into rows that show two works side by side, a bar split
 * by their votes and a countdown to the end. The caller supplies the backing list, an image loader
 * and a shared CountDownTask. getView reuses the row holder when the recycled view carries one and
 * reads both vote counts. It drives the bar and both side widgets from those counts, then
 * registers the time label with the countdown, which disables both sides when it reaches zero.
 */
package com.lanvomex.adapter.works;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.model.works.PkInfoList;
import com.selnomex.utils.DateUnits;
import com.selnomex.utils.countdown.CountDownTask;
import com.selnomex.utils.countdown.CountDownTimers;
import com.selnomex.widgets.WorksPkInfoLy;

import java.util.ArrayList;
import java.util.List;

public class PkListAdapter extends BaseAdapter {
    private Context context;
    public ImageLoader imageLoader;
    private List<PkInfoList> datalist;
    public CountDownTask countDownTask;
    public PkListAdapter(Context context, ImageLoader imageLoader,List<PkInfoList> lst,CountDownTask countDownTask) {
        this.context = context;
        // The list is kept by reference, so addList and updateItemData change the caller's list as
        // well.
        this.datalist = lst;
        this.imageLoader=imageLoader;
        this.countDownTask = countDownTask;
    }

    public void addList(ArrayList<PkInfoList> list) {
        datalist.addAll(list);
        notifyDataSetChanged();
    }

    public void updateItemData(int position, PkInfoList info) {
        datalist.set(position,info);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datalist == null ? 0 : datalist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the element at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoRecListViewHolder viewHolder = null;

        // A recycled view is reused only when its tag is this holder type; any other view is
        // replaced by a fresh inflation, which then stores its new holder as the tag.
        if (convertView != null
                && convertView.getTag().getClass().getName()
                .equals(VideoRecListViewHolder.class.getName())) {
            viewHolder = (VideoRecListViewHolder) convertView.getTag();
        } else {
            viewHolder = new VideoRecListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_works_pk, null);

            viewHolder.rightWroks = (WorksPkInfoLy) convertView
                    .findViewById(R.id.rightWroks);

            viewHolder.leftWroks = (WorksPkInfoLy) convertView
                    .findViewById(R.id.leftWroks);

            viewHolder.time = (TextView) convertView
                    .findViewById(com.gxz.R.id.time);

            viewHolder.progressBarHorizontal  = (ProgressBar) convertView.findViewById(R.id.progressBarHorizontal);
            convertView.setTag(viewHolder);
        }

        PkInfoList pkInfo = datalist.get(position);

        // Blank vote strings count as zero; a non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        Integer left = 0;
        Integer right = 0;
        float percent = 50f;
        if(!StringUtils.isBlank(pkInfo.getVoteNumLeft())){
            left = Integer.valueOf(pkInfo.getVoteNumLeft());
        }
        if(!StringUtils.isBlank(pkInfo.getVoteNumRight())){
            right = Integer.valueOf(pkInfo.getVoteNumRight());
        }
        // The bar shows the left share: 30 left and 10 right give 30 / 40 * 100 = 75; with no
        // votes on either side it stays at the even 50.
        if(left + right > 0){
            percent = (left / (float)(left + right)) * 100;
        }

        viewHolder.progressBarHorizontal.setProgress((int) percent);

        // Each side gets its own count first and the rival's second, so the right widget receives
        // right then left.
        viewHolder.leftWroks.loadData(true,pkInfo.getOnlyid(), left, right,pkInfo.getPkInfoLeft(), imageLoader, pkInfo.getVoteStatus());
        viewHolder.rightWroks.loadData(false,pkInfo.getOnlyid(), right, left,pkInfo.getPkInfoRight(), imageLoader, pkInfo.getVoteStatus());


        // Each side holds a reference to the other, set again on every bind so a reused row points
        // at its current partner.
        viewHolder.rightWroks.setWorksPkInfoLy(viewHolder.leftWroks);
        viewHolder.leftWroks.setWorksPkInfoLy(viewHolder.rightWroks);
        final WorksPkInfoLy rightLy = viewHolder.rightWroks;
        final WorksPkInfoLy leftLy = viewHolder.leftWroks;
        viewHolder.time.setText(""+ DateUnits.formatDateTime(pkInfo.getEndtime()));
        // The end time is read as seconds still to run and added to the elapsed-realtime clock:
        // "90" gives now plus 90000 ms, ticked every 1000 ms.
        long endTime = CountDownTask.elapsedRealtime()+ (Long.valueOf(pkInfo.getEndtime()))*1000;
        countDownTask.until(viewHolder.time, endTime, 1000, new CountDownTimers.OnCountDownListener() {
            @Override
            public void onTick(View view, long millisUntilFinished) {
                TextView textView = (TextView) view;
                textView.setText("" + DateUnits.formatDateTime(millisUntilFinished/1000));
            }

            @Override
            public void onFinish(View view) {
                TextView textView = (TextView) view;
                textView.setText("已结束");
                rightLy.setViewEnable(false);
                leftLy.setViewEnable(false);
            }
        });
        return convertView;
    }

    class VideoRecListViewHolder {
        WorksPkInfoLy rightWroks;
        WorksPkInfoLy leftWroks;
        ProgressBar progressBarHorizontal;

        TextView time;
    }
}
