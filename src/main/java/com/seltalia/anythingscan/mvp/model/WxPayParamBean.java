/*
 * Holds an order id and the parameters that start its payment. params is null when the channel is
 * off, so a caller must check it before reading any field of ParamsBean. Which of the other fields
 * matter depends on isSign: true means params holds a page address, and false means it holds an
 * order string.
 */
package com.seltalia.anythingscan.mvp.model;

import com.google.gson.annotations.SerializedName;

/** An order (tid) and the parameters that start its payment; params is null when the channel is off. */
public class WxPayParamBean {

    private String tid;
    private ParamsBean params;

    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public ParamsBean getParams() { return params; }
    public void setParams(ParamsBean params) { this.params = params; }

    public static class ParamsBean {
        /** True: params is a page address to open; false: an order string for the native SDK. */
        private boolean isSign;
        private String params;
        private String timestamp;
        private String sign;
        private String prepayid;
        private String partnerid;
        private String noncestr;
        /**
         * The JSON key is package, which is a Java keyword, so SerializedName maps that key onto
         * packageX. Renaming the field keeps parsing working, but removing the annotation leaves
         * the field unfilled.
         */
        @SerializedName("package")
        private String packageX;

        public boolean isSign() { return isSign; }
        /**
         * The setter is named setIsSign while the getter is isSign; Gson fills fields directly, so
         * these accessor names do not affect parsing.
         */
        public void setIsSign(boolean isSign) { this.isSign = isSign; }
        public String getParams() { return params; }
        public void setParams(String params) { this.params = params; }
        public String getTimestamp() { return timestamp; }
        public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getPrepayid() { return prepayid; }
        public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
        public String getPartnerid() { return partnerid; }
        public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
        public String getNoncestr() { return noncestr; }
        public void setNoncestr(String noncestr) { this.noncestr = noncestr; }
        public String getPackageX() { return packageX; }
        public void setPackageX(String packageX) { this.packageX = packageX; }
    }
}
