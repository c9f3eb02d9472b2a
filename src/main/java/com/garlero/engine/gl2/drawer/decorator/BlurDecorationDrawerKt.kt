/*
 * Declares a log tag string visible only within this file.
 */
package com.garlero.engine.gl2.drawer.decorator

private const val TAG = "BlurSpacingDecorationDr"
