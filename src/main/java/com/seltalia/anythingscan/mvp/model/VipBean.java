/*
 * Holds the VIP plans on sale and the flag for the agreement box. list has no default value, so
 * getList returns null when the answer carries no plans, unlike the list beans that start empty.
 * Each ListBean describes one plan: its id, its price and old price, the length of its trial, two
 * payment flags and the texts shown with it.
 */
package com.seltalia.anythingscan.mvp.model;

import java.util.List;

/** The VIP plans on sale, and whether the agreement box starts ticked. */
public class VipBean {

    private List<ListBean> list;
    /**
     * A boolean, so it reads false when the answer leaves it out.
     */
    private boolean needClick;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }
    public boolean isNeedClick() { return needClick; }
    public void setNeedClick(boolean needClick) { this.needClick = needClick; }

    public static class ListBean {
        private String pid;
        private int activityType;
        private String title;
        private String topTitle;
        /**
         * Both prices are doubles read straight from the answer; a price that is absent reads as
         * 0.0.
         */
        private double price;
        private double oldPrice;
        private String remarks;
        /** Days of the free first period (0: none). */
        private int trialFirstDay;
        /**
         * These are booleans, so each reads false when the answer leaves it out.
         */
        private boolean alipay;
        private boolean weixin;
        private String buttonText;
        private boolean showCycTips;

        public String getPid() { return pid; }
        public void setPid(String pid) { this.pid = pid; }
        public int getActivityType() { return activityType; }
        public void setActivityType(int activityType) { this.activityType = activityType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTopTitle() { return topTitle; }
        public void setTopTitle(String topTitle) { this.topTitle = topTitle; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public double getOldPrice() { return oldPrice; }
        public void setOldPrice(double oldPrice) { this.oldPrice = oldPrice; }
        public String getRemarks() { return remarks; }
        public void setRemarks(String remarks) { this.remarks = remarks; }
        public int getTrialFirstDay() { return trialFirstDay; }
        public void setTrialFirstDay(int trialFirstDay) { this.trialFirstDay = trialFirstDay; }
        public boolean isAlipay() { return alipay; }
        public void setAlipay(boolean alipay) { this.alipay = alipay; }
        public boolean isWeixin() { return weixin; }
        public void setWeixin(boolean weixin) { this.weixin = weixin; }
        public String getButtonText() { return buttonText; }
        public void setButtonText(String buttonText) { this.buttonText = buttonText; }
        public boolean isShowCycTips() { return showCycTips; }
        public void setShowCycTips(boolean showCycTips) { this.showCycTips = showCycTips; }
    }
}
