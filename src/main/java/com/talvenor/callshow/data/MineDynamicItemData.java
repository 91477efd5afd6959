/*
 * Serializable value whose class carries the ParseClass mapping name MineDynamicItemData. It has
 * no setters, so its fields are filled from outside, for example by deserialization. Only title,
 * icon and url can be read here.
 */
package com.talvenor.callshow.data;

import com.talvenor.callshow.parsesvr.annotation.ParseClass;

import java.io.Serializable;

/**
 * An entry of the Mine tab's server-driven list, read from the Parse class MineDynamicItemData.
 */
@ParseClass(name = "MineDynamicItemData")
public class MineDynamicItemData implements Serializable {
    private String title;
    private String icon;
    private String url;
    /**
     * sort and enable have no getter in this class, so code outside it cannot read them through
     * this type.
     */
    private int sort;
    private boolean enable;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
