/*
 * Tracks whether the stage has an active target; this is never serialized, because EditorUIState
 * marks it transient.
 */
package com.garlero.boomerang.editor

data class StageState(
    val hasActiveTarget: Boolean = false
)
