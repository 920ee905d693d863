// Stand-in for billing: the pay SDK's app-pay request (package c5 as the app imports it; the pay
// SDK is not served).
package c5;

/** The prepay values the back end hands out for one order. */
public class WxPayRequest {
    String timestamp;
    String sign;
    String prepayId;
    String partnerId;
    String appId;
    String nonceStr;
    String packageValue;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
