/*
 * Tests the rate-us flow. Tapping the stars on RateusScreen marks the app rated, and a new
 * RateUsVM reads that back, while closing marks nothing. launchReviewFlow starts the Play review
 * only when it is given review info; a ReviewManager that wraps FakeReviewManager records each
 * launch to show this.
 */
package com.garlero.apphudbuy

import android.app.Activity
import com.garlero.apphudbuy.BuyFixtures.app
import com.garlero.apphudbuy.rateus.RateUsTrigger
import com.garlero.apphudbuy.rateus.RateUsVM
import com.garlero.apphudbuy.rateus.RateusScreen
import com.garlero.rolly.ui.utils.launchReviewFlow
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.ixnerex.commonandroid.ui.ReviewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    @Test
    fun `P7 tapping the stars rates the app once`() {
        val vm = RateUsVM(app, RateUsTrigger())
        assertFalse(vm.isAppRated())
        var closed = 0
        val ui = HostedNodes(vm) { RateusScreen(onClose = { closed++ }, onRateApp = { vm.setAppRated() }) }
        // Takes the first two clickables in layout order: the close button, then the stars.
        val (close, stars) = ui.clickables()
        ui.click(close)
        assertEquals(1, closed)
        // A fresh view model reads the stored flag, so this shows that closing did not rate the
        // app.
        assertFalse(RateUsVM(app, RateUsTrigger()).isAppRated())
        ui.click(stars)
        assertTrue(RateUsVM(app, RateUsTrigger()).isAppRated())
    }

    @Test
    fun `P7 the Play review launches only when Play gave review info`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fake = FakeReviewManager(app)
        val launched = mutableListOf<ReviewInfo>()
        val manager = object : ReviewManager {
            override fun requestReviewFlow(): Task<ReviewInfo> = fake.requestReviewFlow()
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> {
                launched += info
                return fake.launchReviewFlow(activity, info)
            }
        }
        // With null review info nothing is launched.
        launchReviewFlow(ReviewData(manager, null), activity)
        assertTrue(launched.isEmpty())
        // Real review info from the fake, read at once from its task, for the second call.
        val info = manager.requestReviewFlow().result
        launchReviewFlow(ReviewData(manager, info), activity)
        assertEquals(listOf(info), launched)
    }
}
