/*
 * Builds a button as a LinearLayout holding one centered TextView, with a background made as a
 * StateListDrawable of rounded shapes. Each colour setter stores its value and rebuilds the whole
 * drawable. setEnabled also switches the label's enabled state before rebuilding. The label reads
 * android:text, either a string resource or a literal, only at construction.
 */
package com.ralsatec.global.widget.fancybuttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A rounded button: a label in a LinearLayout whose background is built from its colours (normal,
 * pressed/focused, disabled, border). The label comes from android:text.
 */
public class FancyButton extends LinearLayout {

    /**
     * This namespace lets android:text be read straight from the AttributeSet, without a styleable
     * array.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView textView;
    /**
     * These default colours apply until a setter changes them. Both borders start transparent, so
     * by default no outline shows.
     */
    private int backgroundColor = Color.parseColor("#FF8A00");
    private int focusBackgroundColor = Color.parseColor("#E07800");
    private int disableBackgroundColor = Color.parseColor("#CCCCCC");
    private int borderColor = Color.TRANSPARENT;
    private int disableBorderColor = Color.TRANSPARENT;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // The label mirrors the layout's pressed and focused states rather than tracking its own.
        textView.setDuplicateParentStateEnabled(true);
        if (attrs != null) {
            // A resource id is tried first. 0 means the attribute held a literal or was absent;
            // the literal is then used if present.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (textRes != 0) {
                textView.setText(textRes);
            } else if (attrs.getAttributeValue(ANDROID_NS, "text") != null) {
                textView.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
            }
        }
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateBackground();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public TextView getTextViewObject() {
        return textView;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        updateBackground();
    }

    public void setFocusBackgroundColor(int color) {
        focusBackgroundColor = color;
        updateBackground();
    }

    public void setDisableBackgroundColor(int color) {
        disableBackgroundColor = color;
        updateBackground();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        updateBackground();
    }

    public void setDisableBorderColor(int color) {
        disableBorderColor = color;
        updateBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The drawable picks the disabled shape from the view's state, and the rebuild makes sure
        // it is current.
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        updateBackground();
    }

    private GradientDrawable shape(int fill, int border) {
        GradientDrawable d = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        // Corners are 6 dp. The stroke is 1 dp but at least 1 px: density 0.75 gives 1 px, and
        // 2.625 gives 2 px after truncation.
        d.setCornerRadius(6 * density);
        d.setColor(fill);
        d.setStroke((int) Math.max(1, density), border);
        return d;
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so order matters. Disabled
        // comes first so a disabled button never shows the pressed colour, and the empty set comes
        // last as the catch-all.
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(disableBackgroundColor, disableBorderColor));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(focusBackgroundColor, borderColor));
        states.addState(new int[]{android.R.attr.state_focused}, shape(focusBackgroundColor, borderColor));
        states.addState(new int[]{}, shape(backgroundColor, borderColor));
        setBackground(states);
    }
}
