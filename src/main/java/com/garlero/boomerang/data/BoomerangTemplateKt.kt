/*
 * Defines the fixed catalogue of templates, plus helpers that map stored ids back to templates and
 * report which editing options each kind of template allows. Lookups scan boomerangTemplates in
 * order, so its ids act as the keys saved with projects.
 */
@file:JvmName("BoomerangTemplateKt")

package com.garlero.boomerang.data

import com.garlero.boomerang.lib.R

/**
 * Ids must stay unique, because every lookup returns only the first match in this order.
 */
val boomerangTemplates = listOf(
    BoomerangTemplate.DefaultTemplate,
    BoomerangTemplate.CollageTemplate(
        id = "2",
        name = "A1",
        collageId = 61,
        icon = R.drawable.ic_template_4,
        defaultSpacing = 30f
    ),
    BoomerangTemplate.CollageTemplate(
        id = "3",
        name = "A2",
        collageId = 62,
        icon = R.drawable.ic_template_5,
        defaultSpacing = 30f
    ),
    BoomerangTemplate.CollageTemplate(
        id = "4",
        name = "A3",
        collageId = 34,
        icon = R.drawable.ic_template_9,
        defaultSpacing = 20f
    ),
    BoomerangTemplate.FrameTemplate(
        id = "5",
        name = "A4",
        icon = R.drawable.ic_template_1,
        type = TemplateFrameType.BasicWithDimming,
        defaultSpacing = 110f
    ),
    BoomerangTemplate.FrameTemplate(
        id = "6",
        name = "A5",
        icon = R.drawable.ic_template_2,
        type = TemplateFrameType.Rounded,
        defaultSpacing = 100f
    ),
    BoomerangTemplate.FrameTemplate(
        id = "7",
        name = "A6",
        icon = R.drawable.ic_template_10,
        type = TemplateFrameType.Basic,
        defaultSpacing = 70f
    ),
    BoomerangTemplate.FrameTemplate(
        id = "8",
        name = "A7",
        icon = R.drawable.ic_template_7,
        type = TemplateFrameType.BasicWithPoints,
        defaultSpacing = 110f
    ),
    BoomerangTemplate.CollageTemplate(
        id = "9",
        name = "A8",
        collageId = 11,
        icon = R.drawable.ic_template_6,
        defaultSpacing = 80f
    ),
    BoomerangTemplate.FrameTemplate(
        id = "10",
        name = "A9",
        icon = R.drawable.ic_template_11,
        type = TemplateFrameType.DoubleFrame,
        defaultSpacing = 110f
    ),
)

/**
 * Unknown ids fall back to DefaultTemplate instead of failing. For example, "7" gives the Basic
 * frame A6, while "42" gives DefaultTemplate.
 */
fun String.toBoomerangTemplate(): BoomerangTemplate {
    return boomerangTemplates.firstOrNull { it.id == this } ?: BoomerangTemplate.DefaultTemplate
}

/**
 * Only collage templates allow coloring, so frame templates and the default template return false.
 */
fun BoomerangTemplate.supportColoring(): Boolean {
    return this is BoomerangTemplate.CollageTemplate
}

fun BoomerangTemplate.supportBackImage(): Boolean {
    return this is BoomerangTemplate.CollageTemplate
}

/**
 * Returns false only for DefaultTemplate, so every other template, collage or frame, gets spacing.
 */
fun BoomerangTemplate.supportSpacing(): Boolean = when (this) {
    is BoomerangTemplate.DefaultTemplate -> false
    else -> true
}

/**
 * Unlike toBoomerangTemplate, an unknown id is not treated as the default: "1" returns true, but
 * "42" returns false.
 */
fun isDefaultTemplate(id: String): Boolean {
    return boomerangTemplates.any { it.id == id && it is BoomerangTemplate.DefaultTemplate }
}
