// Stand-in for a device: CameraX's PreviewView (androidx.camera:camera-view is not served).
// Only the members the app calls, plus getBitmap.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;

/**
 * Shows the stand-in camera's frames, filling the view and cropping the overflow (black while no
 * camera is bound).
 */
public class PreviewView extends FrameLayout {
    private final ImageView frameView;
    private Bitmap frame;

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
        @Override
        public void onFrame(final Bitmap newFrame) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                show(newFrame);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        show(newFrame);
                    }
                });
            }
        }
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor(Color.BLACK);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Where a Preview sends its frames. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** The frame on show, or null while no camera is bound. */
    public Bitmap getBitmap() {
        return frame;
    }

    private void show(Bitmap newFrame) {
        frame = newFrame;
        frameView.setImageBitmap(newFrame);
    }
}
