/*
 * Applies a selected background to the bound collage element by delegating to the view model's
 * changeBackgroundForCollage. SetBackgroundAction hands this out as its callback.
 */
package com.garlero.elementsedit

import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.scene.collage.CollageElement

internal class SetCollageBackgroundAction(private val vm: BasicEditorVM, private val el: CollageElement) : (SelectedBackGround) -> Unit {
    override fun invoke(it: SelectedBackGround) {
        vm.changeBackgroundForCollage(el, it)
    }

}
