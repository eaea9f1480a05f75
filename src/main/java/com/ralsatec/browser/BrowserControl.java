/*
 * Share and close actions, which Browser implements.
 */
package com.ralsatec.browser;

public interface BrowserControl {
    void share();

    void close();
}
