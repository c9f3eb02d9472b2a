/*
 * Supplies one fixed Drawer, returning the same instance on every call.
 */
package com.garlero.editorvm

import com.garlero.engine.drawer.Drawer

class BasicClipDrawerProvider(private val drawer: Drawer) : () -> Drawer {
    override fun invoke(): Drawer = drawer
}
