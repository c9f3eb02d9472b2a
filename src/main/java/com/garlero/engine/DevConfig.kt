/*
 * Holds a development flag that is a read-only val fixed to true.
 */
package com.garlero.engine

object DevConfig {

    val drawDebugLayer :Boolean = true
}
