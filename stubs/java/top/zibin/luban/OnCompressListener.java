// Small replacement for the Luban image compression library (top.zibin.luban, not served).
package top.zibin.luban;

import java.io.File;

/** Progress of one compression; every call comes on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
