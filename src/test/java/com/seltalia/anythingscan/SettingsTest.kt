/*
 * Robolectric tests drive the settings, about, contact and web screens, plus the cache and click
 * utilities. Each test opens a screen from the home screen, taps views, and checks rows, dialogs,
 * toasts, the clipboard and started intents. Every tap goes through the tap helper, which runs the
 * main looper and then moves the clock 600 ms. The app's double-tap filter drops a repeat on the
 * same view within 500 ms, so this spacing lets the next tap through. Screens are followed with
 * TestSupport, and dialogs are answered through the latest one Robolectric recorded. Cache checks
 * write real files into the app's internal and external cache folders.
 */
package com.seltalia.anythingscan

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import click.ClickUtils
import com.seltalia.anythingscan.ui.activitys.AboutusActivity
import com.seltalia.anythingscan.ui.activitys.ContactusActivity
import com.seltalia.anythingscan.ui.activitys.MainActivity
import com.seltalia.anythingscan.ui.activitys.MobileLoginActivity
import com.seltalia.anythingscan.ui.activitys.SettingsActivity
import com.seltalia.anythingscan.ui.activitys.WebActivity
import com.seltalia.anythingscan.utils.CacheUtils
import config.AppUrls
import manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Read on each use, so every test sees the application Robolectric built for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun forgetTapsOfOtherTests() {
        ClickUtils.isFastClick(0) // ClickUtils outlives a test; the clock does not
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Clicks, runs what the click posted, then moves the clock past the 500 ms filter window, so
     * two calls on the same view in a row are both accepted.
     */
    private fun tap(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
    }

    /**
     * Each settings row is an included layout whose value, such as the phone or the cache size,
     * sits in its item_tips_txt.
     */
    private fun rowText(a: Activity, row: Int) = a.findViewById<View>(row).findViewById<TextView>(R.id.item_tips_txt).text.toString()

    /**
     * Clicks a button on the most recently shown dialog and runs what follows; the dialog must
     * already be showing.
     */
    private fun clickDialog(button: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        idle()
    }

    /**
     * Starts the home screen, taps the given entry and builds the screen it started, so each
     * screen is reached the way a user reaches it.
     */
    private fun openFromHome(entry: Int): Activity {
        val home = TestSupport.start(MainActivity::class.java)
        tap(home, entry)
        return TestSupport.follow(home)
    }

    /**
     * Pops the next started intent, so a second call returns the one after it, or null.
     */
    private fun started(a: Activity): Intent = shadowOf(a).nextStartedActivity

    @Test
    fun settingsLoggedOut() {
        // 3072 bytes in a nested internal folder plus 1024 external give 4096 bytes, shown as 4KB;
        // the nesting checks that subfolders count.
        File(app.cacheDir, "a/b").apply { mkdirs(); File(this, "x").writeBytes(ByteArray(3072)) }
        File(app.externalCacheDir, "y").writeBytes(ByteArray(1024))
        val s = openFromHome(R.id.iv_my_set) as SettingsActivity
        assertEquals(View.GONE, s.findViewById<View>(R.id.btn_switch).visibility)
        assertEquals("未绑定", rowText(s, R.id.item_phone))
        assertEquals(UserManager.getInstance().inviteCode, rowText(s, R.id.item_invitedCode))
        assertEquals("4KB", rowText(s, R.id.item_cleanCache))
        // Cleaning asks first and the right button confirms; afterwards the row and a fresh count
        // both read 0KB, while the cache folder itself remains.
        tap(s, R.id.item_cleanCache)
        clickDialog(R.id.dialog_btn_right)
        assertEquals("0KB", rowText(s, R.id.item_cleanCache))
        assertEquals("0KB", CacheUtils.getCacheSize(s))
        assertTrue(app.cacheDir.exists())

        // Two clicks with no clock change between them: the filter drops the second, so exactly
        // one login screen is started.
        s.findViewById<View>(R.id.item_phone).performClick()
        s.findViewById<View>(R.id.item_phone).performClick() // a fast second tap is dropped
        idle()
        assertEquals(MobileLoginActivity::class.java.name, started(s).component!!.className)
        assertNull(shadowOf(s).nextStartedActivity)
        // Moves past the window opened by the accepted phone tap before the loop taps other rows.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        // Both agreement rows open the web screen, passing the page address in the web_url extra.
        for ((row, url) in listOf(R.id.item_userAgree to AppUrls.getRegisterUrl(), R.id.item_privacyAgree to AppUrls.getPrivacyUrl())) {
            tap(s, row)
            assertEquals(url, started(s).getStringExtra("web_url"))
        }
        tap(s, R.id.item_aboutUs)
        assertEquals(AboutusActivity::class.java.name, started(s).component!!.className)

        // Confirming account cancellation copies the address to the clipboard and starts a chooser
        // wrapping a SENDTO intent for the same mailto address.
        tap(s, R.id.item_cancel)
        clickDialog(R.id.dialog_btn_right)
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("account@mailbox.example", clip.primaryClip!!.getItemAt(0).text.toString())
        val mail = started(s)
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        val send = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:account@mailbox.example", send.action to send.dataString)
        tap(s, R.id.iv_left_icon)
        assertTrue(s.isFinishing)
    }

    @Test
    fun settingsLoggedInLogsOutAfterConfirming() {
        // Saving a phone and token signs the user in; VIP is set so the test can check that
        // signing out leaves it alone.
        val user = UserManager.getInstance()
        user.saveUser("13900000000", "tok")
        user.setVip(true)
        val s = openFromHome(R.id.iv_my_set)
        assertEquals("13900000000", rowText(s, R.id.item_phone))
        // With a phone bound, tapping the phone row starts no login screen.
        tap(s, R.id.item_phone)
        assertNull(shadowOf(s).nextStartedActivity)
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.btn_switch).visibility)
        // In the sign-out dialog the right button keeps the session and the screen; only the left
        // one signs out, clears the phone and closes settings.
        tap(s, R.id.btn_switch)
        clickDialog(R.id.dialog_btn_right)
        assertTrue(user.isLoggedIn)
        assertFalse(s.isFinishing)
        tap(s, R.id.btn_switch)
        clickDialog(R.id.dialog_btn_left)
        assertFalse(user.isLoggedIn)
        assertNull(user.phone)
        assertTrue(user.isVip)
        assertTrue(s.isFinishing)
    }

    @Test
    fun aboutShowsVersionChannelsAndPages() {
        val settings = openFromHome(R.id.iv_my_set)
        tap(settings, R.id.item_aboutUs)
        val about = TestSupport.follow(settings)
        // The version line joins the app name and version; long presses on the icon and on the
        // version show the channels and the package name as toasts.
        assertEquals("万物识别 v1.0.0", about.findViewById<TextView>(R.id.tvAboutasVersion).text.toString())
        about.findViewById<View>(R.id.ivAboutasIcon).performLongClick()
        assertEquals("自有渠道：official\n 头条渠道：official", ShadowToast.getTextOfLatestToast())
        about.findViewById<View>(R.id.tvAboutasVersion).performLongClick()
        assertEquals("包名：com.seltalia.anythingscan", ShadowToast.getTextOfLatestToast())
        // The service and policy links open the web screen with the same addresses as the settings
        // rows.
        for ((id, url) in listOf(R.id.tvAboutasService to AppUrls.getRegisterUrl(), R.id.tvAboutasPolicy to AppUrls.getPrivacyUrl())) {
            tap(about, id)
            val page = started(about)
            assertEquals(WebActivity::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("web_url"))
        }
    }

    @Test
    fun contactCopiesWechatAndDials() {
        val contact = openFromHome(R.id.iv_my_we) as ContactusActivity
        // Tapping the account copies exactly the text the view shows, then toasts. Tapping the
        // number starts a dial intent built as tel: plus the shown text, not a direct call.
        tap(contact, R.id.tv_wechat)
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(contact.findViewById<TextView>(R.id.tv_wechat).text.toString(), clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("公众号已复制，请打开微信搜索关注", ShadowToast.getTextOfLatestToast())
        tap(contact, R.id.tv_phone)
        val dial = started(contact)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + contact.findViewById<TextView>(R.id.tv_phone).text, dial.data.toString())
    }

    @Test
    fun webShowsTheBackEndsPageAndLeavesWithoutOne() {
        val settings = openFromHome(R.id.iv_my_set)
        tap(settings, R.id.item_privacyAgree)
        val web = TestSupport.follow(settings)
        assertEquals("隐私政策", web.findViewById<TextView>(R.id.tv_title).text.toString())
        // The WebView's last loaded URL is the privacy address. The page is then fetched over the
        // network to check that the back end serves one with the matching title.
        val url = shadowOf(web.findViewById<WebView>(R.id.browser_layout)).lastLoadedUrl
        assertEquals(AppUrls.getPrivacyUrl(), url)
        assertTrue(URL(url).readText().contains("<title>隐私政策</title>"))
        // Started with an empty bundle, the web screen has no address, so it toasts and finishes
        // at once.
        val empty = TestSupport.start(WebActivity::class.java, Bundle())
        assertEquals("链接无效", ShadowToast.getTextOfLatestToast())
        assertTrue(empty.isFinishing)
    }

    @Test
    fun cacheSizeCountsBothFoldersInTheLargestUnit() {
        // Both folders start empty; 1536 bytes then read as 1.5KB, so fractions are kept.
        assertEquals("0KB", CacheUtils.getCacheSize(app))
        File(app.externalCacheDir, "k").writeBytes(ByteArray(1536))
        assertEquals("1.5KB", CacheUtils.getCacheSize(app))
        // setLength makes a 3,145,728-byte file without writing it; with the earlier 1536 bytes
        // the total is about 3.0015 MB, shown as 3MB.
        RandomAccessFile(File(app.cacheDir, "m"), "rw").use { it.setLength(3L shl 20) }
        assertEquals("3MB", CacheUtils.getCacheSize(app))
    }

    @Test
    fun fastClickDropsOnlyARepeatOnTheSameViewWithin500ms() {
        val a = View(app)
        val b = View(app)
        // The first tap on a is accepted and opens its 500 ms window.
        assertFalse(ClickUtils.isFastClick(a))
        ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        // 300 ms later a repeat on a is dropped.
        assertTrue(ClickUtils.isFastClick(a))
        ShadowSystemClock.advanceBy(Duration.ofMillis(250)) // 550 ms after the accepted tap
        // The dropped tap did not restart the window, so a passes again. Then b passes because it
        // differs from the last view, and so does a right after b.
        assertFalse(ClickUtils.isFastClick(a))
        assertFalse(ClickUtils.isFastClick(b))
        assertFalse(ClickUtils.isFastClick(a))
    }
}
