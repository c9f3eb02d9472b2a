package com.garlero.engine.gl2.engine

import com.garlero.engine.gl.IEPreviewView
import com.garlero.engine.gl.IRenderTarget
import com.garlero.engine.gl2.clip.RenderClipBasic

/**
 * Notifies a clip of the preview view's target size.
 */
internal class PreviewTargetSizeVisitor(
    private val previewView: IEPreviewView
) : (RenderClipBasic, String) -> Unit {

    override fun invoke(clip: RenderClipBasic, id: String) {
        // The cast throws ClassCastException unless the preview view also implements
        // IRenderTarget.
        clip.onTargetSizeChanged(previewView as IRenderTarget)
    }
}
