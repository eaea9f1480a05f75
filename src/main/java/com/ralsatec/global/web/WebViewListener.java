package com.ralsatec.global.web;

/** Receives the events a page sends through WebViewBridge under the name it was added for. */
public interface WebViewListener {
    /** Returns true when the event was handled. */
    boolean onPageEvent(WebViewBridge bridge, int event, String data, String extra);
}
