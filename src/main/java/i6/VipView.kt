package i6

import com.seltalia.anythingscan.mvp.model.VipBean
import com.seltalia.anythingscan.mvp.model.WxPayParamBean

interface VipView {
    /** The order for [payChannel]; its params are null when the channel cannot pay now. */
    fun onPayParamsReceived(payChannel: String, paramsBean: WxPayParamBean)

    /** The plans; a failed load gives a bean without a list. */
    fun onVipLoaded(data: VipBean)

    /** Whether the back end holds the order as paid. */
    fun onPayResult(isSuccess: Boolean)
}
