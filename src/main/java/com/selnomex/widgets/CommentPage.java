/*
 * Shows the comments for one item as a list with a count label, filled in one of two ways.
 * init(list, ctotal) shows a list handed in by the caller and hides the filter radio group.
 * init(onlyId, isShowTeacher) loads pages from the comment-list endpoint instead. In that mode the
 * checked radio button's tag is the filter, and changing it resets offset to 0 and reloads.
 * Tapping the footer fetches the next page from the current offset. arrayList is the list the
 * adapter displays, so every request and every local insert changes it and then notifies the
 * adapter. comentFinish prepends a just-posted comment, so one of the init overloads must already
 * have built arrayList and listAdapter.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.comment.CommentListAdapter;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.CommentSaveResDto;
import com.selnomex.model.PageReqDto;
import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.model.comment.CommentListResDto;
import com.selnomex.model.index.AuthorInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommentPage extends RelativeLayout {

    private Context context;
    private String onlyId, tag;
    private TextView countTextView;

    private RadioGroup radioDoc;
    private ImageView teacherImg;
    private RadioButton teacherRadio;
    /**
     * isShowParise is passed to the adapter only when the adapter is built, so changing it later
     * has no effect on a list already shown.
     */
    private Boolean isShowTeacher = false, isShowParise = true;

    private List<CommentListInfo> arrayList;
    public ImageLoader imageLoader;
    private CommentListAdapter listAdapter;
    private MyListView seriesGridview;

    private View footView;
    private View footParentView;
    /**
     * offset is the number of comments already loaded, sent as the paging start. It goes back to 0
     * only when the filter changes, and a request at 0 clears the list first.
     */
    private int offset = 0;

    public CommentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent and attached to this layout at the end of the constructor.
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_comment_page, null);
        countTextView = (TextView) myView.findViewById(R.id.count);
        seriesGridview = (MyListView) myView.findViewById(R.id.series_gridview);
        radioDoc = (RadioGroup) myView.findViewById(R.id.radio_doc);
        teacherImg = (ImageView) myView.findViewById(R.id.rb5_imageView);
        teacherRadio = (RadioButton) myView.findViewById(R.id.rb5);
        footParentView = LayoutInflater.from(context).inflate(R.layout.item_footview, null);
        footView = footParentView.findViewById(R.id.mFooter);
        // The footer is added here, before either init overload sets an adapter, so every list
        // built later already has it.
        seriesGridview.addFooterView(footParentView);
        // The load-more view stays hidden until a response reports that more comments remain.
        footView.setVisibility(View.GONE);
        footParentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // offset is left unchanged, so the request continues from the end of the last page
                // loaded.
                footView.setVisibility(View.GONE);
                getCommentList();
            }
        });
        addView(myView);
    }

    public void init(List<CommentListInfo> list, String ctotal, Boolean isShowParise) {
        // Stored before delegating because the two-argument init reads it when it constructs the
        // adapter.
        this.isShowParise = isShowParise;
        init(list, ctotal);
    }

    public void init(List<CommentListInfo> list, String ctotal) {
        // For a null or empty list nothing changes: arrayList and listAdapter stay unset and the
        // count is not written.
        if (list != null && list.size() != 0) {
            radioDoc.setVisibility(View.GONE);
            imageLoader = new ImageLoader(context);
            // A copy, so later prepends by comentFinish do not alter the caller's list.
            arrayList = new ArrayList<>();
            arrayList.addAll(list);
            listAdapter = new CommentListAdapter(context, imageLoader, arrayList, false, 2, isShowParise);
            seriesGridview.setAdapter(listAdapter);
            // ctotal is shown as given, followed by the fixed suffix.
            countTextView.setText(ctotal + "条评论");
        }
    }

    /**
     * Builds a local entry for a comment the user just posted, showing "我" (me), the logged-in
     * avatar and "刚刚" (just now). result is the raw save response. Its ids are attached only when
     * that response parses with the success code, and the entry is added either way. Any
     * exception, including arrayList still being unset, leaves the list unchanged.
     */
    public void comentFinish(String comment, String result) {
        try {
            CommentListInfo infos = new CommentListInfo();
            infos.setContent(comment);
            infos.setIssueDate("刚刚");
            infos.setReplyNum(0);
            infos.setSupportNum(0);
            AuthorInfo authorInfo=new AuthorInfo();
            authorInfo.setAvatar(MyApplication.getLoginInfo().getAvatar());
            authorInfo.setNickname("我");
            infos.setReviewer(authorInfo);
            Type type = new TypeReference<BaseResDto<CommentSaveResDto>>() {
            }.getType();
            BaseResDto<CommentSaveResDto> res = JsonResultUtils.parseObject(context, result, type);
            if (res != null && res.getData() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                infos.setCommentId(res.getData().getCommentId());
                infos.setTopCommentId(res.getData().getTopCommentId());
            }
            // Index 0 puts the new comment above everything already loaded.
            arrayList.add(0, infos);
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void init(final String onlyId, Boolean isShowTeacher) {
        // A blank onlyId leaves the page untouched: no listener, no adapter and no request.
        if (!StringUtils.isBlank(onlyId)) {
            this.onlyId = onlyId;
            this.isShowTeacher = isShowTeacher;
            if (isShowTeacher) {
                teacherImg.setVisibility(View.VISIBLE);
                teacherRadio.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space, so the other radio buttons keep
                // their positions.
                teacherImg.setVisibility(View.INVISIBLE);
                teacherRadio.setVisibility(View.INVISIBLE);
            }
            // Any change of the checked button starts over: offset goes to 0, so the next request
            // clears the list and loads the first page for the new filter.
            radioDoc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    offset = 0;
                    getCommentList();
                }
            });
            imageLoader = new ImageLoader(context);
            arrayList = new ArrayList<>();
            listAdapter = new CommentListAdapter(context, imageLoader, arrayList, false, 2, isShowParise);
            seriesGridview.setAdapter(listAdapter);
            getCommentList();
        }
    }

    private void getCommentList() {
        // Only a first-page request clears the list; later pages are appended.
        if (offset == 0) arrayList.clear();
        String stype = "";
        // The filter is the tag of the first checked RadioButton child, which must be a String for
        // the cast below. If no button is checked the filter is an empty string.
        for (int i = 0; i < radioDoc.getChildCount(); i++) {
            if (radioDoc.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) radioDoc.getChildAt(i);
                if (rb.isChecked()) {
                    stype = (String) rb.getTag();
                    break;
                }
            }
        }
        PageReqDto reqDto = new PageReqDto();
        reqDto.setFilter(stype);
        reqDto.setOnlyid(onlyId);
        reqDto.setOffset(offset + "");
        NetTools.getInstance().post("http://app.sample.example/V2/commentList", "http://app.sample.example/V2/commentList", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                Type type = new TypeReference<BaseResDto<CommentListResDto>>() {
                }.getType();
                BaseResDto<CommentListResDto> res = JsonResultUtils.parseObject(context, result, type);
                // Comments are added only when the response parsed, has data and a list, and
                // carries the success code. Otherwise the list keeps its current contents.
                if (res != null && res.getData() != null && res.getData().getList() != null && res.getErrno() == Tips.SUCCESS_CODE) {
                    arrayList.addAll(res.getData().getList());
                    // amount is what the label shows, while total decides whether more pages
                    // remain.
                    countTextView.setText(res.getData().getAmount() + "条评论");
                    // Example: offset 0, a page of 10 and total 25 give offset 10 and a visible
                    // footer. After pages of 10 and 5, offset is 25, which is not below 25, so the
                    // footer hides.
                    offset += res.getData().getList().size();
                    if (offset < res.getData().getTotal()) {
                        footView.setVisibility(View.VISIBLE);
                    } else {
                        footView.setVisibility(View.GONE);
                    }
                }
                // Notified even when nothing was added, because a first-page request may already
                // have cleared the list.
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void requestError(String tag, String error) {
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    public String getOnlyId() {
        // Returns an empty string instead of null when no id has been set.
        return onlyId == null ? "" : onlyId;
    }

    public void setOnlyId(String onlyId) {
        this.onlyId = onlyId;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
