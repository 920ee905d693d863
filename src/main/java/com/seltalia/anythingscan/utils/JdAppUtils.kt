package com.seltalia.anythingscan.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Opens a shop item: its web page, or the shop's own app.
 */
object JdAppUtils {

    private const val SHOP_PACKAGE = "com.jingdong.app.mall"

    /** The item's web page in a browser; [skuName] names the item if no app can open it. */
    @JvmStatic
    fun openSkuPage(act: Activity, skuId: String, skuName: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://item.jd.com/$skuId.html"))
        try {
            act.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show(act, "没有可以打开${skuName ?: "商品"}页面的应用")
        }
    }

    @JvmStatic
    fun isAppInstalled(ctx: Context, pkg: String): Boolean = try {
        ctx.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The item in the shop's app through its deep link; the web page if the app cannot open it. */
    @JvmStatic
    fun openSkuInApp(act: Activity, skuId: String) {
        val params = "{\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"$skuId\"}"
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("openapp.jdmobile://virtual?params=" + Uri.encode(params))
        ).setPackage(SHOP_PACKAGE)
        try {
            act.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            openSkuPage(act, skuId, null)
        }
    }
}
