/*
 * Draws the clips into the save target frame by frame, reports progress, and stops early if the
 * caller's condition fails or the scope is cancelled. An exception closes the progress channel
 * with that error, and the save target is then released and cleared.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.RenderProgressListener
import com.garlero.engine.gl2.GLVideoSaver
import com.garlero.engine.gl2.util.MyGLUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive

internal suspend fun RenderEngine.renderVideoFrames(
  scope: CoroutineScope,
  totalDuration: Long,
  glVideoSaver: GLVideoSaver,
  renderProgressListener: RenderProgressListener?,
  progressChannel: Channel<Unit>,
  proceedCondition: () -> Boolean,
) {
  var frameNumber = 0L
  // Milliseconds to frames: for example, 2000 ms at 30 frames per second gives 60.
  val framesCount: Long = totalDuration * glVideoSaver.FRAMES_PER_SECOND / 1000L

  try {
    mSaveTarget?.init(mRenderThread.eglCore)
    mSaveTarget?.makeCurrent()
    MyGLUtils.checkGlError()

    do {
      // Frame 30 of 60 over 2000 ms maps to 1000 ms. Frames 0 through framesCount are drawn, so
      // the last one lands at totalDuration.
      val time: Long = (totalDuration * (frameNumber.toDouble() / framesCount)).toLong()
      drawClips(time, mSaveTarget, true)
      renderProgressListener?.onRenderProgress((frameNumber.toDouble() / framesCount).toFloat())
      // Frame 0 always maps to time 0, so the channel is signalled after the first frame is drawn.
      if (time == 0L) {
        progressChannel.send(Unit)
      }
      frameNumber++
    } while (frameNumber <= framesCount && proceedCondition() && scope.isActive)
    MyGLUtils.checkGlError()
    glVideoSaver.sendEndOfStreamAndwaitForRenderFinish()
    MyGLUtils.checkGlError()
  } catch (e: Exception) {
    e.printStackTrace()
    progressChannel.close(e)
  }
  MyGLUtils.checkGlError()
  mSaveTarget?.release()
  mSaveTarget = null;
}
