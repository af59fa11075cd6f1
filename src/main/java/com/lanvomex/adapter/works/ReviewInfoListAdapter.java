/*
 * Builds the jury scoring rows, each with a work's image carousel, title, optional reference work
 * and prompt, three star ratings and a comment field. Per-position state lives in vars: one
 * VarsContent per row carrying that work's target id, its three star counts and its comment. The
 * constructor seeds vars, and the overridden notifyDataSetChanged realigns it after addList or
 * updateItemData. getView restores a row from vars, and the rating listeners and the comment
 * watcher write back to it through changeRating and MyTextChangedListener. updateJury must supply
 * the grade table before any star is set, since changeRating looks up every nonzero total in it.
 */
package com.lanvomex.adapter.works;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvomex.helper.image.ImageLoader;
import com.lanvomex.utils.StringUtils;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.works.WorksInfoActivity;
import com.selnomex.model.works.JuryDetailObject;
import com.selnomex.model.works.VarsContent;
import com.selnomex.widgets.RatingbarButton;
import com.selnomex.widgets.circlelibrary.ImageCycleView;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ReviewInfoListAdapter extends BaseAdapter {
    private Context context;
    public ImageLoader imageLoader;
    private ArrayList<JuryDetailObject> datalist;
    /**
     * Row state keyed by list position; rows are rebuilt from it on every bind, so this map, not
     * the views, holds what the juror entered.
     */
    private HashMap<Integer, VarsContent> vars;
    /**
     * Comment text by position, written by the comment watcher alongside vars.
     */
    public HashMap<Integer, String> contents = new HashMap<>();
    /**
     * Grade table from updateJury, read by changeRating with the star total as a string key.
     */
    public JSONObject juryInfoObject;
    public ReviewInfoListAdapter(Context context, ImageLoader imageLoader,ArrayList<JuryDetailObject> lst) {
        this.context = context;
        this.datalist = lst;
        this.imageLoader=imageLoader;
        vars = new HashMap<>();
        // Seeds one VarsContent per initial element, keyed 0, 1, 2 and so on to match list
        // positions.
        int i = 0;
        for (JuryDetailObject juryDetailObject : lst){
            vars.put(i++,new VarsContent(juryDetailObject.getTargetId()));
        }
    }

    /**
     * Appending goes through the overridden notifyDataSetChanged, which adds fresh VarsContent
     * entries for the new positions.
     */
    public void addList(ArrayList<JuryDetailObject> list) {
        datalist.addAll(list);
        notifyDataSetChanged();
    }

    public void updateItemData(int position, JuryDetailObject info) {
        datalist.set(position,info);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebuilding keeps vars aligned with datalist after addList or updateItemData. A position that
     * still holds the same work keeps its VarsContent, so ratings and comments stored before stay.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        HashMap<Integer, VarsContent> stored = new HashMap<>(vars);
        vars.clear();
        int i = 0;
        for (JuryDetailObject juryDetailObject : datalist){
            // Example: if position 0 held target "12" and updateItemData puts target "15" there,
            // the stored id no longer matches and position 0 starts empty; added rows past the old
            // end find nothing stored and start empty too.
            VarsContent kept = stored.get(i);
            vars.put(i++, kept != null && String.valueOf(kept.getTargetId()).equals(juryDetailObject.getTargetId()) ? kept : new VarsContent(juryDetailObject.getTargetId()));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A recycled view is reused only when its tag is this holder type; otherwise a fresh row
        // is inflated and its holder stored as the tag.
        if (convertView != null
                && convertView.getTag().getClass().getName()
                .equals(ViewHolder.class.getName())) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_review_info_listview, null);
            viewHolder.cycleView = (ImageCycleView) convertView
                    .findViewById(R.id.cycleView);

            viewHolder.title = (TextView) convertView
                    .findViewById(com.gxz.R.id.title);

            viewHolder.grade = (TextView) convertView
                    .findViewById(R.id.grade);

            viewHolder.threeReview = (TextView) convertView
                    .findViewById(R.id.threeReview);

            viewHolder.start = (RTextView) convertView
                    .findViewById(R.id.start);

            viewHolder.thumb = (ImageView) convertView
                    .findViewById(R.id.thumb);
            viewHolder.referenceLy = (LinearLayout) convertView
                    .findViewById(R.id.referenceLy);

            viewHolder.referenceNickname = (TextView) convertView
                    .findViewById(R.id.referenceNickname);
            viewHolder.referenceTitle = (TextView) convertView
                    .findViewById(R.id.referenceTitle);
            viewHolder.prompt = (TextView) convertView
                    .findViewById(R.id.prompt);

            viewHolder.elegance = (RatingbarButton) convertView
                    .findViewById(R.id.elegance);
            viewHolder.complexity = (RatingbarButton) convertView
                    .findViewById(R.id.complexity);
            viewHolder.creativity = (RatingbarButton) convertView
                    .findViewById(R.id.creativity);
            viewHolder.achievement = (ImageView) convertView
                    .findViewById(R.id.achievement);
            viewHolder.comment = (EditText) convertView
                    .findViewById(R.id.comment);
            convertView.setTag(viewHolder);
            // The watcher is added once per inflated row and finds its position through the
            // comment's tag, so it follows the row across rebinds.
            viewHolder.comment.addTextChangedListener(new MyTextChangedListener(viewHolder,contents));
        }

        final JuryDetailObject info = datalist.get(position);

        if(info != null) {
            final EditText comment = viewHolder.comment;
            // The tag must be set before setText, because setText fires the watcher, which stores
            // the text under the tag's position.
            comment.setTag(position);
            // A recycled row shows this position's stored comment, not the last row's.
            comment.setText(vars.get(position).getComment());
            // The field takes no focus; edits go through the dialog, and setting the field's text
            // from there fires the watcher, which stores the comment.
            comment.setFocusable(false);
            comment.setOnClickListener(new View.OnClickListener(){
               public void onClick(View v){
                   final EditText et = new EditText(context);
                   et.setText(comment.getText().toString());
                   // Cancel leaves the field unchanged; only the positive button copies the dialog
                   // text back.
                   new AlertDialog.Builder(context).setTitle("请填写评语" ).setIcon(
                           android.R.drawable.sym_def_app_icon).setView(et).setPositiveButton("确定",
                           new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                    comment.setText(et.getText().toString());
                               }
                           }).setNegativeButton("取消",null).show();
               }
            });

            // Thumbnails arrive as one string split on '|': "a.jpg|b.jpg" gives two URLs, each
            // paired with an empty description.
            String[] imgs = info.getThumbs().split("\\|");
            ArrayList<String> imageDescList = new ArrayList<>();
            ArrayList<String> imgUrls = new ArrayList<>();
            for(String img: imgs) {
                imageDescList.add("");
                imgUrls.add(img);
            }

            ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
                // Tapping any image opens the preview URL through the hosting activity, so context
                // must be a MyBaseActivity.
                @Override
                public void onImageClick(int position, View imageView) {
                    ((MyBaseActivity)context).junpToWebView("3D预览",info.getPreviewUrl());
                }
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    imageLoader.DisplayImage(imageURL, imageView, ImageView.ScaleType.FIT_XY);
                }
            };
            viewHolder.cycleView.setCycle_T(ImageCycleView.CYCLE_T.CYCLE_VIEW_NORMAL);
            viewHolder.cycleView.setImageResources(imageDescList, imgUrls, mAdCycleViewListener);
            viewHolder.cycleView.hideBottom(true);
            viewHolder.title.setText("" +info.getTitle());
            viewHolder.elegance.setTitle("精美度");
            viewHolder.complexity.setTitle("复杂度");
            viewHolder.creativity.setTitle("创意度");

            // The reference block shows only for a reference with a non-blank onlyid; tapping it
            // opens that reference in WorksInfoActivity.
            if (info.getReference()!= null && !StringUtils.isBlank(info.getReference().getOnlyid())) {
                viewHolder.referenceLy.setVisibility(View.VISIBLE);
                imageLoader.DisplayImage(info.getReference().getThumb(), viewHolder.thumb, ImageView.ScaleType.FIT_XY);
                viewHolder.referenceTitle.setText("" + info.getReference().getTitle());
                if (info.getReference().getAuthor()!= null) {
                    viewHolder.referenceNickname.setText("" + info.getReference().getAuthor().getNickname());
                }
                viewHolder.referenceLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the reference object itself in the bundle under "info".
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", info.getReference());
                        ((MyBaseActivity)context).startActivity(WorksInfoActivity.class, bundle);
                    }
                });
            } else {
                viewHolder.referenceLy.setVisibility(View.GONE);
            }

            // A blank prompt hides its label; otherwise the label shows the prompt text.
            if (StringUtils.isBlank(info.getPrompt())) {
                viewHolder.prompt.setVisibility(View.GONE);
            } else {
                viewHolder.prompt.setVisibility(View.VISIBLE);
                viewHolder.prompt.setText(info.getPrompt());

            }

            viewHolder.threeReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyBaseActivity)context).junpToWebView("3D预览",info.getPreviewUrl());
                }
            });

            // Whenever any of the three bars changes, changeRating stores all three counts and
            // recomputes the total and badge.
            viewHolder.elegance.getRatingBar().setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
                @Override
                public void onChange(int countSelected) {
                    changeRating(position, viewHolder);
                }
            });

            viewHolder.complexity.getRatingBar().setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
                @Override
                public void onChange(int countSelected) {
                    changeRating(position, viewHolder);
                }
            });

            viewHolder.creativity.getRatingBar().setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
                @Override
                public void onChange(int countSelected) {
                    changeRating(position, viewHolder);
                }
            });
            // Likewise its stored stars, and the total and badge they give.
            viewHolder.elegance.getRatingBar().setCountSelected(stars(vars.get(position).getElegance()));
            viewHolder.complexity.getRatingBar().setCountSelected(stars(vars.get(position).getComplexity()));
            viewHolder.creativity.getRatingBar().setCountSelected(stars(vars.get(position).getCreativity()));
            changeRating(position, viewHolder);
        }
        return convertView;
    }

    /**
     * Sums the three bars and writes each count into this position's VarsContent as a string. It
     * then shows either the ungraded label (total 0) or the total with a badge. Example: 2, 3 and
     * 2 stars make 7, shown as "7", and the badge comes from juryInfoObject's value under key "7".
     */
    public void changeRating(Integer position,ViewHolder holder) {
        int total = 0;
        total += holder.elegance.getRatingBar().getCountSelected();
        total += holder.complexity.getRatingBar().getCountSelected();
        total += holder.creativity.getRatingBar().getCountSelected();
        getVars().get(position).setElegance(""+holder.elegance.getRatingBar().getCountSelected());
        getVars().get(position).setComplexity(""+holder.complexity.getRatingBar().getCountSelected());
        getVars().get(position).setCreativity(""+holder.creativity.getRatingBar().getCountSelected());
        if (total == 0) {
            holder.start.setVisibility(View.GONE);
            holder.achievement.setVisibility(View.GONE);

            holder.grade.setVisibility(View.VISIBLE);

        } else {
            holder.grade.setVisibility(View.GONE);
            holder.start.setVisibility(View.VISIBLE);
            holder.start.setText("" + total);
            // juryInfoObject must be set and must hold a string for each total that can occur; a
            // null object or a missing key throws NullPointerException here or at the switch.
            String res = (String) juryInfoObject.get("" + total);
            // Each of the three known grade values picks its icon and shows it, an empty value
            // hides the badge, and any other value leaves the badge as the previous bind left it.
            switch (res) {
                case "合格":
                    holder.achievement.setImageResource(R.drawable.icon_qualified);
                    holder.achievement.setVisibility(View.VISIBLE);
                    break;

                case "良好":
                    holder.achievement.setImageResource(R.drawable.icon_good);
                    holder.achievement.setVisibility(View.VISIBLE);
                    break;

                case "优秀":
                    holder.achievement.setImageResource(R.drawable.icon_excellent);
                    holder.achievement.setVisibility(View.VISIBLE);
                    break;

                case "":
                    holder.achievement.setVisibility(View.GONE);
                    break;

                default:

                    break;
            }
        }
    }

    /**
     * Turns a stored star count back into an int; null, meaning never rated, gives 0, and a
     * non-numeric string throws NumberFormatException.
     */
    private static int stars(String count) {
        return count == null ? 0 : Integer.parseInt(count);
    }

    /**
     * Returns the live map, so callers read the juror's current ratings and comments, and any
     * change they make shows on the next bind.
     */
    public HashMap<Integer, VarsContent> getVars() {
        return vars;
    }

    /**
     * Holds one inflated row's views, stored as that row's tag for reuse.
     */
    class ViewHolder {
        ImageCycleView cycleView;
        TextView title;
        TextView grade;
        TextView threeReview;
        RTextView start;
        ImageView achievement;
        TextView prompt;
        ImageView thumb;
        LinearLayout referenceLy;
        TextView referenceNickname;
        TextView referenceTitle;
        RatingbarButton elegance;
        RatingbarButton complexity;
        RatingbarButton creativity;
        EditText comment;
    }

    /**
     * 在 afterTextChanged 方法中实现对字符串的处理就OK了
     *
     */
    public class MyTextChangedListener implements TextWatcher {
        public ViewHolder holder;
        public HashMap<Integer, String> contents;
        public MyTextChangedListener(ViewHolder holder, HashMap<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * Copies the finished text into both contents and vars under the position read from the
         * comment's tag.
         */
        public void afterTextChanged(Editable s) {
            if (this.holder != null && this.contents != null) {
                int position = (int)this.holder.comment.getTag();
                this.contents.put(position,s.toString());
                vars.get(position).setComment(s.toString());
            }
        }
    }

    public void updateJury(String result) {
        // A null result keeps the previous table.
        if(result!=null){
            juryInfoObject = JSONObject.parseObject(result);
        }
    }

}
