/*
 * Background choice variant pointing at an image through an Android Uri.
 */
package com.garlero.engine.model

import android.net.Uri

class BackgroundImageUri(val uri: Uri) : SelectedBackGround()
