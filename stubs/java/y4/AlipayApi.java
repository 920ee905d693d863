// Stand-in for billing: the pay SDK's order-string channel (package y4 as the app imports it; the
// pay SDK is not served). No payment page can open here, so the user never pays: it answers
// cancelled.
package y4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import b5.PayListener;
import z4.PayApi;

public class AlipayApi implements PayApi<AlipayRequest> {
    /**
     * Answers on the main thread: failed (ERROR_INVALID_REQUEST) without an order string,
     * otherwise cancel.
     */
    @Override
    public void pay(Activity activity, AlipayRequest request, final PayListener listener) {
        final boolean hasOrder = request != null && !TextUtils.isEmpty(request.orderInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasOrder) {
                    listener.cancel();
                } else {
                    listener.failed(PayListener.ERROR_INVALID_REQUEST, "订单信息为空");
                }
            }
        });
    }
}
