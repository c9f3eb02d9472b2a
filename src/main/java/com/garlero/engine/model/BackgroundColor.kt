/*
 * Background choice variant that carries a GradientColor value.
 */
package com.garlero.engine.model

class BackgroundColor(
    val color: GradientColor
) : SelectedBackGround()
