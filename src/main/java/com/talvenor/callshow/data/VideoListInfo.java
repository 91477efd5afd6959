/*
 * Parses a paged online video list response in which this class is both the envelope and the data
 * payload, holding the current and total page numbers and the VideoShow items.
 */
package com.talvenor.callshow.data;

import com.google.gson.annotations.SerializedName;
import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.litre.baselib.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 在线视频列表接口解析实体
 */

public class VideoListInfo extends BaseResponse<VideoListInfo> implements Serializable {
    /**
     * Gson reads these from the snake_case keys; a missing key leaves the page numbers at 0 and
     * list null.
     */
    @SerializedName("current_page_number")
    public int currentPageNumber;
    public List<VideoShow> list;
    @SerializedName("total_page_number")
    public int totalPageNumber;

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
