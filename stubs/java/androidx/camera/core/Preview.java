// Stand-in for a device: CameraX's Preview use case (androidx.camera:camera-core is not served).
// Only the members the app calls.
package androidx.camera.core;

import android.graphics.Bitmap;

/**
 * Shows what the stand-in camera sees: while bound, its surface provider (a PreviewView's) gets the
 * camera's frame; on unbind it gets null.
 */
public final class Preview extends UseCase {
    /**
     * Receives preview frames. In this stand-in a frame is a Bitmap handed over on the main
     * thread; null means the camera stopped.
     */
    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    /** Sets where frames go; if already bound, the current frame is delivered at once. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        if (this.surfaceProvider != null && this.surfaceProvider != surfaceProvider) {
            this.surfaceProvider.onFrame(null);
        }
        this.surfaceProvider = surfaceProvider;
        if (surfaceProvider != null && getCamera() != null) {
            surfaceProvider.onFrame(CameraImage.previewFrame());
        }
    }

    @Override
    void onBound() {
        if (surfaceProvider != null) {
            surfaceProvider.onFrame(CameraImage.previewFrame());
        }
    }

    @Override
    void onUnbound() {
        if (surfaceProvider != null) {
            surfaceProvider.onFrame(null);
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
