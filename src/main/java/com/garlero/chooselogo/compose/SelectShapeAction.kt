/*
 * Holds one fixed shape and passes it to selectShape on every call.
 */
package com.garlero.chooselogo.compose

import com.garlero.chooselogo.LogoChooseVM

class SelectShapeAction(
    private val editVM: LogoEditVM,
    private val shape: LogoChooseVM.Shape
) : () -> Unit {

    override fun invoke() {
        editVM.selectShape(shape)
    }
}
