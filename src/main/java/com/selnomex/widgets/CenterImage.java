/*
 * ImageView that, once switched on through setCenterImgShow, draws a centered overlay on top of
 * its image in onDraw: a half-transparent black circle holding either a white play triangle or a
 * one-character label. setCenterImgShow stores the flag and icon and invalidates, so the next draw
 * reflects them. The Paint and Path are fields reused on every draw.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 缩略图：可以在图片正中间画一个小图标（视频播放、优秀作品、PK 获胜）。
 */
public class CenterImage extends ImageView {
    // 视频播放的三角
    public static final int ICON_VIDEOPLAY = 0;
    // 优秀作品
    public static final int ICON_WORKSGOOD = 1;
    // PK 获胜
    public static final int ICON_WIN = 2;

    /**
     * Starts hidden, so nothing is overlaid until setCenterImgShow(true, …) is called.
     */
    private boolean isShow = false;
    private int icon = ICON_VIDEOPLAY;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public CenterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示或隐藏中间的图标
     */
    public void setCenterImgShow(boolean isShow, int icon) {
        this.isShow = isShow;
        this.icon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isShow) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is a sixth of the shorter side, so the diameter is a third of it; a 300 x 180
        // view gets r = 30, centered at (150, 90).
        float r = Math.min(getWidth(), getHeight()) / 6f;
        // 半透明黑底圆
        paint.setColor(0x88000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        if (icon == ICON_VIDEOPLAY) {
            path.reset();
            // A right-pointing triangle that reaches from r/3 left of center to r/2 right of it
            // and is r tall.
            path.moveTo(cx - r / 3, cy - r / 2);
            path.lineTo(cx - r / 3, cy + r / 2);
            path.lineTo(cx + r / 2, cy);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            paint.setTextSize(r);
            paint.setTextAlign(Paint.Align.CENTER);
            String text = icon == ICON_WIN ? "胜" : "优";
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs are centered on cy.
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
