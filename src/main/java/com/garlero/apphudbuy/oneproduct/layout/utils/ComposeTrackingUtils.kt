package com.garlero.apphudbuy.oneproduct.layout.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.apphud.sdk.Apphud
import com.apphud.sdk.domain.ApphudPaywall

/**
 * Вспомогательные утилиты для работы с трекингом paywallShown/paywallClosed при использовании Compose.
 */
@Composable
fun TrackBuyNowScreenShowClose(paywall: ApphudPaywall) {

    // Keyed on Unit, so the shown event fires once per entry into composition; recomposition with
    // a new paywall does not re-report it.
    DisposableEffect(Unit) {
        Apphud.paywallShown(paywall)
        // Closed is reported with the paywall captured at entry, pairing each shown with exactly
        // one closed.
        onDispose {
            Apphud.paywallClosed(paywall)
        }
    }

}
