/*
 * Adapts a gradient pick into the shared selection callback, keyed by the gradient's two colors.
 */
package com.garlero.choosemedia.ui

import com.garlero.engine.model.GradientColor

internal class GradientColorSelectListener(private val selectListener: (id: String, resource: MediaResource) -> Unit) : (GradientColor) -> Unit {
    override fun invoke(gradient: GradientColor){
        // For color 1 and toColor 2 the id is "color_1_2", so equal gradients share one id.
        selectListener.invoke("color_${gradient.color}_${gradient.toColor}", MediaResource.Color(gradient))
    }
}
