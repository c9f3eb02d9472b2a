/*
 * Applies each visited clip's queued state changes in list order, found by its id; ids with no
 * entry leave the clip untouched.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

internal class ChangeStateVisitor(
    private val changesById: Map<String, List<ChangeState>>
) : (RenderClipBasic, String) -> Unit {

    override fun invoke(clip: RenderClipBasic, id: String) {
        changesById[id]?.let { changes ->
            for (change in changes) {
                clip.mutateState(change)
            }
        }
    }
}
