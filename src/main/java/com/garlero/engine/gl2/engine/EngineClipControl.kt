/*
 * Holds the project's clips in a mutable list and in a layer-sorted snapshot, plus per-clip queues
 * of pending ChangeStates. Each mutation edits the list and then rebuilds the snapshot, which also
 * recomputes duration. Render-thread visits walk the snapshot, which is replaced whole rather than
 * edited. Compute-thread visits walk the list and rebuild afterwards, so changes made to clips in
 * place reach duration.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic
import java.util.LinkedList

class EngineClipControl {
    private var renderClips = listOf<ClipWrapper>()
    private val clips = mutableListOf<ClipWrapper>() // internal mutable list
    var duration = 0L // visible duration of project
        private set
    // map: clip.id -> changeStateList
    private var changeOps = HashMap<String,MutableList<ChangeState>>()

    fun addChangeState(id: String, operation: ChangeState){
        if (changeOps[id] == null){
            changeOps[id] = LinkedList<ChangeState>()
        }
        changeOps[id]?.add(operation)
    }

    fun getChangedState(): Map<String, List<ChangeState>> {
        val ret = changeOps
        // A fresh map replaces the old one instead of being cleared, so the map returned to the
        // caller stays intact while new states go into the new one.
        if (changeOps.isNotEmpty()) changeOps = HashMap()
        return ret
    }

    private fun setRenderClips(value: List<ClipWrapper>) {
        renderClips = value
        // The latest end time wins: clips spanning 0+5000 and 3000+4000 give 7000, and an empty
        // list gives 0.
        duration = value.maxOfOrNull {
            val endTime = it.clip.duration + it.clip.startTime
            endTime
        } ?: 0L
    }

    fun refresh() = regenerateRenderClips()

    private fun regenerateRenderClips() = setRenderClips(clips.sortedBy { it.layer })

    internal fun addClip(clip: ClipWrapper) {
        clips.add(clip)
        regenerateRenderClips()
    }

    internal fun addClips(clipList: List<ClipWrapper>) {
        clips.addAll(clipList)
        regenerateRenderClips()
    }

    fun visitRenderThread(action: RenderClipBasic.(id: String) -> Unit) {
        renderClips.forEach {
            action(it.clip, it.id)
        }
    }

    fun visitComputeThread(action: (clip: RenderClipBasic, id: String)->Unit) {
        clips.forEach {
            action(it.clip, it.id)
        }
        regenerateRenderClips()
    }

    fun removeAll() {
        clips.clear()
        regenerateRenderClips()
    }

    fun removeClip(id: String): RenderClipBasic? {
        val clip = clips.firstOrNull { it.id == id }
        return clip?.also {
            clips.remove(clip)
            regenerateRenderClips()
        }?.clip
    }

    fun getClip(index: Int): RenderClipBasic {
        return renderClips[index].clip
    }
}
