/*
 * Maps each Dy item class to a layout resource id and, when given such an id back as a view type,
 * builds the matching view holder. The layout id serves as both the layout and the view-type key,
 * so the value type() returns for an item is the same value creatViewHolder later compares
 * against. Both halves must stay in step: a new item kind needs a type overload, a field and an
 * else-if branch, or its holder is never built.
 */
package com.lanvomex.adapter.circle.common.ViewType;

import android.view.View;

import com.lanvomex.adapter.circle.common.adpter.BaseViewHolder;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderCard;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderFocus;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderGames;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderMedal;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderPks;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderPrize;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderTasks;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderTopics;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderVideos;
import com.lanvomex.adapter.circle.common.adpter.ViewHolderWorks;
import com.selnomex.R;

public class ViewTypeFactory implements BaseViewTypeFactory {

    /**
     * Each field holds a layout resource id; because that id is itself the view type, no separate
     * numbering of kinds is kept.
     */
    private final int works = R.layout.item_circle_dynamic_works;
    private final int videos = R.layout.item_circle_dynamic_videos;
    private final int pk = R.layout.item_circle_dynamic_pk;
    private final int game = R.layout.item_circle_dynamic_game;
    private final int task = R.layout.item_circle_dynamic_task;
    private final int medal = R.layout.item_circle_dynamic_medal;
    private final int prize = R.layout.item_circle_dynamic_prize;
    private final int card = R.layout.item_circle_dynamic_card;
    private final int focus = R.layout.item_circle_dynamic_focus;
    private final int topics = R.layout.item_circle_dynamic_topics;

    @Override
    public int type(DyWorks type) {
        return works;
    }

    @Override
    public int type(DyVideos type) {
        return videos;
    }

    @Override
    public int type(DyPks type) {
        return pk;
    }

    @Override
    public int type(DyGames type) {
        return game;
    }

    @Override
    public int type(DyTasks type) {
        return task;
    }

    @Override
    public int type(DyMedal type) {
        return medal;
    }

    @Override
    public int type(DyPrize type) {
        return prize;
    }

    @Override
    public int type(DyCard type) {
        return card;
    }

    @Override
    public int type(DyFoucus type) {
        return focus;
    }

    @Override
    public int type(DyTopics type) {
        return topics;
    }

    @Override
    public BaseViewHolder creatViewHolder(View view, int viewType) {
        BaseViewHolder viewHolder = null;
        if (viewType == works) {
            viewHolder = new ViewHolderWorks(view);
        } else if (viewType == videos) {
            viewHolder = new ViewHolderVideos(view);
        } else if (viewType == pk) {
            viewHolder = new ViewHolderPks(view);
        } else if (viewType == game) {
            viewHolder = new ViewHolderGames(view);
        } else if (viewType == task) {
            viewHolder = new ViewHolderTasks(view);
        } else if (viewType == medal) {
            viewHolder = new ViewHolderMedal(view);
        } else if (viewType == prize) {
            viewHolder = new ViewHolderPrize(view);
        } else if (viewType == card) {
            viewHolder = new ViewHolderCard(view);
        } else if (viewType == focus) {
            viewHolder = new ViewHolderFocus(view);
        } else if (viewType == topics) {
            viewHolder = new ViewHolderTopics(view);
        }
        // If viewType equals none of the ten ids, no branch runs and the initial null is returned.
        return viewHolder;
    }
}
