/*
 * Holds a one-time product's price and renders it as text from toCurrency followed by the amount
 * in whole units. For example, 4990000 micros becomes 4.99 before the two-digit formatting.
 */
package com.garlero.apphudbuy.domain

import com.garlero.apphudbuy.extensions.toPriceStringWith2DigitsAfterComma
import com.garlero.apphudbuy.oneproduct.layout.utils.toCurrency

class GarleroOneTimePurchaseOfferDetails(
    val formattedPrice: String?,
    val offerIdToken: String?,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String?,
    val productId: String
) {

    fun formattedPriceWithCurrency(): String {
        return priceCurrencyCode.toCurrency() + (priceAmountMicros / 1000000f).toPriceStringWith2DigitsAfterComma()
    }

    fun multipliedFormatterPrice(multiply: Float): String {
        // The amount is multiplied before the micros are divided out, so 4990000 with multiply 2f
        // gives 9.98.
        return priceCurrencyCode.toCurrency() + (priceAmountMicros * multiply / 1000000f).toPriceStringWith2DigitsAfterComma()
    }
}
