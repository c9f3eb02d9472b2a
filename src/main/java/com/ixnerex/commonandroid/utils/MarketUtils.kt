/*
 * Helpers that start external activities: an app's store page, a support email with an optional
 * device-info footer, and a URL. The store helper sends a market URI to the store app's own
 * activity and falls back to a web page. The email and URL helpers catch ActivityNotFoundException
 * and only print it.
 */
package com.ixnerex.commonandroid.utils

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Build
import androidx.core.net.toUri
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.codec.dumpToString
import com.garlero.engine.model.Resolution

object MarketUtils {
    /**
     * appId defaults to the calling app's package, so a call without it opens this app's own page.
     */
    fun openAppInPlayStore(context: Context, appId: String = context.packageName) {
        val uri = "market://details?id=$appId".toUri()
        val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)
        val flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Stays false when no resolved activity belongs to the store package, which triggers the
        // web fallback below.
        var marketFound = false

        // find all applications able to handle our goToMarketIntent
        val otherApps: List<ResolveInfo> =
            context.packageManager
                .queryIntentActivities(goToMarketIntent, 0)
        for (otherApp in otherApps) {
            // Only this package is accepted; other apps that handle market URIs are ignored.
            if (otherApp.activityInfo.applicationInfo.packageName == "com.android.vending") {
                val otherAppActivity = otherApp.activityInfo
                val componentName = ComponentName(
                    otherAppActivity.applicationInfo.packageName,
                    otherAppActivity.name
                )
                marketFound = true
                goToMarketIntent.addFlags(flags)
                // The explicit component sends the intent straight to that activity, with no
                // chooser.
                goToMarketIntent.component = componentName
                context.startActivity(goToMarketIntent)
                break
            }
        }

        if (!marketFound) {
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/apps/details?id=$appId".toUri()
            )
            // This call has no try, so an ActivityNotFoundException here reaches the caller.
            context.startActivity(webIntent)
        }
    }

    private const val SUPPORT_EMAIL = "support@mobile-apps.example"

    fun supportEmail(
        context: Context, subject: String, devInfo: Boolean = true, versionName: String,
        userId: String = ""
    ) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = "mailto:".toUri()

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_EMAIL))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // The footer adds the OS, the device, the version, the userId and a codec description for
        // 60 fps at 1920x1080. If no codec candidate is found, the codec lines are left out.
        if (devInfo) {
            val codecDump =
                CodecConfig.findCodecCandidate(CodecConfig(fps = 60), Resolution(1920, 1080))?.dumpToString()
            intent.putExtra(
                Intent.EXTRA_TEXT,
                deviceInfoFooter(versionName, userId, codecDump)
            )
        }

        try {
            // Any ActivityNotFoundException is printed and otherwise ignored.
            context.startActivity(Intent.createChooser(intent, null))
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    private fun deviceInfoFooter(
        versionName: String, userId: String,
        codecConfig: String? = null
    ): String {
        // The leading blank lines keep the footer apart from any text written above it.
        val sb = StringBuilder("\n\n<<<Data for our experts>>>")
        sb.append("\nOs version " + Build.VERSION.RELEASE)
        sb.append("\n" + Build.MANUFACTURER + " " + Build.MODEL)
        sb.append("\napp version $versionName")
        sb.append("\nuserId $userId")

        if (codecConfig != null) {
            sb.append("\n" + "Codec config: ")
            sb.append("\n" + codecConfig)
        }

        return sb.toString()
    }

    fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }
}
