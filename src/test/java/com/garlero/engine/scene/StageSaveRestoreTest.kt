/*
 * Saves a stage holding a label, a logo sticker, a watermark and a collage over a colour
 * background to a string, restores it into a fresh Stage and compares each element's fields. The
 * same sticker loader and resource drawable loader are passed to restore for elements that need
 * bitmaps. An invalid string is restored first into the same Stage, which stays empty, before the
 * real string is applied. Matrix, text, type, background colour and bundle values are all checked
 * after the round trip.
 */
package com.garlero.engine.scene

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.scene.background.ColorBackSerializer
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.composition.watermark.WaterMarkTemplate
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.sticker.StickerType
import com.garlero.engine.scene.sticker.setType
import com.garlero.engine.scene.sticker.type
import com.garlero.engine.scene.text.StageLabel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** E2: a stage saved to a string and restored into a new stage. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StageSaveRestoreTest {

    /**
     * Answers every request at once with a 100 x 50 green bitmap.
     */
    private val loader = StickerLoader { _, _, done ->
        done(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
    }
    /**
     * Supplies the app's resources and a blank 20 x 20 bitmap for any resource id.
     */
    private val drawables = object : ResourceDrawableLoader {
        override val resources: Resources = ApplicationProvider.getApplicationContext<android.content.Context>().resources
        override fun load(id: Int): Bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun `E2 a saved stage comes back with its elements and background`() {
        val stage = Stage()
        stage.addElement(StageLabel(label = "Hello").apply { textSize = 80f })
        val logo = StageSticker(loader = loader).apply { setType(StickerType.LOGO); currentStickerPath = "logo.png" }
        stage.addElement(logo)
        // Moving the logo after adding it changes its matrix, which is compared after restore.
        logo.translate(30f, 40f)
        // The watermark wraps its own label, whose text is checked after restore.
        stage.addElement(WaterMarkTemplate(7, drawables, StageLabel(label = "@me")))
        stage.addElement(CollageElement(loader, emptyList()).apply { setCollageNode(CollageLayout.VERTICAL) })
        stage.setBackGroundDrawableWithParams(ColorDrawable(Color.MAGENTA), serializer = ColorBackSerializer(ElementColorModel(Color.MAGENTA)))
        // A bundle entry saved with the stage and read back under the same key.
        stage.bundle.putString("project", "p1")

        val saved = stage.save()

        val restored = Stage()
        // A string that is not a saved stage leaves the stage as it was.
        restored.restore("not a stage", loader, resourceDrawableLoader = drawables)
        // After the invalid string, elements is still empty.
        assertTrue(restored.elements.isEmpty())

        restored.restore(saved, loader, resourceDrawableLoader = drawables)
        val label = restored.elements.filterIsInstance<StageLabel>().single()
        assertEquals("Hello", label.text)
        assertEquals(80f, label.textSize)
        val sticker = restored.elements.filterIsInstance<StageSticker>().single()
        assertEquals("logo.png", sticker.currentStickerPath)
        assertEquals(StickerType.LOGO, sticker.type)
        // The float matrices are compared with a 0.001 tolerance.
        assertArrayEquals(logo.basicSerializable.matrix, sticker.basicSerializable.matrix, 0.001f)
        assertEquals("@me", restored.elements.filterIsInstance<WaterMarkTemplate>().single().getSerializable().label.text)
        assertEquals(1, restored.elements.filterIsInstance<CollageElement>().size)
        // The background comes back as a ColorDrawable of the same colour.
        assertEquals(Color.MAGENTA, (restored.backgroundDrawable as ColorDrawable).color)
        assertEquals("p1", restored.bundle.getString("project"))
    }

}
