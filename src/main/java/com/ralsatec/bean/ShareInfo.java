/*
 * Collects a share request field by field through setters. This class declares no getters. type is
 * a plain int code.
 */
package com.ralsatec.bean;

/**
 * A share request built from the browser page's JS bridge.
 */
public class ShareInfo {
    private int type;
    private String title;
    private String text;
    private String imagePath;
    private String url;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
