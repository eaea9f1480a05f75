/*
 * A FrameLayout that hands drawing, touch events and click-listener changes to a BackgroundHelper
 * built from the same XML attributes, and can force itself to be measured as a square.
 */
package com.ralsatec.global.widget.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ralsatec.global.view.background.BackgroundHelper;

public class RoundFrameLayout extends FrameLayout {
    /**
     * Set in the constructor, so it is non-null for the view's whole life; the public field and
     * getDelegate expose the same instance.
     */
    public BackgroundHelper delegate;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new BackgroundHelper(this, context, attrs);
    }

    public BackgroundHelper getDelegate() {
        return delegate;
    }
    @Override
    public void onDraw(Canvas canvas) {
        // The helper draws before super, so the layout's own drawing lands on top of it.
        delegate.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight come from the previous layout pass, so the first pass, with both
        // still 0, uses the parent's specs; after a 120x80 layout, both sides are measured EXACTLY
        // 120.
        if (delegate.isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            int max = Math.max(getWidth(), getHeight());
            int measureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees every event, but its return value is ignored; only super decides whether
        // the event is consumed.
        delegate.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The helper is told about the listener before super stores it and marks the view
        // clickable.
        delegate.updateClickable(l);
        super.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        delegate.updateLongClickable(l);
        super.setOnLongClickListener(l);
    }
}
