/*
 * Declares an internal annotation class with no parameters, carrying no data.
 */
package com.garlero.rolly.designsystem

internal annotation class PreviewPixel
