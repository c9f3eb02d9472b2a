/*
 * Checks that period price texts come from the app's string resources, with the string id pinned
 * to a fixed value.
 */
package com.garlero.apphudbuy.extensions

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.ixnerex.localize.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Period

/** The resource pipeline: ids that the first commit's R.java gives resolve to the values in src/main/res. */
@RunWith(RobolectricTestRunner::class)
class PeriodExtensionsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun `P2 the price text comes from the app resources`() {
        // Fails if the generated id changes.
        assertEquals(0x7f1403d8, R.string.price_per_year_android)
        assertEquals("$9.99 per year", Period.parse("P1Y").toPriceTextPerPeriod("$9.99", context))
        assertEquals("$1.99 per week", Period.parse("P1W").toPriceTextPerPeriod("$1.99", context))
        // A period of days gives an empty string instead of a price text.
        assertEquals("", Period.parse("P3D").toPriceTextPerPeriod("$1.99", context))
    }
}
