// Stand-in for a device: CameraX's ImageCaptureException (androidx.camera:camera-core is not served).
package androidx.camera.core;

/** A failed capture; the error is one of ImageCapture's ERROR_ constants. */
public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
