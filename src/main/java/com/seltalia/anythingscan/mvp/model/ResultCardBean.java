/*
 * Carries one recognition result between screens and into history records; the bean and both
 * nested types are Serializable, so the whole result can go into an Intent extra. showType picks
 * which fields are read: cardList for 0, wiki and sims for 2, and fontText for any other value.
 * Only fontText is guarded against null; cardList, wiki and sims stay null when they are absent.
 */
package com.seltalia.anythingscan.mvp.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One recognition result. showType 0 shows cardList (card fields), 2 the AI result screen
 * (wiki, sims), any other value shows fontText.
 */
public class ResultCardBean implements Serializable {

    private String innerUrl;
    private int showType;
    /**
     * Starts empty, and getFontText turns a stored null back into an empty string, so callers can
     * append or measure the text without a null check.
     */
    private String fontText = "";
    /**
     * Each map holds one card's fields by name; the declared HashMap type is itself Serializable,
     * which keeps the whole bean Serializable.
     */
    private List<HashMap<String, String>> cardList;
    private WikiBean wiki;
    private List<SimsBean> sims;

    public String getInnerUrl() { return innerUrl; }
    public void setInnerUrl(String innerUrl) { this.innerUrl = innerUrl; }
    public int getShowType() { return showType; }
    public void setShowType(int showType) { this.showType = showType; }
    public String getFontText() { return fontText == null ? "" : fontText; }
    public void setFontText(String fontText) { this.fontText = fontText; }
    public List<HashMap<String, String>> getCardList() { return cardList; }
    public void setCardList(List<HashMap<String, String>> cardList) { this.cardList = cardList; }
    public WikiBean getWiki() { return wiki; }
    public void setWiki(WikiBean wiki) { this.wiki = wiki; }
    public List<SimsBean> getSims() { return sims; }
    public void setSims(List<SimsBean> sims) { this.sims = sims; }

    public static class WikiBean implements Serializable {
        private String name;
        private String baikeDescription;
        private String baikeUrl;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getBaikeDescription() { return baikeDescription; }
        public void setBaikeDescription(String baikeDescription) { this.baikeDescription = baikeDescription; }
        public String getBaikeUrl() { return baikeUrl; }
        public void setBaikeUrl(String baikeUrl) { this.baikeUrl = baikeUrl; }
    }

    /**
     * One similar item shown when showType is 2; skuPrice is kept as the string the answer sends
     * and is not parsed.
     */
    public static class SimsBean implements Serializable {
        private String skuId;
        private String skuName;
        private String imageUrl;
        private String wareLabel;
        private String skuPrice;

        public String getSkuId() { return skuId; }
        public void setSkuId(String skuId) { this.skuId = skuId; }
        public String getSkuName() { return skuName; }
        public void setSkuName(String skuName) { this.skuName = skuName; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getWareLabel() { return wareLabel; }
        public void setWareLabel(String wareLabel) { this.wareLabel = wareLabel; }
        public String getSkuPrice() { return skuPrice; }
        public void setSkuPrice(String skuPrice) { this.skuPrice = skuPrice; }
    }
}
