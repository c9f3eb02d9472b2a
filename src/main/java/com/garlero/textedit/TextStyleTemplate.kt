/*
 * Defines text style presets for the editor. A data class holds font, background, stroke and
 * shadow colours and sizes, and a factory turns a null background or stroke into the no-colour
 * value. A fixed list of 27 presets is built with that factory. Unset colours fall back to
 * GradientColor.noColor and unset sizes to 0f, so each preset names only what it draws.
 */
package com.garlero.textedit

import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.ColorState.Companion.create

/**
 * Every colour defaults to a ColorState wrapping GradientColor.noColor and every size to 0f, so
 * only fontColor must be given. As a data class, copy can change one field of a preset and keep
 * the rest.
 */
data class TextStyleTemplate(
    val fontColor: ColorState,
    val backgroundColor: ColorState = ColorState(
        color = GradientColor.noColor
    ),
    val strokeColor: ColorState = ColorState(
        color = GradientColor.noColor
    ),
    val strokeWidth: Float = 0f,
    val shadowColor: ColorState = ColorState(
        color = GradientColor.noColor
    ),
    val shadowAngle: Float = 0f,
    val shadowDistance: Float = 0f,
    val shadowBlur: Float = 0f,
)

/**
 * Preset form: a null background or stroke colour means no colour.
 */
fun TextStyleTemplate(
    color: ColorState,
    background: ColorState?,
    strokeColor: ColorState?,
    strokeWidth: Float,
    shadowColor: ColorState = ColorState(color = GradientColor.noColor),
    shadowAngle: Float = 0f,
    shadowDistance: Float = 0f,
    shadowBlur: Float = 0f,
) = TextStyleTemplate(
    fontColor = color,
    backgroundColor = background ?: ColorState(color = GradientColor.noColor),
    strokeColor = strokeColor ?: ColorState(color = GradientColor.noColor),
    strokeWidth = strokeWidth,
    shadowColor = shadowColor,
    shadowAngle = shadowAngle,
    shadowDistance = shadowDistance,
    shadowBlur = shadowBlur,
)

/**
 * Built once at top-level initialisation as a read-only list in insertion order. Each entry calls
 * the factory, which the named argument color picks over the constructor. After the four named
 * arguments, positional arguments fill shadowColor, shadowAngle, shadowDistance and shadowBlur in
 * that order.
 */
val textStyleTemplates = buildList {
    /**
     * This first preset also sets the font colour to the no-colour value, so it carries no colour
     * in any field.
     */
    add(
        TextStyleTemplate(
            color = ColorState(GradientColor.noColor),
            background = null,
            strokeColor = null,
            strokeWidth = 0f,
        )
    )
    /**
     * A shadow preset that gives all four positional shadow values: angle 50f, distance 12f and
     * blur 8f.
     */
    add(
        TextStyleTemplate(
            color = create(-1),
            background = null,
            strokeColor = null,
            strokeWidth = 0f,
            create(-16777216, .3f),
            50f,
            12f,
            8f,
        )
    )
    /**
     * Only three shadow values are given here, so shadowBlur keeps its default. The result is
     * angle 40f, distance 8f and blur 0f; in the entry above, the 8f went to blur instead.
     */
    add(
        TextStyleTemplate(
            color = create(-1),
            background = null,
            strokeColor = null,
            strokeWidth = 0f,
            create(-12017931),
            40f,
            8f,
        )
    )
    /**
     * Same shadow geometry as the previous entry, 40f and 8f with blur 0f, differing only in
     * shadow colour.
     */
    add(
        TextStyleTemplate(
            color = create(-1),
            background = null,
            strokeColor = null,
            strokeWidth = 0f,
            create(-40549),
            40f,
            8f,
        )
    )
    /**
     * Stroke presets start here with width 3f and a null background, which the factory turns into
     * the no-colour value.
     */
    add(
        TextStyleTemplate(
            color = create(-1),
            background = null,
            strokeColor = create(-16777216),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-74240),
            background = null,
            strokeColor = create(-16777216),
            strokeWidth = 3f,
        )
    )
    /**
     * Background presets pass a colour for background and null for stroke, so the stroke is
     * no-colour with width 0f.
     */
    add(
        TextStyleTemplate(
            color = create(-1),
            background = create(-16777216),
            strokeColor = null,
            strokeWidth = 0f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-16777216),
            background = create(-1),
            strokeColor = null,
            strokeWidth = 0f,
        )
    )
    /**
     * Another run of stroke presets, each with width 3f and no background or shadow.
     */
    add(
        TextStyleTemplate(
            color = create(-16777216),
            background = null,
            strokeColor = create(-1),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-1),
            background = null,
            strokeColor = create(-241070),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-4728074),
            background = null,
            strokeColor = create(-16777216),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-75798),
            background = null,
            strokeColor = create(-40549),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-4132363),
            background = null,
            strokeColor = create(-12017931),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-3944633),
            background = null,
            strokeColor = create(-12690374),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-7290163),
            background = null,
            strokeColor = create(-12167307),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-1),
            background = null,
            strokeColor = create(-59338),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-5551561),
            background = null,
            strokeColor = create(-1),
            strokeWidth = 3f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-141114),
            background = null,
            strokeColor = create(-5551561),
            strokeWidth = 3f,
        )
    )
    /**
     * Shadow presets again with three positional values, so blur stays 0f at angle 40f and
     * distance 8f.
     */
    add(
        TextStyleTemplate(
            color = create(-723517),
            background = null,
            strokeColor = null,
            strokeWidth = 0f,
            create(-1275005),
            40f,
            8f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-16617),
            background = null,
            strokeColor = null,
            strokeWidth = 0f,
            create(-4777188),
            40f,
            8f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-9703762),
            background = null,
            strokeColor = null,
            strokeWidth = 0f,
            create(-15103679),
            40f,
            8f,
        )
    )
    /**
     * The remaining presets, up to the end of the list, set a background and leave stroke and
     * shadow unset.
     */
    add(
        TextStyleTemplate(
            color = create(-16777216),
            background = create(-74240),
            strokeColor = null,
            strokeWidth = 0f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-1),
            background = create(-5551561),
            strokeColor = null,
            strokeWidth = 0f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-9769042),
            background = create(-16777216),
            strokeColor = null,
            strokeWidth = 0f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-1),
            background = create(-12372069),
            strokeColor = null,
            strokeWidth = 0f,
        )
    )
    add(
        TextStyleTemplate(
            color = create(-13742188),
            background = create(-74240),
            strokeColor = null,
            strokeWidth = 0f,
        )
    )
    /**
     * This is the last of the 27 entries. Adding or reordering entries shifts the positions of the
     * ones that follow in the list.
     */
    add(
        TextStyleTemplate(
            color = create(-12690374),
            background = create(-3944127),
            strokeColor = null,
            strokeWidth = 0f,
        )
    )
}
