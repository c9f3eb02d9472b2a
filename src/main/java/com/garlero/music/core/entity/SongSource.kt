/*
 * Names the two origins a SongEntity can record: SIDLY or CUSTOM.
 */
package com.garlero.music.core.entity

enum class SongSource {
    SIDLY, CUSTOM
}
