/*
 * Shows a dropdown of stage elements where each row has a localized label and a 32 dp thumbnail
 * made by drawing the element itself. FontlyLayersDialog walks layerList, takes each row's text
 * from labelResId and draws its icon with StageElementThumbNail. A click reports the element and
 * then asks the menu to close. The thumbnail builds its matrices once per draw cache. It then
 * draws inside two nested canvas saves, and finally blocks undo both even if drawing throws.
 */
package com.garlero.elementsedit.layers

import android.graphics.Matrix
import android.graphics.RectF
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.elementsedit.R
import com.garlero.engine.geometry.centerCropIn
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.composition.templates.AppTemplateElement
import com.garlero.engine.scene.composition.templates.FbTemplateElement
import com.garlero.engine.scene.composition.templates.GoogleMapsTemplateElement
import com.garlero.engine.scene.composition.templates.InstaTemplateElement
import com.garlero.engine.scene.composition.templates.MusicTemplateElement
import com.garlero.engine.scene.composition.templates.NetflixemplateElement
import com.garlero.engine.scene.composition.templates.NewMusicTemplateElement
import com.garlero.engine.scene.composition.templates.PinterestTemplateElement
import com.garlero.engine.scene.composition.templates.TwitterTemplateElement
import com.garlero.engine.scene.composition.templates.YoutubeTemplateElement
import com.garlero.engine.scene.sticker.GifSticker
import com.garlero.engine.scene.sticker.GifStickerMovie
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel
import com.ixnerex.commonandroid.ui.components.CommonDropdownImageMenuItem

private val ignoreIconsList = listOf(
    GoogleMapsTemplateElement::class.java,
)

@Composable
internal fun FontlyLayersDialog(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    onDismiss: () -> Unit = { },
    layerList: List<StageElement>,
    onLayerClick: (StageElement) -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = modifier
    ) {
        // Rows follow the order of layerList, and an empty list opens an empty menu.
        layerList.forEach {
            CommonDropdownImageMenuItem(
                stringResource(it.labelResId()),
                {
                    // The selection is reported before onDismiss runs, so the handler gets the
                    // element before the menu is asked to close.
                    onLayerClick(it)
                    onDismiss()
                },
                {
                    StageElementThumbNail(
                        Modifier
                            .size(32.dp),
                        stageElement = it
                    )
                })
        }
    }
}

@Composable
internal fun StageElementThumbNail(
    modifier: Modifier = Modifier,
    stageElement: StageElement
) {
    Spacer(
        modifier = modifier
            .drawWithCache {
                // This block runs again only when the size or a state read inside it changes, so
                // bounds, time and matrices are not recomputed on every frame.
                val frameRect = RectF()
                val viewRect = RectF(0f, 0f, size.width, size.height)
                stageElement.getBounds(frameRect)
                // A BasicStageElement is drawn at the first value of its time range, and any other
                // element is drawn at time 0.
                val time = if (stageElement is BasicStageElement) stageElement.getTimeRange().first else 0L

                val elementConcatMatrix = Matrix()
                val drawMatrix = Matrix()
                // drawMatrix is derived from the element's bounds and the view rect (0, 0, width,
                // height).
                frameRect.centerCropIn(viewRect, drawMatrix)
                // Android's invert returns false for a singular matrix and leaves
                // elementConcatMatrix unchanged, which here means the identity.
                stageElement.transformationMatrix.invert(elementConcatMatrix)

                onDrawBehind {
                    drawIntoCanvas { nativeCanvas ->
                        // fit the element bounds into the view, then undo the element's own transform
                        val id = nativeCanvas.nativeCanvas.save()
                        // Canvas concat applies a later matrix first to drawn coordinates, so the
                        // element's points go through elementConcatMatrix and then drawMatrix.
                        nativeCanvas.nativeCanvas.concat(drawMatrix)
                        try {
                            // The second save lets the inverse transform be popped on its own,
                            // back to the state that holds only drawMatrix.
                            val id2 = nativeCanvas.nativeCanvas.save()

                            nativeCanvas.nativeCanvas.concat(elementConcatMatrix)

                            try {
                                stageElement.draw(nativeCanvas.nativeCanvas, time)
                            } finally {
                                // Restoring in finally keeps a throwing draw from leaving extra
                                // transforms on the canvas that Compose shares with later drawing.
                                nativeCanvas.nativeCanvas.restoreToCount(id2)
                            }
                        } finally {
                            nativeCanvas.nativeCanvas.restoreToCount(id)
                        }
                    }
                }
            }
    )
}

/**
 * The first matching branch wins, so branch order matters if any of these types extend one
 * another. Both sticker types besides StageSticker share the GIF label, every template type shares
 * the link label, and anything else gets empty_string.
 */
@Composable
internal fun StageElement.labelResId(): Int = when (this) {
    is StageLabel -> com.ixnerex.localize.R.string.tool_add_text
    is StageSticker -> com.ixnerex.localize.R.string.tool_add_stickers
    is GifSticker -> com.ixnerex.localize.R.string.btn_add_gifs
    is GifStickerMovie -> com.ixnerex.localize.R.string.btn_add_gifs
    is FbTemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    is TwitterTemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    is MusicTemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    is NewMusicTemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    is InstaTemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    is NetflixemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    is YoutubeTemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    is PinterestTemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    is AppTemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    is GoogleMapsTemplateElement -> com.ixnerex.localize.R.string.main_screen_drop_down_link
    else -> com.ixnerex.localize.R.string.empty_string
}

/**
 * Maps an element type to a drawable with the first matching branch winning. GifStickerMovie has
 * no branch here, unlike in labelResId, so it falls through to the sticker icon.
 */
@Composable
private fun StageElement.defIconResId(): Int = when (this) {
    is StageLabel -> {
        R.drawable.ic_text
    }
    is StageSticker -> {
        R.drawable.ic_stickers
    }
    is GifSticker -> {
        R.drawable.ic_tab_giphy
    }
    is FbTemplateElement -> R.drawable.ic_link
    is TwitterTemplateElement -> R.drawable.ic_link
    is MusicTemplateElement -> R.drawable.ic_link
    is NewMusicTemplateElement -> R.drawable.ic_link
    is InstaTemplateElement -> R.drawable.ic_link
    is NetflixemplateElement -> R.drawable.ic_link
    is YoutubeTemplateElement -> R.drawable.ic_link
    is PinterestTemplateElement -> R.drawable.ic_link
    is AppTemplateElement -> R.drawable.ic_link
    is GoogleMapsTemplateElement -> R.drawable.ic_link
    else -> {
        R.drawable.ic_stickers
    }
}
