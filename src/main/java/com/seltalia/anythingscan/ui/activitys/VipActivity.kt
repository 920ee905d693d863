/*
 * Shows the membership purchase screen. It asks VipPresenter for the plan list, fills a
 * three-column grid and the price texts from it, and lets the user pick a plan and a payment
 * channel. A purchase tap passes through up to three confirmation dialogs before asking the
 * presenter for payment parameters. onPayParamsReceived hands those parameters to the Alipay or
 * WeChat launcher, whose outcome is reported back to the presenter, and onPayResult handles the
 * final result. vipList, vipAdapter.selectedPosition, payType and agreementChecked are the shared
 * state the dialogs and click handlers read, and leaving as a non-member first shows a retention
 * dialog.
 */
package com.seltalia.anythingscan.ui.activitys

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.GridLayoutManager
import b5.PayListener
import c5.WxPayApi
import c5.WxPayRequest
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.VipBean
import com.seltalia.anythingscan.mvp.model.WxPayParamBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.CustomDialogAgreement
import com.seltalia.anythingscan.ui.widgets.DialogListener
import com.seltalia.anythingscan.ui.widgets.PayAgreementDialog
import com.seltalia.anythingscan.ui.widgets.PayYesDialog
import com.seltalia.anythingscan.ui.widgets.RuleAgreementDialog
import config.AppUrls
import manager.UserManager
import h6.VipPresenter
import i6.VipView
import kotlinx.android.synthetic.main.activity_vip.*
import adapter.VipAdapter
import click.ClickUtils
import y4.AlipayApi
import y4.AlipayRequest
import z4.PayLauncher

class VipActivity : BaseActivity(), VipView, View.OnClickListener, VipAdapter.OnVipClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Pulse animations started in bindClickListeners; they repeat indefinitely, so they are kept
     * here for onDestroy to stop.
     */
    private var shimmerTextAnimation: YoYo.YoYoString? = null
    private var shimmerBottomAnimation: YoYo.YoYoString? = null
    /**
     * Each dialog field is replaced every time that dialog is shown, so its listener always
     * dismisses the most recent instance.
     */
    private var payAgreementDialog: PayAgreementDialog? = null
    private var payYesDialog: PayYesDialog? = null
    private var ruleAgreementDialog: RuleAgreementDialog? = null
    /**
     * Created only in initRecyclerView, and only for a non-empty plan list. Every read of
     * selectedPosition is guarded by a non-empty vipList check, which holds because vipList is
     * only assigned a non-empty list just before the adapter is built.
     */
    private lateinit var vipAdapter: VipAdapter
    private var vipList: List<VipBean.ListBean>? = null
    /**
     * Read from the IS_GUIDE argument; when true, leaving the screen opens MainActivity instead of
     * simply finishing.
     */
    private var guideMode = false
    private val vipPresenter by lazy { VipPresenter() }

    /**
     * Mirrors cbVipAgreement through onCheckedChanged. Starts true, and onVipLoaded then
     * overwrites the checkbox from isNeedClick.
     */
    private var agreementChecked = true

    //ALIPAY支付宝，WEIXIN_PAY	微信
    private var payType = "ALIPAY"


    /**
     * First agreement step for plans with isShowCycTips. Its next button chains to
     * showRuleAgreementDialog, and any other button only closes it.
     */
    private fun showPayAgreementDialog() {
        payAgreementDialog = PayAgreementDialog(context, object : DialogListener() {
            override fun onClick(v: View) {
                // The dialog is dismissed before the click is acted on, and dismissal is skipped
                // while the activity is finishing.
                if (!isFinishing && payAgreementDialog != null) {
                    if (payAgreementDialog!!.isShowing) {
                        payAgreementDialog!!.dismiss()
                    }
                }
                if (v.id == R.id.tv_agreement_next) {
                    showRuleAgreementDialog()
                }
            }

        })
        payAgreementDialog!!.show()

    }

    /**
     * Retention dialog shown when a non-member tries to leave. Cancel performs the exit that was
     * interrupted. Next pays for the plan currently selected in the grid, re-read from vipList,
     * using the current payType and skipping the agreement dialogs.
     */
    private fun showPayYesDialog(bean : VipBean.ListBean) {
        payYesDialog = PayYesDialog(context, bean,object : DialogListener() {
            override fun onClick(v: View) {
                if (!isFinishing && payYesDialog != null) {
                    if (payYesDialog!!.isShowing) {
                        payYesDialog!!.dismiss()
                    }
                }
                when (v.id) {
                    R.id.tv_pay_yes_cancle -> {
                        if (guideMode) {
                            switchActivity(MainActivity::class.java)
                        } else {
                            finish()
                        }

                    }
                    R.id.tv_pay_yes_next -> {
                        // Paying from here counts as accepting the agreement, so the checkbox is
                        // ticked, which also sets agreementChecked through the listener.
                        cbVipAgreement.isChecked = true
                        if (vipList != null && vipList!!.isNotEmpty()) {
                            val b = vipList!![vipAdapter.selectedPosition]
                            // The internal payType WEIXIN_PAY maps to the channel string WEIXIN,
                            // which is the value onPayParamsReceived compares against.
                            if (TextUtils.equals(payType, "WEIXIN_PAY")) {
                                vipPresenter.requestPayParams("WEIXIN", b.pid, isAlipayInstalled())
                            } else if (TextUtils.equals(payType, "ALIPAY")) {
                                vipPresenter.requestPayParams("ALIPAY", b.pid, isAlipayInstalled())
                            }
                        } else {
                            showToast("产品未配置")
                        }

                    }
                    else -> {
                    }
                }
            }
        })
        payYesDialog!!.show()
    }

    /**
     * Only the IS_GUIDE flag is read; without arguments, guideMode stays false.
     */
    override fun onReadArguments(arguments: Bundle?) {
        super.onReadArguments(arguments)
        if (arguments != null) {
            guideMode = arguments.getBoolean("IS_GUIDE", false)
        }
    }

    /**
     * Routes by channel: WEIXIN goes to payByWeixin and any other channel to payByAlipay. A null
     * params object makes the code toast that the channel is under maintenance instead of paying.
     * Nothing happens while the activity is finishing.
     */
    override fun onPayParamsReceived(payChannel: String, paramsBean: WxPayParamBean) {
        if (!isFinishing) {
            val msg: String
            if (TextUtils.equals(payChannel, "WEIXIN")) {
                if (paramsBean.params != null) {
                    payByWeixin(paramsBean)
                    return
                }
                msg = "微信支付维护中"

            } else {
                if (paramsBean.params != null) {
                    payByAlipay(paramsBean)
                    return
                }
                msg = "支付宝支付维护中"
            }
            showToast(msg)
        }
    }

    /**
     * Has two paths. When params.isSign is true, params.params is opened as a URL in an external
     * activity. Otherwise the same string is used as order info for the native AlipayRequest. A
     * failure reports its type through reportPayError and toasts any message, while success and
     * cancel report the transaction id as true or false.
     */
    fun payByAlipay(b: WxPayParamBean) {
        try {//h5支付
            if (b.params.isSign) {
                openUrl(b.params.params)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //原生支付
        val spi = AlipayApi()
        val request = AlipayRequest()
        request.setOrderInfo(b.params.params)
        PayLauncher.pay(spi, this, request, object : PayListener {
            override fun failed(type: Int, msg: String?) {
                vipPresenter.reportPayError(type)
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg)
                }
            }

            override fun success() {
                vipPresenter.reportPayResult(b.tid.toString(), true)
            }

            override fun cancel() {
                vipPresenter.reportPayResult(b.tid.toString(), false)
            }

        })


    }

    /**
     * Reports whether any installed activity resolves an alipays: URI, and treats an exception as
     * false. The result is sent with both the plan-list request and every payment-parameter
     * request.
     */
    fun isAlipayInstalled(): Boolean {
        return try {
            val uri = Uri.parse("alipays://platformapi/startApp")
            val action = Intent(Intent.ACTION_VIEW, uri)
            val componentName = action.resolveActivity(context.packageManager)
            componentName != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun openUrl(url: String) {
        val action = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(action)
    }

    /**
     * Both banners begin shimmering and pulsing 200 ms after posting, and the pulse repeats until
     * onDestroy stops it.
     */
    private fun bindClickListeners() {
        shimmer_text?.postDelayed({
            shimmer_text?.startShimmerAnimation()
            shimmerTextAnimation = YoYo.with(Techniques.Pulse)
                .duration(700)
                .repeat(YoYo.INFINITE)
                .playOn(shimmer_text);
        }, 200)
        shimmer_bottom?.postDelayed({
            shimmer_bottom?.startShimmerAnimation()
            shimmerBottomAnimation = YoYo.with(Techniques.Pulse)
                .duration(700)
                .repeat(YoYo.INFINITE)
                .playOn(shimmer_bottom);
        }, 200)

        iv_left_icon.setOnClickListener(this)
        tvVipPay.setOnClickListener(this)
        tvVipBottom.setOnClickListener(this)
        tvVipAgreement.setOnClickListener(this)
        ll_vip_alipay.setOnClickListener(this)
        ll_vip_wx.setOnClickListener(this)
        // Setting isChecked from code also fires this listener, so programmatic changes keep
        // agreementChecked in step.
        cbVipAgreement.setOnCheckedChangeListener(this)
    }

    /**
     * For an empty or null list, no adapter is created. The empty-list guards in the callers then
     * keep vipAdapter from being touched.
     */
    private fun initRecyclerView() {
        if (vipList != null && vipList!!.isNotEmpty()) {
            val layoutManager = GridLayoutManager(this, 3)
            rvVip.layoutManager = layoutManager
            vipAdapter = VipAdapter(vipList!!)
            rvVip.adapter = vipAdapter
            vipAdapter.setOnItemClickListener(this)
        }

    }

    /**
     * Final agreement step, showing the selected plan's remarks, first trial day, price and title.
     * The plan is captured when the dialog opens, while payType is read when next is tapped.
     */
    private fun showRuleAgreementDialog() {
        if (vipList == null || vipList!!.isEmpty()) {
            showToast("产品未配置")
            return
        }
        val b = vipList!![vipAdapter.selectedPosition]
        ruleAgreementDialog = RuleAgreementDialog(context, object : DialogListener() {
            override fun onClick(v: View) {
                if (!isFinishing && ruleAgreementDialog != null) {
                    if (ruleAgreementDialog!!.isShowing) {
                        ruleAgreementDialog!!.dismiss()
                    }
                }
                if (v.id == R.id.tv_agreement_next) {
                    if (TextUtils.equals(payType, "WEIXIN_PAY")) {
                        vipPresenter.requestPayParams("WEIXIN", b.pid, isAlipayInstalled())
                    } else if (TextUtils.equals(payType, "ALIPAY")) {
                        vipPresenter.requestPayParams("ALIPAY", b.pid, isAlipayInstalled())
                    }

                }
            }

        })
        ruleAgreementDialog!!.setText(b.remarks, b.trialFirstDay, b.price, b.title)
        ruleAgreementDialog!!.show()
    }

    /**
     * Shows only the channels the plan supports. If exactly one is supported, payType is forced to
     * it and its icon highlighted. If both are, the previous choice stays, and if neither is, the
     * rows are left unchanged. Example: moving from a plan offering both channels, with WeChat
     * chosen, to an Alipay-only plan sets payType to ALIPAY.
     */
    private fun bindVipBean(bean: VipBean.ListBean) {
        if (bean.isAlipay && bean.isWeixin) {
            ll_vip_alipay.visibility = View.VISIBLE
            ll_vip_wx.visibility = View.VISIBLE
        } else if (bean.isAlipay && !bean.isWeixin) {
            ll_vip_alipay.visibility = View.VISIBLE
            ll_vip_wx.visibility = View.GONE
            payType = "ALIPAY"
            iv_vip_alipay.setImageResource(R.mipmap.ic_vip_enable_blue)
            iv_vip_wx.setImageResource(R.mipmap.ic_vip_none)
        } else if (!bean.isAlipay && bean.isWeixin) {
            ll_vip_alipay.visibility = View.GONE
            ll_vip_wx.visibility = View.VISIBLE
            payType = "WEIXIN_PAY"
            iv_vip_wx.setImageResource(R.mipmap.ic_vip_enable)
            iv_vip_alipay.setImageResource(R.mipmap.ic_vip_none)
        }
        // Empty remarks make the hint INVISIBLE rather than GONE, so it still takes up its space.
        if (!TextUtils.isEmpty(bean.remarks)) {
            tv_vip_hint.text = bean.remarks
            tv_vip_hint.visibility = View.VISIBLE
        } else {
            tv_vip_hint.visibility = View.INVISIBLE
        }
        // A non-empty buttonText is used on both pay buttons and switches the agreement line to
        // the auto-renewal wording. Otherwise the default button text and the membership-fee
        // wording are shown.
        if (!TextUtils.isEmpty(bean.buttonText)) {
            tvVipPay.text = bean.buttonText
            tvVipBottom.text = bean.buttonText
            tvVipAgreement.text = "点击购买即表示您同意《自动续费协议》"
        } else {
            tvVipPay.text = "立即开通"
            tvVipBottom.text = "立即开通"
            tvVipAgreement.text = "点击购买即表示您同意《会员付费协议》"
        }

    }

    /**
     * Shown when paying with the checkbox unticked. Title and content are both the agreement name
     * chosen by isShowCycTips. Agreeing ticks the box and then continues like the pay button:
     * isShowCycTips plans go through showPayAgreementDialog, and others request parameters
     * directly. The bean argument only picks the text, and the plan paid for is re-read from the
     * grid.
     */
    private fun showAutoRenewAgreement(bean: VipBean.ListBean) {
        var content = ""
        if (bean.isShowCycTips) {
            content = "自动续费协议"
        } else {
            content = "会员付费协议"
        }
        val dialog = CustomDialogAgreement(context, object : DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {
                dialog?.dismiss()
                if (view?.id == R.id.dialog_btn_right) {
                    cbVipAgreement.isChecked = true
                    if (vipList != null && vipList!!.isNotEmpty()) {
                        val b = vipList!![vipAdapter.selectedPosition]
                        if (b.isShowCycTips) {
                            showPayAgreementDialog()
                            return
                        }
                        if (TextUtils.equals(payType, "WEIXIN_PAY")) {
                            vipPresenter.requestPayParams("WEIXIN", b.pid, isAlipayInstalled())
                        } else if (TextUtils.equals(payType, "ALIPAY")) {
                            vipPresenter.requestPayParams("ALIPAY", b.pid, isAlipayInstalled())
                        }

                    } else {
                        showToast("产品未配置")
                    }
                }
            }

        })
        dialog.setTitle(content)
        dialog.setContent(content)
        dialog.setLeft("不同意")
        dialog.setLeftColor(R.color.gray)
        dialog.setRight("同意")
        dialog.setRightColor(R.color.main_color)
        dialog.show()
    }


    override fun getLayoutId(): Int = R.layout.activity_vip

    override fun shouldSetupToolbar(): Boolean = false

    /**
     * attachView is called before loadVipList, so the presenter already holds this view when the
     * list request starts.
     */
    override fun initData() {
        tv_title.text = "支付中心"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        vipPresenter.attachView(this)
        vipPresenter.loadVipList(isAlipayInstalled())
        bindClickListeners()
    }


    /**
     * A missing or empty list is ignored, so vipList stays null and pay taps show the
     * product-not-configured toast. isNeedClick sets the checkbox, which also sets
     * agreementChecked through onCheckedChanged.
     */
    override fun onVipLoaded(data: VipBean) {
        if (isFinishing) {
            return
        }
        if (data.list == null || data.list.size <= 0) {
            return
        }
        vipList = data.list
        if (vipList != null && vipList!!.isNotEmpty()) {
            // The texts are those of the plan the grid preselects (activityType 1, else the first).
            bindVipBean(vipList!!.firstOrNull { it.activityType == 1 } ?: vipList!![0])
            if (data.isNeedClick) {
                cbVipAgreement.isChecked = true
            } else {
                cbVipAgreement.isChecked = false
            }
        }
        initRecyclerView()

    }

    /**
     * On success, the user is marked VIP locally. A user who is not logged in is sent to
     * MobileLoginActivity with source vip, and others go to MainActivity. A false result does
     * nothing here.
     */
    override fun onPayResult(isSuccess: Boolean) {
        if (isFinishing) {
            return
        }
        if (isSuccess) {
            UserManager.getInstance().setVip(true)
            showToast("支付成功")
            if (!UserManager.getInstance().isLogin()) {
                val bundle = Bundle()
                bundle.putString(MobileLoginActivity.SOURCE_KEY, "vip")
                switchActivityWithExtras(MobileLoginActivity::class.java, bundle)
            } else {
                switchActivity(MainActivity::class.java)
            }
        }
    }

    /**
     * Moves the selection, redraws the whole grid, then rebinds the channel rows and texts for the
     * newly chosen plan.
     */
    override fun onItemClick(pos: Int) {
        vipAdapter.selectedPosition = pos
        vipAdapter.notifyDataSetChanged()
        if (vipList != null && vipList!!.isNotEmpty()) {
            bindVipBean(vipList!![pos])
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        agreementChecked = isChecked
    }

    override fun onClick(v: View?) {
        // Taps for which ClickUtils.isFastClick returns true for this view id are dropped before
        // any handling.
        if (ClickUtils.isFastClick(v?.id)) {
            return
        }
        when (v?.id) {
            // Same exit path as the back key: a non-member with a loaded plan list sees the
            // retention dialog instead of leaving.
            R.id.iv_left_icon -> {
                if (!UserManager.getInstance().isVip()) {
                    if (vipList != null && vipList!!.isNotEmpty()) {
                        val b = vipList!![vipAdapter.selectedPosition]
                        showPayYesDialog(b)
                        return
                    }
                }
                if (guideMode) {
                    switchActivity(MainActivity::class.java)
                } else {
                    finish()
                }
            }
            R.id.ll_vip_alipay -> {
                payType = "ALIPAY"
                iv_vip_alipay.setImageResource(R.mipmap.ic_vip_enable_blue)
                iv_vip_wx.setImageResource(R.mipmap.ic_vip_none)
            }
            R.id.ll_vip_wx -> {
                payType = "WEIXIN_PAY"
                iv_vip_wx.setImageResource(R.mipmap.ic_vip_enable)
                iv_vip_alipay.setImageResource(R.mipmap.ic_vip_none)
            }
            // Pay order is as follows. No plans gives a toast. An unticked agreement opens the
            // agreement dialog. An isShowCycTips plan goes through the two agreement dialogs.
            // Otherwise parameters are requested at once.
            R.id.tvVipPay, R.id.tvVipBottom -> {
                if (vipList == null || vipList!!.isEmpty()) {
                    showToast("产品未配置")
                    return
                }
                val b = vipList!![vipAdapter.selectedPosition]
                if (!agreementChecked) {
                    showAutoRenewAgreement(b)
                    return
                }
                if (b.isShowCycTips) {
                    showPayAgreementDialog()
                    return
                }

                if (TextUtils.equals(payType, "WEIXIN_PAY")) {
                    vipPresenter.requestPayParams("WEIXIN", b.pid, isAlipayInstalled())
                } else if (TextUtils.equals(payType, "ALIPAY")) {
                    vipPresenter.requestPayParams("ALIPAY", b.pid, isAlipayInstalled())
                }
            }
            // Opens WebActivity with the membership agreement page title and URL passed as extras.
            R.id.tvVipAgreement -> {
                val bundle = Bundle()
                bundle.putString("web_title", getString(R.string.members_name))
                bundle.putString("web_url", AppUrls.MEMBERS_URL)
                openActivity(WebActivity::class.java, bundle)
            }
            else -> {

            }
        }
    }

    /**
     * 微信支付
     */
    fun payByWeixin(b: WxPayParamBean) {

        // 原生支付
        val params = b.params
        // The request is filled field by field from the returned params, with packageX supplying
        // the package value.
        val api = WxPayApi.getInstance()
        val request = WxPayRequest()
        request.setTimestamp(params.timestamp)
        request.setSign(params.sign)
        request.setPrepayId(params.prepayid)
        request.setPartnerId(params.partnerid)
        request.setAppId("YOUR_WECHAT_APP_ID")
        request.setNonceStr(params.noncestr)
        request.setPackageValue(params.packageX)

        // Failure, success and cancel all report the transaction id through reportPayResult, with
        // failure sent as false. Unlike the Alipay path, reportPayError is not called and no
        // message is shown.
        PayLauncher.pay(api, this, request, object : PayListener {
            override fun failed(type: Int, msg: String?) {
                vipPresenter.reportPayResult(b.tid.toString(), false)
            }

            override fun success() {
                vipPresenter.reportPayResult(b.tid.toString(), true)
            }

            override fun cancel() {
                vipPresenter.reportPayResult(b.tid.toString(), false)
            }

        })
    }

    /**
     * Stops both infinite pulses and detaches the view from the presenter when the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        shimmerTextAnimation?.stop()
        shimmerBottomAnimation?.stop()
        vipPresenter.detachView()
    }

    /**
     * 系统返回
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key follows the same path as the toolbar back icon, including the retention
        // dialog for non-members.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!UserManager.getInstance().isVip()) {
                if (vipList != null && vipList!!.isNotEmpty()) {
                    val b = vipList!![vipAdapter.selectedPosition]
                    showPayYesDialog(b)
                    return true
                }
            }
            if (guideMode) {
                switchActivity(MainActivity::class.java)
            } else {
                finish()
            }

        }

        // Returns true after the back handling, so the event is treated as consumed and the
        // default back behaviour does not run.
        return true
    }


    companion object {

    }

}
