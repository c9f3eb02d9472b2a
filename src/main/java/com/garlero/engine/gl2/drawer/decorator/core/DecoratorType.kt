/*
 * Lists the decorator kinds a chain can be built from.
 */
package com.garlero.engine.gl2.drawer.decorator.core

enum class DecoratorType {
    BLUR, SPACING, CANVAS, IMAGE, COLOR
}
