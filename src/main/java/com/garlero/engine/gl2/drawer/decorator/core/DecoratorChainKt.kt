/*
 * Maps each DecoratorType to a new decorator instance and to that decorator's class. The two
 * mappings must agree, because DecoratorPool finds a reusable decorator by comparing its runtime
 * class with toDecoratorClass.
 */
@file:JvmName("DecoratorChainKt")

package com.garlero.engine.gl2.drawer.decorator.core

import com.garlero.engine.gl2.drawer.decorator.BlurDecorationDrawer
import com.garlero.engine.gl2.drawer.decorator.CanvasOverlayDecorator
import com.garlero.engine.gl2.drawer.decorator.ColorDecorator
import com.garlero.engine.gl2.drawer.decorator.ImageDecorator
import com.garlero.engine.gl2.drawer.decorator.SpacingDecorationDrawer
import kotlin.reflect.KClass

private const val TAG = "DecoratorChain"

/**
 * The when covers the enum exhaustively, so a new DecoratorType won't compile until both functions
 * handle it.
 */
fun DecoratorType.toDecorator(): Decorator {
    return when (this) {
        DecoratorType.BLUR -> BlurDecorationDrawer()
        DecoratorType.IMAGE -> ImageDecorator()
        DecoratorType.SPACING -> SpacingDecorationDrawer()
        DecoratorType.CANVAS -> CanvasOverlayDecorator()
        DecoratorType.COLOR -> ColorDecorator()
    }
}

fun DecoratorType.toDecoratorClass(): KClass<out Decorator> {
    return when (this) {
        DecoratorType.BLUR -> BlurDecorationDrawer::class
        DecoratorType.IMAGE -> ImageDecorator::class
        DecoratorType.SPACING -> SpacingDecorationDrawer::class
        DecoratorType.CANVAS -> CanvasOverlayDecorator::class
        DecoratorType.COLOR -> ColorDecorator::class
    }
}
