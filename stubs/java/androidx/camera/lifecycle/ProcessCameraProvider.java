// Stand-in for a device: CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle is not
// served). Only the members the app calls.
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The process-wide provider of the stand-in cameras (one per lens facing). Use cases bound to a
 * lifecycle owner are unbound when the owner is destroyed, or by unbindAll. Binding must happen
 * on the main thread, as in CameraX.
 */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Map<Integer, StandInCamera> cameras = new LinkedHashMap<>();
    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();
    private final Set<LifecycleOwner> observed = new HashSet<>();

    private ProcessCameraProvider() {
    }

    /** The provider, through an already completed future. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        ProcessCameraProvider provider;
        synchronized (ProcessCameraProvider.class) {
            if (instance == null) {
                instance = new ProcessCameraProvider();
            }
            provider = instance;
        }
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(provider);
        return future;
    }

    /**
     * Binds the use cases to the camera the selector names, for as long as the owner lives. Null
     * entries are skipped. A use case already bound to another owner is refused.
     */
    public Camera bindToLifecycle(final LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
                                  UseCase... useCases) {
        checkMainThread();
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind to a destroyed lifecycle owner");
        }
        StandInCamera camera = cameras.get(cameraSelector.getLensFacing());
        if (camera == null) {
            camera = new StandInCamera();
            cameras.put(cameraSelector.getLensFacing(), camera);
        }
        for (UseCase useCase : useCases) {
            if (useCase == null) {
                continue;
            }
            LifecycleOwner owner = bound.get(useCase);
            if (owner != null && owner != lifecycleOwner) {
                throw new IllegalStateException("Use case already bound to a different lifecycle.");
            }
            if (useCase.getCamera() != camera) {
                useCase.unbind();
                bound.put(useCase, lifecycleOwner);
                useCase.bindTo(camera);
            }
        }
        if (observed.add(lifecycleOwner)) {
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        observed.remove(source);
                        unbindOwner(source);
                    }
                }
            });
        }
        return camera;
    }

    /** Unbinds every bound use case. */
    public void unbindAll() {
        checkMainThread();
        List<UseCase> all = new ArrayList<>(bound.keySet());
        bound.clear();
        for (UseCase useCase : all) {
            useCase.unbind();
        }
    }

    private void unbindOwner(LifecycleOwner owner) {
        List<UseCase> ofOwner = new ArrayList<>();
        for (Map.Entry<UseCase, LifecycleOwner> entry : bound.entrySet()) {
            if (entry.getValue() == owner) {
                ofOwner.add(entry.getKey());
            }
        }
        for (UseCase useCase : ofOwner) {
            bound.remove(useCase);
            useCase.unbind();
        }
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /** A stand-in camera. It has no torch lamp: enableTorch succeeds and changes nothing it sees. */
    private static final class StandInCamera implements Camera, CameraControl {
        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            ResolvableFuture<Void> future = ResolvableFuture.create();
            future.set(null);
            return future;
        }
    }
}
