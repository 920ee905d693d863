// Stand-in for a device: CameraX's UseCase (androidx.camera:camera-core is not served).
package androidx.camera.core;

/**
 * Base of Preview and ImageCapture. ProcessCameraProvider attaches a use case to a stand-in camera
 * with bindTo and detaches it with unbind; those two are for the provider only.
 */
public abstract class UseCase {
    private Camera camera;

    /** Called by ProcessCameraProvider when this use case is bound (main thread). */
    public void bindTo(Camera camera) {
        this.camera = camera;
        onBound();
    }

    /** Called by ProcessCameraProvider when this use case is unbound (main thread). */
    public void unbind() {
        if (camera != null) {
            camera = null;
            onUnbound();
        }
    }

    /** The camera this use case is bound to, or null. */
    public Camera getCamera() {
        return camera;
    }

    void onBound() {
    }

    void onUnbound() {
    }
}
