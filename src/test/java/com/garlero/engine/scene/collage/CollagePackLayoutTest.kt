/*
 * Builds collage elements with two image cells, red and blue, and checks layouts read from a
 * bundled pack and the built-in vertical layout by rendering each to a 1000 x 1000 bitmap. Each
 * layout change is followed by tryCentrateAfterCollageChanged before drawing. A swap takes four
 * steps: tap a cell to select it, enable swap mode, tap a candidate and call swapNodes. The main
 * looper is then idled for three seconds so the posted swap work runs before the next drawing.
 * Listeners record the order of the active-node and swap-candidate callbacks.
 */
package com.garlero.engine.scene.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.collage.parser.CollagePack
import com.garlero.engine.scene.sticker.StickerLoader
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** E4: collage layouts from the bundled pack and the built-in ones: cells, selection and swap. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollagePackLayoutTest {

    /**
     * Any path other than "red" gives blue, so a sampled colour shows which image a cell holds;
     * the bitmap is ready before done returns.
     */
    private val loader = StickerLoader { path, _, done ->
        done(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(if (path == "red") Color.RED else Color.BLUE) })
    }

    /**
     * The element is 1000 x 1000, the same as the bitmap, so pixel coordinates are element
     * coordinates.
     */
    private fun collage() = CollageElement(loader, listOf(
        ImageNodeDrawer(loader, 0).apply { currentImagePath = "red" },
        ImageNodeDrawer(loader, 1).apply { currentImagePath = "blue" },
    ), w = 1000f, h = 1000f)

    private fun CollageElement.drawn() = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).also { draw(Canvas(it), 0L) }

    @Test
    fun `E4 pack layouts are read and cells are selected and swapped`() {
        val json = ApplicationProvider.getApplicationContext<Context>().assets
            .open("collagepacks/one_photo_pack.json").reader().readText()
        val pack = CollagePack(json)
        assertEquals(5, pack.size)
        assertEquals("1 photo", pack.title)
        // Index 0 gives layout id 68; COLLAGE_PACK below takes layout ids, not indexes.
        assertEquals(68, pack.getNodeId(0))

        // Layout 34: the photo over the bottom 70 %, a blank cell above that shows the background.
        val packed = collage()
        // In this layout (500, 600) falls in the photo cell (y 300..1000) and (500, 100) in the
        // blank cell above it.
        packed.setCollageNode(CollageLayout.COLLAGE_PACK(pack, 34))
        packed.tryCentrateAfterCollageChanged()
        packed.drawn().let {
            assertEquals(Color.RED, it.getPixel(500, 600))
            assertEquals(Color.GRAY, it.getPixel(500, 100))
        }
        // The blank cell has no image to swap with: the photo stays where it is.
        packed.singleTap(500f, 600f)
        packed.isSwapModeEnabled = true
        packed.singleTap(500f, 100f)
        packed.swapNodes()
        // Runs the work the swap posted to the main looper before the result is drawn.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(Color.RED, packed.drawn().getPixel(500, 600))
        // An id the pack lacks falls back to its first layout: one photo over the whole frame.
        packed.setCollageNode(CollageLayout.COLLAGE_PACK(pack, 999))
        packed.tryCentrateAfterCollageChanged()
        // (500, 100) showed the grey background before; now the single photo covers it.
        assertEquals(Color.RED, packed.drawn().getPixel(500, 100))

        // The built-in vertical layout: two cells, selected by taps, then swapped.
        val element = collage()
        element.setCollageNode(CollageLayout.VERTICAL)
        element.tryCentrateAfterCollageChanged()
        element.drawn().let {
            // Blue, the image with index 1, fills the left half here and red fills the right half.
            assertEquals(Color.BLUE, it.getPixel(250, 500))
            assertEquals(Color.RED, it.getPixel(750, 500))
        }
        val events = mutableListOf<String>()
        element.activeNodeListener = object : ActiveNodeListener {
            override fun onNewActiveNode(active: Boolean, isImage: Boolean) { events += "active $active $isImage" }
        }
        element.activeSwapCandidateListener = ActiveSwapCandidateListener { events += "candidate $it" }
        // Selecting the left image cell gives the "active true true" event.
        element.singleTap(250f, 500f)
        element.isSwapModeEnabled = true
        // In swap mode the second tap marks a candidate instead of changing the selection.
        element.singleTap(750f, 500f)
        element.swapNodes()
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        element.drawn().let {
            assertEquals(Color.RED, it.getPixel(250, 500))
            assertEquals(Color.BLUE, it.getPixel(750, 500))
        }
        // The swap clears the candidate twice and then the active node, after the two events from
        // the taps.
        assertEquals(listOf("active true true", "candidate true", "candidate false", "candidate false", "active false false"), events)
    }
}
