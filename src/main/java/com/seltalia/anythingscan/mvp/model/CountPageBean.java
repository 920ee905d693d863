/*
 * Holds the counting categories of one tab as a list of ListDTO entries. The list starts empty, so
 * getList returns a non-null list unless setList stores null. ListDTO is Serializable, so a single
 * entry can be passed between screens, while the outer bean is not Serializable.
 */
package com.seltalia.anythingscan.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The counting categories of one tab. */
public class CountPageBean {

    private List<ListDTO> list = new ArrayList<>();

    public List<ListDTO> getList() { return list; }
    public void setList(List<ListDTO> list) { this.list = list; }

    /**
     * Every field is a String, so any field missing from the answer stays null. The getters return
     * each value as stored, with no empty-string fallback.
     */
    public static class ListDTO implements Serializable {
        private String id;
        private String title;
        private String remark;
        private String imageUrl;
        private String img1;
        private String img2;
        private String img3;
        private String apiKey;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImg1() { return img1; }
        public void setImg1(String img1) { this.img1 = img1; }
        public String getImg2() { return img2; }
        public void setImg2(String img2) { this.img2 = img2; }
        public String getImg3() { return img3; }
        public void setImg3(String img3) { this.img3 = img3; }
        public String getApiKey() { return apiKey; }
        public void setApiKey(String apiKey) { this.apiKey = apiKey; }
    }
}
