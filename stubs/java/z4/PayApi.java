// Stand-in for billing: a payment channel of the pay SDK (package z4; the pay SDK is not served).
package z4;

import android.app.Activity;

import b5.PayListener;

/** A payment channel taking requests of type R; PayLauncher.pay hands requests to it. */
public interface PayApi<R> {
    /** Answers the listener on the main thread; the stand-in channels never answer success. */
    void pay(Activity activity, R request, PayListener listener);
}
