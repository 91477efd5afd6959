/*
 * Holds one music-center banner entry, which is either an own banner described by resource ids and
 * a category or an ad wrapping a View; the constructor used fixes type, and isAd reads it.
 */
package com.talvenor.callshow.data;

import android.view.View;

import java.io.Serializable;

/**
 * 音乐中心banner数据，包括广告和自有banner
 *
 */
public class RingtoneBannerInfo implements Serializable {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_AD = 1;
    private static final long serialVersionUID = 1L;
    private int bannerResId;
    private int bannerDetailResId;
    private String categoryId;
    private int titleResId;
    private int type;
    private View adView;

    /**
     * Builds an own banner, leaving adView null.
     */
    public RingtoneBannerInfo(int bannerResId, int bannerDetailResId, String categoryId, int titleResId) {
        this.bannerResId = bannerResId;
        this.bannerDetailResId = bannerDetailResId;
        this.categoryId = categoryId;
        this.titleResId = titleResId;
        type = TYPE_BANNER;
    }

    /**
     * Builds an ad entry; the resource ids stay 0 and categoryId null, so only getAdView carries
     * data.
     */
    public RingtoneBannerInfo(View adView) {
        type = TYPE_AD;
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }

    public int getBannerDetailResId() {
        return bannerDetailResId;
    }

    public int getBannerResId() {
        return bannerResId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getType() {
        return type;
    }

    public boolean isAd() {
        return type == TYPE_AD;
    }
}
