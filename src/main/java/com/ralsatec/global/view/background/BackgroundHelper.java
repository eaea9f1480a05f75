/*
 * Paints a rounded, stroked rectangle as the background of the attached View and switches to a
 * pressed look while the view is touched. The constructor reads colors, radii, stroke settings and
 * flags from XML attributes. onTouchEvent flips the pressed flag and invalidates the view, so the
 * next call to draw picks between the normal and the pressed GradientDrawable. Integer.MAX_VALUE
 * marks a press color that was never set, and in that case the normal value is used. Clickability
 * is computed by updateClickable or updateLongClickable and gates all touch handling.
 */
package com.ralsatec.global.view.background;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.utils.ResUtils;

import java.util.Arrays;

/**
 * 背景处理类
 */
public class BackgroundHelper {
    /**
     * Its current size sets the drawable bounds, and it is invalidated whenever the look changes.
     */
    public View view;

    /**
     * Uniform radius, used only while all four corner radii are 0; draw overwrites it with half
     * the height when isRadiusHalfHeight is set.
     */
    public int radius;
    public int radiusTL;
    public int radiusTR;
    public int radiusBL;
    public int radiusBR;
    public int normalColor;
    /**
     * Integer.MAX_VALUE means unset; the first pressed draw replaces it with normalColor and
     * stores that back into this field.
     */
    public int pressColor;
    public int strokeWidth;
    public int strokeColor;
    public int strokePressColor;

    /**
     * Integer.MAX_VALUE leaves the text color untouched on press.
     */
    public int textPressColor;

    public boolean isRadiusHalfHeight;

    public boolean isWidthHeightEqual;

    /**
     * Eight values, an x/y pair per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as GradientDrawable.setCornerRadii expects; the array is reused on every draw.
     */
    public float[] radiusArr = new float[8];
    public GradientDrawable normalDrawable = new GradientDrawable();
    public GradientDrawable pressedDrawable = new GradientDrawable();

    /**
     * Set by onTouchEvent and read by draw to choose the drawable.
     */
    public boolean pressed;
    /**
     * Stays false, and so ignores touches, until updateClickable or updateLongClickable computes
     * it.
     */
    public boolean clickable;

    /**
     * Captured on press so that release restores every state color, not just the current one.
     */
    public ColorStateList textColors;//保存TextColor

    /**
     * ViewGroups skip their own drawing by default; clearing willNotDraw lets the background be
     * painted.
     */
    public BackgroundHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setWillNotDraw(false);
        }
        loadFromAttributes(context, attrs);
    }

    public boolean isWidthHeightEqual() {
        return isWidthHeightEqual;
    }

    /**
     * Defaults when an attribute is absent: transparent for colors, 0 for sizes, false for flags,
     * and Integer.MAX_VALUE for the three press colors, meaning unset.
     */
    public final void loadFromAttributes(Context context, AttributeSet attrs) {
        int[] attrsArray = new int[]{//必须要排序，若不排序，则TypedArray的getXxxx()方法无法获取到值
                ResUtils.id(context, R.attr.hg_rv_backgroundColor),
                ResUtils.id(context, R.attr.hg_rv_backgroundPressColor),
                ResUtils.id(context, R.attr.hg_rv_cornerRadius),
                ResUtils.id(context, R.attr.hg_rv_strokeWidth),
                ResUtils.id(context, R.attr.hg_rv_strokeColor),
                ResUtils.id(context, R.attr.hg_rv_strokePressColor),
                ResUtils.id(context, R.attr.hg_rv_textPressColor),
                ResUtils.id(context, R.attr.hg_rv_isRadiusHalfHeight),
                ResUtils.id(context, R.attr.hg_rv_isWidthHeightEqual),

                ResUtils.id(context, R.attr.hg_rv_cornerRadius_TL),
                ResUtils.id(context, R.attr.hg_rv_cornerRadius_TR),
                ResUtils.id(context, R.attr.hg_rv_cornerRadius_BL),
                ResUtils.id(context, R.attr.hg_rv_cornerRadius_BR),
        };
        Arrays.sort(attrsArray);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrsArray, 0, 0);
        // binarySearch finds each attribute's position in the sorted array, which is also its
        // index in the TypedArray.
        normalColor = typedArray.getColor(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_backgroundColor)), Color.TRANSPARENT);
        pressColor = typedArray.getColor(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_backgroundPressColor)), Integer.MAX_VALUE);
        radius = typedArray.getDimensionPixelSize(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_cornerRadius)), 0);
        strokeWidth = typedArray.getDimensionPixelSize(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_strokeWidth)), 0);
        strokeColor = typedArray.getColor(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_strokeColor)), Color.TRANSPARENT);
        strokePressColor = typedArray.getColor(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_strokePressColor)), Integer.MAX_VALUE);
        textPressColor = typedArray.getColor(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_textPressColor)), Integer.MAX_VALUE);
        isRadiusHalfHeight = typedArray.getBoolean(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_isRadiusHalfHeight)), false);
        isWidthHeightEqual = typedArray.getBoolean(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_isWidthHeightEqual)), false);

        radiusTL = typedArray.getDimensionPixelSize(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_cornerRadius_TL)), 0);
        radiusTR = typedArray.getDimensionPixelSize(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_cornerRadius_TR)), 0);
        radiusBL = typedArray.getDimensionPixelSize(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_cornerRadius_BL)), 0);
        radiusBR = typedArray.getDimensionPixelSize(Arrays.binarySearch(attrsArray, ResUtils.id(context, R.attr.hg_rv_cornerRadius_BR)), 0);

        // Returns the TypedArray to the system pool, so it must come after every read.
        typedArray.recycle();
    }

    /**
     * 绘制背景
     */
    public void draw(Canvas canvas) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A height of 48 gives radius 24, making fully round ends; this has no effect once any
        // corner radius is set.
        if (isRadiusHalfHeight) {
            radius = height / 2;
        }
        if (!pressed) {
            normalDrawable.setColor(normalColor);
            // Any positive corner radius switches to per-corner mode, and corners left at 0 are
            // square: TL=8 with the others 0 rounds only the top-left corner.
            if (radiusTL > 0 || radiusTR > 0 || radiusBR > 0 || radiusBL > 0) {
                radiusArr[0] = radiusTL;
                radiusArr[1] = radiusTL;
                radiusArr[2] = radiusTR;
                radiusArr[3] = radiusTR;

                radiusArr[4] = radiusBR;
                radiusArr[5] = radiusBR;
                radiusArr[6] = radiusBL;
                radiusArr[7] = radiusBL;
                normalDrawable.setCornerRadii(radiusArr);
            } else {
                normalDrawable.setCornerRadius(radius);
            }
            normalDrawable.setStroke(strokeWidth, strokeColor);
            normalDrawable.setBounds(0, 0, width, height);
            normalDrawable.draw(canvas);
        } else {
            // After this first pressed draw, a later change to normalColor no longer reaches the
            // pressed state.
            if (pressColor == Integer.MAX_VALUE) {
                pressColor = normalColor;
            }
            pressedDrawable.setColor(pressColor);
            if (radiusTL > 0 || radiusTR > 0 || radiusBR > 0 || radiusBL > 0) {
                radiusArr[0] = radiusTL;
                radiusArr[1] = radiusTL;
                radiusArr[2] = radiusTR;
                radiusArr[3] = radiusTR;

                radiusArr[4] = radiusBR;
                radiusArr[5] = radiusBR;
                radiusArr[6] = radiusBL;
                radiusArr[7] = radiusBL;
                pressedDrawable.setCornerRadii(radiusArr);
            } else {
                pressedDrawable.setCornerRadius(radius);
            }
            // The pressed stroke color falls back to the current stroke color on each draw; the
            // field keeps its unset value, so setStrokeColor still reaches the pressed state.
            int strokePress = strokePressColor;
            if (strokePress == Integer.MAX_VALUE) {
                strokePress = strokeColor;
            }
            pressedDrawable.setStroke(strokeWidth, strokePress);
            // Both drawables cover the whole view, from the origin to its current width and
            // height.
            pressedDrawable.setBounds(0, 0, width, height);
            pressedDrawable.draw(canvas);
        }
    }

    /**
     * 触摸事件处理
     */
    public void onTouchEvent(MotionEvent event) {
        //按下
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // When the view is not clickable, a press leaves both the look and the text color
            // unchanged.
            if (!clickable) {
                return;
            }
            pressed = true;
            if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
                // The ColorStateList is saved before the override so the release branch can
                // restore it.
                textColors = ((TextView) view).getTextColors();
                ((TextView) view).setTextColor(textPressColor);
            }
            //弹起或者移出View区域
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || !view.isPressed()) {
            // Reached on up, on cancel, or on any other action once the view no longer reports
            // itself pressed, such as a move out of its bounds.
            if (!clickable) {
                return;
            }
            pressed = false;
            if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
                ((TextView) view).setTextColor(textColors);
            }
        } else {
            // Other events, such as a move while the view is still pressed, skip the redraw.
            return;
        }
        // Schedules a redraw so draw renders the new pressed state.
        view.invalidate();
    }

    public void updateClickable(View.OnClickListener onClickListener) {
        // A disabled view, or one with no click listener, gets no pressed look.
        clickable = view.isEnabled() && (onClickListener != null);
    }

    public void updateLongClickable(View.OnLongClickListener onLongClickListener) {
        // A click listener still set keeps the view clickable.
        clickable = view.isEnabled() && (onLongClickListener != null || view.hasOnClickListeners());
    }

    /**
     * Redraws at once; the pressed stroke follows this color whenever strokePressColor was left
     * unset.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        view.invalidate();
    }
}
