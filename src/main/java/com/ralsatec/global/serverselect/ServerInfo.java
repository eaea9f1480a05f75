/*
 * Serializable name and url pair for a selectable server, whose equals treats null and empty
 * strings as the same value.
 */
package com.ralsatec.global.serverselect;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class ServerInfo implements Serializable {

    public String url;
    public String name;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ServerInfo) {
            ServerInfo info = (ServerInfo) o;

            boolean nameEq;
            // Null and empty compare equal on each field: name "" matches name null, while a
            // non-empty name must match exactly.
            if (info.name != null && !info.name.isEmpty()) {
                nameEq = info.name.equals(this.name);
            } else {
                nameEq = null == this.name || this.name.isEmpty();
            }

            boolean urlEq;
            if (info.url != null && !info.url.isEmpty()) {
                urlEq = info.url.equals(this.url);

            } else {
                urlEq = null == this.url || this.url.isEmpty();
            }

            return nameEq && urlEq;
        }

        // Any object that is not a ServerInfo reaches Object.equals, which compares identity and
        // was already false after the first check.
        return super.equals(o);
    }
}
