package com.garlero.engine.scene

/**
 * Log tag for this file; kept short so log lines stay easy to filter.
 */
private const val TAG = "Stage"
