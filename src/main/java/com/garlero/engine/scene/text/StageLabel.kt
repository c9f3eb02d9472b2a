/*
 * Holds the editable state of a text element on the stage and draws it: text, font, fill, stroke
 * and background colors, shadow, border, curve, and an optional path for the text to follow.
 * Setters push each change into the fill and stroke paints and re-measure rect, the unpadded text
 * box. The bounds helpers then grow that box by padding, curve and background offset. drawSimple
 * paints background, border, fill and outline in that order, rebuilding gradient or bitmap shaders
 * through sizeColorReceiver. The path is either drawn by touch (onInputStart, onInputTranslate,
 * onInputEnd) or parsed from SVG path data, and is smoothed into the path the text is laid along.
 * readFrom, getSerializable and copyFrom move the whole state to and from StageLabelSerializable
 * or another label.
 */
package com.garlero.engine.scene.text

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.vector.PathParser

import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.geometry.centerCropIn
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ColorableStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.PaddingValues
import com.garlero.engine.scene.StageColorModel
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageInputElement
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.engine.scene.text.shadow.serializable

import kotlin.math.abs
import kotlin.math.ceil

/**
 * Class describes Stage label editor State
 */
open class StageLabel(
    x: Float = 0f, y: Float = 0f,
    label: String = "",
    metaData: HashMap<String, String> = HashMap(),
    val loader: StickerLoader = StickerLoader { uri, onError, onLoad -> }
) : BasicStageElement(x, y, metaData), ColorableStageElement, StageInputElement {

    // Defaults for a new label; StageLabelSerializable also uses the color and border-width ones
    // as its own defaults.
    companion object {
        const val DEFAULT_LINE_INTERVAL = 10
        const val DEFAULT_LETTER_SPACING = 0f
        const val DEFAULT_STROKE_WIDTH = 0f
        const val DEFAULT_TEXT_SIZE = 120f
        val DEFAULT_TEXT_ALIGN = Paint.Align.CENTER
        val DEFAULT_FILL_COLOR = ElementColorModel(Color.RED)
        val DEFAULT_STROKE_COLOR = ElementColorModel(Color.TRANSPARENT)
        val DEFAULT_BACK_COLOR = ElementColorModel(Color.WHITE)
        val DEFAULT_BORDER_WIDTH = 2f

        /**
         * The loader is passed to the constructor before readFrom runs, because readFrom's
         * shaderBitmapPath assignment loads the bitmap through it.
         */
        fun createFrom(data: StageLabelSerializable, loader: StickerLoader): StageLabel =
            StageLabel(
                loader = loader
            ).apply {
                readFrom(data)
            }

    }

    private var topPadding = 0f
    private var bottomPadding = 0f
    private var leftPadding = 0f
    private var rightPadding = 0f
    // Parsed SVG path in its own coordinates; calculateCustomPredefinedPathBounds copies a scaled
    // version of it into customInputPath.
    private var customPredefinedPath: Path? = null
    // Path the text is laid along: either the user's drawn stroke or the scaled predefined path.
    // Whether it is empty decides between path layout and normal multi-line layout.
    private val customInputPath: Path = Path()
    // Raw SVG path string, kept so getSerializable and copyFrom can re-parse it; onInputEnd clears
    // it when the user draws a new path.
    private var customPredefinedPathStr: String? = null
    private var drawDebug: Boolean = false
    private var shaderBitmap: Bitmap? = null
        set(value) {
            // The same bitmap is ignored; a new one resets sizeColorReceiver, which drawSimple's
            // shader setup is keyed on.
            if (value == field){
                return
            }
            field = value
            sizeColorReceiver.set(0f,0f)
            Log.d(TAG, "sizeColorReceiver : shaderBitmap: ")
        }

    // Extra pixels added between lines on top of the font's leading; both measurement and drawing
    // use it.
    var lineinterval: Int = DEFAULT_LINE_INTERVAL
        set(value) {
            field = value
            refreshTextRect()
        }

    var textSize = DEFAULT_TEXT_SIZE
        set(value) {
            field = value
            // Both paints share the size so the outline traces exactly the filled glyphs; rect is
            // re-measured because line heights change.
            textSolidPaint.textSize = value
            textStrokePaint.textSize = value
            refreshTextRect()
        }

    var strokeWidth = DEFAULT_STROKE_WIDTH
        set(value) {
            field = value
            // Only the outline paint changes; rect is measured with the fill paint and is left as
            // is.
            textStrokePaint.strokeWidth = value
        }
    var letterSpacing: Float = DEFAULT_LETTER_SPACING
        set(value) {
            field = value
            textSolidPaint.letterSpacing = value
            textStrokePaint.letterSpacing = value
            refreshTextRect()
        }
    // No re-measure is needed: alignment moves where each line starts, but not the widest line's
    // width.
    var textAlign: Paint.Align = DEFAULT_TEXT_ALIGN
        set(value) {
            field = value
            textSolidPaint.textAlign = value
            textStrokePaint.textAlign = value
        }
    // Measures and draws the filled text; its font metrics also set line heights when the outline
    // pass is drawn.
    private val textSolidPaint = Paint().apply {
        color = Color.BLUE
        textSize = this@StageLabel.textSize
        textAlign = DEFAULT_TEXT_ALIGN
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    // Outline pass drawn over the fill with the same text settings.
    private val textStrokePaint = Paint().apply {
        color = Color.BLUE
        textSize = this@StageLabel.textSize
        strokeWidth = 2f
        textAlign = DEFAULT_TEXT_ALIGN
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    var shadowConfig: ShadowConfig = ShadowConfig()
        set(value) {
            field = value
            // A transparent shadow color means no shadow. Only the fill paint carries the shadow,
            // so the outline pass casts none.
            if (value.color != Color.TRANSPARENT) {
                // Paint removes a shadow layer whose radius is 0, so 0.01 is added to keep a sharp
                // shadow when the configured radius is 0.
                textSolidPaint.setShadowLayer(value.radius + 0.01f, value.dx, value.dy, value.color)
            } else {
                textSolidPaint.clearShadowLayer()
            }
        }
    var fillColor = DEFAULT_FILL_COLOR
        set(value) {
            // Equal models return early, so the paint and shader setup are only touched on real
            // changes.
            if (value == field) return
            field = value
            textSolidPaint.color = value.color
            textSolidPaint.setOpacity(value.opacity)
            sizeColorReceiver.set(0f,0f)
            Log.d(TAG, "sizeColorReceiver : fillColor: ")
        }

    var strokeColor = DEFAULT_STROKE_COLOR
        set(value) {
            if (value == field) return
            field = value
            textStrokePaint.color = value.color
            textStrokePaint.setOpacity(value.opacity)
            sizeColorReceiver.set(0f,0f)
            Log.d(TAG, "sizeColorReceiver : strokeColor: ")
        }

    var backgroundColor = DEFAULT_BACK_COLOR
        set(value) {
            if (value == field) return
            field = value
            backPaint.color = value.color
            backPaint.setOpacity(value.opacity)
            sizeColorReceiver.set(0f,0f)
            Log.d(TAG, "sizeColorReceiver : backgroundColor: ")
        }

    // The loader calls this with the decoded bitmap; the shader is rebuilt on the next draw, which
    // refreshDrawingCallback requests.
    private val bitmapLoadCall: (Bitmap) -> Unit = {
        shaderBitmap = it
        refreshDrawingCallback?.invoke()
    }

    var shaderBitmapPath: String? = null
        set(value) {
            // A new non-empty path starts a load that ends in bitmapLoadCall, and an unchanged
            // path is not reloaded. Null or empty drops the bitmap and requests a redraw.
            if (value != null && value.isNotEmpty()) {
                if (value != field) {
                    loader.load(value, {
                        Log.e(TAG, "shaderBitmapPath: error: $it")
                    }, bitmapLoadCall)
                }
            } else if (value == null || value.isEmpty()) {
                shaderBitmap = null
                refreshDrawingCallback?.invoke()
            }
            field = value
        }
    var borderColor = DEFAULT_STROKE_COLOR
        set(value) {
            // Unlike the other colors, there is no early return and no sizeColorReceiver reset,
            // since the border paint uses no shader.
            field = value
            borderPaint.color = value.color
            borderPaint.setOpacity(value.opacity)
        }
    var borderWidth = DEFAULT_BORDER_WIDTH
        set(value) {
            field = value
            borderPaint.strokeWidth = value
        }

    var typeFacePath = ""
        set(value) {
            field = value
            // An empty path keeps the current typeface. createFromFile can throw for a file it
            // cannot read; the error is printed and the previous typeface stays, while the field
            // keeps the new path.
            if (field.isNotEmpty()) {
                try {
                    textSolidPaint.typeface = Typeface.createFromFile(field)
                    textStrokePaint.typeface = Typeface.createFromFile(field)
                    refreshTextRect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    // Lines as produced by autoFitIn, each with its own trailing characters; text holds the same
    // content joined for drawing.
    internal var textLines: ArrayList<String> = ArrayList()

    fun setTextLines(lines: List<String>) {
        textLines.clear()
        textLines.addAll(lines)
        text = StringBuilder().apply {
            for (i in (lines.indices)) {
                append(lines[i])
                // A newline is added between lines unless the line already ends with one. For
                // example, lines "ab" and "cd" give "ab", newline, "cd", and "ab" already ending
                // in a newline followed by "cd" gives the same.
                if (!(i == lines.size - 1 || lines[i].endsWith("\n"))) {
                    append("\n")
                }
            }
        }.toString()
    }

    val textOrigin: String
        get() = if (textLines.isNotEmpty()) textLines.joinToString("") else text

    var text: String = ""
        set(value) {
            field = value
            refreshTextRect()
        }

    init {
        // This runs after the paints and lineinterval above are initialised, which the text
        // setter's refreshTextRect reads; placed higher, it would reach them before
        // initialisation.
        text = label
    }

    // Every color and shader-bitmap change resets this to 0,0. drawSimple passes it to
    // doWhenSizeChanged together with the current bounds, and that block is where shaders are
    // rebuilt.
    private val sizeColorReceiver = PointF()

    // Adding the colors and text to the base hash means a change to any of them gives a different
    // draw hash.
    override fun countDrawHashCode(time: Long): Int = super.countDrawHashCode(time) +
            fillColor.hashCode() +
            backgroundColor.hashCode() +
            strokeColor.hashCode() +
            text.hashCode()

    private val backPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        isAntiAlias = true
    }
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 10f
    }

    override fun setColor(color: StageColorModel) {
        // With a background, the fill is a plain color and the gradient end goes to the
        // background. Without one, the background color is 0, which drawSimple skips, and the fill
        // takes the gradient instead.
        fillColor = ElementColorModel(
            color.textColor,
            if (color.hasBack) null else color.endColor,
            color.opacity
        )
        backgroundColor = ElementColorModel(
            if (color.hasBack) color.backColor else 0,
            color.endColor,
            color.opacity
        )
        // Resets again even when both setters returned early because the new models equalled the
        // old ones.
        sizeColorReceiver.set(0f,0f)
        Log.d(TAG, "sizeColorReceiver : setColor: ")
    }

    // hasBack is inferred from a non-zero background color, and opacity and end color come from
    // the background model. After setColor without a background, that model still holds endColor,
    // so the value round-trips.
    override fun getColor() = StageColorModel(
        fillColor.color,
        backgroundColor.color,
        backgroundColor.color != 0,
        backgroundColor.opacity,
        backgroundColor.toColor
    )


    private fun refreshTextRect() {
        // With a custom path, rect comes from the path; otherwise rect is the multi-line text size
        // anchored at 0,0.
        if (hasCustomPath()) {
            calculateCustomPathBounds()
        } else {
            textSolidPaint.getTextBoundsMultiLine(text, 0, text.length, buf)
            rect.set(0f, 0f, buf.width().toFloat(), buf.height().toFloat())
        }
    }

    // Steps down from maxTextSize by 1 until the widest line is narrower than dimension minus the
    // left and right padding. For example, a maximum of 120 and a 500 px dimension tries 120, 119
    // and so on, and returns the first fit. Returns 0 when nothing above 0 fits, and only width is
    // checked. textSolidPaint is left at the returned size, while textSize, the stroke paint and
    // rect are not updated.
    fun getMaximumSupportableTextSizeInDimension(
        maxTextSize: Float,
        dimension: Int
    ): Float {
        val requiredWidth = dimension - getLeftPadding() - getRightPadding()
        var size = maxTextSize
        while (size > 0.0f) {
            textSolidPaint.textSize = size
            textSolidPaint.getTextBoundsMultiLine(text, 0, text.length, buf)
            if (buf.width() < requiredWidth) {
                return size;
            }

            size -= 1.0f;
        }

        return 0.0f;
    }

    // Width is the widest non-empty line measured with the receiver paint; height uses
    // textSolidPaint's integer metrics. The first line counts only its ascent, later lines count
    // descent minus ascent, each gap adds lineinterval plus leading, and the last line adds the
    // descent. With ascent -90, descent 24, leading 0 and interval 10, two lines give 90 + 10 +
    // 114 + 24 = 238. bounds serves as scratch in the loop and is overwritten at the end.
    fun Paint.getTextBoundsMultiLine(
        text: String,
        start: Int,
        end: Int,
        bounds: Rect
    ) {
        val paintFontMetrics = textSolidPaint.fontMetricsInt
        val lines = text.split("\n")
        var maxWidth = 0
        var totalHeight = 0
        for ((i, line) in lines.withIndex()) {
            // Empty lines add height but no width.
            if (line.isNotEmpty()) {
                getTextBounds(line, 0, line.length, bounds)
                if (maxWidth < bounds.width()) {
                    maxWidth = bounds.width()
                }
            }
            val lineHeight =
                if (i == 0) paintFontMetrics.let { -it.ascent }
                else paintFontMetrics.let { it.descent - it.ascent }
            totalHeight += lineHeight
            if (lines.size > 1 && i != lines.size - 1) {
                totalHeight += lineinterval + paintFontMetrics.leading
            }
            if (i == lines.size - 1) {
                totalHeight += paintFontMetrics.descent
            }
        }
        bounds.set(0, 0, maxWidth, totalHeight)
    }

    // 0 - 1 - vertical translation factor
    var curveFactor = 0f

    // Advances the baseline exactly as getTextBoundsMultiLine measures, so lines land inside rect.
    // With a non-zero curveFactor, each line is drawn along a quadratic from r.left to r.right
    // whose control point sits curveFactor times the width above the baseline.
    private fun drawMultilineTextUsual(
        canvas: Canvas,
        text: String,
        r: RectF,
        p: Paint,
    ) {
        val fontMetricsInt = textSolidPaint.fontMetrics

        bufRect.set(r)
        addTextCurveToBounds(bufRect)

        // The paint applies the alignment itself, so x is the anchor point for that alignment.
        val x: Float = when (p.textAlign) {
            Paint.Align.CENTER -> r.centerX()
            Paint.Align.RIGHT -> r.right
            Paint.Align.LEFT -> r.left
        }
        // A quadratic bows halfway to its control point, so a positive factor lifts the middle by
        // curveFactor times width over 2, the same amount addTextCurveToBounds adds at the bottom.
        // The text is shifted down by that amount to stay inside. For example, width 400 and
        // factor 0.25 put the control point 100 above, the peak 50 above, and give a shift of 50.
        val yShift = if (curveFactor > 0) bufRect.height() - r.height() else 0f
        var y = r.top + yShift

        val lines = text.split("\n")
        for ((i, line) in lines.withIndex()) {
            if (line.isNotEmpty()) {
                val lineHeight =
                    if (i == 0) fontMetricsInt.let { -it.ascent }
                    else fontMetricsInt.let { it.descent - it.ascent }
                y += lineHeight

                if (curveFactor == 0f) {
                    canvas.drawText(line, x, y, p)
                } else {
                    // path is shared scratch and is reset for every line.
                    path.reset()
                    path.setLastPoint(r.left, y)
                    path.quadTo(r.centerX(), y - curveFactor * r.width(), r.right, y)

                    canvas.drawTextOnPath(line, path, 0f, 0f, p)
                }

                if (i != lines.size - 1) {
                    y += lineinterval + fontMetricsInt.leading
                }
            } else {
                // Empty lines still advance by a full line height, so blank lines keep their
                // space.
                y += if (i == 0) -fontMetricsInt.ascent
                else fontMetricsInt.descent - fontMetricsInt.ascent
                if (i != lines.size - 1) {
                    y += lineinterval + fontMetricsInt.leading
                }
            }
        }
    }


    private val debugDrawer: LabelDebugDrawer? =
        if (drawDebug) LabelDebugDrawer() else null

    // Only customInputPath is checked; a predefined path counts here once
    // calculateCustomPredefinedPathBounds has copied it in.
    private fun getHasCustomPath(): Boolean = customInputPath.isEmpty().not()

    override fun drawSimple(canvas: Canvas, time: Long) {
        // Shader setup runs inside doWhenSizeChanged, keyed on the outer bounds and
        // sizeColorReceiver. Then background, border, filled text and outline are drawn in that
        // order, so the outline sits on top of the fill.
        getBounds(bufRect)
        bufRect.doWhenSizeChanged(sizeColorReceiver) {
            val bitmap = shaderBitmap
            // A loaded bitmap takes priority over a fill gradient.
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                val bitmapSize = RectF(0f,0f, bitmap.width.toFloat(), bitmap.height.toFloat())

                val cropFrame = RectF()
                getDrawingBounds(cropFrame)
                val cropOnBitmap = RectF()
                // cropOnBitmap starts as the drawing frame and is fitted by centerCropIn against
                // the bitmap size; the matrix it receives is then reset and reused.
                cropOnBitmap.set(cropFrame)
                val matrix = Matrix()
                cropOnBitmap.centerCropIn(bitmapSize, matrix)

                matrix.reset()
                // Scales the cut region back to the frame size. For example, a 400x200 frame cut
                // as 800x400 from the bitmap gives 0.5 on both axes and a 400x200 result.
                matrix.setScale(cropFrame.width()/cropOnBitmap.width(),
                    cropFrame.height()/cropOnBitmap.height())
                val scaledCutBitmap = Bitmap.createBitmap(bitmap,
                    cropOnBitmap.left.toInt(),
                    cropOnBitmap.top.toInt(),
                    cropOnBitmap.width().toInt(),
                    cropOnBitmap.height().toInt(),
                    matrix,false)

                Log.d(TAG, "drawSimple: scaled: " +
                        "${scaledCutBitmap.width}x${scaledCutBitmap.height} sizeReceiver: $sizeColorReceiver bufRect: $bufRect")
                // MIRROR tiling fills any area beyond the scaled bitmap with reflected copies.
                textSolidPaint.shader = BitmapShader(scaledCutBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR)
            } else {
                if (fillColor.toColor != null) {
                    // Vertical gradient from the top to the bottom of the outer bounds.
                    textSolidPaint.shader = LinearGradient(
                        bufRect.left, bufRect.top, bufRect.left, bufRect.bottom,
                        fillColor.color, fillColor.toColor!!, Shader.TileMode.CLAMP
                    )
                } else {
                    textSolidPaint.shader = null
                }
            }
            if (backgroundColor.toColor != null) {
                backPaint.shader = LinearGradient(
                    bufRect.left, bufRect.top, bufRect.left, bufRect.bottom,
                    backPaint.color, backgroundColor.toColor!!, Shader.TileMode.CLAMP
                )
            } else {
                backPaint.shader = null
            }
        }

        // A color value of 0 means no background, which is what setColor stores when hasBack is
        // false.
        if (backgroundColor.color != 0) {
            getBackgroundDrawingBounds(bufRect)
            backPaint.setOpacity(backgroundColor.opacity)
            canvas.drawRoundRect(bufRect, cornerRadius, cornerRadius, backPaint)
        }

        // The border needs both a non-zero color and a positive width.
        if (borderColor.color != 0 && borderPaint.strokeWidth > 0) {
            getBackgroundDrawingBounds(bufRect)
            borderPaint.setOpacity(borderColor.opacity)
            canvas.drawRoundRect(bufRect, cornerRadius, cornerRadius, borderPaint)
        }

        textSolidPaint.setOpacity(fillColor.opacity)



        // Path layout is used whenever customInputPath has content; otherwise normal multi-line
        // layout applies.
        if (getHasCustomPath()) {
            drawMultilineTextCustomPath(
                canvas, text, rect, textSolidPaint
            )
        } else {
            drawMultilineTextUsual(
                canvas, text, rect, textSolidPaint
            )
        }

        // The outline is drawn only when its color is not fully transparent.
        if (strokeColor.color != Color.TRANSPARENT) {
            textStrokePaint.setOpacity(strokeColor.opacity)
            if (getHasCustomPath()) {
                drawMultilineTextCustomPath(
                    canvas, text, rect, textStrokePaint
                )
            } else {
                drawMultilineTextUsual(
                    canvas, text, rect, textStrokePaint
                )
            }
        }

        if (drawDebug) debugDrawer?.draw(canvas)
    }

    // Radius shared by the background and border rectangles.
    var cornerRadius = 10f

    // Space added around the text for the background, border and bounds, on top of the base
    // paddings.
    var extraPadding = PaddingValues(20f, 20f, 20f, 20f)
    // Shifts the background relative to the text; getBounds grows by it on one side so both stay
    // inside.
    var backOffset = Offset(0f, 0f)

    // Extra room around path-laid text, since glyphs extend beyond the path line;
    // setCustomInputPath replaces it with 0.8 of the font ascent.
    private var extraCustomPathPadding = PaddingValues(40f, 40f, 40f, 40f)
    // Returns rect plus room for the curve in normal layout, or plus extraCustomPathPadding in
    // path layout; this is the frame the shader bitmap is cropped to.
    private fun getDrawingBounds(r: RectF) {
        r.set(rect)
        if (!getHasCustomPath()) {
            addTextCurveToBounds(r)
        }
        if (getHasCustomPath()) {
            applyOutset(r, extraCustomPathPadding)
        }
    }

    // Moves the padded box by backOffset rather than growing it, so the background can sit apart
    // from the text.
    private fun getBackgroundDrawingBounds(r: RectF) {
        getDrawingBounds(r)
        applyOutset(r, extraPadding)
        r.offset(backOffset.x, backOffset.y)
    }

    // Same padded box, but stretched by backOffset on one side so it covers both the text and the
    // shifted background. For example, backOffset (15, -10) moves the right edge out by 15 and the
    // top up by 10.
    override fun getBounds(r: RectF) {
        getDrawingBounds(r)
        applyOutset(r, extraPadding)
        r.addBackOffsetToBounds()
    }

    override fun getLeftPadding(): Float {
        return leftPadding
    }

    override fun getRightPadding(): Float {
        return rightPadding
    }

    override fun getTopPadding(): Float {
        return topPadding
    }

    override fun getBottomPadding(): Float {
        return bottomPadding
    }

    // Grows r on every side by the element's base padding plus extra.
    protected fun applyOutset(r: RectF, extra: PaddingValues) {
        r.top -= getTopPadding() + extra.top
        r.bottom += getBottomPadding() + extra.bottom
        r.left -= getLeftPadding() + extra.left
        r.right += getRightPadding() + extra.right
    }

    private fun addTextCurveToBounds(r: RectF) {
        // Grows only the bottom, by half of width times the absolute curveFactor, which is the
        // depth of the curved baseline; the width comes from rect, not from r.
        r.bottom += (rect.width() * abs(curveFactor)) * 0.5f
    }

    // Positive offsets extend the right or bottom edge; negative ones are added to left or top,
    // which moves that edge outward.
    protected fun RectF.addBackOffsetToBounds() {
        if (backOffset.x > 0) {
            right += backOffset.x
        } else {
            left += backOffset.x
        }

        if (backOffset.y > 0) {
            bottom += backOffset.y
        } else {
            top += backOffset.y
        }
    }

    // Set from outside through setMode; onInputEnd switches it back to HANDLE.
    private var mode = StageElement.Mode.HANDLE
    fun setMode(mode: StageElement.Mode) {
        this.mode = mode
    }

    override fun getMode(): StageElement.Mode {
        return mode
    }

    // Counts a predefined path that has not yet been copied into customInputPath, as well as a
    // drawn one.
    fun hasCustomPath(): Boolean = customPredefinedPath != null || !customInputPath.isEmpty()
    fun calculateCustomPathBounds() {
        // A drawn path keeps its own bounds; only a predefined path is re-scaled here.
        if (customInputPath.isEmpty()) {
            calculateCustomPredefinedPathBounds()
        }
    }

    fun calculateCustomPredefinedPathBounds() {
        // Copies the predefined path into customInputPath scaled about the origin, then sets rect
        // from it. The scaled path goes straight to smooth, without the resampling drawn paths
        // get.
        customPredefinedPath?.let { path ->
            path.computeBounds(svgRect, false)
            customInputPath.set(path)
            getBounds(bufRect)
            val m = Matrix()
            val viewMaxScale = 800f
            // This reduces to 800 divided by the width, the same as viewScale, so scaling is
            // uniform. For example, a 200x50 path gets 4 on both axes and becomes 800x200.
            val svgScale = (viewMaxScale / (svgRect.width() / svgRect.height())) / svgRect.height()
            val viewScale = viewMaxScale / svgRect.width()
            m.postScale(viewScale, svgScale)
            customInputPath.transform(m)
            customInputPath.computeBounds(rect, true)
            Log.d(
                TAG,
                "calculateCustomPredefinedPathBounds() called with: rect = $rect"
            )
            smooth.set(customInputPath)
        }
    }

    // Scratch bounds of the unscaled predefined path.
    private val svgRect = RectF()

    // Parses SVG path data with Compose's PathParser and takes the underlying
    // android.graphics.Path; any other Path implementation throws. Any drawn path is cleared
    // first, and the parsed path is copied into its own Path before scaling.
    fun setCustomPredefinedPath(path: String) {
        customPredefinedPathStr = path
        val internalPath =
            PathParser()
                .parsePathString(path)
                .toPath().let {
                    if (it is AndroidPath) {
                        it.internalPath
                    } else {
                        throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                    }
                }
        customInputPath.reset()
        val testSizePath = Path()
        testSizePath.set(internalPath)
        customPredefinedPath = testSizePath
        calculateCustomPredefinedPathBounds()
    }

    // Path the text is actually drawn along in custom-path layout; it is rebuilt from
    // customInputPath after each change.
    private val smooth = Path()

    override fun onInputStart(x: Float, y: Float) {
        // Starts a new drawn path: rect shrinks to a 1x1 box at the touch, text becomes
        // left-aligned, and the path restarts at the point mapped by getRealPoint.
        reset()
        rect.set(x, y, x + 1, y + 1)
        textAlign = Paint.Align.LEFT
        customInputPath.reset()
        val scaled = getRealPoint(x, y)
        inputLastPoint.set(scaled)
        customInputPath.moveTo(scaled.x, scaled.y)
    }

    // Last path point, already mapped by getRealPoint.
    private val inputLastPoint = PointF()
    private val inputPathPaint = Paint().apply {
        color = Color.RED
        strokeWidth = 10f
        style = Paint.Style.STROKE
    }

    override fun onInputTranslate(dx: Float, dy: Float) {
        // Maps the stored point with getTransformPoint, applies the delta there and maps it back,
        // so deltas build on the stored point. Each move re-smooths the whole path and updates
        // rect.
        val scaledPoint = getTransformPoint(inputLastPoint.x, inputLastPoint.y)
        scaledPoint.offset(dx, dy)
        val scaled = getRealPoint(scaledPoint.x, scaledPoint.y)
        customInputPath.lineTo(
            scaled.x,
            scaled.y)

        inputLastPoint.set(scaled)
        smooth.set(smoothPath())
        customInputPath.computeBounds(rect, true)
    }

    // Rebuilds a path from points stored by getSerializable; each quadratic's control point lies
    // halfway between the previous point and the current one.
    private fun getPathByPoints(points: List<PointF>): Path {
        val path = Path()
        val lastPoint = PointF()
        points.forEachIndexed { i, point ->
            if (i == 0) {
                path.moveTo(point.x, point.y)
                lastPoint.set(point)
            } else {
                path.quadTo(
                    (lastPoint.x + point.x) / 2f,
                    (lastPoint.y + point.y) / 2f,
                    point.x,
                    point.y
                )
                lastPoint.set(point)
            }
        }
        points.forEachIndexed { i, point ->
            if (i == 0) {
                path.moveTo(point.x, point.y)
            } else {
                path.lineTo(point.x,point.y)
            }
        }
        return path
    }

    // Samples the path at an even step close to pathStepLen: pointsNum is ceil(length / step) - 1,
    // and the step is length / pointsNum. For example, length 100 and step 5 give 19 and about
    // 5.26. Sampling starts at 0 and stops once the distance reaches the length.
    private fun getPathPoints(path: Path, pathStepLen: Float = 10f): List<PointF>{
        val result = ArrayList<PointF>()
        val pathMeasure = PathMeasure(path,false)
        val pathLen = pathMeasure.length
        val pointsNum = ceil(pathLen/pathStepLen).toInt() - 1
        val realStep = pathLen/pointsNum
        val buf = FloatArray(2)
        var len = 0f
        while (len<pathLen){
            pathMeasure.getPosTan(len,buf,null)
            result.add(PointF(buf[0],buf[1]))
            len+=realStep
        }

        return result
    }

    // Turns a Catmull-Rom curve through the points into cubic Béziers: the controls for segment p1
    // to p2 are p1 + (p2 - p0) / 6 and p2 - (p3 - p1) / 6. The first and last segments lack a
    // neighbour and become straight lines, and fewer than 2 points give an empty path. For
    // example, 6 points give 5 segments: 2 lines and 3 curves.
    fun smoothPathFromPoints(points: List<PointF>): Path{
        val smoothPath = Path()
        if (points.size < 2){
            return smoothPath
        }
        smoothPath.moveTo(points[0].x, points[0].y)
        var index = 0
        while (index < points.lastIndex){
            val prevPoint = points.getOrNull(index-1)
            val firstPoint = points[index]
            val lastPoint = points[index+1]
            val nextPoint = points.getOrNull(index+2)
            if (prevPoint != null && nextPoint != null) {
                smoothPath.cubicTo(
                    firstPoint.x + (lastPoint.x - prevPoint.x) / 6f, firstPoint.y + (lastPoint.y - prevPoint.y) / 6f,
                    lastPoint.x - (nextPoint.x - firstPoint.x) / 6f, lastPoint.y - (nextPoint.y - firstPoint.y) / 6f,
                    lastPoint.x, lastPoint.y
                )
            } else {
                smoothPath.lineTo(lastPoint.x, lastPoint.y)
            }
            index++
        }
        return smoothPath
    }

    private fun smoothPath():Path {
        val pathMeasure = PathMeasure(customInputPath, false)
        // Resamples at evenly spaced distances: 5 segments for paths under 100 px, otherwise one
        // segment per 50 px, with both ends included. For example, length 400 gives 8 segments and
        // 9 points 50 px apart.
        val pointsCount = pathMeasure.length.let { if (it < 100f) 5 else it.toInt() / 50 }
        val pointBuf = FloatArray(size = 2) {
            0f
        }
        val points = ArrayList<PointF>()
        for (i in 0..pointsCount) {
            pathMeasure.getPosTan(pathMeasure.length * i / pointsCount, pointBuf, null)
            points.add(PointF(pointBuf[0], pointBuf[1]))
        }
        return smoothPathFromPoints(points)
    }


    private fun setCustomInputPath(p: Path) {
        // Empty paths are ignored. Padding comes from the current font ascent, so textSize and
        // typeface must already be set, as readFrom and copyFrom do earlier.
        if (p.isEmpty()) return
        customInputPath.set(p)
        customInputPath.computeBounds(rect, true)
        smooth.set(smoothPath())
        // The ascent is negative, hence the minus; for example, ascent -90 gives padding 72 on
        // every side.
        val outPadding = -textSolidPaint.fontMetrics.ascent * 0.8f
        extraCustomPathPadding = PaddingValues(outPadding, outPadding, outPadding, outPadding)
    }

    override fun onInputEnd(x: Float, y: Float) {
        val scaled = getRealPoint(x, y)
        inputLastPoint.set(scaled)
        customInputPath.lineTo(scaled.x, scaled.y)
        // Clearing the predefined path and its string makes the drawn path the one kept and
        // serialized; bounds, smoothing and padding are then recomputed from it.
        customPredefinedPath = null
        customPredefinedPathStr = null
        setCustomInputPath(customInputPath)
        mode = StageElement.Mode.HANDLE
    }

    // Scratch path for curved lines in drawMultilineTextUsual.
    private val path: Path = Path()

    // Repeats the text along the smoothed path and draws the longest prefix that fits
    private fun drawMultilineTextCustomPath(
        canvas: Canvas,
        text: String,
        r: RectF,
        p: Paint
    ) {
        // Empty text returns before measureText can yield 0 and the division below becomes
        // infinite.
        if (text.isEmpty()) return
        val len = PathMeasure(smooth, false).length
        // Enough copies to cover the path; for example, a 1000 px path and 300 px text give 4, so
        // the text plus 4 copies separated by spaces.
        val repeatCount = ceil(len / p.measureText(text)).toInt()

        var repeaterText = text
        for (i in 0 until repeatCount) {
            repeaterText += " $text"
        }

        // Takes the longest prefix whose width fits the path length, cutting the last copy
        // mid-word if needed; it measures from the full string downward, one character at a time.
        for (i in repeaterText.length downTo 1) {
            val text = repeaterText.substring(0, i)
            if (p.measureText(text) <= len) {
                canvas.drawTextOnPath(text, smooth, 0f, 0f, p)
                break
            }
        }
    }

    // Wraps text to width with StaticLayout using a copy of the fill paint, then stores the lines,
    // each keeping its trailing space or newline. For example, "hello world" that only fits "hello
    // " gives "hello " and "world"; text becomes "hello ", newline, "world", and textOrigin gives
    // "hello world".
    fun autoFitIn(width: Float, text: String) {
        val paint = TextPaint(textSolidPaint)
        val layout = StaticLayout.Builder.obtain(
            text, 0, text.length, paint, width.toInt()
        ).build()

        val lines = arrayListOf<String>()
        for (i in 0 until layout.lineCount) {
            lines.add(text.substring(layout.getLineStart(i), layout.getLineEnd(i)))
        }

        setTextLines(lines)
    }

    // Draws rect in cyan, the outer bounds in green, and red axes at the canvas origin, with
    // rect's values printed above.
    private inner class LabelDebugDrawer {
        private val debugAxisPaint = Paint().apply {
            color = Color.CYAN
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }
        private val debugTextPaint = Paint().apply {
            color = Color.CYAN
            strokeWidth = 3f
            textSize = 40f
            style = Paint.Style.STROKE
        }

        fun draw(canvas: Canvas) {
            if (drawDebug) {
                debugAxisPaint.color = Color.CYAN
                canvas.drawRect(rect, debugAxisPaint)
                getBounds(bufRect)
                debugAxisPaint.color = Color.GREEN
                canvas.drawRect(bufRect, debugAxisPaint)

                debugAxisPaint.color = Color.RED
                canvas.drawLine(0f, 0f, 1000f, 0f, debugAxisPaint)
                canvas.drawLine(0f, 0f, 0f, 1000f, debugAxisPaint)
                canvas.drawCircle(0f, 0f, 8f, debugAxisPaint)
                canvas.drawText("rect: $rect", 20f, -25f, debugTextPaint)
            }
        }
    }

    fun readFrom(data: StageLabelSerializable) {
        // Basic element state is restored first, then style, so sizes and font are in place before
        // any custom path is built from them. A stored path of points is applied before a
        // predefined one; when both are stored, the predefined one resets and replaces it.
        restore(data.basic)
        text = data.text
        typeFacePath = data.fontPath ?: ""

        val fill = data.fillColor.toModel()
        // A fill color of 0 becomes white.
        fillColor = if (fill.color != 0) fill else ElementColorModel(Color.WHITE)

        strokeColor = data.strokeColor.toModel()
        backgroundColor = data.backColor.toModel()
        strokeWidth = data.strokeWidth
        lineinterval = data.lineInterval
        letterSpacing = data.letterSpacing
        textSize = data.textSize
        // textAlign is an ordinal of Paint.Align (0 LEFT, 1 CENTER, 2 RIGHT); an out-of-range
        // value falls back to LEFT.
        textAlign = try {
            Paint.Align.values().get(data.textAlign)
        } catch (e: Exception) {
            Paint.Align.LEFT
        }
        cornerRadius = data.cornerRadius
        borderWidth = data.borderWidth
        borderColor = data.borderColor.toModel()
        curveFactor = data.curveFactor
        extraPadding = data.paddingValues.toPaddingValues()
        backOffset = Offset(data.backOffsetX, data.backOffsetY)
        data.shadowConfig?.let {
            shadowConfig = ShadowConfig.fromSerializable(it)
        }
        // Stored points are turned back into a path; empty lists are skipped.
        data.customInputPath?.let {
            if (it.isNotEmpty()){
                setCustomInputPath(getPathByPoints(it))
            }
        }
        data.customPredefinedPath?.let {
            if (it.isNotBlank()){
                setCustomPredefinedPath(it)
            }
        }

        data.shaderBitmapPath?.let {
            if (it.isNotBlank()){
                shaderBitmapPath = it
            }
        }
    }

    // customInputPath is stored as points 5 px apart, or null when empty. A predefined path is
    // therefore stored both as its string and, after scaling, as points; readFrom lets the string
    // win.
    fun getSerializable(): StageLabelSerializable =
        StageLabelSerializable(
            basic = basicSerializable,
            text = text,
            fontPath = typeFacePath,
            fillColor = fillColor.toSerializable(),
            strokeColor = strokeColor.toSerializable(),
            backColor = backgroundColor.toSerializable(),
            strokeWidth = strokeWidth,
            lineInterval = lineinterval,
            letterSpacing = letterSpacing,
            textSize = textSize,
            textAlign = textAlign.ordinal,
            cornerRadius = cornerRadius,
            borderWidth = borderWidth,
            borderColor = borderColor.toSerializable(),
            curveFactor = curveFactor,
            paddingValues = extraPadding.toArray(),
            backOffsetX = backOffset.x,
            backOffsetY = backOffset.y,
            shadowConfig = shadowConfig.serializable,
            customInputPath = if (customInputPath.isEmpty()) null else
                getPathPoints(customInputPath,5f),
            customPredefinedPath = customPredefinedPathStr,
            shaderBitmapPath = shaderBitmapPath
        )

    // Copies style, text and paths onto this label and returns it. textLines gets its own list and
    // extraPadding a copy. Font and size are set before the paths, so path padding uses the copied
    // font.
    fun copyFrom(src: StageLabel): StageLabel {
        apply {
            strokeColor = src.strokeColor
            fillColor = src.fillColor
            backgroundColor = src.backgroundColor
            strokeWidth = src.strokeWidth
            lineinterval = src.lineinterval
            letterSpacing = src.letterSpacing
            typeFacePath = src.typeFacePath
            text = src.text
            textAlign = src.textAlign
            textSize = src.textSize
            textLines = ArrayList<String>().apply {
                addAll(src.textLines)
            }
            metaData = src.metaData
            curveFactor = src.curveFactor
            shadowConfig = src.shadowConfig
            borderColor = src.borderColor
            borderWidth = src.borderWidth
            extraPadding = src.extraPadding.copy()
            cornerRadius = src.cornerRadius
            backOffset = src.backOffset
            if (src.customInputPath.isEmpty().not()){
                setCustomInputPath(src.customInputPath)
            }
            src.customPredefinedPathStr?.let {
                if (it.isNotBlank()) {
                    setCustomPredefinedPath(it)
                }
            }
            src.shaderBitmapPath?.let {
                if (it.isNotBlank()) {
                    shaderBitmapPath = it
                }
            }
        }
        return this
    }

    // New label sharing this one's loader, filled in by copyFrom.
    fun copy(): StageLabel =
        StageLabel(
            loader = loader
        ).copyFrom(this)

    private val TAG = "StagePathLabel"

}

/**
 * Field-for-field conversion between the color model and its stored form; toModel below does the
 * reverse.
 */
internal fun ElementColorModel.toSerializable(): ElementColorSerializable {
    return ElementColorSerializable(color = color, toColor = toColor, opacity = opacity)
}

internal fun ElementColorSerializable.toModel(): ElementColorModel {
    return ElementColorModel(color = color, toColor = toColor, opacity = opacity)
}

/**
 * Order is left, top, right, bottom, matching the indices toPaddingValues reads.
 */
internal fun PaddingValues.toArray(): Array<Float> {
    return arrayOf(left, top, right, bottom)
}

// Missing entries in shorter arrays fall back to zero padding.
internal fun Array<Float>.toPaddingValues(): PaddingValues {
    return PaddingValues(
        left = getOrElse(0) { 0f },
        top = getOrElse(1) { 0f },
        right = getOrElse(2) { 0f },
        bottom = getOrElse(3) { 0f }
    )
}
