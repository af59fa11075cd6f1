/*
 * A section header with a colour bar, a title and an optional "more" button, set up from the
 * IndexShowsLy XML attributes while the view is inflated. setTitle can replace the title
 * afterwards.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.utils.StringUtils;
import com.selnomex.R;

public class IndexShowsLy extends RelativeLayout {

    private Context context;
    //更多按钮id
    private TextView moreTextView;
    //模块按钮id
    private TextView modelTextView;
    //颜色条id
    private TextView colorTextView;

    public IndexShowsLy(Context context, AttributeSet attrs) {
        super(context, attrs);

        View myView = LayoutInflater.from(context).inflate(R.layout.widget_index_shows, null);
        addView(myView);

        this.context = context;
        colorTextView = (TextView) myView.findViewById(R.id.colorTextView);
        modelTextView = (TextView) myView.findViewById(R.id.modelTextView);
        moreTextView = (TextView) myView.findViewById(R.id.moreTextView);

        // Reads the IndexShowsLy styleable attributes modelTitle, lineColor and isShowMore from
        // the XML tag that created this view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexShowsLy);

        // 模块标题
        String title = typedArray.getString(R.styleable.IndexShowsLy_modelTitle);
        modelTextView.setText(title);

        // 颜色条样式
        String color = typedArray.getString(R.styleable.IndexShowsLy_lineColor);
        // Only the value "video" swaps the bar's background. A blank, missing or other lineColor
        // keeps the bar the layout defines.
        if (!StringUtils.isBlank(color)) {
            switch (color) {
                case "video":
                    colorTextView.setBackgroundResource(R.drawable.shape_video_title);
                    break;
                default:
                    break;
            }
        }

        // 是否显示更多按钮
        Boolean isShowMoreButton=typedArray.getBoolean(R.styleable.IndexShowsLy_isShowMore,false);

        // isShowMore defaults to false, so the more button is GONE and takes no space unless the
        // XML sets it to true.
        if(isShowMoreButton){
            moreTextView.setVisibility(VISIBLE);
        }else{
            moreTextView.setVisibility(GONE);
        }
    }

    /**
     * Overrides the title read from the modelTitle attribute.
     */
    public void setTitle(String title){
        modelTextView.setText(title);
    }
}
