/*
 * Lists the style variants a button can take, in ranked order.
 */
package com.garlero.rolly.designsystem.components

enum class RollyButtonStyle {
    Primary,
    Secondary,
    Trertiary
}
