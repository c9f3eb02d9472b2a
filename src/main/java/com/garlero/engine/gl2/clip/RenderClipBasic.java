package com.garlero.engine.gl2.clip;

import com.garlero.engine.gl.IRenderTarget;
import com.garlero.engine.gl2.engine.ChangeState;

/**
 * A piece of the timeline the engine renders: it is loaded and released on the render thread,
 * takes queued state changes, loads its resources around its time and draws a frame at a given
 * absolute time (milliseconds) into the bound target.
 */
public abstract class RenderClipBasic {

    public abstract void load();

    public abstract void release();

    public abstract void onTargetSizeChanged(IRenderTarget target);

    public abstract void mutateState(ChangeState state);

    public abstract void checkPreloadResources(long time);

    public abstract void checkUnloadResources(long time);

    public abstract boolean hasRenderAtTime(long time);

    public abstract void preRender(long time);

    public abstract void render(long time, IRenderTarget target, boolean flipY);

    public abstract boolean isReadyToDraw();

    public abstract long getDuration();

    public abstract long getStartTime();
}
