package com.seltalia.anythingscan.mvp.model;

/** One record type on the history list: its picture (a drawable id or a url), label and type. */
public class HistoryBean {

    private Object img;
    private String name;
    private String type;

    public HistoryBean(Object img, String name, String type) {
        this.img = img;
        this.name = name;
        this.type = type;
    }

    public Object getImg() { return img; }
    public void setImg(Object img) { this.img = img; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
