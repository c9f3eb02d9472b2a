/*
 * Empty sealed base; Kotlin requires its subclasses to share its package and module.
 */
package com.garlero.engine.model

sealed class SelectedBackGround{
}
