/*
 * Wipes the doodle canvas, then ends doodle drawing in the view model with a null result.
 */
package com.garlero.boomerang.editor

import com.garlero.engine.paint.compose.DoodleState

internal class ClearDoodleAction(
    private val doodleState: DoodleState,
    private val vm: BoomerangEditorVM
) : () -> Unit {
    override fun invoke() {
        doodleState.clear()
        vm.stopDoodleDrawing(null)
    }
}
