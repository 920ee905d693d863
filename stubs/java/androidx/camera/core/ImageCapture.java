// Stand-in for a device: CameraX's ImageCapture use case (androidx.camera:camera-core is not served).
// Only the members the app calls.
package androidx.camera.core;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Takes a picture with the stand-in camera: what the camera sees (see CameraImage) is written as a
 * JPEG to the requested file. The callback runs on the given executor, as in CameraX.
 */
public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;

    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private ImageCapture() {
    }

    /**
     * Writes the picture to the options' file, then calls back on {@code executor}: onImageSaved,
     * or onError when not bound or when the file cannot be written.
     */
    public void takePicture(final OutputFileOptions outputFileOptions, final Executor executor,
                            final OnImageSavedCallback callback) {
        final boolean bound = getCamera() != null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!bound) {
                    callback.onError(new ImageCaptureException(
                            "Not bound to a valid Camera [" + ImageCapture.this + "]", null));
                    return;
                }
                File file = outputFileOptions.getFile();
                try {
                    CameraImage.writeJpeg(file);
                } catch (Exception e) {
                    callback.onError(new ImageCaptureException(
                            "Failed to write " + file, e));
                    return;
                }
                callback.onImageSaved(new OutputFileResults());
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    /** The app reads the picture from the file it asked for, so this carries nothing. */
    public static class OutputFileResults {
    }

    /**
     * The stand-in camera has no flash, writes the image as it is and has one capture speed, so
     * these settings change nothing.
     */
    public static final class Builder {
        public Builder setFlashMode(int flashMode) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            if (rotation < 0 || rotation > 3) {
                throw new IllegalArgumentException("Invalid rotation: " + rotation);
            }
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
