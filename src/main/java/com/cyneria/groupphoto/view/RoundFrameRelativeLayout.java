/*
 * Draws a rounded green outline inside the layout's bounds. The radius and inset come from XML
 * attributes, defaulting to 8dp and half the 2dp stroke. The outline rect is computed in onLayout
 * and drawn in onDraw over the background.
 */
package com.cyneria.groupphoto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.util.DensityUtil;

public class RoundFrameRelativeLayout extends RelativeLayout {
    private final static int STROKE_WIDTH = (int) DensityUtil.dp2px(2);
    private final static int ROUND = (int) DensityUtil.dp2px(8);

    private Paint roundFramePaint;
    private RectF frameRect;
    private float radius = ROUND;
    /**
     * Half the stroke width. A stroke centred on a rect inset this far reaches exactly to the view
     * edge: at density 3 the stroke is 6px and the inset is 3px.
     */
    private float frame = STROKE_WIDTH / 2f;
    private final int selectColor = 0xff05d471;
    private boolean isSelected = false;

    public RoundFrameRelativeLayout(Context context) {
        super(context);
    }

    public RoundFrameRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background, even a transparent one, makes the layout draw itself, so onDraw runs. A
        // ViewGroup without a background skips it.
        setBackgroundColor(Color.TRANSPARENT);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameRelativeLayout);
            // The radius defaults to 8dp, the inset to half the stroke.
            radius = ta.getDimension(R.styleable.RoundFrameRelativeLayout_frame_radius, ROUND);
            frame = ta.getDimension(R.styleable.RoundFrameRelativeLayout_frame_inset, STROKE_WIDTH / 2f);
            ta.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        roundFramePaint = new Paint();
        roundFramePaint.setStyle(Paint.Style.STROKE);
        roundFramePaint.setColor(selectColor);
        roundFramePaint.setStrokeWidth(STROKE_WIDTH);
        roundFramePaint.setAntiAlias(true);
        roundFramePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setFrameSelected(boolean isSelected) {
        this.isSelected = isSelected;
        // invalidate schedules a redraw after the flag changes.
        invalidate();
    }

    public boolean isFrameSelected() {
        return isSelected;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The rect is sized at the first layout and again whenever the size changes.
        if (frameRect == null || changed) {
            // For example, a 300 by 200 px view with an inset of 3 gets the rect from 3,3 to
            // 297,197.
            frameRect = new RectF(frame, frame, getWidth() - frame, getHeight() - frame);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the attribute constructor creates the paint, so a view built from code alone draws
        // no outline.
        if (roundFramePaint != null && frameRect != null) {
            canvas.drawRoundRect(frameRect, radius, radius, roundFramePaint);
        }
    }
}
