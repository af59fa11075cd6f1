/*
 * Binds a caller-supplied list of AuthorInfo records to rows of a fans list. Each row shows the
 * avatar, nickname, VIP mark, a level badge, up to two title badges, three counters, a friend
 * mark, and follow and message buttons. getView reuses a recycled row's holder when its tag is
 * this holder type; otherwise it inflates a new row. It then rebinds every view and listener for
 * the current item. The follow label comes from two sources: the model's isFollow flag and
 * followedAuthors, which records follows made through this adapter. Because of that map, a
 * recycled row still shows 取消关注 after a follow click.
 */
package com.lanvomex.adapter.system;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.message.ChatRoomActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.message.ChatListInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansListAdapter extends BaseAdapter {

    /**
     * The same list object the caller passed in. addList and updateItemData change it in place, so
     * the caller's list changes with it.
     */
    private List<AuthorInfo> datalist;
    private Context context;
    public ImageLoader imageLoader;
    /**
     * Maps onlyid to the author for follows made from this screen. A follow click does not set
     * isFollow on the model, so this map is what keeps the label right when the row is rebound.
     */
    private HashMap<String, AuthorInfo> followedAuthors = new HashMap<>();


    public FansListAdapter(Context context, ImageLoader imageLoader, List<AuthorInfo> datalist) {
        super();
        this.context = context;
        this.datalist = datalist;
        this.imageLoader = imageLoader;
    }

    /**
     * Appends a page of items and calls notifyDataSetChanged so the list redraws; the list must
     * not be null here.
     */
    public void addList(ArrayList<AuthorInfo> items) {
        datalist.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces the item at position, which must be inside the list, then redraws.
     */
    public void updateItemData(int position, AuthorInfo obj){
        datalist.set(position, obj);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return datalist == null ? 0 : datalist.size();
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

        VideoRecListViewHolder viewHolder = null;

        // A view is reused only if its tag's class is this holder type. Any other view, or no view
        // at all, gets a freshly inflated row.
        if (convertView != null && convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
            viewHolder = (VideoRecListViewHolder) convertView.getTag();
        } else {
            viewHolder = new VideoRecListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_center_fans, null);
            viewHolder.personImageView = (CircleImageView) convertView.findViewById(R.id.personImageView);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.levelLy = (LinearLayout) convertView.findViewById(R.id.levelLy);
            viewHolder.level = (TextView) convertView.findViewById(R.id.level);
            viewHolder.rank = (RTextView) convertView.findViewById(R.id.rank);
            viewHolder.rank2 = (RTextView) convertView.findViewById(R.id.rank2);
            viewHolder.modelNum = (TextView) convertView.findViewById(R.id.modelNum);
            viewHolder.careNum = (TextView) convertView.findViewById(R.id.careNum);
            viewHolder.fansNum = (TextView) convertView.findViewById(R.id.fansNum);
            viewHolder.letter = (RTextView) convertView.findViewById(R.id.letter);
            viewHolder.focus = (RTextView) convertView.findViewById(R.id.focus);
            viewHolder.isFriend = (ImageView) convertView.findViewById(R.id.isFriend);
            viewHolder.vipImageView = (ImageView) convertView.findViewById(R.id.vipImageView);
            convertView.setTag(viewHolder);
        }

        // Captured as final so each listener set below acts on the item bound at this moment, not
        // on whatever the recycled row showed before.
        final AuthorInfo info = datalist.get(position);

        imageLoader.DisplayImage(info.getAvatar(), viewHolder.personImageView);
        viewHolder.nickname.setText(info.getNickname() + "");
        viewHolder.vipImageView.setVisibility(CheckUnits.checkIsTrue(info.getIsVip()) ? View.VISIBLE : View.GONE);
        // levelStr has the form "text|color". For example, "Lv3|#FF8800" shows "Lv3" and fills the
        // GradientDrawable background with that color. A missing "|", a bad color, or a background
        // that is not a GradientDrawable throws here, the exception is swallowed, and the level
        // views keep what they already had.
        try {
            String levelText = info.getLevelStr().split("\\|")[0];
            String levelColor = info.getLevelStr().split("\\|")[1];
            viewHolder.level.setText(levelText);
            GradientDrawable myGrad = (GradientDrawable) viewHolder.levelLy.getBackground();
            myGrad.setColor(Color.parseColor(levelColor));
        } catch (Exception e) {
        }
        // titleStr holds up to two ";"-separated "text|color" entries. For example,
        // "A|#111111;B|#222222" fills rank with A and rank2 with B, and any entries after the
        // second are ignored. Each badge is hidden when its text is blank.
        try {
            String[] infos = info.getTitleStr().split(";");
            String rankText = infos[0].split("\\|")[0];
            String rankColor = infos[0].split("\\|")[1];
            viewHolder.rank.setText(rankText + "");
            viewHolder.rank.setBackgroundColorNormal(Color.parseColor(rankColor));
            viewHolder.rank.setVisibility(StringUtils.isBlank(viewHolder.rank.getText().toString()) ? View.GONE : View.VISIBLE);

            if (infos.length > 1) {
                String rankText2 = infos[1].split("\\|")[0];
                String rankColor2 = infos[1].split("\\|")[1];
                viewHolder.rank2.setText(rankText2 + "");
                viewHolder.rank2.setBackgroundColorNormal(Color.parseColor(rankColor2));
            } else {
                viewHolder.rank2.setText("");
            }
            viewHolder.rank2.setVisibility(StringUtils.isBlank(viewHolder.rank2.getText().toString()) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // Any parse failure hides both title badges.
            viewHolder.rank.setVisibility(View.GONE);
            viewHolder.rank2.setVisibility(View.GONE);
        }


        viewHolder.modelNum.setText(info.getModelNum() + "");
        viewHolder.careNum.setText(info.getCareNum() + "");
        viewHolder.fansNum.setText(info.getFansNum() + "");
        //是否关注
        if (!CheckUnits.checkIsTrue(info.getIsFollow()) && !followedAuthors.containsKey(info.getOnlyid())) {
            viewHolder.focus.setText("关注");
            viewHolder.focus.setTag("1");
        } else {
            viewHolder.focus.setText("取消关注");
            viewHolder.focus.setTag("0");
        }

        //关注or取消关注
        viewHolder.focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status;
                TextView focus = (TextView) v;
                // The toggle is decided by the current label, not by the model. The label and
                // followedAuthors change at once, before the request is sent. Status "1" means follow
                // and "2" means unfollow.
                if (focus.getText().equals("关注")){
                    followedAuthors.put(info.getOnlyid(), info);
                    focus.setText("取消关注");
                    status = "1";
                }else {
                    followedAuthors.remove(info.getOnlyid());
                    info.setIsFollow("false"); // a rebind shows 关注 too
                    focus.setText("关注");
                    status = "2";
                }
                CommonReqTools.follow(context, info.getOnlyid(), status);
            }
        });

        //私信
        viewHolder.letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListInfo chatListInfo = new ChatListInfo();
                chatListInfo.setOnlyid(info.getOnlyid());
                chatListInfo.setNickname(info.getNickname());
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", chatListInfo);
                ((MyBaseActivity) context).startActivity(ChatRoomActivity.class, bundle);
            }
        });

        // Nickname and avatar both open the person's profile with "onlyid". A blank id does
        // nothing.
        viewHolder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null && !StringUtils.isBlank(info.getOnlyid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", info.getOnlyid());
                    ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
                }
            }
        });

        viewHolder.personImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null && !StringUtils.isBlank(info.getOnlyid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", info.getOnlyid());
                    ((MyBaseActivity) context).startActivity(PersonCenterActivity.class, bundle);
                }
            }
        });
        viewHolder.isFriend.setVisibility(CheckUnits.checkIsTrue(info.getIsFriend()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Holds the row's child views so that rebinding skips repeated findViewById lookups. It is
     * stored as the row view's tag.
     */
    class VideoRecListViewHolder {
        CircleImageView personImageView;
        TextView nickname;
        LinearLayout levelLy;
        TextView level;
        RTextView rank;
        RTextView rank2;
        TextView modelNum;
        TextView careNum;
        TextView fansNum;
        RTextView letter;
        RTextView focus;
        ImageView isFriend;
        ImageView vipImageView;

    }


}
