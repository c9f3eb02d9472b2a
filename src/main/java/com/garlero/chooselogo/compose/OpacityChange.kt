/*
 * Writes each received value straight into the edit view model's opacity.
 */
package com.garlero.chooselogo.compose

class OpacityChange(
    private val editVM: LogoEditVM
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        editVM.opacity.value = value
    }
}
