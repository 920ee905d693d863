// Stand-in for a sharing service: the share SDK's PlatformActionListener (cn.sharesdk, not served).
package cn.sharesdk.framework;

import java.util.HashMap;

/** Outcome of a platform action; calls come on the main thread. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
