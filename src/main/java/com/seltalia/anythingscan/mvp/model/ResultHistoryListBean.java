/*
 * Holds the stored recognitions of one record type; each entry pairs its id, type, picture address
 * and time with the full ResultCardBean it recorded. dataList starts empty, so getDataList returns
 * a non-null list unless setDataList stores null.
 */
package com.seltalia.anythingscan.mvp.model;

import java.util.ArrayList;
import java.util.List;

/** The stored recognitions of one record type, newest first. */
public class ResultHistoryListBean {

    private List<ResultHistoryBean> dataList = new ArrayList<>();

    public List<ResultHistoryBean> getDataList() { return dataList; }
    public void setDataList(List<ResultHistoryBean> dataList) { this.dataList = dataList; }

    public static class ResultHistoryBean {
        private String historyId;
        private String type;
        /**
         * Starts empty, and getImgUrl turns a stored null into an empty string, so a missing
         * picture address always reads as an empty string.
         */
        private String imgUrl = "";
        /** Recognition time in epoch milliseconds. */
        private long time;
        private ResultCardBean result;

        public String getHistoryId() { return historyId; }
        public void setHistoryId(String historyId) { this.historyId = historyId; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getImgUrl() { return imgUrl == null ? "" : imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public long getTime() { return time; }
        public void setTime(long time) { this.time = time; }
        public ResultCardBean getResult() { return result; }
        public void setResult(ResultCardBean result) { this.result = result; }
    }
}
