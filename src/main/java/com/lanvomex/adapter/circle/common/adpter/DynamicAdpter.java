/*
 * Feeds a RecyclerView with mixed dynamic entries. The constructor wraps each DynamicListInfo into
 * a BaseValue subclass chosen by its numeric type code and stores it in mList, and every adapter
 * callback reads mList rather than the list passed in. Each value reports a layout id through the
 * shared ViewTypeFactory. That id serves three roles: the view type, the layout inflated in
 * onCreateViewHolder, and the key the factory uses to build the matching BaseViewHolder. Binding
 * hands the holder its value, the adapter-wide settings and the adapter itself, from which holders
 * read the current MessageListener.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvomex.adapter.circle.common.ViewType.BaseValue;
import com.lanvomex.adapter.circle.common.ViewType.BaseViewTypeFactory;
import com.lanvomex.adapter.circle.common.ViewType.DyCard;
import com.lanvomex.adapter.circle.common.ViewType.DyFoucus;
import com.lanvomex.adapter.circle.common.ViewType.DyGames;
import com.lanvomex.adapter.circle.common.ViewType.DyMedal;
import com.lanvomex.adapter.circle.common.ViewType.DyPks;
import com.lanvomex.adapter.circle.common.ViewType.DyPrize;
import com.lanvomex.adapter.circle.common.ViewType.DyTasks;
import com.lanvomex.adapter.circle.common.ViewType.DyTopics;
import com.lanvomex.adapter.circle.common.ViewType.DyVideos;
import com.lanvomex.adapter.circle.common.ViewType.DyWorks;
import com.lanvomex.adapter.circle.common.ViewType.ViewTypeFactory;
import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.selnomex.model.circle.DynamicListInfo;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdpter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Kept as passed in; item count and positions come from mList, which is shorter whenever a
     * code is skipped.
     */
    private List<DynamicListInfo> arrayList;
    private MessageListener listener;
    private String type;
    private BaseViewTypeFactory mFactory;
    private List<BaseValue> mList;
    /**
     * True when a non-blank onlyid was given to the constructor; passed unchanged to every holder
     * on bind.
     */
    private Boolean isJustSeeIt;
    /**
     * May be null; holders then leave the author header's visibility as it was and call
     * setIsShowMore(false) instead.
     */
    private Boolean isShowAuthor;

    public DynamicAdpter(Context con, ImageLoader imageLoader, List<DynamicListInfo> list,
                         String type, MessageListener listener, String onlyid, Boolean isShowAuthor) {
        mContext = con;
        this.imageLoader = imageLoader;
        this.arrayList = list;
        this.listener = listener;
        this.type = type;
        // One factory per adapter, shared by getItemViewType and onCreateViewHolder so both map
        // the same layout ids.
        mFactory = new ViewTypeFactory();
        mList = new ArrayList<>();
        isJustSeeIt = StringUtils.isBlank(onlyid) ? false : true;
        this.isShowAuthor = isShowAuthor;
        // Wrap each dynamic into its view-type value; unknown types are skipped
        for (DynamicListInfo info : list) {
            // Codes 102 and 103 both yield DyVideos. Codes 109 and 111 both yield DyTopics, whose
            // holder tells them apart by the code. A code not listed, such as 107, adds nothing,
            // so the fifth entry of list may sit at a lower position in mList.
            switch (info.getType()) {
                case 100://作品动态
                    mList.add(new DyWorks(imageLoader, info));
                    break;
                case 101://锦标赛
                    mList.add(new DyGames(imageLoader, info));
                    break;
                case 102://视频直播
                case 103://视频直播
                    mList.add(new DyVideos(imageLoader, info));
                    break;
                case 104://PKs
                    mList.add(new DyPks(imageLoader, info));
                    break;
                case 105:
                    mList.add(new DyTasks(imageLoader, info));
                    break;
                case 106:
                    mList.add(new DyFoucus(imageLoader, info));
                    break;
                case 108: //勋章
                    mList.add(new DyMedal(imageLoader, info));
                    break;
                case 109: //话题
                    mList.add(new DyTopics(imageLoader, info));
                    break;
                case 110: //颁奖
                    mList.add(new DyPrize(imageLoader, info));
                    break;
                case 111:
                    mList.add(new DyTopics(imageLoader, info));
                    break;
                case 112: //贺卡
                    mList.add(new DyCard(imageLoader, info));
                    break;
            }


        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so entries that share a layout also share
        // recycled holders.
        return mList.get(position).getLayoutId(mFactory);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id here, so it is inflated directly without any lookup.
        View v = View.inflate(parent.getContext(), viewType, null);
        return mFactory.creatViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The adapter itself is passed so holders read the listener at bind time; a later
        // setListener reaches only rows bound after it.
        holder.setUpView(mContext, mList.get(position), position, type, this, isJustSeeIt, isShowAuthor);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public MessageListener getListener() {
        return listener;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
