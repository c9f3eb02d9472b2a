/*
 * Lifecycle states that CorePlayer moves through between init, decode and release.
 */
package com.garlero.engine.gl2.drawer.video

enum class State{
    IDLE,
    INITED,
    EXTRACTING
}
