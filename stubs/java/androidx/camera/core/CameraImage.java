// Stand-in for a device: what the stand-in camera "sees" (CameraX and a real camera are not here).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The scene in front of the stand-in camera: the image file named by the Java system property
 * {@value #PROPERTY}, read afresh on every use; when the property is unset or the file cannot be
 * decoded, a plain grey frame.
 */
public final class CameraImage {
    /** Java system property naming the image file the camera sees. */
    public static final String PROPERTY = "anythingscan.camera.image";

    private static final String TAG = "CameraImage";
    private static final int GREY = 0xFF808080;
    private static final int FRAME_WIDTH = 1280;
    private static final int FRAME_HEIGHT = 960;
    /** Longest side of a preview frame; larger images are sampled down. */
    private static final int PREVIEW_MAX_SIDE = 2048;
    /** Longest side of a re-encoded capture. */
    private static final int CAPTURE_MAX_SIDE = 4096;

    private CameraImage() {
    }

    /** The file the camera sees, or null for the grey frame. */
    static File sourceFile() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        File file = new File(path.trim());
        if (!file.isFile()) {
            Log.w(TAG, PROPERTY + " names no readable file: " + path + "; using a grey frame");
            return null;
        }
        return file;
    }

    /** A preview frame of what the camera sees. */
    static Bitmap previewFrame() {
        Bitmap bitmap = decode(sourceFile(), PREVIEW_MAX_SIDE);
        return bitmap != null ? bitmap : greyFrame();
    }

    /**
     * Writes what the camera sees to {@code out} as a JPEG: a JPEG source is copied byte for byte
     * (keeping its EXIF data), any other image is re-encoded.
     */
    static void writeJpeg(File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        File source = sourceFile();
        if (source != null && isJpeg(source)) {
            copy(source, out);
            return;
        }
        Bitmap bitmap = decode(source, CAPTURE_MAX_SIDE);
        if (bitmap == null) {
            bitmap = greyFrame();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os)) {
                throw new IOException("JPEG encoding failed for " + out);
            }
        }
    }

    private static Bitmap greyFrame() {
        Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(GREY);
        return bitmap;
    }

    private static Bitmap decode(File file, int maxSide) {
        if (file == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Log.w(TAG, "Not an image: " + file + "; using a grey frame");
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static boolean isJpeg(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    private static void copy(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
