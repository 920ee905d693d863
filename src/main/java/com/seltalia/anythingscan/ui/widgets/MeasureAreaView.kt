package com.seltalia.anythingscan.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import java.util.Locale
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Shows a photo on which the user taps the corners of an area. The line between the first two
 * corners is the reference line: once its real length is set ([setReferenceLength]), every length
 * and the area are scaled from image pixels by (real length / reference line length in pixels).
 *
 * Corners are kept in image coordinates, as fractions (0..1) of the image's width and height, so
 * they stay valid whatever size the image is loaded at (the result screen loads it again).
 */
class MeasureAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val points = ArrayList<PointF>()
    /** Real length of the reference line (corners 0 and 1); 0 while it is not set. */
    private var refLength = 0f
    private var unit = "m"

    /** Called after each tap that adds a corner, with the new number of corners. */
    var onPointAdded: ((count: Int) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(60, 255, 0, 0)
        style = Paint.Style.FILL
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.FILL
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.YELLOW
        textSize = 14 * density
        setShadowLayer(2 * density, 0f, 0f, Color.BLACK)
    }

    val pointCount: Int
        get() = points.size

    fun setReferenceLength(length: Float, unit: String) {
        refLength = length
        this.unit = unit
        invalidate()
    }

    fun removeLastPoint() {
        if (points.isNotEmpty()) points.removeAt(points.size - 1)
        if (points.size < 2) refLength = 0f
        invalidate()
    }

    fun clear() {
        points.clear()
        refLength = 0f
        invalidate()
    }

    /**
     * Restores a drawing: [dataCache] the corners (fractions of the image size), [lineCache] the
     * real length of each line (the first one is the reference line), [unit] the length unit.
     */
    fun setData(dataCache: ArrayList<PointF>, lineCache: FloatArray, unit: String) {
        points.clear()
        dataCache.forEach { points.add(PointF(it.x, it.y)) }
        refLength = if (lineCache.isNotEmpty()) lineCache[0] else 0f
        this.unit = unit
        invalidate()
    }

    /** The area in unit², or null while there are fewer than 3 corners or no reference length. */
    fun getArea(): Double? {
        if (points.size < 3) return null
        val s = scale() ?: return null
        val px = pixelPoints() ?: return null
        var sum = 0.0
        for (i in px.indices) {
            val a = px[i]
            val b = px[(i + 1) % px.size]
            sum += a.x.toDouble() * b.y - b.x.toDouble() * a.y
        }
        return abs(sum) / 2 * s * s
    }

    /** e.g. "12.50 m²", or null when there is no area yet. */
    fun getResultText(): CharSequence? {
        val area = getArea() ?: return null
        return String.format(Locale.US, "%.2f %s²", area, unit)
    }

    /** The drawing and its result for the result screen, or null when there is no area yet. */
    fun getAreaData(): AreaData? {
        val result = getResultText() ?: return null
        val copies = ArrayList<PointF>()
        points.forEach { copies.add(PointF(it.x, it.y)) }
        return AreaData(copies, lineLengths(), unit, result)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val d = drawable ?: return true
            if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return true
            val inverse = Matrix()
            if (!imageMatrix.invert(inverse)) return true
            val pt = floatArrayOf(event.x - paddingLeft, event.y - paddingTop)
            inverse.mapPoints(pt)
            val fx = pt[0] / d.intrinsicWidth
            val fy = pt[1] / d.intrinsicHeight
            if (fx < 0f || fx > 1f || fy < 0f || fy > 1f) return true
            points.add(PointF(fx, fy))
            invalidate()
            performClick()
            onPointAdded?.invoke(points.size)
        }
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = drawable ?: return
        if (points.isEmpty() || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        val xy = FloatArray(points.size * 2)
        for (i in points.indices) {
            xy[i * 2] = points[i].x * d.intrinsicWidth
            xy[i * 2 + 1] = points[i].y * d.intrinsicHeight
        }
        imageMatrix.mapPoints(xy)
        for (i in points.indices) {
            xy[i * 2] += paddingLeft.toFloat()
            xy[i * 2 + 1] += paddingTop.toFloat()
        }
        val n = points.size
        if (n >= 3) {
            val path = Path()
            path.moveTo(xy[0], xy[1])
            for (i in 1 until n) path.lineTo(xy[i * 2], xy[i * 2 + 1])
            path.close()
            canvas.drawPath(path, fillPaint)
        }
        val lengths = lineLengths()
        val lines = if (n >= 3) n else n - 1
        for (i in 0 until lines) {
            val j = (i + 1) % n
            val x1 = xy[i * 2]
            val y1 = xy[i * 2 + 1]
            val x2 = xy[j * 2]
            val y2 = xy[j * 2 + 1]
            canvas.drawLine(x1, y1, x2, y2, linePaint)
            if (lengths != null && i < lengths.size) {
                val label = String.format(Locale.US, "%.2f%s", lengths[i], unit)
                canvas.drawText(label, (x1 + x2) / 2 + 4 * density, (y1 + y2) / 2 - 4 * density, textPaint)
            }
        }
        for (i in 0 until n) {
            canvas.drawCircle(xy[i * 2], xy[i * 2 + 1], 5 * density, pointPaint)
        }
    }

    /** Corners in pixels of the image as currently loaded. */
    private fun pixelPoints(): List<PointF>? {
        val d = drawable ?: return null
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return null
        return points.map { PointF(it.x * d.intrinsicWidth, it.y * d.intrinsicHeight) }
    }

    /** Real length per image pixel, from the reference line. */
    private fun scale(): Double? {
        if (refLength <= 0f || points.size < 2) return null
        val px = pixelPoints() ?: return null
        val refPixels = hypot((px[1].x - px[0].x).toDouble(), (px[1].y - px[0].y).toDouble())
        if (refPixels <= 0.0) return null
        return refLength / refPixels
    }

    /** Real length of each line (corner i to i + 1, closed once there are 3 corners). */
    private fun lineLengths(): FloatArray? {
        val s = scale() ?: return null
        val px = pixelPoints() ?: return null
        val n = px.size
        val lines = if (n >= 3) n else n - 1
        return FloatArray(lines) { i ->
            val a = px[i]
            val b = px[(i + 1) % n]
            (hypot((b.x - a.x).toDouble(), (b.y - a.y).toDouble()) * s).toFloat()
        }
    }

    /**
     * A measured area: [dataCache] the corners (fractions of the image size), [lineCache] the real
     * length of each line (the first is the reference line), [unit] the length unit and [result]
     * the area text.
     */
    class AreaData(
        var dataCache: ArrayList<PointF>?,
        var lineCache: FloatArray?,
        var unit: String?,
        var result: CharSequence?
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(PointF.CREATOR),
            parcel.createFloatArray(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(dataCache)
            parcel.writeFloatArray(lineCache)
            parcel.writeString(unit)
            parcel.writeString(result?.toString())
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AreaData> {
            override fun createFromParcel(parcel: Parcel): AreaData {
                return AreaData(parcel)
            }

            override fun newArray(size: Int): Array<AreaData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
