package com.garlero.engine.gl2.clip

import com.garlero.engine.gl2.drawer.GLDrawer

/**
 * Makes a clip's drawer on the render thread, where its GL objects can be created.
 */
typealias DrawerFactory = () -> GLDrawer
