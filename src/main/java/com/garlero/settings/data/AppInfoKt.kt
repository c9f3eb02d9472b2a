/*
 * Builds the fixed, ordered catalogue of apps, each as an AppInfo with a display name, package
 * name and icon resource from the shared resources module. Only some entries carry Instagram and
 * TikTok links, so the rest report hasSocialUrl as false. The JvmName keeps the generated Java
 * class name fixed, so Java callers reach allApps through AppInfoKt.
 */
@file:JvmName("AppInfoKt")

package com.garlero.settings.data

import com.garlero.resources.R

/**
 * Built once when the file's class loads; run only scopes the local below.
 */
val allApps: List<AppInfo> = run {
    val ic_boomerang = R.drawable.ic_boomerang
    // Declaration order is kept: the first four entries have both links, and the last three have
    // none.
    listOf(
        AppInfo(
            name = "Sidly Before After",
            packageName = "com.garlero.sidly",
            iconResId = R.drawable.ic_sidly,
            instUrl = "https://www.instagram.com/sample_app_one",
            ttUrl = "https://www.tiktok.com/@sample_app_one"
        ),
        AppInfo(
            name = "Fontly: fonts art for ig story",
            packageName = "com.ixnerex.fontly",
            iconResId = R.drawable.ic_fontly,
            instUrl = "https://www.instagram.com/sample_app_two",
            ttUrl = "https://www.tiktok.com/@sample_app_two"
        ),
        AppInfo(
            name = "Reely: Reels Templates Maker",
            packageName = "com.garlero.reely",
            iconResId = R.drawable.ic_reely,
            instUrl = "https://www.instagram.com/sample_app_three",
            ttUrl = "https://www.tiktok.com/@sample_app_three"
        ),
        AppInfo(
            name = "Boomerang Video Maker & Loops",
            packageName = "com.garlero.boomerang",
            iconResId = ic_boomerang,
            instUrl = "https://www.instagram.com/sample_app_four",
            ttUrl = "https://www.tiktok.com/@sample_app_four"
        ),
        AppInfo(
            name = "Rolly: AI Chatbot Assistant",
            packageName = "com.garlero.rolly",
            iconResId = R.drawable.ic_rolly
        ),
        AppInfo(
            name = "Oddy: photo compare",
            packageName = "com.garlero.sidebyside",
            iconResId = R.drawable.ic_oddy
        ),
        AppInfo(
            name = "Pixi Collage Maker",
            packageName = "com.garlero.collagemaker",
            iconResId = R.drawable.ic_pixi
        ),
    )
}
