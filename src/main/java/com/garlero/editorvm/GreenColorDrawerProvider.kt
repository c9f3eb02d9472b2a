/*
 * Builds a new solid green ColorDrawer on each call instead of reusing one.
 */
package com.garlero.editorvm

import android.graphics.Color

import com.garlero.engine.drawer.Drawer
import com.garlero.engine.drawer.strategy.v2.ColorDrawer

object GreenColorDrawerProvider : () -> Drawer {
    override fun invoke(): Drawer = ColorDrawer(Color.GREEN)
}
