// Stand-in for billing: the pay SDK's entry point (package z4 as the app imports it; the pay SDK is
// not served). No payment is ever taken: the channels answer unpaid (failed or cancelled).
package z4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import b5.PayListener;

public final class PayLauncher {
    /** An answer a test may ask for in place of the channel's own. */
    public enum Outcome {
        SUCCESS, CANCEL, FAILED
    }

    private static volatile Outcome testOutcome;

    private PayLauncher() {
    }

    /**
     * FOR TESTS ONLY: makes every following pay() answer {@code outcome} (FAILED comes with type
     * ERROR_SERVICE_UNAVAILABLE). null restores the default, the channel's own unpaid answer.
     */
    public static void setTestOutcome(Outcome outcome) {
        testOutcome = outcome;
    }

    /** Pays through the channel; the listener hears back on the main thread. */
    public static <R> void pay(PayApi<R> api, Activity activity, R request, final PayListener listener) {
        final Outcome outcome = testOutcome;
        if (outcome == null) {
            api.pay(activity, request, listener);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (outcome) {
                    case SUCCESS:
                        listener.success();
                        break;
                    case CANCEL:
                        listener.cancel();
                        break;
                    default:
                        listener.failed(PayListener.ERROR_SERVICE_UNAVAILABLE, "支付失败");
                        break;
                }
            }
        });
    }
}
