/*
 * Callback contract that gets one event when delete is clicked.
 */
package com.garlero.engine.scene

interface HelperClickListener {
    fun onDeleteClick()
}
