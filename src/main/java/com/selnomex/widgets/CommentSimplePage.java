/*
 * Shows a short preview of comments followed by one extra entry whose content is the ctotal
 * string. All of them go to CommentSimpleListAdapter together with the full comment list and a
 * listener. comentFinish prepends a minimal entry for a just-posted comment, but only once init
 * has built the list.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvomex.adapter.comment.CommentSimpleListAdapter;
import com.lanvomex.adapter.message.MessageListener;
import com.selnomex.R;
import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.model.index.AuthorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单评论列表
 */
public class CommentSimplePage extends RelativeLayout {

    private MyListView series_gridview;
    private Context context;
    private String onlyId;
    private List<CommentListInfo> arrayList;
    private CommentSimpleListAdapter listAdapter;

    public CommentSimplePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_comment_simple_page, null);
        series_gridview = (MyListView) myView.findViewById(R.id.series_gridview);
        addView(myView);
    }

    public void init(List<CommentListInfo> list, List<CommentListInfo> allComments, String onlyId, String ctotal,MessageListener listener) {
        // A null or empty preview list leaves arrayList and listAdapter unset, and comentFinish
        // then does nothing.
        if(list!=null&&list.size()!=0){
            arrayList=new ArrayList<CommentListInfo>();
            arrayList.addAll(list);
            // A trailing entry whose content is ctotal. For example, 3 preview comments give 4
            // rows, with this entry last.
            CommentListInfo infos=new CommentListInfo();
            infos.setContent(ctotal);
            infos.setIssueDate("刚刚");
            arrayList.add(infos);
            listAdapter=new CommentSimpleListAdapter(context,onlyId,arrayList,allComments,listener);
            series_gridview.setAdapter(listAdapter);
        }
    }

    public void comentFinish(String tag, String result){
        if (arrayList == null) { // init() made no list for an item without comments
            return;
        }
        // The new entry carries only the "我" (me) nickname and the text. It goes to index 0, so
        // the ctotal entry stays last.
        CommentListInfo infos=new CommentListInfo();
        AuthorInfo reviewer=new AuthorInfo();
        reviewer.setNickname("我");
        infos.setReviewer(reviewer);
        infos.setContent(tag);
        arrayList.add(0,infos);
        listAdapter.notifyDataSetChanged();
    }

    public String getOnlyId() {
        // Returns an empty string instead of null when no id has been set.
        return onlyId == null ? "" : onlyId;
    }

    public void setOnlyId(String onlyId) {
        this.onlyId = onlyId;
    }

}
