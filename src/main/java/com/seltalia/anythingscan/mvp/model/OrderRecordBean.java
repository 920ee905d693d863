/*
 * Holds the user's paid orders as a list of RecordsBean entries, each with a title, a time, an
 * amount and an order id. The list starts empty, so getRecords returns a non-null list unless
 * setRecords stores null.
 */
package com.seltalia.anythingscan.mvp.model;

import java.util.ArrayList;
import java.util.List;

/** The user's paid orders. */
public class OrderRecordBean {

    private List<RecordsBean> records = new ArrayList<>();

    public List<RecordsBean> getRecords() { return records; }
    public void setRecords(List<RecordsBean> records) { this.records = records; }

    public static class RecordsBean {
        private String title;
        private String time;
        /**
         * A double, so it reads 0.0 when the answer leaves it out; time stays the string the
         * answer sends.
         */
        private double balance;
        private String orderid;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public double getBalance() { return balance; }
        public void setBalance(double balance) { this.balance = balance; }
        public String getOrderid() { return orderid; }
        public void setOrderid(String orderid) { this.orderid = orderid; }
    }
}
