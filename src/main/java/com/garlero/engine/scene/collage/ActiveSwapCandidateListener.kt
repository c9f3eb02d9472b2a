package com.garlero.engine.scene.collage

/**
 * Told whether a cell to swap with is currently chosen in swap mode.
 */
fun interface ActiveSwapCandidateListener {
    fun onActiveCandidateChanged(hasCandidate: Boolean)
}
