/*
 * Supplies the Context and Handler through which the static helpers reach the app and post work.
 */
package com.garlero.engine.paintcore;

import android.content.Context;
import android.os.Handler;

public interface ContextGetter {
    Context getContext();
    Handler getHandler();
}
