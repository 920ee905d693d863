// Stand-in for billing: the pay SDK's order-string request (package y4 as the app imports it; the
// pay SDK is not served).
package y4;

/** The signed order string the back end hands out for one order. */
public class AlipayRequest {
    String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
