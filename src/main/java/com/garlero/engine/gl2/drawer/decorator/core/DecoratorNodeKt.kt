/*
 * Declares only a TAG constant, private to this file.
 */
@file:JvmName("DecoratorNodeKt")

package com.garlero.engine.gl2.drawer.decorator.core

private const val TAG = "DecoratorNode"
