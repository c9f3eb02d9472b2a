package com.garlero.engine.gl2

import java.util.concurrent.ThreadFactory

/**
 * Names the engine's render thread, the one thread that holds its EGL context.
 */
class YourThreadFactory : ThreadFactory {
    override fun newThread(r: Runnable): Thread = Thread(r, "GLRenderThread")
}
