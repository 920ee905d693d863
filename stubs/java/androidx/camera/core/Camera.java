// Stand-in for a device: CameraX's Camera (androidx.camera:camera-core is not served).
// Only the member the app calls.
package androidx.camera.core;

/** A bound stand-in camera, as returned by ProcessCameraProvider.bindToLifecycle. */
public interface Camera {
    CameraControl getCameraControl();
}
