/*
 * Drives the six home sections: news, works, videos, makers, tutors and schools. Each section has
 * a "more" header and a list or grid. The constructor binds the views through ButterKnife and then
 * attaches the click listeners once. loadData can be called again and again; each call replaces
 * every adapter and keeps the response, so the item listeners look up the tapped row in the latest
 * data. The context must be a MyBaseActivity to open screens, and an IndexActivity for the works
 * and videos links.
 */
package com.selnomex.activity.index;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvomex.adapter.index.IndexMakersListAdapter;
import com.lanvomex.adapter.index.IndexSchoolsListAdapter;
import com.lanvomex.adapter.index.IndexWorksListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.found.LookDetailActivity;
import com.selnomex.activity.found.LookListActivity;
import com.selnomex.activity.system.SchoolCenterActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.found.LookListInfo;
import com.selnomex.model.index.IndexResDto;
import com.selnomex.model.index.PicTitleInfo;
import com.selnomex.widgets.IndexShowsLy;
import com.selnomex.widgets.MyGridView;
import com.selnomex.widgets.MyListView;

public class IndexViewHolder {
    @BindView(R.id.index_news_more)
    IndexShowsLy indexNewsMore;
    @BindView(R.id.index_news_view)
    MyListView indexNewsView;
    /** 新鲜作品 */
    @BindView(R.id.index_works_more)
    IndexShowsLy indexWorksMore;

    @BindView(R.id.index_works_view)
    MyGridView indexWorksView;

    /** 新鲜视频 */
    @BindView(R.id.index_videos_more)
    IndexShowsLy indexVideosMore;
    @BindView(R.id.index_videos_view)
    MyListView indexVideosView;
    /** 新秀作者 */
    @BindView(R.id.index_makers_more)
    IndexShowsLy indexMakersMore;
    @BindView(R.id.index_makers_view)
    MyListView indexMakersView;
    /** 导师推荐 */
    @BindView(R.id.index_tutors_more)
    IndexShowsLy indexTutorsMore;
    @BindView(R.id.index_tutors_view)
    MyListView indexTutorsView;
    /** 推荐学校 */
    @BindView(R.id.index_schools_more)
    IndexShowsLy indexSchoolsMore;
    @BindView(R.id.index_schools_view)
    MyListView indexSchoolsView;

    /**
     * News, works and videos share one adapter class, and makers and tutors share another. The
     * section constant passed to each tells them apart.
     */
    private IndexWorksListAdapter indexNewsListAdapter;
    private IndexWorksListAdapter indexWorksListAdapter;
    private IndexWorksListAdapter indexVideosListAdapter;
    private IndexMakersListAdapter indexMakersListAdapter;
    private IndexMakersListAdapter indexTutorsListAdapter;
    private IndexSchoolsListAdapter indexSchoolsListAdapter;

    /**
     * Passed as the first adapter argument to name the section being drawn, e.g. works uses MODELS
     * and videos uses VIDEOS with the same IndexWorksListAdapter.
     */
    public final int NEWS = 0x00001;
    public final int MODELS = 0x00003;
    public final int VIDEOS = 0x00004;
    public final int MAKERS = 0x00005;
    public final int TUTORS = 0x00006;
    public final int SCHOOLS = 0x00007;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Set by loadData; the item listeners read it at click time, not when they are attached.
     */
    private IndexResDto infos;

    public IndexViewHolder(Context context, ImageLoader imageLoader, View view) {
        this.context = context;
        this.imageLoader = imageLoader;
        // Binding must come first, because the listeners are attached to the bound view fields.
        initView(view);
        initEditListener();
    }

    private void initView(View view) {
        ButterKnife.bind(this,view);
    }

    /**
     * Creates six new adapters on each call instead of updating the old ones; infos must be
     * non-null, since its getters are called directly.
     */
    public void loadData(IndexResDto infos) {
        this.infos = infos;
        indexNewsListAdapter = new IndexWorksListAdapter(NEWS, context, imageLoader, infos.getNews());
        indexNewsView.setAdapter(indexNewsListAdapter);

        indexWorksListAdapter = new IndexWorksListAdapter(MODELS, context, imageLoader, infos.getModels());
        indexWorksView.setAdapter(indexWorksListAdapter);
        indexVideosListAdapter = new IndexWorksListAdapter(VIDEOS, context, imageLoader, infos.getVideos());
        indexVideosView.setAdapter(indexVideosListAdapter);
        indexMakersListAdapter = new IndexMakersListAdapter(MAKERS, context, imageLoader, infos.getMakers());
        indexMakersView.setAdapter(indexMakersListAdapter);
        indexTutorsListAdapter = new IndexMakersListAdapter(TUTORS, context, imageLoader, infos.getTutors());
        indexTutorsView.setAdapter(indexTutorsListAdapter);
        indexSchoolsListAdapter = new IndexSchoolsListAdapter(SCHOOLS, context, imageLoader, infos.getSchools());
        indexSchoolsView.setAdapter(indexSchoolsListAdapter);
    }

    private void initEditListener() {

        // Opens the full list screen with no extras.
        indexNewsMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MyBaseActivity) context).startActivity(LookListActivity.class);
            }
        });
        indexWorksMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is set before switchFragment, so it is already in place when the tab
                // changes.
                MyApplication.setSwitchFragmentTag("works_works");
                ((IndexActivity) context).switchFragment(R.id.works);
            }
        });
        indexVideosMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as works: set the tag, then switch to the video tab.
                MyApplication.setSwitchFragmentTag("video_video");
                ((IndexActivity) context).switchFragment(R.id.video);
            }
        });
        indexNewsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into the news list of the latest response.
                PicTitleInfo pic = infos.getNews().get(position);
                Bundle bundle = new Bundle();
                LookListInfo info =new LookListInfo();
                // Only the onlyid goes to the detail screen, wrapped in a LookListInfo.
                info.setOnlyid(pic.getOnlyid());
                bundle.putSerializable("info", info);
                ((MyBaseActivity) context).startActivity(LookDetailActivity.class, bundle);
            }
        });
        indexSchoolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Schools pass the onlyid as a plain string extra rather than in a LookListInfo.
                String onlyid = infos.getSchools().get(position).getOnlyid();
                bundle.putString("onlyid", onlyid);
                ((MyBaseActivity) context).startActivity(SchoolCenterActivity.class, bundle);
            }
        });
    }
}
