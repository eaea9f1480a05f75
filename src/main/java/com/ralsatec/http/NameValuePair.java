/*
 * Holds a name and value set once at construction, and compares, hashes and tests equality by name
 * first, then value.
 */
package com.ralsatec.http;

import java.io.Serializable;

/**
 * @Description 键值对
 */

public class NameValuePair implements Serializable,
        Comparable {

    private static final long serialVersionUID = -8708108746980739212L;

    private String name;

    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Orders by name and breaks ties by value, so (a,2) sorts after (a,1) and before (b,1). A
     * non-NameValuePair argument throws ClassCastException, and a null name or value throws
     * NullPointerException.
     */
    public int compareTo(Object obj) {
        NameValuePair other = (NameValuePair) obj;
        int result = this.name.compareTo(other.name);
        if (result == 0) {
            result = value.compareTo(other.value);
        }
        return result;
    }

    public boolean equals(Object input) {
        if (input == null) {
            return false;
        }
        if (this == input) {
            return true;
        }
        if (input instanceof NameValuePair) {
            NameValuePair pair = (NameValuePair) input;
            return name.equals(pair.name) && value.equals(pair.value);
        } else {
            return false;
        }
    }

    /**
     * Combines the same two fields that equals compares, as 31 * name.hashCode() +
     * value.hashCode(), so equal pairs get equal hashes.
     */
    public int hashCode() {
        int result = 0;
        result = (result * 31) + name.hashCode();
        result = (result * 31) + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "HttpPostParam{" +
                "name='" + name + '\'' +
                ", value='" + value + "}";
    }
}
