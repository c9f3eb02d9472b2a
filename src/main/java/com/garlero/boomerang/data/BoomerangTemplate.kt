/*
 * Sealed hierarchy describing the layout templates a project can use. DefaultTemplate carries only
 * an id, a name and the fallback icon. Collage and frame templates extend SpacingTemplate, which
 * adds a default spacing value.
 */
package com.garlero.boomerang.data

import androidx.annotation.DrawableRes
import com.garlero.boomerang.lib.R

sealed class BoomerangTemplate(val id: String, val name: String, @DrawableRes val icon: Int = R.drawable.ic_template_8) {

    /**
     * Common base for the templates that carry an adjustable default spacing.
     */
    abstract class SpacingTemplate(id: String, name: String, @DrawableRes icon: Int, val defaultSpacing: Float) :
        BoomerangTemplate(id, name, icon)

    class CollageTemplate(
        id: String,
        name: String,
        val collageId: Int,
        @DrawableRes icon: Int,
        defaultSpacing: Float
    ) :
        SpacingTemplate(id, name, icon, defaultSpacing)

    object DefaultTemplate : BoomerangTemplate(
        id = "1",
        name = "Default"
    )

    class FrameTemplate(
        id: String,
        name: String,
        @DrawableRes icon: Int,
        val type: TemplateFrameType,
        defaultSpacing: Float
    ) :
        SpacingTemplate(id, name, icon, defaultSpacing)
}
