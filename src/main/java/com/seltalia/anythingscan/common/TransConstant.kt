package com.seltalia.anythingscan.common

/**
 * Translation: the scan type [translation] and the language codes, each with its display label.
 */
enum class TransConstant(val value: String) {
    translation("拍照翻译"),
    zh("中文"),
    en("英文"),
    jp("日语"),
    kor("韩语"),
    pt("葡萄牙语"),
    fra("法语"),
    de("德语"),
    it("意大利语"),
    ru("俄语"),
    spa("西班牙语")
}
