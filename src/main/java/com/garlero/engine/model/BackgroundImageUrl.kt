/*
 * Background choice variant pointing at an image through a URL string.
 */
package com.garlero.engine.model

class BackgroundImageUrl(val url: String) : SelectedBackGround()
