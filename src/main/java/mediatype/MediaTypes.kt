package mediatype

import com.luck.picture.lib.config.PictureMimeType

/**
 * Media types of the picture picker.
 */
object MediaTypes {

    /** The picker's image-only choose mode. */
    @JvmStatic
    fun ofImage(): Int = PictureMimeType.ofImage()
}
