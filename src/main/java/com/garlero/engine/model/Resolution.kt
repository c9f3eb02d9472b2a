/*
 * Width-by-height size in pixels; the presets give portrait and landscape full HD plus square,
 * 4:5, 4:3 and 3:4 shapes.
 */
package com.garlero.engine.model

data class Resolution(val w: Int, val h: Int){
    companion object{
        val FHD_PORT = Resolution(1080, 1920)
        val FHD_LAND = Resolution(1920, 1080)
        val SQUARE = Resolution(1600, 1600)
        val R4x5 = Resolution(1024, 1280)
        val R4x3 = Resolution(1440, 1080)
        val R3x4 = Resolution(1080, 1440)
    }
}
