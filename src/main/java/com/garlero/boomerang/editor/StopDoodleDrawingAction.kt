/*
 * Ends doodle drawing by passing the canvas's current result to the view model, without clearing
 * the canvas first.
 */
package com.garlero.boomerang.editor

import com.garlero.engine.paint.compose.DoodleState

internal class StopDoodleDrawingAction(
    private val doodleState: DoodleState,
    private val vm: BoomerangEditorVM
) : () -> Unit {
    override fun invoke() {
        vm.stopDoodleDrawing(
            doodleState.getResult()
        )
    }
}
