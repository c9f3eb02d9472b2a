/*
 * Background choice variant pointing at a video through an Android Uri.
 */
package com.garlero.engine.model

import android.net.Uri

class BackgroundVideoUri(val uri: Uri) : SelectedBackGround()
