/*
 * Builds a full-size page view that stacks a web view, an opaque white status overlay with a
 * centered icon and hint text, and optional corner toolbar buttons, in that drawing order. The
 * constructor builds the web view and overlay. Callers then add buttons from
 * PageConfig.ToolbarButton entries and switch the overlay between loading, network-error and
 * page-lost states, or hide it to reveal the page. Button clicks go either to the web view's
 * history and reload or to the BrowserControl callback, and each click is then reported to
 * AnalyticsUtils with the page id.
 */
package com.ralsatec.browser;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.analyze.AnalyticsUtils;
import com.ralsatec.utils.ImageLoader;
import com.ralsatec.utils.ResUtils2;

public class BrowserPageView extends FrameLayout {
  private BrowserWebView        webView;
  private TextView hintText;
  private ImageView statusIcon;
  private FrameLayout container;
  /**
   * Receives share and close requests from toolbar buttons; when null, those buttons do nothing
   * but the click is still reported.
   */
  private BrowserControl callback;
  /**
   * Identifies this page in the analytics report sent on each button click.
   */
  private String pageId;

  /**
   * Static accessors that the click listener's inner class uses to read this view's fields.
   */
  public static BrowserControl getCallback(BrowserPageView v) {
    return v.callback;
  }

  private ImageLoader imageLoader;
  public static BrowserWebView getWebViewOf(BrowserPageView v) {
    return v.webView;
  }

  public static String getPageId(BrowserPageView v) {
    return v.pageId;
  }

  public BrowserPageView(Context context, BrowserControl callback, String pageId) {
    super(context);
    this.callback = callback;
    this.pageId = pageId;
    this.imageLoader = new ImageLoader();
    // Child views are built here, so the web view and overlay exist before any addButton or show
    // call.
    initViews();
  }

  /**
   * Converts dp to pixels with the display density, rounding to the nearest pixel: at density
   * 2.75, 44dp gives 121 + 0.5, which truncates to 121.
   */
  private int dpToPx(float dp) {
    final float scale = getContext().getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  private void initViews() {
    setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    webView = new BrowserWebView(getContext());
    webView.setLayoutParams(new ViewGroup.LayoutParams(
        MarginLayoutParams.MATCH_PARENT,
        MarginLayoutParams.MATCH_PARENT));
    // Added first so it sits at the bottom; the overlay added later covers it.
    addView(webView);
    container = new FrameLayout(getContext());
    // The opaque background hides the web view completely while the overlay is visible.
    container.setBackgroundColor(Color.WHITE);
    container.setLayoutParams(new FrameLayout.LayoutParams(
        MarginLayoutParams.MATCH_PARENT,
        MarginLayoutParams.MATCH_PARENT));
    LinearLayout contentPanel = new LinearLayout(getContext());
    LayoutParams panelParams = new FrameLayout.LayoutParams(
        MarginLayoutParams.WRAP_CONTENT,
        MarginLayoutParams.WRAP_CONTENT);
    // Centers the icon-over-text column inside the overlay.
    panelParams.gravity = Gravity.CENTER;
    contentPanel.setOrientation(LinearLayout.VERTICAL);
    contentPanel.setLayoutParams(panelParams);
    statusIcon = new ImageView(getContext());
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
        MarginLayoutParams.WRAP_CONTENT,
        MarginLayoutParams.WRAP_CONTENT);
    iconParams.bottomMargin = dpToPx(8);
    iconParams.gravity = Gravity.CENTER_HORIZONTAL;
    statusIcon.setLayoutParams(iconParams);
    contentPanel.addView(statusIcon);
    hintText = new TextView(getContext());
    hintText.setTextColor(Color.parseColor("#FF919191"));
    // The size is in scaled pixels, TextView's default unit.
    hintText.setTextSize(7);
    LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
        MarginLayoutParams.WRAP_CONTENT,
        MarginLayoutParams.WRAP_CONTENT);
    hintParams.gravity = Gravity.CENTER_HORIZONTAL;
    hintText.setLayoutParams(hintParams);
    contentPanel.addView(hintText);
    container.addView(contentPanel);
    // The overlay starts visible but with no icon or text until a show method or hideOverlay is
    // called.
    addView(container);
  }

  public void addButton(final PageConfig.ToolbarButton button) {
    // Position and action are null when PageConfig.fromJson met an unknown or missing code, so
    // such buttons are skipped without error.
    if (button.getPosition() == null || button.getAction() == null) {
      return;
    }

    ImageView buttonView = new ImageView(getContext());
    // Stays 0 only if no case matches, which cannot happen once position is non-null.
    int buttonGravity = 0;
    switch (button.getPosition()) {
    case LeftTop:
      buttonGravity = Gravity.TOP | Gravity.LEFT;
      break;
    case LeftBottom:
      buttonGravity = Gravity.BOTTOM | Gravity.LEFT;
      break;
    case RightBottom:
      buttonGravity = Gravity.BOTTOM | Gravity.RIGHT;
      break;
    case RightTop:
      buttonGravity = Gravity.TOP | Gravity.RIGHT;
      break;
    }
    Resources res = getContext().getResources();
    Configuration config = res.getConfiguration();
    int currentOrientation = config.orientation;
    DisplayMetrics displayMetrics = res.getDisplayMetrics();
    int screenWidth = displayMetrics.widthPixels;
    int screenHeight = displayMetrics.heightPixels;
    // Large and extra-large screen layouts count as tablets and get 64dp buttons; all others get
    // 44dp.
    boolean isPad = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    int buttonWid = isPad ? dpToPx(64) : dpToPx(44);
    int buttonHgt = isPad ? dpToPx(64) : dpToPx(44);
    // Margins are a fraction of the screen size, depending on orientation and device size
    int marginLeft = 0;
    int marginTop = 0;
    int marginRight = 0;
    int marginBottom = 0;
    // Only the two edges the button touches get a margin; the others stay 0. For a phone in
    // landscape at 2340x1080, a LeftTop button gets a left margin of 2340*0.054=126.36, rounded to
    // 126, and a top margin of 1080*0.043=46.44, rounded to 46.
    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      switch (button.getPosition()) {
      case LeftTop:
        marginLeft = (int) Math.round(screenWidth * (isPad ? 0.029 : 0.054));
        marginTop = (int) Math.round(screenHeight * 0.043);
        break;
      case LeftBottom:
        marginLeft = (int) Math.round(screenWidth * (isPad ? 0.029 : 0.054));
        marginBottom = (int) Math.round(screenHeight * 0.043);
        break;
      case RightBottom:
        marginRight = (int) Math.round(screenWidth * (isPad ? 0.029 : 0.054));
        marginBottom = (int) Math.round(screenHeight * 0.043);
        break;
      case RightTop:
        marginRight = (int) Math.round(screenWidth * (isPad ? 0.029 : 0.054));
        marginTop = (int) Math.round(screenHeight * 0.043);
        break;
      }
    } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
      // In portrait the horizontal margin is the same for phones and tablets and only the vertical
      // one varies; any other orientation value leaves every margin at 0.
      switch (button.getPosition()) {
      case LeftTop:
        marginLeft = (int) Math.round(screenWidth * 0.043);
        marginTop = (int) Math.round(screenHeight * (isPad ? 0.038 : 0.054));
        break;
      case LeftBottom:
        marginLeft = (int) Math.round(screenWidth * 0.043);
        marginBottom = (int) Math.round(screenHeight * (isPad ? 0.034 : 0.042));
        break;
      case RightBottom:
        marginRight = (int) Math.round(screenWidth * 0.043);
        marginBottom = (int) Math.round(screenHeight * (isPad ? 0.034 : 0.042));
        break;
      case RightTop:
        marginRight = (int) Math.round(screenWidth * 0.043);
        marginTop = (int) Math.round(screenHeight * (isPad ? 0.038 : 0.054));
        break;
      }
    }
    LayoutParams buttonParams = new FrameLayout.LayoutParams(
        buttonWid,
        buttonHgt);
    // Margins push the button inward from the corner chosen by the gravity.
    buttonParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
    buttonParams.gravity = buttonGravity;
    buttonView.setLayoutParams(buttonParams);
    buttonView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Navigation actions go to the web view, share and close go to the callback, and each is
        // skipped when its target is null.
        switch (button.getAction()) {
        case Share:
          if (getCallback(BrowserPageView.this) != null) {
            getCallback(BrowserPageView.this).share();
          }
          break;
        case GoBack:
          if (getWebViewOf(BrowserPageView.this) != null) {
            getWebViewOf(BrowserPageView.this).goBack();
          }
          break;
        case GoForward:
          if (getWebViewOf(BrowserPageView.this) != null) {
            getWebViewOf(BrowserPageView.this).goForward();
          }
          break;
        case Close:
          if (getCallback(BrowserPageView.this) != null) {
            getCallback(BrowserPageView.this).close();
          }
          break;
        case Refresh:
          if (getWebViewOf(BrowserPageView.this) != null) {
            getWebViewOf(BrowserPageView.this).reload();
          }
          break;
        default:
          break;
        }
        // Runs after every action, sending the action's numeric code as text; for example, Share
        // sends "4".
        AnalyticsUtils.reportButtonClick(BrowserPageView.this.getContext(), getPageId(BrowserPageView.this), getWebViewOf(BrowserPageView.this).getUrl(),
            String.valueOf(button.getAction().value));
      }
    });
    buttonView.setTag(button.getIconUrl());
    imageLoader.loadImage(buttonView, button.getIconUrl());
    // Added last, so it draws above both the web view and the overlay and can be tapped while the
    // overlay is shown.
    addView(buttonView);
  }

  public void showLoading() {
    container.setVisibility(VISIBLE);
    hintText.setText("正在加载");
    statusIcon.setImageResource(ResUtils2.getDrawableId(getContext(), "hu_ic_loading"));
    // Rotates from 360 to 0 degrees around the icon's center, which is a counter-clockwise spin.
    // Each turn takes 2 seconds and restarts without end, and linear timing keeps the speed
    // constant across the restart; each call replaces any running spin.
    final RotateAnimation rotateAnimation = new RotateAnimation(360f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(2000);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setRepeatMode(Animation.RESTART);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    statusIcon.startAnimation(rotateAnimation);
  }

  public BrowserWebView getWebView() {
    return webView;
  }

  public void showNetworkError() {
    container.setVisibility(VISIBLE);
    hintText.setText("网络异常，请检查手机网络情况");
    // Stops the loading spin so the error icon stays still.
    statusIcon.clearAnimation();
    statusIcon.setImageResource(ResUtils2.getDrawableId(getContext(), "hu_ic_wifi"));
  }

  public void showPageLost() {
    container.setVisibility(VISIBLE);
    hintText.setText("您访问的网页已丢失");
    statusIcon.clearAnimation();
    statusIcon.setImageResource(ResUtils2.getDrawableId(getContext(), "hu_ic_rocket"));
  }

  public void hideOverlay() {
    // GONE removes the overlay from layout, so the web view beneath becomes visible and receives
    // touches.
    container.setVisibility(GONE);
  }
}
