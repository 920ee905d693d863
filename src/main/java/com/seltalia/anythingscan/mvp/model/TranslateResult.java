/*
 * Holds one translation as a Serializable bean so it can be passed between screens. getFrom and
 * getTo never return null, because each maps a stored null to an empty string, while fromLang and
 * toLang are returned exactly as stored.
 */
package com.seltalia.anythingscan.mvp.model;

import java.io.Serializable;

/** A translation: the recognised source text and its translation, with both language codes. */
public class TranslateResult implements Serializable {

    private String from = "";
    private String to = "";
    private String fromLang;
    private String toLang;

    public String getFrom() { return from == null ? "" : from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to == null ? "" : to; }
    public void setTo(String to) { this.to = to; }
    public String getFromLang() { return fromLang; }
    public void setFromLang(String fromLang) { this.fromLang = fromLang; }
    public String getToLang() { return toLang; }
    public void setToLang(String toLang) { this.toLang = toLang; }
}
