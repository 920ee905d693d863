package com.seltalia.anythingscan.ui.activitys

/**
 * Average red level (0..255) of a camera preview frame in YUV420SP (NV21) form: a finger pressed
 * over the lit lens fills the frame with bright red and reads 200 or more; an open lens reads less.
 */
object HeartRateCalculator {

    @JvmStatic
    fun calculate(data: ByteArray, height: Int, width: Int): Int {
        val frameSize = width * height
        if (width <= 0 || height <= 0 || data.size < frameSize + frameSize / 2) return 0
        var sum = 0L
        var yp = 0
        for (j in 0 until height) {
            // The interleaved V/U plane has one row per two luma rows and one pair per two pixels.
            var uvp = frameSize + (j shr 1) * width
            var v = 0
            for (i in 0 until width) {
                var y = (data[yp].toInt() and 0xff) - 16
                if (y < 0) y = 0
                if (i and 1 == 0) {
                    v = (data[uvp].toInt() and 0xff) - 128
                    uvp += 2
                }
                // R = 1.164 (Y - 16) + 1.596 (V - 128), in fixed point (x1024).
                var r = 1192 * y + 1634 * v
                if (r < 0) r = 0 else if (r > 262143) r = 262143
                sum += (r shr 10) and 0xff
                yp++
            }
        }
        return (sum / frameSize).toInt()
    }
}
