package media

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * File names for new media.
 */
object FileNameUtils {

    /** [prefix] followed by a millisecond time stamp, e.g. IMG_CMP_20240131_154502123. */
    @JvmStatic
    fun createFileName(prefix: String): String =
        prefix + SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
}
