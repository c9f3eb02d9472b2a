/*
 * Records which layout template is selected.
 */
package com.garlero.boomerang.editor

import kotlinx.serialization.Serializable

/**
 * If the key is absent from decoded data, the value defaults to "1".
 */
@Serializable
data class LayoutState(
    val selectedTemplateId: String = "1",
)
