/*
 * Serializable value for one news tab, mapped under the ParseClass name NewsData. It is read-only
 * through its getters, and an order that was never filled reads as 0.
 */
package com.talvenor.callshow.data;

import com.talvenor.callshow.parsesvr.annotation.ParseClass;

import java.io.Serializable;

/**
 * A news tab, read from the Parse class NewsData: its title, its page and its place.
 */
@ParseClass(name = "NewsData")
public class NewsData implements Serializable {
    private String name;
    private String url;
    private int order;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getOrder() {
        return order;
    }
}
