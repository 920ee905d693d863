package h6

import com.google.gson.JsonObject
import com.seltalia.anythingscan.mvp.model.VipBean
import com.seltalia.anythingscan.mvp.model.WxPayParamBean
import com.seltalia.anythingscan.net.Api
import i6.VipView

/** Loads the VIP plans, creates orders and reports their payment outcome. */
class VipPresenter {

    private var view: VipView? = null

    fun attachView(view: VipView) {
        this.view = view
    }

    fun loadVipList(alipayInstalled: Boolean) {
        Api.get("/vip/list", mapOf("alipay" to alipayInstalled.toString())) { body ->
            view?.onVipLoaded(Api.parse(body, VipBean::class.java) ?: VipBean())
        }
    }

    /** A failed request gives an order without params, which the screen shows as unavailable. */
    fun requestPayParams(channel: String, pid: String, alipayInstalled: Boolean) {
        val params = mapOf("channel" to channel, "pid" to pid, "alipay" to alipayInstalled.toString())
        Api.post("/pay/params", params) { body ->
            view?.onPayParamsReceived(channel, Api.parse(body, WxPayParamBean::class.java) ?: WxPayParamBean())
        }
    }

    fun reportPayError(type: Int) {
        Api.post("/pay/error", mapOf("type" to type.toString())) { }
    }

    /** The back end's answer decides: only an order it holds as paid counts as success. */
    fun reportPayResult(tid: String, success: Boolean) {
        Api.post("/pay/result", mapOf("tid" to tid, "success" to success.toString())) { body ->
            val data = Api.parse(body, JsonObject::class.java)
            val paid = data?.get("paid")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            view?.onPayResult(paid)
        }
    }

    fun detachView() {
        view = null
    }
}
