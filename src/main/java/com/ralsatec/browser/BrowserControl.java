package com.ralsatec.browser;

public interface BrowserControl {
    void share2();

    void close();
}
