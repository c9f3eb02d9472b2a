package com.garlero.editorvm

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.garlero.engine.gl.GLSceneRenderer
import com.garlero.engine.gl.GLSceneRendererNew

/**
 * The engine's GL preview: a [GLSceneRenderer] attached to the view model's engine that plays the
 * clips in a loop over [BasicEditorVM.customDuration]. Each step of the loop goes to
 * [progressState] and [renderProgressListener] as a fraction of the duration.
 */
@Composable
fun EnginePreview(
    viewModel: BasicEditorVM,
    showTextureView: Boolean = true,
    progressState: MutableState<Float> = remember { mutableStateOf(0f) },
    renderProgressListener: (Float) -> Unit = {},
) {
    // Returns before AndroidView. Turning showTextureView off removes the view, and onRelease then
    // stops it and detaches it from the engine.
    if (!showTextureView) return
    // The factory registers the listener only once, so it calls through this State to reach the
    // latest lambda.
    val listener by rememberUpdatedState(renderProgressListener)
    val duration = viewModel.customDuration
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            GLSceneRenderer(context).apply {
                animationProgressListener = object : GLSceneRendererNew.OnAnimationProgressChangeListener {
                    override fun onProgressChanged(progress: Float) {
                        progressState.value = progress
                        listener(progress)
                    }
                }
                // Attached once per view in factory and detached in onRelease, so every attach has
                // a matching detach.
                viewModel.engine.attachPreview(this)
            }
        },
        update = { view -> view.play(duration, viewModel.engine) },
        onRelease = { view ->
            view.stop()
            viewModel.engine.detachPreview()
        }
    )
}
