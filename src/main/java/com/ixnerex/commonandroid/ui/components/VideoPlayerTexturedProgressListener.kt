/*
 * A private progress callback that ignores every Float it receives.
 */
package com.ixnerex.commonandroid.ui.components

private val VideoPlayerTexturedProgressListener = { _: Float -> }
