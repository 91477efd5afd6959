/*
 * Holds one feed tab: a server type key, a title resource, an optional icon resource, and a
 * mutable selected flag that takes part in equality.
 */
package com.talvenor.callshow.data;

import java.util.Objects;

/**
 * A tab of the home feed. The key is the server's video type.
 */
public class CategoryData {
    public static final String LATEST = "latest";
    public static final String POPULAR = "popular";
    public static final String BEAUTY = "beauty";
    public static final String COOL = "cool";
    public static final String WALLPAPER = "wallpaper";
    public static final String MARQUEE = "marquee";
    public static final String WXBG = "wxbg";
    public static final String LOVESONG = "lovesong";
    public static final String FUNNY = "funny";
    public static final String FILM = "film";
    public static final String GAME = "game";
    public static final String CUTE = "cute";
    public static final String LOVERS = "lovers";
    public static final String HANDSOME = "handsome";
    public static final String ANIME = "anime";
    public static final String VIEW = "view";

    private final String key;
    private final int titleRes;
    private final int iconRes;
    private boolean selected;

    public CategoryData(String key, int titleRes) {
        // Tabs built with this constructor get iconRes 0, which is never a valid resource id.
        this(key, titleRes, 0);
    }

    public CategoryData(String key, int titleRes, int iconRes) {
        this.key = key;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    /**
     * copy carries the selected flag across, so a copy equals its original until the selection of
     * either one changes. Edit the copy when the original must stay as it is.
     */
    public CategoryData copy() {
        CategoryData data = new CategoryData(key, titleRes, iconRes);
        data.selected = selected;
        return data;
    }

    public String getKey() {
        return key;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryData)) return false;
        CategoryData that = (CategoryData) o;
        // selected is part of equality: the same tab selected and unselected are unequal, and the
        // hash changes with setSelected. A tab kept in a HashSet or used as a map key must
        // therefore not change its selection while stored there.
        return titleRes == that.titleRes && iconRes == that.iconRes && selected == that.selected
                && Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, titleRes, iconRes, selected);
    }
}
