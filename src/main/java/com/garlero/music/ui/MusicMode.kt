/*
 * Two catalogue modes; ChooseTrackVM switches genre source by them and clears search on SIDLY.
 */
package com.garlero.music.ui

enum class MusicMode {
    SIDLY, ITUNES
}
