package com.garlero.engine.ui

/**
 * Single-method callback that receives the new flags value and can be written as a lambda.
 */
fun interface FlagChangeListener { fun onFlagChanged(flags: Int) }
