/*
 * Context extensions that send the user to other apps through intents. They can open an app's
 * listing in Google Play, start a support email with optional device details, or open a URL. The
 * email and URL helpers catch ActivityNotFoundException and only print it. The store helper falls
 * back to the web listing when no Play Store activity resolves the market URI.
 */
package com.garlero.rolly.ui.utils

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

fun Context.openAppInPlayStore(appId: String = packageName) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appId}"))
    // Lists every activity that can handle the market URI, so the Play Store one can be targeted
    // explicitly.
    val activities = packageManager.queryIntentActivities(intent, 0)
    for (info in activities) {
        if (info.activityInfo.applicationInfo.packageName == "com.android.vending") {
            val activity = info.activityInfo
            val name = ComponentName(
                activity.applicationInfo.packageName, activity.name
            )
            // These flags are applied only on the Play Store path, just before the intent is
            // pinned to that component.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.component = name
            startActivity(intent)
            return
        }
    }
    // Reached when no resolved activity belongs to the Play Store package, including when nothing
    // resolves at all.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${appId}")))
}

fun Context.supportEmail(
    subject: String,
    devInfo: Boolean = true,
    versionName: String,
    userId: String = ""
) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        // ACTION_SENDTO with a bare mailto URI limits the chooser to apps that handle email.
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        if(devInfo) {
        putExtra(Intent.EXTRA_TEXT, buildDevInfoText(versionName, userId))
        }
    }

    try {
        startActivity(Intent.createChooser(intent, null))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Builds the block after two line breaks: OS release, maker and model, app version and user id,
 * one per line. With the default empty userId, the last line is just the label.
 */
private fun buildDevInfoText(versionName: String, userId: String): String {
    var text = "\n\n<<<Data for our experts>>>"
    text += "\nOs version ${Build.VERSION.RELEASE}"
    text += "\n${Build.MANUFACTURER} ${Build.MODEL}"
    text += "\napp version $versionName"
    text += "\nuserId $userId"
    return text
}

fun Context.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
