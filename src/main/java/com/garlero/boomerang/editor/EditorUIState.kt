/*
 * Bundles the editor's section states into one immutable snapshot, which kotlinx.serialization can
 * encode.
 */
package com.garlero.boomerang.editor

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class EditorUIState(
    val videoState: VideoState = VideoState(),

    @Transient
    val stageState: StageState = StageState(),

    val styleState: StyleState = StyleState(),

    @Transient
    val mainControlMode: MainControlMode = MainControlMode.CROP,

    val layoutState: LayoutState = LayoutState(),
)
