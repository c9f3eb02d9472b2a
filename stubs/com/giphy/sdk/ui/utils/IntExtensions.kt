// Stand-in for the dp helper of the Giphy UI SDK (com.giphy.sdk.ui, not served): density-independent pixels to pixels.
package com.giphy.sdk.ui.utils

import android.content.res.Resources

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
