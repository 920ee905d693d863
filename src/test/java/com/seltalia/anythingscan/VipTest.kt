/*
 * Robolectric tests cover buying VIP and phone sign-in against the back end, which counts pay
 * reports. A test knows a payment attempt ended by waiting for that count to rise. The pay result
 * follows PayLauncher's test outcome; tests that set it put it back to null in finally. The VIP
 * screen is usable only once its plan grid has an adapter, so every opening waits for it. Taps
 * first idle a second of looper time, and dialog buttons are pressed on the dialog Robolectric saw
 * last.
 */
package com.seltalia.anythingscan

import adapter.VipAdapter
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import click.ClickUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.seltalia.anythingscan.ui.activitys.MainActivity
import com.seltalia.anythingscan.ui.activitys.MobileLoginActivity
import com.seltalia.anythingscan.ui.activitys.SettingsActivity
import com.seltalia.anythingscan.ui.activitys.VipActivity
import com.seltalia.anythingscan.ui.activitys.WebActivity
import com.seltalia.anythingscan.ui.widgets.CustomDialogAgreement
import com.seltalia.anythingscan.ui.widgets.PayAgreementDialog
import com.seltalia.anythingscan.ui.widgets.RuleAgreementDialog
import config.AppUrls
import manager.UserManager
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import z4.PayLauncher
import java.time.Duration

/** Buying VIP (the pay stand-in answers unpaid unless a test says otherwise) and phone sign-in. */
@RunWith(RobolectricTestRunner::class)
class VipTest {

    @Before
    fun forgetTheLastTap() {
        // Runs before every test, so its first tap isn't compared with one an earlier test left
        // behind.
        ClickUtils.isFastClick(View.NO_ID)
    }

    /**
     * Extras such as IS_GUIDE go on the start intent; the returned screen has already loaded its
     * plans.
     */
    private fun vip(extras: Bundle? = null) = ready(TestSupport.start(VipActivity::class.java, extras))

    private fun ready(vip: Activity) = vip.also { TestSupport.idleUntil { it.findViewById<RecyclerView>(R.id.rvVip).adapter != null } }

    /** Runs [action] and waits until the back end has a new pay report (a result or an error). */
    private fun reportedAfter(action: () -> Unit) {
        // Reads the count from the back end's state at / before the action, so any later report,
        // result or error, ends the wait.
        val reports = { ServerInput.get("/")["payReports"].asInt }
        val before = reports()
        action()
        TestSupport.idleUntil { reports() > before }
    }

    /**
     * Pops the next started intent and returns its target class name; it fails if nothing was
     * started.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity.component!!.className

    /** Taps after a second, so the app's double-tap filter lets the tap through. */
    private fun tap(a: Activity, id: Int) {
        // idleFor also runs what the previous click posted, since clicks here are not followed by
        // an idle.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        a.findViewById<View>(id).performClick()
    }

    /**
     * Clicks without idling, so what the click posts runs at the next idle or tap.
     */
    private fun dialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.box() = findViewById<CheckBox>(R.id.cbVipAgreement)

    @Test
    fun newUserPaysAndStaysUnpaidWithTheOutcomeReported() {
        val home = TestSupport.start(MainActivity::class.java)
        home.findViewById<View>(R.id.iv_main_vip).performClick()
        val vip = ready(TestSupport.follow(home))
        val grid = vip.findViewById<RecyclerView>(R.id.rvVip)
        // Three plans in a three-column grid, the middle one preselected.
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals(1, (grid.adapter as VipAdapter).selectedPosition)
        assertEquals("开通后立即生效，有效期一年", vip.text(R.id.tv_vip_hint))
        // With nothing able to handle the pay app's URI, its option stays hidden and the other
        // method shows.
        assertEquals(View.GONE, vip.findViewById<View>(R.id.ll_vip_alipay).visibility)
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.ll_vip_wx).visibility)
        // The shimmer starts after a delay, so 300 ms of looper time pass first.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(vip.findViewById<ShimmerFrameLayout>(R.id.shimmer_text).isAnimationStarted)
        assertFalse(vip.box().isChecked)

        // With the box unchecked, paying first asks for agreement. The right button ticks the box
        // and goes on to pay, which produces the report.
        reportedAfter {
            tap(vip, R.id.tvVipPay)
            assertTrue(ShadowDialog.getLatestDialog() is CustomDialogAgreement)
            dialog(R.id.dialog_btn_right)
            assertTrue(vip.box().isChecked)
        }
        // The sleep and one more idle let late results land before checking that the unpaid answer
        // leaves VIP off and opens nothing.
        Thread.sleep(500)
        TestSupport.idleUntil { true }
        assertFalse(UserManager.getInstance().isVip)
        assertNull(shadowOf(vip).nextStartedActivity)
    }

    @Test
    fun aPaymentTheTestLetsSucceedTurnsVipOnThenLoginThenHome() {
        // SUCCESS makes the pay step succeed; finally puts it back so later tests get the unpaid
        // default.
        PayLauncher.setTestOutcome(PayLauncher.Outcome.SUCCESS)
        try {
            val vip = vip()
            // Ticking the box directly skips the agreement dialog; the bottom button pays like the
            // main one.
            vip.box().isChecked = true
            tap(vip, R.id.tvVipBottom)
            TestSupport.idleUntil { shadowOf(vip).peekNextStartedActivity() != null }
            assertTrue(UserManager.getInstance().isVip)
            // A signed-out buyer is sent to sign in after paying, and signing in then goes home.
            val login = TestSupport.follow(vip) as MobileLoginActivity
            login.findViewById<EditText>(R.id.etLoginMobile).setText("13800000001")
            login.findViewById<View>(R.id.tvLoginNext).performClick()
            TestSupport.idleUntil { login.isFinishing }
            assertEquals(MainActivity::class.java.name, started(login))

            // Now signed in, a successful payment goes straight home.
            val signedIn = vip()
            signedIn.box().isChecked = true
            tap(signedIn, R.id.tvVipPay)
            TestSupport.idleUntil { shadowOf(signedIn).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, started(signedIn))
        } finally {
            PayLauncher.setTestOutcome(null)
        }
    }

    @Test
    fun withThePayAppInstalledCancelIsReportedAsUnpaidAndFailureAsAnError() {
        // Registering a handler for the pay app's URI makes the app treat it as installed, which
        // shows its option.
        val alipay = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(alipay,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "pay.app"; name = "pay.app.Pay" } })
        val vip = vip()
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.ll_vip_alipay).visibility)
        vip.box().isChecked = true
        // The default outcome counts as unpaid: it is reported and grants no VIP.
        reportedAfter { tap(vip, R.id.tvVipPay) }
        PayLauncher.setTestOutcome(PayLauncher.Outcome.FAILED)
        try {
            // FAILED is reported too and toasts 支付失败.
            reportedAfter { tap(vip, R.id.tvVipPay) }
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        } finally {
            PayLauncher.setTestOutcome(null)
        }
        assertFalse(UserManager.getInstance().isVip)
    }

    @Test
    fun theAgreementAndRenewalDialogsGateThePayment() {
        val vip = vip()
        // With the box unchecked, the left button declines: the box stays unchecked and no payment
        // starts.
        tap(vip, R.id.tvVipPay)
        dialog(R.id.dialog_btn_left)
        assertFalse(vip.box().isChecked)

        // Choosing the third plan turns the button into a trial offer and the agreement line into
        // the renewal agreement.
        vip.findViewById<RecyclerView>(R.id.rvVip).findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<View>(R.id.rlVipItemRoot).performClick()
        assertEquals("免费试用3天", vip.text(R.id.tvVipPay))
        assertEquals("点击购买即表示您同意《自动续费协议》", vip.text(R.id.tvVipAgreement))
        tap(vip, R.id.tvVipPay)
        // For this plan the agreement dialog carries the renewal title. Confirming ticks the box
        // and opens a PayAgreementDialog, whose quit button closes it without paying.
        assertEquals("自动续费协议", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv_title).text.toString())
        dialog(R.id.dialog_btn_right)
        assertTrue(vip.box().isChecked)
        assertTrue(ShadowDialog.getLatestDialog() is PayAgreementDialog)
        dialog(R.id.iv_agreement_quit)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // With the box ticked, paying goes straight to that dialog. Its next button opens the rule
        // dialog for the weekly trial, and the rule dialog's next button starts the payment.
        tap(vip, R.id.tvVipPay)
        assertTrue(ShadowDialog.getLatestDialog() is PayAgreementDialog)
        dialog(R.id.tv_agreement_next)
        val rule = ShadowDialog.getLatestDialog() as RuleAgreementDialog
        assertEquals("周会员试用", rule.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals("前3天免费试用", rule.findViewById<TextView>(R.id.tv_rule_date1).text.toString())
        reportedAfter { dialog(R.id.tv_agreement_next) }
    }

    @Test
    fun leavingAsNonVipOffersThePlanAgain() {
        var vip = vip()
        // Leaving as non-VIP offers the 年度会员 plan; accepting ticks the box and pays.
        tap(vip, R.id.iv_left_icon)
        assertEquals("年度会员", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_pay_yes_title).text.toString())
        reportedAfter { dialog(R.id.tv_pay_yes_next) }
        assertTrue(vip.box().isChecked)
        // The second offer is declined: the screen finishes and nothing is started.
        tap(vip, R.id.iv_left_icon)
        dialog(R.id.tv_pay_yes_cancle)
        assertTrue(vip.isFinishing)
        assertNull(shadowOf(vip).nextStartedActivity)

        // Opened from the guide, declining sends the user home instead; the back key brings the
        // same offer as the icon.
        vip = vip(Bundle().apply { putBoolean("IS_GUIDE", true) })
        vip.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        dialog(R.id.tv_pay_yes_cancle)
        assertEquals(MainActivity::class.java.name, started(vip))

        // A VIP user leaves without any offer.
        UserManager.getInstance().setVip(true)
        vip = vip()
        tap(vip, R.id.iv_left_icon)
        assertTrue(vip.isFinishing)
    }

    @Test
    fun aChannelWithoutParamsIsUnderMaintenanceAndTheAgreementOpensItsPage() {
        val vip = vip()
        // The agreement line opens the web screen on the members page; peek leaves the intent for
        // started to check its class.
        tap(vip, R.id.tvVipAgreement)
        assertEquals(AppUrls.MEMBERS_URL, shadowOf(vip).peekNextStartedActivity().getStringExtra("web_url"))
        assertEquals(WebActivity::class.java.name, started(vip))
        vip.box().isChecked = true
        // Redirects the app's server setting for one pay attempt; the channel then has no
        // parameters, and paying toasts the maintenance message.
        val server = System.getProperty("anythingscan.server")
        System.setProperty("anythingscan.server", "http://localhost:9")
        try {
            tap(vip, R.id.tvVipPay)
            TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "微信支付维护中" }
        } finally {
            System.setProperty("anythingscan.server", server)
        }
    }

    @Test
    fun phoneLoginFromSettingsStoresTheUserAndSettingsShowsThePhone() {
        val home = TestSupport.start(MainActivity::class.java)
        home.findViewById<View>(R.id.iv_my_set).performClick()
        // Built by hand rather than followed, so the controller can pause and resume settings
        // later.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val phone = settings.get().findViewById<View>(R.id.item_phone)
        assertEquals("未绑定", phone.findViewById<TextView>(R.id.item_tips_txt).text.toString())
        phone.performClick()
        val login = TestSupport.follow(settings.get())
        // An empty number only toasts a prompt.
        login.findViewById<View>(R.id.tvLoginNext).performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.etLoginMobile).setText("13900000002")
        login.findViewById<View>(R.id.tvLoginNext).performClick()
        // Reached from settings, signing in just finishes, and no home screen is started.
        TestSupport.idleUntil { login.isFinishing }
        assertNull(shadowOf(login).nextStartedActivity)
        assertTrue(UserManager.getInstance().isLogin)
        // Resuming settings makes the phone row show the new number.
        settings.pause().resume()
        assertEquals("13900000002", phone.findViewById<TextView>(R.id.item_tips_txt).text.toString())
    }
}
