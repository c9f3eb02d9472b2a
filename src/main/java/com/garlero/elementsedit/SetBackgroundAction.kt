/*
 * Hands onSetBackgroundClicked a SetCollageBackgroundAction bound to the view model and collage
 * element. A background later passed to that callback is applied to this element.
 */
package com.garlero.elementsedit

import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.scene.collage.CollageElement

internal class SetBackgroundAction(private val onSetBackgroundClicked: ((SelectedBackGround) -> Unit) -> Unit, private val vm: BasicEditorVM, private val el: CollageElement) :
                    () -> Unit {
                    override fun invoke() {
                        // The background is chosen later, so a callback is passed here rather than
                        // a value.
                        onSetBackgroundClicked.invoke(SetCollageBackgroundAction(vm, el))
                    }

                }
