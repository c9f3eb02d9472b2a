/*
 * Base for the line transition drawers. Subclasses assign shader in getTransitionShader, and these
 * setters push lineWidthFraction and two RGBA colors into it.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.graphics.Color
import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl2.BasicTransitionShader

abstract class LineBasicNewDrawer : AbstractTransDrawer() {
    protected var shader: BasicTransitionShader? = null

    fun setLineWidthFraction(fraction: Float){
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("lineWidthFraction",fraction)
    }



    fun setLineColor(from: Color, to: Color){
        GLES20.glUseProgram(mProgramId)
        // Each color is passed as four floats from Color's component accessors, in red, green,
        // blue, alpha order.
        shader?.setParams4f("toColor", floatArrayOf(from.red(),from.green(),from.blue(),from.alpha()))
        shader?.setParams4f("fromColor", floatArrayOf(to.red(),to.green(),to.blue(),to.alpha()))
    }
}
