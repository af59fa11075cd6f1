/*
 * Renders one feed post as a compound view: an author header with avatar, nickname, level badge,
 * title badge and VIP mark, the post's date and HTML body, a follow checkbox and a "more" button.
 * The constructor inflates the layout and wires listeners that read the info field, which setInfo
 * fills. setInfo stores the post, loader and listener, fills each widget and installs per-post
 * listeners for the more button and the body. The more button opens createMessageListDialog, whose
 * chosen entry goes to the MessageListener, to CommonReqTools or to a new activity, and each
 * navigation casts the Context to MyBaseActivity.
 */
package com.selnomex.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.adapter.message.MessageListener;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.view.CircleImageView;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.message.ChatRoomActivity;
import com.selnomex.activity.system.PersonCenterActivity;
import com.selnomex.model.circle.DynamicListInfo;
import com.selnomex.model.message.ChatListInfo;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;
import com.ruffian.library.RTextView;

/**
 * Only the two-argument constructor exists, so the view is built by layout inflation or with an
 * explicit AttributeSet.
 */
public class DynamicPerson extends RelativeLayout {

    //信息对象
    private DynamicListInfo info;

    //图片加载器
    private ImageLoader imageLoader;

    /**
     * Read by the listeners installed in setInfo, which pass it on to the dialog or cast it to
     * MyBaseActivity to open the web view.
     */
    private Context context;

    //头像
    private CircleImageView personImageView;

    //昵称
    private TextView nickname;

    // 身份id
    private LinearLayout levelLy;
    //身份
    private TextView level;

    //称号id
    private RTextView rank;

    //学校名称
    private TextView schoolName;

    //内容
    private TextView content;

    //辅助id
    private LinearLayout lineLy;
    //辅助备用id
    private RelativeLayout headPerson;

    private TextView readState;

    //加关注
    private CheckBox add;

    //更多
    private LinearLayout moreLy;

    //接口
    public MessageListener messagelistener;

    /**
     * Shown only when the author's isVip flag passes CheckUnits.checkIsTrue, otherwise GONE so it
     * takes no space.
     */
    private ImageView vipImageView;

    public DynamicPerson(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with a null parent drops the layout root's own layout_ attributes, so addView
        // gives it RelativeLayout's default wrap-content parameters.
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_circle_dynamic_info, null);
        addView(myView);

        this.context = context;
        lineLy = (LinearLayout) myView.findViewById(R.id.lineLy);
        headPerson = (RelativeLayout) myView.findViewById(R.id.headPerson);

        personImageView = (CircleImageView) myView.findViewById(R.id.personImageView);
        nickname = (TextView) myView.findViewById(R.id.nickname);
        levelLy = (LinearLayout) myView.findViewById(R.id.levelLy);
        level = (TextView) myView.findViewById(R.id.level);
        rank = (RTextView) myView.findViewById(R.id.rank);
        schoolName = (TextView) myView.findViewById(R.id.schoolName);
        content = (TextView) myView.findViewById(R.id.content);
        add = (CheckBox) myView.findViewById(R.id.add);
        moreLy = (LinearLayout) myView.findViewById(R.id.moreLy);
        readState = (TextView) myView.findViewById(R.id.readState);
        vipImageView= (ImageView) myView.findViewById(R.id.vipImageView);

        //头像点击跳转事件
        personImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the author's profile only when a post with a non-blank author onlyid is
                // bound; before setInfo, or with no author, the tap does nothing.
                if (info != null && info.getAuthor() != null && !StringUtils.isBlank(info.getAuthor().getOnlyid())) {
                    //跳转
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", info.getAuthor().getOnlyid());
                    ((MyBaseActivity)context).startActivity(PersonCenterActivity.class, bundle);
                }
            }
        });

        //昵称点击跳转事件
        nickname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard and same target as the avatar tap, so either view opens the profile.
                if (info != null && info.getAuthor() != null && !StringUtils.isBlank(info.getAuthor().getOnlyid())) {
                    //跳转
                    Bundle bundle = new Bundle();
                    bundle.putString("onlyid", info.getAuthor().getOnlyid());
                    ((MyBaseActivity)context).startActivity(PersonCenterActivity.class, bundle);
                }
            }
        });

        //关注事件
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = "2";
                // A CheckBox toggles before its click listener runs, so isChecked is the new
                // state: a tap that checks it sends "1", one that unchecks it sends "2".
                if (add.isChecked()) {
                    type = "1";
                }
                // Reads info and its author directly, so this tap relies on setInfo having bound a
                // post with an author.
                CommonReqTools.follow(context, info.getAuthor().getOnlyid(), type);
            }
        });

    }

    @Override
    public void setVisibility(int visibility) {
        // Only the header and separator containers take the requested visibility. The body text is
        // forced visible and the outer layout's own visibility is left unchanged, so a caller can
        // hide the author header and still show the post.
        headPerson.setVisibility(visibility);
        lineLy.setVisibility(visibility);
        content.setVisibility(View.VISIBLE);
    }

    /**
     * A null info leaves the view and its listeners as they were. type must be non-null: "0" hides
     * the follow box and enables the full menu, "1" shows the follow box with a chat-only menu,
     * and any other value shows the follow box while a tap on more does nothing.
     */
    public void setInfo(final ImageLoader loader, final DynamicListInfo info, final MessageListener listener,final String type,int position,Boolean isJustSeeIt) {
        if (info != null) {
            imageLoader = loader;
            this.info = info;
            messagelistener = listener;

            //加载信息
            imageLoader.DisplayImage(info.getAuthor().getAvatar(), personImageView);
            nickname.setText("" + info.getAuthor().getNickname());

            // The view named schoolName receives the post's issue date here, not a school.
            schoolName.setText("" + info.getIssueDate());

            // The body is parsed as HTML, so tags in the content render as styling instead of
            // showing as literal text.
            content.setText(Html.fromHtml(info.getDetails().getContent()));
            vipImageView.setVisibility(CheckUnits.checkIsTrue(info.getAuthor().getIsVip())?View.VISIBLE:View.GONE);
            //等级设置
            try {
                // The level string holds text and a colour joined by '|': for example
                // "Lv3|#FF8800" gives the text "Lv3" on a badge filled with that colour. With no
                // '|', the [1] index throws, and so does a colour Color.parseColor rejects. The
                // empty catch then leaves the badge colour as it was, though the text may already
                // be updated.
                String levelText = info.getAuthor().getLevelStr().split("\\|")[0];
                String levelColor = info.getAuthor().getLevelStr().split("\\|")[1];
                level.setText(levelText);
                // The badge background must be a GradientDrawable, or the cast throws into the
                // same catch.
                GradientDrawable myGrad = (GradientDrawable) levelLy.getBackground();
                myGrad.setColor(Color.parseColor(levelColor));
            } catch (Exception e) {
            }

            //称号设置
            try {
                // Uses the same "text|colour" format, but any failure hides the title badge
                // instead of leaving it as it was.
                String rankText = info.getAuthor().getTitleStr().split("\\|")[0];
                String rankColor = info.getAuthor().getTitleStr().split("\\|")[1];
                rank.setText("" + rankText);
                rank.setBackgroundColorNormal(Color.parseColor(rankColor));
                // A blank title also hides the badge: "|#FF0000" splits into "" and "#FF0000", so
                // the text is empty.
                rank.setVisibility(StringUtils.isBlank(rank.getText().toString()) ? View.GONE : View.VISIBLE);

            } catch (Exception e) {
                rank.setVisibility(View.GONE);
            }

            // Replaced on each bind, so the menu always uses the latest post, type, position and
            // isJustSeeIt.
            moreLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With type "0", isJustSeeIt picks the "查看全部" entry (justSeeIt with an empty
                    // id) over "只看他的" (justSeeIt with the author's id), and the author's own posts
                    // offer no chat or unfollow entry. With type "1", the menu offers chat only.
                    if(type.equals("0")){
                        if(isJustSeeIt){
                            if(CheckUnits.checkIsTrue(info.getAuthor().getIsOwn())){
                                String[] itemsString = {"查看全部", "删除"};
                                createMessageListDialog(context, itemsString,info,position);
                            }else{
                                String[] itemsString = {"私信", "查看全部", "取消关注", "删除"};
                                createMessageListDialog(context, itemsString,info,position);
                            }
                        }else{
                            if(CheckUnits.checkIsTrue(info.getAuthor().getIsOwn())){
                                String[] itemsString = {"只看他的", "删除"};
                                createMessageListDialog(context, itemsString,info,position);
                            }else{
                                String[] itemsString = {"私信", "只看他的", "取消关注", "删除"};
                                createMessageListDialog(context, itemsString,info,position);
                            }
                        }
                    }else if(type.equals("1")){
                        String[] itemsString = {"私信"};
                        createMessageListDialog(context, itemsString,info,position);
                    }
                }
            });

            //关注事件加载
            if (!type.equals("0")) {
                // The follow state is read from the post's isFollow flag on every bind, so a
                // reused view does not keep the previous post's check.
                add.setChecked(CheckUnits.checkIsTrue(info.getIsFollow()));
                add.setVisibility(View.VISIBLE);

            } else {
               add.setVisibility(View.GONE);
            }

            // Only posts whose details carry a non-blank url open it in the web view, under the
            // fixed title "贺卡".
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isBlank(info.getDetails().getUrl())) {

                        ((MyBaseActivity) context).junpToWebView("贺卡", info.getDetails().getUrl());
                    }
                }
            });
        }
    }

    /**
     * 创建信息列表dialog
     *
     * @param context Context
     * @return dialog
     */
    public Dialog createMessageListDialog(Context context,final String[] items,final DynamicListInfo info,final int position) {
        // The list shows whatever items array the caller passes, with an empty title, using
        // list_item_layout for each row.
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle("")
                .setAdapter(new ArrayAdapter<>(context, R.layout.list_item_layout, items),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Matching on the entry's text rather than its index lets one handler
                        // serve every menu array, where the same action sits at different
                        // positions; for example, "删除" is at index 1 or 3.
                        String title=items[which];
                        switch (title){
                            case "查看全部":
                                // Sends an empty id, while the next entry sends the author's
                                // onlyid.
                                messagelistener.justSeeIt("");
                                break;
                            case "只看他的":
                                if(info.getAuthor()!=null){
                                    messagelistener.justSeeIt(info.getAuthor().getOnlyid());
                                }
                                break;
                            case "取消关注":
                                // Always sends "2", the same code the checkbox sends when
                                // unchecked, but it leaves the checkbox's checked state as it is.
                                CommonReqTools.follow(context,info.getAuthor().getOnlyid(),"2");
                                break;
                            case "删除":
                                // Passes the listener, the message id and the row position
                                // captured when setInfo bound this post.
                                CommonReqTools.deleteMsg(messagelistener,context,info.getMessageId(),position);
                                break;
                            case "私信":
                                if(info.getAuthor()!=null){
                                    Bundle bundle = new Bundle();
                                    // A new ChatListInfo carrying only the author's nickname and
                                    // onlyid goes to ChatRoomActivity under the key "info".
                                    ChatListInfo listInfo=new ChatListInfo();
                                    listInfo.setNickname(info.getAuthor().getNickname());
                                    listInfo.setOnlyid(info.getAuthor().getOnlyid());
                                    bundle.putSerializable("info",listInfo);
                                    ((MyBaseActivity) context).startActivity(ChatRoomActivity.class,bundle);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
        ).create();
        // The dialog is shown before it is returned, so callers get a visible dialog they may keep
        // in order to dismiss it.
        dialog.show();
        return dialog;
    }

    public void setIsShowMore(Boolean isShow) {
        // INVISIBLE keeps the button's space in the layout, so the header does not shift when it
        // is hidden.
        moreLy.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    }

    public TextView getContent() {
        // Exposes the body view so callers can adjust it directly; each setInfo call replaces its
        // text and click listener.
        return content;
    }
}
