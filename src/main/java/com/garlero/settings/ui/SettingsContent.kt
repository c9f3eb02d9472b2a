/*
 * Builds the app's settings drawer as one scrolling Compose column. SettingsContent stacks section
 * headers made by DrawerHeader and rows made by DrawerItem in a fixed top-to-bottom order. Each
 * row's click runs its own action first, then drawerClose, then trackSettingItemTap with that
 * row's SettingType. Which rows appear depends on the nullable parameters, isUserPremium,
 * BuildConfig.enableGoogleStoreFeatures and the allApps entry whose packageName matches the
 * running app. The watermark flag is a MutableState owned by the caller: this code only reads and
 * writes its value.
 */
package com.garlero.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.settings.BuildConfig
import com.garlero.settings.data.SettingType
import com.garlero.settings.data.allApps
import com.ixnerex.commonandroid.utils.MarketUtils
import com.ixnerex.localize.R as LocalizeR

const val URL_DEV_PAGE = "https://play.google.com/store/apps/dev?id=6814071351475756823"
/**
 * Holds only the start of the address: the manage-subscription row appends context.packageName, so
 * a package "a.b.c" yields this prefix followed directly by "a.b.c".
 */
const val URL_MANAGE_SBSCR = "https://play.google.com/store/account/subscriptions?package=" //add AppPackage
const val URL_SBSCR_CENTER = "https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid"

//Public API
@Composable
fun SettingsContent(
    modifier: Modifier = Modifier,
    versionName: String,
    userId: String = "",
    isUserPremium: Boolean = false,
    applyIconsTint: Boolean = true,
    onPremiumClick: (() -> Unit)? = null,
    waterMarkCheckedState: MutableState<Boolean>? = null,
    drawerClose: () -> Unit = { },
    trackSettingItemTap: (SettingType) -> Unit = { },
    customHeader: @Composable ColumnScope.() -> Unit = {} ,
) {
    //base
    val context = LocalContext.current
    // rememberScrollState keeps the scroll offset across recompositions, and background is applied
    // after verticalScroll so the fill covers the whole visible area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background),
    ) {
        // Reserves the status-bar height so the first header is not drawn under the bar; because
        // it sits inside the scrolling column, it scrolls away with the content.
        Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        // Runs in the Column's scope, so any header the caller supplies is laid out in line above
        // the Settings title.
        customHeader()
        // premium
        DrawerHeader(text = stringResource(id = LocalizeR.string.settings))
        // A null onPremiumClick hides the whole premium block whatever isUserPremium says, so
        // callers without a premium flow pass nothing.
        onPremiumClick?.let {
            if (!isUserPremium) {
                // The row invokes the caller's callback before closing the drawer, so any
                // navigation it starts is issued while the drawer is still open.
                DrawerItem(
                    data = DrawerItemData(
                        iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_premium,
                        applyIconTint = applyIconsTint,
                        title = stringResource(id = LocalizeR.string.drawer_item_try_premium)
                    ),
                    onItemClick = {
                        it.invoke()
                        drawerClose()
                        trackSettingItemTap(SettingType.Premium)
                    }
                )
            } else {
                //Premium Section
                if (BuildConfig.enableGoogleStoreFeatures) {
                    // For premium users, a subscription-management row is shown only when store
                    // features are enabled; otherwise the premium block shows nothing.
                    DrawerItem(
                        data = DrawerItemData(
                            iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_premium,
                            applyIconTint = applyIconsTint,
                            title = stringResource(id = LocalizeR.string.drawer_item_manage_sbscrpt)
                        ),
                        onItemClick = {
                            MarketUtils.openUrl(
                                context,
                                "$URL_MANAGE_SBSCR${context.packageName}"
                            )
                            drawerClose()
                            trackSettingItemTap(SettingType.ManageSbscr)
                        }
                    )
                }
            }
        }
        // The Switch and the row click both write the same caller-owned state, so the toggle and
        // the row stay in agreement; each path also closes the drawer and logs
        // SettingType.Watermark.
        waterMarkCheckedState?.let { switchState ->
            DrawerItem(
                data = DrawerItemData(
                    iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_premium,
                    applyIconTint = applyIconsTint,
                    title = stringResource(id = LocalizeR.string.title_settings_watermark_android)
                ),
                trailing = {
                    Switch(
                        checked = switchState.value,
                        onCheckedChange = { status ->
                            switchState.value = status
                            drawerClose()
                            trackSettingItemTap(SettingType.Watermark)
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = MaterialTheme.colors.primary,
                            checkedTrackColor = MaterialTheme.colors.primary,
                            uncheckedThumbColor = Color.Gray,
                            uncheckedTrackColor = Color.Gray
                        )
                    )
                },
                onItemClick = {
                    val newState = !switchState.value
                    switchState.value = newState
                    drawerClose()
                    trackSettingItemTap(SettingType.Watermark)
                }
            )
        }
        //common
        val supportSubject = stringResource(
            id = LocalizeR.string.support_subject_general,
            stringResource(id = context.applicationInfo.labelRes)
        )
        // supportSubject is resolved above, during composition, because stringResource is
        // composable and cannot be called inside this click lambda.
        DrawerItem(
            data = DrawerItemData(
                iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_email,
                applyIconTint = applyIconsTint,
                title = stringResource(id = LocalizeR.string.drawer_item_support)
            ),
            onItemClick = {
                MarketUtils.supportEmail(
                    context, supportSubject, versionName = versionName, userId = userId
                )
                drawerClose()
                trackSettingItemTap(SettingType.Support)
            }
        )
        DrawerItem(
            data = DrawerItemData(
                iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_rate,
                applyIconTint = applyIconsTint,
                title = stringResource(id = LocalizeR.string.drawer_item_rate_us)
            ),
            onItemClick = {
                MarketUtils.openAppInPlayStore(context)
                drawerClose()
                trackSettingItemTap(SettingType.RateUs)
            }
        )

        // This row uses applyIconTint = false, so the logo is drawn in its own colours rather than
        // tinted with the theme colour.
        if (BuildConfig.enableGoogleStoreFeatures) {
            DrawerItem(
                data = DrawerItemData(
                    iconResId = com.garlero.resources.R.drawable.ic_google_logo,
                    applyIconTint = false,
                    title = stringResource(id = LocalizeR.string.drawer_item_subscription_center)
                ),
                onItemClick = {
                    MarketUtils.openUrl(
                        context,
                        URL_SBSCR_CENTER
                    )
                    drawerClose()
                    trackSettingItemTap(SettingType.SubscriptionCenter)
                }
            )
        }

        DrawerItem(
            data = DrawerItemData(
                iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_help_center,
                applyIconTint = applyIconsTint,
                title = stringResource(id = LocalizeR.string.drawer_item_help_center)
            ),
            onItemClick = {
                MarketUtils.openUrl(context, "https://appmaker.example/help")
                drawerClose()
                trackSettingItemTap(SettingType.HelpCenter)
            }
        )
        //our apps
        if (BuildConfig.enableGoogleStoreFeatures) {
            // Passing onClick makes the header itself tappable and adds the arrow icon, unlike the
            // other headers in this column.
            DrawerHeader(
                text = stringResource(id = LocalizeR.string.our_apps),
                onClick = {
                    MarketUtils.openUrl(context, URL_DEV_PAGE)
                    drawerClose()
                    trackSettingItemTap(SettingType.DevPage)
                }
            )
            // The running app is filtered out by package name, so a list of four apps that
            // includes this one yields three rows; if none match, every app is listed.
            allApps.filterNot { it.packageName == context.packageName }.forEach { app ->
                DrawerItem(
                    data = DrawerItemData(
                        iconResId = app.iconResId,
                        applyIconTint = false,
                        title = app.name
                    ),
                    onItemClick = {
                        MarketUtils.openAppInPlayStore(context, app.packageName)
                        drawerClose()
                        trackSettingItemTap(SettingType.App(app.packageName))
                    }
                )
            }
        }

        // If no allApps entry matches this package, or the match has hasSocialUrl false, the
        // follow-us header and its rows are all skipped.
        allApps.firstOrNull { it.packageName == context.packageName }?.let { currentApp ->
            if (!currentApp.hasSocialUrl) return@let

            DrawerHeader(text = stringResource(id = LocalizeR.string.follow_us))

            // Each social row appears only when its own URL is non-null, so either or both may be
            // shown under the header.
            currentApp.instUrl?.let { instUrl ->
                DrawerItem(
                    data = DrawerItemData(
                        iconResId = com.ixnerex.commonandroid.R.drawable.ic_instagram_monochrome,
                        applyIconTint = applyIconsTint,
                        title = stringResource(id = LocalizeR.string.instagram),
                    ),
                    onItemClick = {
                        MarketUtils.openUrl(context, instUrl)
                        drawerClose()
                        trackSettingItemTap(SettingType.Instagram)
                    }
                )
            }

            currentApp.ttUrl?.let { ttUrl ->
                DrawerItem(
                    data = DrawerItemData(
                        iconResId = com.garlero.resources.R.drawable.ic_tiktok_monochrome,
                        applyIconTint = applyIconsTint,
                        title = stringResource(id = LocalizeR.string.tiktok)
                    ),
                    onItemClick = {
                        MarketUtils.openUrl(context, ttUrl)
                        drawerClose()
                        trackSettingItemTap(SettingType.TikTok)
                    }
                )
            }
        }

        //terms
        DrawerHeader(
            text = stringResource(id = LocalizeR.string.legal)
        )
        // The terms and privacy rows share the same icon and differ only in title, address and
        // tracked SettingType.
        DrawerItem(
            data = DrawerItemData(
                iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_terms,
                applyIconTint = applyIconsTint,
                title = stringResource(id = LocalizeR.string.drawer_item_terms)
            ),
            onItemClick = {
                MarketUtils.openUrl(context, "https://www.termsfeed.com/live/cfba5e97-d9bb-4eec-9fe4-12c235df17a2")
                drawerClose()
                trackSettingItemTap(SettingType.Eula)
            }
        )
        DrawerItem(
            data = DrawerItemData(
                iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_terms,
                applyIconTint = applyIconsTint,
                title = stringResource(id = LocalizeR.string.drawer_item_privacy)
            ),
            onItemClick = {
                MarketUtils.openUrl(context, "https://www.termsfeed.com/live/71f7c932-062f-43f9-afa5-d13dffa22423")
                drawerClose()
                trackSettingItemTap(SettingType.Privacy)
            }
        )
        // Mirrors the top spacer, so the last legal row can scroll above the navigation bar
        // instead of ending under it.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

/**
 * Draws a bold section title across the full width. When onClick is given, the whole padded row
 * becomes tappable and a trailing arrow is shown; with no onClick it is a plain label.
 */
@Composable
fun DrawerHeader(
    text: String,
    onClick: (() -> Unit)? = null
) {
    // Built as a var so clickable is added only when a handler exists; adding it before padding
    // makes the 16dp padding part of the touch and ripple area.
    var headerModifier = Modifier.fillMaxWidth()
    onClick?.let {
        headerModifier = headerModifier.clickable(onClick = it)
    }
    Row(
        modifier = headerModifier.padding(all = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the remaining width, which pushes the optional arrow to
        // the right edge.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = MaterialTheme.colors.onBackground,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        onClick?.let {
            Icon(
                painterResource(com.garlero.resources.R.drawable.ic_arrow_next),
                contentDescription = "arrow",
                tint = MaterialTheme.colors.onBackground
            )
        }
    }
}

/**
 * Draws one 48dp-high settings row with a 24dp icon, a bold title and an optional trailing
 * composable. The whole row calls onItemClick. The icon is either tinted with the theme primary
 * colour or drawn in its own colours, as data.applyIconTint selects.
 */
@Composable
fun DrawerItem(
    data: DrawerItemData = DrawerItemData(),
    iconShape: Shape = RoundedCornerShape(4.dp),
    trailing: (@Composable () -> Unit)? = null,
    onItemClick: () -> Unit = {},
) {
    // clickable comes before padding so the full 48dp height reacts to taps; the 12dp vertical
    // padding leaves 24dp of content height, which matches the icon size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { onItemClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clip uses iconShape, which defaults to 4dp rounded corners, so the icon's corners
        // are trimmed the same way in both the tinted and untinted branches.
        val imageModifier = Modifier
            .size(24.dp)
            .clip(iconShape)
        // Icon recolours the drawable with the primary colour, while Image keeps its original
        // colours; callers pass false for multi-colour logos and app icons.
        if (data.applyIconTint)
            Icon(
                painterResource(data.iconResId),
                contentDescription = "drawable icon",
                modifier = imageModifier,
                tint = MaterialTheme.colors.primary
            )
        else
            Image(
                painterResource(data.iconResId),
                contentDescription = "drawable icon",
                modifier = imageModifier
            )
        // A fixed 16dp gap separates the icon from the title in every row, whether or not a
        // trailing item follows.
        Spacer(Modifier.width(16.dp))
        Text(
            text = data.title,
            color = MaterialTheme.colors.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
        // The weighted spacer is added only when there is trailing content, and it pushes that
        // content (for example the watermark Switch) to the row's right edge.
        trailing?.let {
            Spacer(Modifier.weight(1f))
            it()
        }
    }
}
