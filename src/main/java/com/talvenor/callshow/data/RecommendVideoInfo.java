/*
 * Parses a paged video list response whose envelope and payload are both this class, and can also
 * build a one-video response locally from a URL.
 */
package com.talvenor.callshow.data;

import com.google.gson.annotations.SerializedName;
import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.litre.baselib.bean.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendVideoInfo extends BaseResponse<RecommendVideoInfo> implements Serializable {
    /**
     * Gson maps the snake_case JSON keys onto these fields; list is read under its own name.
     */
    @SerializedName("current_page_number")
    public int currentPageNumber;
    public List<VideoShow> list;
    @SerializedName("total_page_number")
    public int totalPageNumber;

    /**
     * Builds two levels: an inner instance whose list holds one VideoShow with only the URL set,
     * wrapped as data in an outer instance with code 1; page numbers stay 0.
     */
    public static RecommendVideoInfo newInstance(String url) {
        VideoShow videoShow = new VideoShow();
        videoShow.setVideoUrl(url);

        RecommendVideoInfo recommendVideoInfo = new RecommendVideoInfo();

        List<VideoShow> list = new ArrayList<>();
        list.add(videoShow);
        recommendVideoInfo.setList(list);

        RecommendVideoInfo result = new RecommendVideoInfo();
        result.setCode(1);
        result.setData(recommendVideoInfo);
        return result;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public List<VideoShow> getList() {
        return list;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public void setCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public void setList(List<VideoShow> list) {
        this.list = list;
    }

    public void setTotalPageNumber(int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
    }
}
