/*
 * Lists the collage layout presets as a sealed hierarchy. Each preset bundles a divider line, a
 * strategy that rebuilds a refresh segment from frame bounds, an optional clip shape, a swap flag
 * and a progress that defaults to 0.5. Pack layouts are class instances that carry their own pack
 * and id, and two open subclasses add either an invisible second line or fixed cell settings.
 */
package com.garlero.engine.scene.collage

import com.garlero.engine.geometry.Line
import com.garlero.engine.scene.collage.node.RefreshProgressSegmentStrategy
import com.garlero.engine.scene.collage.parser.CollagePack

sealed class CollageLayout(
    // основная линия, подвижная, идет по центру
    val line: Line,
    val customClipSVG: String? = "",
    val refreshSegment: RefreshProgressSegmentStrategy = RefreshSegment.horizontal,
    val swap: Boolean = false,
    val progress: Float = .5f
) {

    /**
     * the line's endpoints share y = 10, so it is horizontal; it is paired with the vertical
     * refresh segment, which runs top to bottom through the frame's center x.
     */
    object HORIZONTAL :
        CollageLayout(Line(10f, 10f, 20f, 10f), refreshSegment = RefreshSegment.vertical)

    object HORIZONTAL_30PERCENT :
        CollageLayout(Line(10f, 10f, 20f, 10f), refreshSegment = RefreshSegment.vertical, progress = .3f)

    object HORIZONTAL_70PERCENT :
        CollageLayout(Line(10f, 10f, 20f, 10f), refreshSegment = RefreshSegment.vertical, progress = .7f)

    object VERTICAL : CollageLayout(Line(10f, 10f, 10f, 20f))
    object VERTICAL_30PERCENT : CollageLayout(Line(10f, 10f, 10f, 20f), progress = .3f)
    object VERTICAL_70PERCENT : CollageLayout(Line(10f, 10f, 10f, 20f), progress = .7f)
    /**
     * these vertical presets keep the default horizontal refresh segment and differ only in the
     * clip path constant they pass.
     */
    object VERTICAL_CIRCLED: CollageLayout(Line(10f, 10f, 10f, 20f), customClipSVG = ClipPath.CIRCLE)
    object VERTICAL_HEARTED: CollageLayout(Line(10f, 10f, 10f, 20f), customClipSVG = ClipPath.HEART)
    object VERTICAL_STARRED: CollageLayout(Line(10f, 10f, 10f, 20f), customClipSVG = ClipPath.STARS_SMALL)
    object VERTICAL_STARRED_BIG: CollageLayout(Line(10f, 10f, 10f, 20f), customClipSVG = ClipPath.STARS_BIG)

    /**
     * the three angle presets share the end (20, 10) and move the start from y = 15 to 20 to 25,
     * so the slope steepens over the same x span of 10; all of them swap and use the diagonal
     * segment.
     */
    object ANGLE_LIGHT : CollageLayout(
        Line(10f, 15f, 20f, 10f),
        refreshSegment = RefreshSegment.leftTopRightBottom, swap = true
    )
    object ANGLE_MEDIUM: CollageLayout(
        Line(10f, 20f, 20f, 10f),
        refreshSegment = RefreshSegment.leftTopRightBottom, swap = true
    )
    object ANGLE_HIGH: CollageLayout(
        Line(10f, 25f, 20f, 10f),
        refreshSegment = RefreshSegment.leftTopRightBottom, swap = true
    )

    object CELLS_1 : CollageLayoutCell(swap = false)
    object CELLS_2 : CollageLayoutCell(swap = true)

    class COLLAGE_PACK(val collagePack: CollagePack, val id: Int) :
        CollageLayout(Line.HORIZONTAL)

    /**
     * adds a second, invisible line with its own refresh strategy; each preset below sets the two
     * lines at right angles.
     */
    open class CollageLayoutVertical(
        val invisibleLine: Line,
        val invisibleRefreshSegment: RefreshProgressSegmentStrategy,
        line: Line,
        refreshSegment: RefreshProgressSegmentStrategy, swap: Boolean = false, progress: Float = .5f
    ) : CollageLayout(line, refreshSegment = refreshSegment, swap = swap, progress = progress)

    object HORIZONTAL_PARTIAL_LEFT: CollageLayoutVertical(
        Line.VERTICAL,
        RefreshSegment.horizontal,
        line = Line.HORIZONTAL,
        refreshSegment = RefreshSegment.vertical,
    )
    object HORIZONTAL_PARTIAL_RIGHT: CollageLayoutVertical(
        invisibleLine = Line.VERTICAL,
        invisibleRefreshSegment = RefreshSegment.horizontal,
        swap = true,
        line = Line.HORIZONTAL,
        refreshSegment = RefreshSegment.vertical
    )
    object VERTICAL_PARTIAL_TOP: CollageLayoutVertical(
        invisibleLine = Line.HORIZONTAL,
        invisibleRefreshSegment = RefreshSegment.vertical,
        line = Line.VERTICAL,
        refreshSegment = RefreshSegment.horizontal,
        progress = .7f
    )
    object VERTICAL_PARTIAL_BOTTOM: CollageLayoutVertical(
        invisibleLine = Line.HORIZONTAL,
        invisibleRefreshSegment = RefreshSegment.vertical,
        line = Line.VERTICAL,
        refreshSegment = RefreshSegment.horizontal,
        progress = .3f,
        swap = true
    )

    /**
     * every cell layout uses the vertical line with progress fixed at 0.4, and only swap varies:
     * false for CELLS_1, true for CELLS_2.
     */
    open class CollageLayoutCell(swap: Boolean = false): CollageLayout(
        Line.VERTICAL,
        refreshSegment = RefreshSegment.horizontal,
        swap = swap,
        progress = .4f)
}
