/*
 * Tests the paywalls against a shadowed Apphud that records each purchase request and answers with
 * an error. Fake subscriptions go into the billing source's paywall list, and the view model picks
 * which paywall feeds each screen by its name. The screens are composed in HostedNodes and driven
 * through their semantics. Checks cover which products and preselection each paywall shows, and
 * that a purchase goes out with the chosen offer token yet leaves the user unpaid. They also cover
 * how a discount push opens the promo paywall and the once-a-day discount gate.
 */
package com.garlero.apphudbuy

import android.app.Activity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.apphud.sdk.Apphud
import com.apphud.sdk.ApphudError
import com.apphud.sdk.ApphudPurchaseResult
import com.apphud.sdk.domain.ApphudProduct
import com.garlero.apphudbuy.BuyFixtures.app
import com.garlero.apphudbuy.BuyFixtures.paywall
import com.garlero.apphudbuy.BuyFixtures.subscription
import com.garlero.apphudbuy.oneproduct.OneProductBuyNow
import com.garlero.apphudbuy.oneproduct.layout.BuyNowPromo
import com.garlero.apphudbuy.oneproduct.layout.BuyNowUIData
import com.garlero.apphudbuy.oneproduct.layout.PromoBuyNowUIData
import com.garlero.boomerang.onesignal.NotificationActionVM
import com.garlero.boomerang.onesignal.OpenDiscountBuyNow
import com.garlero.onesignal.OneSignalWrapper
import com.garlero.settings.ui.SettingsContent
import com.ixnerex.commonandroid.utils.saveInt
import com.onesignal.notifications.INotification
import java.lang.reflect.Proxy
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Apphud as it answers without a key or a server: a purchase comes back with an error, so the user
 * stays unpaid. Starting the real SDK with a placeholder key would reach the network: it registers
 * the user, and a failed registration fetches a fallback host from a fixed internet address.
 */
@Implements(Apphud::class)
class UnpaidApphud {
    @Implementation
    fun purchase(activity: Activity, product: ApphudProduct, offerIdToken: String?, oldToken: String?, replacementMode: Int?,
                 consumableInappProduct: Boolean, block: ((ApphudPurchaseResult) -> Unit)?) {
        // Records the product id and offer token in call order; the list is static, so each test
        // clears it.
        asked += product.productId to offerIdToken
        // Only the error is set, so the callback sees a failed purchase and the user stays unpaid.
        block?.invoke(ApphudPurchaseResult(null, null, null, ApphudError("No server", null, null)))
    }

    companion object {
        val asked = mutableListOf<Pair<String, String?>>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UnpaidApphud::class], instrumentedPackages = ["com.apphud.sdk"])
class PaywallTest {
    /**
     * Prices are in micros matching the formatted text, 29_990_000 for $29.99; the trial and the
     * dis40 tag feed the paywall layouts.
     */
    private val yearly = subscription("boomerang.yearly", "P1Y", 29_990_000, "$29.99", trial = "P3D")
    private val monthly = subscription("boomerang.monthly", "P1M", 9_990_000, "$9.99", tags = listOf("dis40"))
    private val weekly = subscription("boomerang.weekly", "P1W", 3_990_000, "$3.99")
    private val billing = BuyFixtures.billingVm()
    private val vm = billing.first
    private var purchased = 0
    private var closed = 0
    /**
     * JUnit makes a new instance for each test, so this runs before every test and empties the
     * recorded purchases.
     */
    private val asked = UnpaidApphud.asked.apply { clear() }

    private fun loadPaywalls() {
        // Names are matched exactly: First feeds the after-onboarding screen, Last the main
        // paywall and Promo the promo screen. First marks weekly as selected through its JSON.
        billing.second.allPaywalls.value = listOf(
            paywall("First", yearly, weekly, json = mapOf("selected" to "boomerang.weekly")),
            paywall("Last", yearly, monthly),
            paywall("Promo", monthly),
        )
        // Lets the flows that derive each paywall's data from this list settle before anything
        // reads them.
        BuyFixtures.idle()
    }

    @Test
    fun `P2 the after-onboarding paywall shows the first paywall and a purchase answers unpaid`() {
        loadPaywalls()
        val data = vm.paywallAfterOnboardingData.value!!
        assertEquals(setOf("boomerang.yearly", "boomerang.weekly"), data.subsProducts.keys.map { it.productId }.toSet())
        val ui = HostedNodes(vm) { OneProductBuyNow(onPurchaseSuccess = { purchased++ }, buyNowUIData = BuyNowUIData()) }
        // the paywall's "selected" product is preselected, and its price is shown
        assertTrue(ui.texts().toString(), ui.hasText("$3.99"))
        // the buy button hands the selected offer to Apphud, which answers unpaid: the paywall stays
        ui.click("Btn continue")
        // Only the preselected weekly plan went out, with its offer token, not the yearly plan
        // listed first.
        assertEquals(listOf("boomerang.weekly" to "token-boomerang.weekly"), asked)
        assertEquals(0, purchased)
        assertFalse(vm.userPremium.value)
        assertTrue(ui.hasText("$3.99"))
    }

    @Test
    fun `P5 the main paywall opens from the settings premium row`() {
        loadPaywalls()
        val ui = HostedNodes(vm) {
                var showPaywall by remember { mutableStateOf(false) }
                val premium by vm.userPremium.collectAsState()
                // Recomposes on the local flag, so clicking the settings row swaps SettingsContent
                // for the main paywall in the same host.
                if (showPaywall) {
                    val main by vm.mainPaywallData.collectAsState()
                    OneProductBuyNow(onPurchaseSuccess = { purchased++ }, buyNowUIData = BuyNowUIData(), customPaywallData = main)
                } else {
                    SettingsContent(versionName = "1.0", isUserPremium = premium, onPremiumClick = { showPaywall = true }, drawerClose = { closed++ })
                }
        }
        ui.click("Drawer item try premium")
        // Choosing premium also closes the drawer, once.
        assertEquals(1, closed)
        // the main paywall ("Last") offers the yearly plan first, priced per month of the shortest plan
        assertTrue(ui.texts().toString(), ui.hasText("$2.46 per month"))
        assertTrue(ui.hasText("$9.99 per month"))
        assertFalse(ui.hasText("$3.99"))
        ui.click("Btn continue")
        assertEquals(listOf("boomerang.yearly" to "token-boomerang.yearly"), asked)
        assertEquals(0, purchased)
        assertFalse(vm.userPremium.value)
        assertTrue(ui.hasText("$2.46 per month"))
    }

    /**
     * Only getAdditionalData is answered, with a JSON object holding just the type; any other
     * method returns null.
     */
    private fun notification(type: String) = Proxy.newProxyInstance(
        INotification::class.java.classLoader, arrayOf(INotification::class.java)
    ) { _, method, _ -> if (method.name == "getAdditionalData") JSONObject().put("type", type) else null } as INotification

    @Test
    fun `P4 a discount push opens the promo paywall with the tag discount`() {
        loadPaywalls()
        val oneSignal = OneSignalWrapper(app)
        val actions = NotificationActionVM(oneSignal)
        var showPromo by mutableStateOf(false)
        // Unconfined runs the collector inline on each emit, so showPromo is already set when
        // submit returns.
        CoroutineScope(Dispatchers.Unconfined).launch {
            actions.newNotificationAction.collect { if (it == OpenDiscountBuyNow) showPromo = true }
        }
        // A push of another type emits no discount action.
        oneSignal.notificationOpenedEvent.submit(notification("news"))
        assertFalse(showPromo)
        oneSignal.notificationOpenedEvent.submit(notification("discount"))
        assertTrue(showPromo)
        val chosen = mutableListOf<String?>()
        val ui = HostedNodes(vm) {
                if (showPromo) BuyNowPromo(
                    data = vm.subsForPromoPaywall.collectAsState().value,
                    onMakePurchase = { product, offer -> chosen += listOf(product.productId, offer) },
                    uiData = PromoBuyNowUIData(arrayOf(0f to Color.Black, 1f to Color.DarkGray), boxMaxHeightFraction = 0.4f, bonusItems = emptyArray())
                )
        }
        // "dis40": the $9.99 price is shown with the full price 100/40 times higher crossed out
        assertTrue(ui.texts().toString(), ui.hasText("$9.99"))
        // 9.99 × 100 / 40 = 24.975, so the crossed-out price begins with 24.9 whether it is
        // rounded up or down.
        assertTrue(ui.hasText("24.9"))
        ui.click("Continue")
        // BuyNowPromo hands back the product and its offer token instead of buying.
        assertEquals(listOf("boomerang.monthly", "token-boomerang.monthly"), chosen)
        assertFalse(vm.userPremium.value)
    }

    @Test
    fun `P3 the discount paywall at start shows once a day`() {
        assertTrue(isDiscountBuyNowCanShowToday(app))
        discountBuyNowShown(app)
        assertFalse(isDiscountBuyNowCanShowToday(app))
        // Any day number other than today's lifts the block; across New Year, adding -1 gives last
        // year's final day, which is still not today.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.get(Calendar.DAY_OF_YEAR)
        app.saveInt("discount_buy_now_shown_at_day", yesterday)
        assertTrue(isDiscountBuyNowCanShowToday(app))
    }

    @Test
    fun `P2 paywalls are picked by their exact name`() {
        // Lower-case names match none of the expected names, so both derived values stay null.
        billing.second.allPaywalls.value = listOf(paywall("first", weekly), paywall("promo", monthly))
        BuyFixtures.idle()
        assertNull(vm.paywallAfterOnboardingData.value)
        assertNull(vm.subsForPromoPaywall.value)
    }
}
