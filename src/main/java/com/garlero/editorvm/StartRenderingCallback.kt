/*
 * Defines a private callback that takes a render result and does nothing with it.
 */
package com.garlero.editorvm

import com.garlero.resultshare.RenderResultResource

private object StartRenderingCallback : (RenderResultResource) -> Unit {
    override fun invoke(it: RenderResultResource) {}
}
