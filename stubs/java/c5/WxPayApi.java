// Stand-in for billing: the pay SDK's app-pay channel (package c5 as the app imports it; the pay
// SDK is not served). Its pay app is not on this machine, so it always answers failed.
package c5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import b5.PayListener;
import z4.PayApi;

public final class WxPayApi implements PayApi<WxPayRequest> {
    private static final WxPayApi INSTANCE = new WxPayApi();

    private WxPayApi() {
    }

    public static WxPayApi getInstance() {
        return INSTANCE;
    }

    /**
     * Answers failed on the main thread: ERROR_INVALID_REQUEST when a prepay value is missing,
     * otherwise ERROR_SERVICE_UNAVAILABLE (the pay app is not installed).
     */
    @Override
    public void pay(Activity activity, WxPayRequest request, final PayListener listener) {
        final boolean complete = request != null
                && !TextUtils.isEmpty(request.appId) && !TextUtils.isEmpty(request.partnerId)
                && !TextUtils.isEmpty(request.prepayId) && !TextUtils.isEmpty(request.nonceStr)
                && !TextUtils.isEmpty(request.timestamp) && !TextUtils.isEmpty(request.packageValue)
                && !TextUtils.isEmpty(request.sign);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (complete) {
                    listener.failed(PayListener.ERROR_SERVICE_UNAVAILABLE, "支付服务不可用：未安装支付应用");
                } else {
                    listener.failed(PayListener.ERROR_INVALID_REQUEST, "支付参数不完整");
                }
            }
        });
    }
}
