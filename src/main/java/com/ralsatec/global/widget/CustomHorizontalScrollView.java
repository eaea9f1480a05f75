/*
 * Adds one listener to HorizontalScrollView. On each scroll change it receives the new left offset
 * and the largest offset the content allows, so a caller can turn the pair into a fraction for its
 * bar.
 */
package com.ralsatec.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A HorizontalScrollView that reports its scroll position, to drive a custom scroll bar. */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int maxScrollX);
    }

    private OnScrollListener onScrollListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** The furthest the content can scroll. */
    public int getMaxScrollX() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Child width minus the inner width: a 1000 px child in a 400 px view with 20 px padding
        // on each side gives 1000 − 360 = 640. A child narrower than the view gives 0, never a
        // negative value.
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is done before the listener hears of
        // it. The maximum is recomputed on every call.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, getMaxScrollX());
        }
    }
}
