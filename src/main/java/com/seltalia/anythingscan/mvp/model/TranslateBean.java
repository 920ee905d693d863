/*
 * Holds the language lists of the translate screen; each ListBean carries a name, a value and a
 * checked flag that defaults to false. The outer list starts empty, so it is non-null unless
 * setList stores null.
 */
package com.seltalia.anythingscan.mvp.model;

import java.util.ArrayList;
import java.util.List;

/** The language lists of the translate screen (JSON keys name, value, checked). */
public class TranslateBean {

    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        /**
         * Starts empty, so an entry whose JSON omits name reads as an empty string, while value
         * stays null.
         */
        private String name = "";
        private String value;
        private boolean checked;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
