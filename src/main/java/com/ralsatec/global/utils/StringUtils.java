package com.ralsatec.global.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.global.Global;

/**
 * String checks and the agreement links shown on the login, help and protocol screens.
 */
public class StringUtils {

    /** Receives a click on one of the agreement links with the link's real URL. */
    public interface LinkClickHandler {
        void onClick(View view, URLSpan span);
    }

    public static boolean isEmpty(String s) {
        // A string of only whitespace counts as empty, unlike TextUtils.isEmpty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Shows the string resource textResId (HTML with links named user_agreement, privacy_policy
     * and rule_agreement) on the view; each link carries the agreement URL from the init
     * response and its click goes to the handler.
     */
    public static void setProtocolLinks(Activity activity, TextView view, int textResId, final LinkClickHandler handler) {
        if (activity == null || view == null) {
            return;
        }
        Spanned html = Html.fromHtml(activity.getString(textResId));
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        // Each link is replaced: one of the three agreement names gets its URL from Global, and
        // any other href is kept.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // Captured per link, so each click reports its own URL to the handler.
            final URLSpan target = new URLSpan(agreementUrl(span.getURL()));
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // The new span takes the same range and flags, so it covers exactly the old link text.
            int flags = text.getSpanFlags(span);
            // Removing the URLSpan stops its default click from opening the raw href.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (handler != null) {
                        handler.onClick(widget, target);
                    }
                }
            }, start, end, flags);
        }
        view.setText(text);
        // Without LinkMovementMethod the ClickableSpan onClick is never called.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows and underlines the view and opens the user agreement page in the browser when it is clicked.
     */
    public static void setupAgreementText(final Activity activity, TextView view) {
        if (activity == null || view == null) {
            return;
        }
        // OR keeps the paint's other flags.
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so URLs set after this call are still used.
                String url = Global.getInstance().getUserAgrUrl();
                if (TextUtils.isEmpty(url)) {
                    Logger.d("hgsdk", "user agreement url is empty");
                    return;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        });
    }

    private static String agreementUrl(String name) {
        Global global = Global.getInstance();
        if ("user_agreement".equals(name)) {
            return global.getUserAgrUrl();
        } else if ("privacy_policy".equals(name)) {
            return global.getPrivacyAgrUrl();
        } else if ("rule_agreement".equals(name)) {
            return global.getRuleAgrUrl();
        }
        // Any other name is returned as is, so an ordinary href keeps its URL.
        return name;
    }
}
