// Stand-in for a device: CameraX's CameraControl (androidx.camera:camera-core is not served).
// Only the member the app calls.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Controls of a stand-in camera. */
public interface CameraControl {
    /** Switches the torch; the future completes once the state is set. */
    ListenableFuture<Void> enableTorch(boolean torch);
}
