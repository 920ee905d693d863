package com.seltalia.anythingscan.common

/**
 * Upload sources that are not a scan type. BODY_SEG is the source of images uploaded for counting.
 */
enum class PhotoConstant {
    BODY_SEG
}
