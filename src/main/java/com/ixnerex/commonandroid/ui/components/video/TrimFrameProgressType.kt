/*
 * Chooses how trim progress over the frames is drawn: filled or as a line.
 */
package com.ixnerex.commonandroid.ui.components.video

enum class TrimFrameProgressType {
    Fill,
    Line
}
