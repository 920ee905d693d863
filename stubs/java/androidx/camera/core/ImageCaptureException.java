// Stand-in for a device: CameraX's ImageCaptureException (androidx.camera:camera-core is not served).
package androidx.camera.core;

/** A failed capture. */
public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
