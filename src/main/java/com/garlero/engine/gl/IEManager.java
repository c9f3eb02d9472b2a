package com.garlero.engine.gl;

import android.content.Context;

/**
 * Holds the application context for the GL layer, which reads its shader assets through it.
 */
public class IEManager {
    private static final IEManager INSTANCE = new IEManager();
    private Context context;

    public static IEManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("IEManager is not initialized, call RenderCore.initialize first");
        }
        return context;
    }
}
