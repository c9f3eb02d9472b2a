package com.garlero.engine.paintcore;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named background thread that runs posted work one piece at a time, in posting order.
 */
public class DispatchQueue extends HandlerThread {
    private final Handler handler;

    public DispatchQueue(String name) {
        super(name);
        start();
        handler = new Handler(getLooper());
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Work already posted still runs; later posts are dropped.
     */
    public void recycle() {
        quitSafely();
    }
}
