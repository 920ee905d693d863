// Small replacement for the Luban image compression library (top.zibin.luban, not served), written
// from the app's call: Luban.with(ctx).load(path).ignoreBy(kb).setTargetDir(dir).filter(p)
// .setCompressListener(l).launch().
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Compresses images to JPEG on a background thread: the image is sampled down so its longer side
 * is at most {@value #MAX_SIDE} px, turned upright from its EXIF orientation and written at quality
 * {@value #QUALITY} into the target directory. Files of at most ignoreBy KB, and files the filter
 * refuses, are not re-encoded: the first are copied unchanged into the target directory, the second
 * are handed back as they are.
 */
public final class Luban {
    static final int MAX_SIDE = 1600;
    static final int QUALITY = 70;
    private static final String DEFAULT_DIR = "luban_disk_cache";

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "luban");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Adds an image by path. */
        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files of at most this many KB are not re-encoded. */
        public Builder ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        /** Where the results go (default: luban_disk_cache in the cache directory). */
        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Compresses each loaded image in turn, off the main thread; for each one the listener
         * gets onStart, then onSuccess with the result file or onError.
         */
        public void launch() {
            final List<String> work = new ArrayList<>(paths);
            final File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), DEFAULT_DIR);
            final long ignoreBytes = ignoreByKb * 1024L;
            final CompressionPredicate predicate = this.predicate;
            final OnCompressListener listener = this.listener;
            final Handler main = new Handler(Looper.getMainLooper());
            for (final String path : work) {
                WORKER.execute(new Runnable() {
                    @Override
                    public void run() {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onStart();
                                }
                            }
                        });
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(path, dir, ignoreBytes, predicate);
                        } catch (Throwable e) {
                            error = e;
                        }
                        final File done = result;
                        final Throwable failure = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) {
                                    return;
                                }
                                if (failure != null) {
                                    listener.onError(failure);
                                } else {
                                    listener.onSuccess(done);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    static File compress(String path, File dir, long ignoreBytes, CompressionPredicate predicate) throws IOException {
        if (path == null) {
            throw new IOException("No image path");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("No such image: " + path);
        }
        if (predicate != null && !predicate.apply(path)) {
            return source;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        if (source.length() <= ignoreBytes) {
            File copy = new File(dir, uniqueName(extensionOf(path)));
            copy(source, copy);
            return copy;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + path);
        }
        int degrees = new ExifInterface(path).getRotationDegrees();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (upright != bitmap) {
                bitmap.recycle();
                bitmap = upright;
            }
        }
        File out = new File(dir, uniqueName(".jpg"));
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                throw new IOException("JPEG encoding failed for " + path);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** The smallest power of two that brings the longer side down to MAX_SIDE or less. */
    static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sample = 1;
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private static String uniqueName(String extension) {
        return System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + extension;
    }

    private static String extensionOf(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : ".jpg";
    }

    private static void copy(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
