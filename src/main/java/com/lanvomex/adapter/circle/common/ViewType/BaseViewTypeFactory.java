/*
 * Declares one type overload per item class, so an item can get its layout id by passing itself,
 * plus a way to build the matching view holder.
 */
package com.lanvomex.adapter.circle.common.ViewType;

import android.view.View;

import com.lanvomex.adapter.circle.common.adpter.BaseViewHolder;

public interface BaseViewTypeFactory {

    int type(DyWorks type);

    int type(DyVideos type);

    int type(DyPks type);

    int type(DyGames type);

    int type(DyTasks type);

    int type(DyMedal type);

    int type(DyPrize type);

    int type(DyCard type);

    int type(DyFoucus type);

    int type(DyTopics type);


    BaseViewHolder creatViewHolder(View view, int viewType );
}
