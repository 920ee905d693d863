// Stand-in for billing: the pay SDK's result listener (package b5 as the app imports it; the pay
// SDK is not served). Calls come on the main thread.
package b5;

public interface PayListener {
    /** failed type: the pay service is not available on this device. */
    int ERROR_SERVICE_UNAVAILABLE = 1;
    /** failed type: the pay request lacks a required value. */
    int ERROR_INVALID_REQUEST = 2;

    void failed(int type, String msg);

    void success();

    void cancel();
}
