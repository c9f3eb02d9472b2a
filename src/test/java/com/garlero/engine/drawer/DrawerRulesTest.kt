package com.garlero.engine.drawer

import android.graphics.Color
import com.garlero.engine.drawer.strategy.ForwardBackwardDrawer
import com.garlero.engine.drawer.strategy.RepeatedDrawer
import com.garlero.engine.drawer.strategy.v2.ColorDrawer
import com.garlero.engine.drawer.strategy.v2.LineDrawer2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the composed drawers rest on: hot swapping by class and settings, hashes by progress. */
@RunWith(RobolectricTestRunner::class)
class DrawerRulesTest {

    @Test
    fun `G1 only drawers of the same class and settings swap in place`() {
        // Swapping compares the repeat count and the inner drawer's class, not its colour.
        val twice = RepeatedDrawer(2f, ColorDrawer(Color.RED))
        assertTrue(twice.isHotSwapableWith(RepeatedDrawer(2f, ColorDrawer(Color.BLUE))))
        assertFalse(twice.isHotSwapableWith(RepeatedDrawer(3f, ColorDrawer(Color.RED))))
        assertFalse(twice.isHotSwapableWith(RepeatedDrawer(2f, LineDrawer2())))
        // Another class is refused before the subclass casts it.
        assertFalse(twice.isHotSwapableWith(ForwardBackwardDrawer(ColorDrawer(Color.RED))))
    }

    @Test
    fun `G1 the frame hash follows the remapped progress`() {
        val line = ForwardBackwardDrawer(LineDrawer2())
        // Going forward and then back, 0.25 and 0.75 reach the same inner progress, but 0.5 does
        // not.
        assertEquals(line.countDrawHashCode(0.25f, 0L), line.countDrawHashCode(0.75f, 0L))
        assertNotEquals(line.countDrawHashCode(0.25f, 0L), line.countDrawHashCode(0.5f, 0L))
        // A solid colour looks the same at every progress.
        assertEquals(ColorDrawer(Color.RED).countDrawHashCode(0.1f, 0L), ColorDrawer(Color.RED).countDrawHashCode(0.9f, 5L))
    }
}
