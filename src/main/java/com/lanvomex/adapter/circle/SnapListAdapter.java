/*
 * Binds a list of posts to rows that show the author header, the text, up to three image
 * thumbnails, a like button, a comment button, the users who liked the post and a preview of its
 * comments. The list passed in is held and changed in place by addList and updateItemData, and
 * each of them refreshes the view. Taps on thumbnails open a full-size photo screen. The header's
 * more button opens a menu whose choices lead to chat, unfollow, delete, or a second menu of
 * report reasons. Commenting and deletion are handed to the MessageListener, which also receives
 * the row's comment page.
 */
package com.lanvomex.adapter.circle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.message.ChatRoomActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.circle.SnapShowInfo;
import com.selnomex.model.comment.CommentListInfo;
import com.selnomex.model.index.AuthorInfo;
import com.selnomex.model.index.SchoolInfo;
import com.selnomex.model.message.ChatListInfo;
import com.selnomex.model.message.MessageListInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;
import com.selnomex.widgets.CommentButton;
import com.selnomex.widgets.CommentSimplePage;
import com.selnomex.widgets.HeadPerson;
import com.selnomex.widgets.LikeButton;
import com.selnomex.widgets.PraiseListPage;
import com.selnomex.widgets.photoview.NetworkPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class SnapListAdapter extends BaseAdapter {
    private Context context;
    private List<SnapShowInfo> datalist;
    public ImageLoader imageLoader;
    /**
     * Receives comment taps together with the row's comment page. It is also passed to each
     * comment preview and handed to delete requests.
     */
    public MessageListener messagelistener;
    /**
     * Has three states. True shows the author header and snapLy, false hides both, and null leaves
     * their visibility alone and calls setIsShowMore(false) on the header.
     */
    public Boolean isShowAuthor;

    public SnapListAdapter(Context context, ImageLoader loader, List<SnapShowInfo> lists, MessageListener messagelistener, Boolean isShowAuthor) {
        this.context = context;
        this.datalist = lists;
        this.imageLoader = loader;
        this.messagelistener = messagelistener;
        this.isShowAuthor = isShowAuthor;
    }

    /**
     * Appends to the list passed to the constructor and redraws, so the caller's list grows as
     * well.
     */
    public void addList(ArrayList<SnapShowInfo> lists) {
        this.datalist.addAll(lists);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the post at index i and redraws.
     */
    public void updateItemData(int i, SnapShowInfo obj) {
        this.datalist.set(i, obj);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return datalist == null ? 0 : datalist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the post.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoRecListViewHolder viewHolder = null;
        // A recycled row is reused only if its tag is this holder type. Otherwise the post layout
        // is inflated and all its child views are cached once.
        if (convertView == null || !convertView.getTag().getClass().getName().equals(VideoRecListViewHolder.class.getName())) {
            viewHolder = new VideoRecListViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_circle_snap, null);
            viewHolder.recommendImageView = (ImageView) convertView.findViewById(R.id.recommendImageView);

            viewHolder.snapLy = (LinearLayout) convertView.findViewById(R.id.snapLy);
            viewHolder.headPerson = (HeadPerson) convertView.findViewById(R.id.headPerson);
            viewHolder.replyContent = (TextView) convertView.findViewById(R.id.replyContent);

            viewHolder.singleImgContent = (ImageView) convertView.findViewById(R.id.singleImgContent);
            viewHolder.imgsContent = (LinearLayout) convertView.findViewById(R.id.imgsContent);
            viewHolder.imgsImg1 = (ImageView) convertView.findViewById(R.id.imgsImg1);
            viewHolder.imgsImg2 = (ImageView) convertView.findViewById(R.id.imgsImg2);
            viewHolder.imgsImg3 = (ImageView) convertView.findViewById(R.id.imgsImg3);

            viewHolder.likeButton = (LikeButton) convertView.findViewById(R.id.likeButton);
            viewHolder.commentButton = (CommentButton) convertView.findViewById(R.id.commentButton);

            viewHolder.praisePage = (PraiseListPage) convertView.findViewById(R.id.praiseLy);
            viewHolder.commentPage = (CommentSimplePage) convertView.findViewById(R.id.commentPage);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoRecListViewHolder) convertView.getTag();
        }

        final SnapShowInfo info = datalist.get(position);
        // The recommend badge is hidden for every row.
        viewHolder.recommendImageView.setVisibility(View.GONE);
        // A throwaway SchoolInfo carries the issue date in its school name field, so the header
        // shows the date where a school name would go.
        SchoolInfo schoolInfo = new SchoolInfo();
        schoolInfo.setSchoolName(info.getIssueDate());
        if (isShowAuthor != null) {
            viewHolder.headPerson.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
            viewHolder.snapLy.setVisibility(isShowAuthor ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.headPerson.setIsShowMore(false);
        }
        viewHolder.headPerson.setInfo(this.imageLoader, info.getAuthor(), schoolInfo);
        viewHolder.headPerson.setRightType(HeadPerson.HEADPERSON_MORE);
        viewHolder.headPerson.getMoreLy().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post owner is offered only deletion, while other posts get chat, unfollow,
                // delete and report. These labels must match the case strings in
                // createMessageListDialog, which picks its action by the label text.
                if (CheckUnits.checkIsTrue(info.getAuthor().getIsOwn())) {
                    String[] itemsString = new String[]{"删除"};
                    createMessageListDialog(context, itemsString, info, position);
                } else {
                    String[] itemsString = new String[]{"私信", "取消关注", "删除", "举报"};
                    createMessageListDialog(context, itemsString, info, position);
                }
            }
        });
        viewHolder.replyContent.setText(info.getContent());

        // The like button is given the post id, the like count and the post's thumb-up flag.
        viewHolder.likeButton.init(info.getOnlyid(), info.getLikes(), info.getIsThumbUp());
        // Held in a final local because the like callback runs later and needs this row's praise
        // page.
        final PraiseListPage praisePage = viewHolder.praisePage;
        viewHolder.likeButton.setListener(new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String msg) {
                // On a successful like, a new entry holding only the logged-in user's avatar is
                // put at the front of the post's like list. The praise page is then shown and
                // reloaded.
                AuthorInfo authorInfo = new AuthorInfo();
                authorInfo.setAvatar(MyApplication.getLoginInfo().getAvatar());
                info.setThumbUps(info.getThumbUps()); // keeps the list the getter makes for a post with none
                info.getThumbUps().add(0, authorInfo);
                if (info.getThumbUps() == null || info.getThumbUps().size() == 0) {
                    praisePage.setVisibility(View.GONE);
                } else {
                    praisePage.setVisibility(View.VISIBLE);
                    praisePage.loadInfo(imageLoader, info.getThumbUps());
                }
            }

            @Override
            public void requestError(String tag, String msg) {

            }
        });
        // The comment count comes from ctotal through Tools.getRealCount, the same count later
        // given to the comment preview.
        viewHolder.commentButton.setCount(Tools.getRealCount(info.getCtotal()));
        viewHolder.commentButton.setTag(info.getOnlyid());
        final CommentSimplePage commentPage = viewHolder.commentPage;
        viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets a MessageListInfo that carries only the post id, together with
                // this row's comment page.
                MessageListInfo msgInfo = new MessageListInfo();
                msgInfo.setOnlyid(info.getOnlyid());
                messagelistener.comment(msgInfo, commentPage);
            }
        });

        // The praise page is shown only when the post has at least one liker.
        if (info.getThumbUps() == null || info.getThumbUps().size() == 0) {
            viewHolder.praisePage.setVisibility(View.GONE);
        } else {
            viewHolder.praisePage.setVisibility(View.VISIBLE);
            viewHolder.praisePage.loadInfo(imageLoader, info.getThumbUps());
        }

        if (info.getComments() == null || info.getComments().size() == 0) {
            viewHolder.commentPage.setVisibility(View.GONE);
        } else {
            viewHolder.commentPage.setVisibility(View.VISIBLE);
            viewHolder.commentPage.setOnlyId(info.getOnlyid());
            List<CommentListInfo> array = new ArrayList<CommentListInfo>();
            // Each comment is stamped with the post id before the page receives the comments.
            for (CommentListInfo m : info.getComments()) {
                m.setOnlyid(info.getOnlyid());
            }
            // Copies at most the first two comments as the preview, so five comments give two and
            // one gives one. The full list and the total count are passed alongside.
            for (int i = 0; i < 2; i++) {
                if (i < info.getComments().size()) {
                    array.add(info.getComments().get(i));
                }
            }
            viewHolder.commentPage.init(array, info.getComments(), info.getOnlyid(), Tools.getRealCount(info.getCtotal()), messagelistener);
        }

        // Fewer full images than thumbnails throws here. The exception is logged, and the images
        // are hidden so a recycled row shows none of the previous post's.
        try {
            // Both strings are split on a literal pipe, escaped because split takes a regex.
            // Thumbnail i is paired with full image i by index.
            String[] smallimgs = info.getSmallThumbs().split("\\|");
            String[] imgs = info.getThumbs().split("\\|");
            // An empty string still splits into one entry, an empty one: a post without images.
            if (smallimgs != null && smallimgs.length != 0 && smallimgs[0].length() != 0) {
                // A single thumbnail uses the large single view, whose tag holds the matching
                // full-size address.
                if (smallimgs.length == 1) {
                    viewHolder.imgsContent.setVisibility(View.GONE);
                    viewHolder.singleImgContent.setVisibility(View.VISIBLE);
                    imageLoader.DisplayImage(smallimgs[0], viewHolder.singleImgContent);
                    viewHolder.singleImgContent.setTag(imgs[0]);
                } else {
                    viewHolder.singleImgContent.setVisibility(View.GONE);
                    viewHolder.imgsContent.setVisibility(View.VISIBLE);
                    viewHolder.imgsImg1.setVisibility(View.VISIBLE);
                    imageLoader.DisplayImage(smallimgs[0], viewHolder.imgsImg1);
                    viewHolder.imgsImg1.setTag(imgs[0]);

                    viewHolder.imgsImg2.setVisibility(View.VISIBLE);
                    imageLoader.DisplayImage(smallimgs[1], viewHolder.imgsImg2);
                    viewHolder.imgsImg2.setTag(imgs[1]);

                    // Two thumbnails hide the third slot. With four or more, only the first three
                    // are shown.
                    if (smallimgs.length > 2) {
                        viewHolder.imgsImg3.setVisibility(View.VISIBLE);
                        imageLoader.DisplayImage(smallimgs[2], viewHolder.imgsImg3);
                        viewHolder.imgsImg3.setTag(imgs[2]);
                    } else {
                        viewHolder.imgsImg3.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.singleImgContent.setVisibility(View.GONE);
                viewHolder.imgsContent.setVisibility(View.GONE);
            }
            // Each click handler gets the whole full-size array and a starting index of 0, 1 or 2
            // for the slot that was tapped.
            viewHolder.singleImgContent.setOnClickListener(new CreateBigImg(imgs, 0));
            viewHolder.imgsImg1.setOnClickListener(new CreateBigImg(imgs, 0));
            viewHolder.imgsImg2.setOnClickListener(new CreateBigImg(imgs, 1));
            viewHolder.imgsImg3.setOnClickListener(new CreateBigImg(imgs, 2));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.singleImgContent.setVisibility(View.GONE);
            viewHolder.imgsContent.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Opens NetworkPhotoActivity with the full-size addresses under "img" and the starting index
     * under "index". The context must be a MyBaseActivity for the cast to hold.
     */
    class CreateBigImg implements View.OnClickListener {
        String[] images;
        int index;

        public CreateBigImg(String[] images, int index) {
            this.images = images;
            this.index = index;
        }


        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            args.putStringArray("img", images);
            args.putInt("index", index);
            ((MyBaseActivity) context).startActivity(NetworkPhotoActivity.class, args);
        }
    }

    /**
     * Shows a list dialog of the given labels and returns it. A tap runs the action whose case
     * label equals the tapped text, so a label with no matching case does nothing.
     */
    public Dialog createMessageListDialog(final Context context, final String[] items, final SnapShowInfo info, final int position) {
        Dialog dialog;
        dialog = new AlertDialog.Builder(context)
                .setTitle("")
                .setAdapter(new ArrayAdapter<String>(context, R.layout.list_item_layout, items),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String title = items[which];
                                switch (title) {
                                    case "私信":
                                        // Chat opens only when the post has an author. It passes a
                                        // ChatListInfo with the author's nickname and id under
                                        // "info".
                                        if (info.getAuthor() != null) {
                                            Bundle bundle = new Bundle();
                                            ChatListInfo listInfo = new ChatListInfo();
                                            listInfo.setNickname(info.getAuthor().getNickname());
                                            listInfo.setOnlyid(info.getAuthor().getOnlyid());
                                            bundle.putSerializable("info", listInfo);
                                            ((MyBaseActivity) context).startActivity(ChatRoomActivity.class, bundle);
                                        }
                                        break;
                                    case "取消关注":
                                        // Sends the author's id with the code "2" to
                                        // CommonReqTools.follow.
                                        CommonReqTools.follow(context, info.getAuthor().getOnlyid(), "2");
                                        break;
                                    case "删除":
                                        // Deletion uses the post's message id, not its onlyid,
                                        // plus the row position, and reports back through the
                                        // MessageListener.
                                        CommonReqTools.deleteMsg(messagelistener, context, info.getMessageId(), position);
                                        break;
                                    case "举报":
                                        // This local items shadows the outer parameter and holds
                                        // the five report reasons for the second dialog.
                                        String[] items = new String[]{"攻击谩骂", "暴力色情", "诈骗广告", "违法犯罪", "政治反动"};
                                        reportSnapShowDialog(context, info.getOnlyid(), items);
                                        break;

                                }
                            }
                        }).create();
        dialog.show();
        return dialog;
    }

    /**
     * Maps the tapped reason to a code from "1" to "5" in list order and sends it with the post
     * id. A label with no matching case sends an empty code.
     */
    public Dialog reportSnapShowDialog(final Context context, final String onlyid, final String[] items) {
        Dialog dialog;
        dialog = new AlertDialog.Builder(context)
                .setTitle("")
                .setAdapter(new ArrayAdapter<String>(context, R.layout.list_item_layout, items),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String title = items[which];
                                String type = "";
                                switch (title) {
                                    case "攻击谩骂":
                                        type = "1";
                                        break;
                                    case "暴力色情":
                                        type = "2";
                                        break;
                                    case "诈骗广告":
                                        type = "3";
                                        break;
                                    case "违法犯罪":
                                        type = "4";
                                        break;
                                    case "政治反动":
                                        type = "5";
                                        break;
                                }
                                CommonReqTools.reportSnapShow(context, onlyid, type);
                            }
                        }).create();
        dialog.show();
        return dialog;
    }

    /**
     * Caches every child view of a post row, so getView looks them up only once per inflated
     * layout.
     */
    class VideoRecListViewHolder {
        ImageView recommendImageView;
        LinearLayout snapLy;
        HeadPerson headPerson;
        TextView replyContent;
        LinearLayout imgsContent;
        ImageView singleImgContent;
        ImageView imgsImg1;
        ImageView imgsImg2;
        ImageView imgsImg3;
        LikeButton likeButton;
        CommentButton commentButton;
        PraiseListPage praisePage;
        CommentSimplePage commentPage;
    }

    public void update() {
    }
}
