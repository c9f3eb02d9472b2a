/*
 * Selects between two video clip modes, CROP and SPEED.
 */
package com.garlero.boomerang.editor

enum class VideoClipMode { CROP, SPEED }
