// Small replacement for SmartCropper's CropImageView (me.pqpo.smartcropperlib, not served): shows
// the image to crop with its crop area outlined. No edge detection: the crop area is the whole
// image.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mapped = new float[8];
    private Point[] cropPoints;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the bitmap and sets the crop area to the whole image (corners: top-left, top-right,
     * bottom-right, bottom-left, in bitmap pixels).
     */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        if (bitmap == null) {
            cropPoints = null;
        } else {
            int right = bitmap.getWidth();
            int bottom = bitmap.getHeight();
            cropPoints = new Point[]{
                    new Point(0, 0), new Point(right, 0), new Point(right, bottom), new Point(0, bottom)};
        }
        invalidate();
    }

    /** The crop area's corners in bitmap pixels, or null when no image is set. */
    public Point[] getCropPoints() {
        return cropPoints;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropPoints == null || getDrawable() == null) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            mapped[2 * i] = cropPoints[i].x;
            mapped[2 * i + 1] = cropPoints[i].y;
        }
        Matrix matrix = getImageMatrix();
        matrix.mapPoints(mapped);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(mapped[2 * i], mapped[2 * i + 1], mapped[2 * j], mapped[2 * j + 1], linePaint);
        }
        canvas.restore();
    }
}
