/*
 * Clips a delegate node to a shape given as SVG path data. The string is parsed once into an
 * android.graphics.Path and its bounds. Each layout pass scales that path into the node bounds,
 * inset by half the spacing, intersects it with the parent region and hands the result to the
 * delegate. With flexibleScale false, the path is scaled into a rect fitted inside the inset
 * bounds; with true, it is stretched per axis to fill them. Drawing, hit tests, edit state and
 * containment all go to the delegate.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region

import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.vector.PathParser

import com.garlero.engine.geometry.fitInside

/**
 * Обрезает draw контент по svg пути.
 *
 * @param flexibleScale - если true,то масштабирует svg по размеру ноды
 */
class SvgClipCollageNode(
    svgString: String,
    private val delegate: CollageNode,
    private val flexibleScale: Boolean = false,
) : CollageNode() {

    private val pathParser = PathParser()
    private val svgRect = RectF()
    private val buf = RectF()
    private val path = Path()
    private val cropRect = RectF()
    private val originPath: Path
    private val region = Region()

    init {
        pathParser.parsePathString(svgString).toPath().let {
            // Only an AndroidPath exposes the platform Path; any other result makes construction
            // fail.
            if (it !is AndroidPath) {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            }
            originPath = it.internalPath
        }
        // svgRect keeps the untransformed bounds used as the scaling source on every pass.
        originPath.computeBounds(svgRect, false)
    }

    override fun computeClipPathAndBounds(
        bounds: RectF,
        parentRegion: Region,
        progress: Float,
        spacing: Float
    ) {
        buf.set(bounds)
        super.computeClipPathAndBounds(bounds, parentRegion, progress, spacing)
        cropRect.set(svgRect)
        // Half the spacing comes off each side: bounds 100 wide with spacing 8 leave 92.
        buf.inset(spacing / 2, spacing / 2)
        cropRect.fitInside(buf)
        path.set(originPath)
        // With even-odd filling, overlapping subpaths leave holes.
        path.fillType = Path.FillType.EVEN_ODD
        Matrix().let { matrix ->
            if (!flexibleScale) {
                // For an SVG 24 units square and a crop rect 92 wide, both factors are about 3.83.
                matrix.setScale(
                    cropRect.width() / svgRect.width(),
                    cropRect.height() / svgRect.height()
                )
                matrix.postTranslate(cropRect.left, cropRect.top)
            } else {
                matrix.postScale(
                    buf.width() / svgRect.width(),
                    buf.height() / svgRect.height()
                )
                matrix.postTranslate(
                    bounds.left + spacing / 2,
                    bounds.top + spacing / 2
                )
            }
            path.transform(matrix)
        }
        // The delegate's region is the transformed path clipped to the parent region.
        region.setPath(path, parentRegion)
        if (!flexibleScale) {
            delegate.computeClipPathAndBounds(cropRect,
                region,
                progress,
                spacing)
        } else {
            delegate.computeClipPathAndBounds(buf,
                region,
                progress,
                spacing)
        }

    }

    override fun draw(c: Canvas) {
        delegate.draw(c)
    }

    override fun hitClipRegion(x: Float, y: Float): CollageNode? = delegate.hitClipRegion(x, y)

    override fun traverseClipPath(action: (Path) -> Unit) {
        // A BasicRectCollageNode delegate contributes no clip path here; any other delegate is
        // traversed.
        if (delegate !is BasicRectCollageNode) {
            delegate.traverseClipPath(action)
        }
    }

    override fun setEditActive(isActive: Boolean) {
        delegate.setEditActive(isActive)
    }

    override fun containsNode(node: CollageNode): Boolean {
        return delegate.containsNode(node)
    }
}
