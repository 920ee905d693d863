/*
 * Covers area measurement from end to end, plus MeasureAreaView's arithmetic. The flow test writes
 * a 400x400 white photo with a black 200x200 square and points the camera screen at it through a
 * system property. It captures the photo, taps the square's four corners, and enters 2 as the
 * first side's length. It expects 4.00 m² on both the measuring and the result screen. The helper
 * area builds a bare view from corners given as image fractions, used to check polygon areas and
 * null cases. A last test round-trips AreaData through a Parcel.
 */
package com.seltalia.anythingscan

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.seltalia.anythingscan.common.ScanConstant
import com.seltalia.anythingscan.ui.activitys.AreaResultActivity
import com.seltalia.anythingscan.ui.activitys.CameraActivity
import com.seltalia.anythingscan.ui.activitys.MeasureAreaActivity
import com.seltalia.anythingscan.ui.widgets.MeasureAreaView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Area measurement: scan camera (area mode) -> MeasureAreaActivity -> AreaResultActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AreaTest {

    @Test
    fun squareWithASideOfTwoMetresMeasuresFourSquareMetres() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply { drawColor(Color.WHITE); clipRect(100, 100, 300, 300); drawColor(Color.BLACK) }
        val file = File(app.cacheDir, "square.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The capture below depends on this property naming the image file the camera screen uses.
        System.setProperty("anythingscan.camera.image", file.path)

        val camera = TestSupport.start(CameraActivity::class.java, Bundle().apply { putString("IMAGE_TYPE", ScanConstant.scan_area.name) })
        // One second of idle time lets the camera screen finish setting up before the shutter tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(camera.findViewById<View>(R.id.tv_take_photo).performClick())
        TestSupport.idleUntil { shadowOf(camera).peekNextStartedActivity() != null }
        val measure = TestSupport.follow(camera)
        assertTrue(measure is MeasureAreaActivity)
        val mav = measure.findViewById<MeasureAreaView>(R.id.mav)
        TestSupport.idleUntil { mav.drawable != null }

        // The black square's corners, from image pixels to the view's touch coordinates.
        val d = mav.drawable
        // Fractions 0.25 and 0.75 of 400 px are 100 and 300, the square's corners, visited
        // clockwise.
        for ((i, c) in listOf(0.25f to 0.25f, 0.75f to 0.25f, 0.75f to 0.75f, 0.25f to 0.75f).withIndex()) {
            val xy = floatArrayOf(c.first * d.intrinsicWidth, c.second * d.intrinsicHeight)
            mav.imageMatrix.mapPoints(xy)
            // mapPoints gives content coordinates inside the view, and adding the padding turns
            // them into touch coordinates. An ACTION_UP at each spot places a corner.
            mav.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[0] + mav.paddingLeft, xy[1] + mav.paddingTop, 0))
            // After the second corner the first side exists, and a dialog asks for its length.
            // Entering 2 makes that 200 px side 2 m, so the square is 2 × 2 = 4.00 m².
            if (i == 1) {
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                dialog.findViewById<EditText>(R.id.et_input)!!.setText("2")
                dialog.findViewById<TextView>(R.id.dialog_btn_right)!!.performClick()
            }
        }
        assertEquals("4.00 m²", measure.findViewById<TextView>(R.id.tv_result).text.toString())
        measure.findViewById<TextView>(R.id.btn_over).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val result = TestSupport.follow(measure)
        assertTrue(result is AreaResultActivity)
        assertEquals("4.00 m²", result.findViewById<TextView>(R.id.tv_result).text.toString())
        // On the result screen a touch is consumed but adds no point. The count stays at the four
        // corners carried over.
        assertTrue(result.findViewById<MeasureAreaView>(R.id.mav).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0)))
        assertEquals(4, result.findViewById<MeasureAreaView>(R.id.mav).pointCount)
    }

    /** Corners are fractions of the image; the first line is the reference line. */
    private fun area(w: Int, h: Int, ref: Float, vararg corners: Float): MeasureAreaView {
        val view = MeasureAreaView(RuntimeEnvironment.getApplication())
        view.setImageDrawable(BitmapDrawable(view.resources, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)))
        // Consecutive vararg pairs become points. The square call gives (0,0), (0.5,0), (0.5,1),
        // (0,1), scaled later by the 200x100 image.
        val points = ArrayList((corners.indices step 2).map { PointF(corners[it], corners[it + 1]) })
        view.setData(points, floatArrayOf(ref), "cm")
        return view
    }

    @Test
    fun areaIsThePolygonInPixelsScaledByTheReferenceLine() {
        // 200 x 100 image: a 100 px square whose 100 px side is 3 cm.
        assertEquals("9.00 cm²", area(200, 100, 3f, 0f, 0f, 0.5f, 0f, 0.5f, 1f, 0f, 1f).getResultText().toString())
        // A right triangle, corners in the other turning order: legs 4 and 3 (reference 4) -> 6.
        assertEquals(6.0, area(100, 100, 4f, 0f, 0f, 0f, 0.4f, 0.3f, 0f).getArea()!!, 1e-6)
        // An L shape (concave): 3 of the 4 quarter squares of a 2 x 2 square.
        assertEquals(3.0, area(100, 100, 2f, 0f, 0f, 1f, 0f, 1f, 0.5f, 0.5f, 0.5f, 0.5f, 1f, 0f, 1f).getArea()!!, 1e-6)
        // Two points enclose nothing, so no area is returned.
        assertNull(area(100, 100, 2f, 0f, 0f, 1f, 0f).getArea())
        // A zero reference length yields no area data, even with three corners.
        assertNull(area(100, 100, 0f, 0f, 0f, 1f, 0f, 1f, 1f).getAreaData())
    }

    @Test
    fun areaDataSurvivesAParcel() {
        // Two points and two reference values, so every field round-trips, the result text
        // included.
        val data = MeasureAreaView.AreaData(arrayListOf(PointF(0.1f, 0.2f), PointF(0.3f, 0.4f)), floatArrayOf(2f, 1.5f), "m", "4.00 m²")
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        // The read position must go back to 0 before reading what was just written.
        parcel.setDataPosition(0)
        val copy = MeasureAreaView.AreaData.createFromParcel(parcel)
        assertEquals(data.dataCache, copy.dataCache)
        assertArrayEquals(data.lineCache, copy.lineCache, 0f)
        assertEquals("m", copy.unit)
        assertEquals("4.00 m²", copy.result.toString())
    }
}
