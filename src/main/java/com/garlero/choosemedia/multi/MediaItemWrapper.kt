/*
 * Pairs a slot key with its media, which defaults to empty for unfilled slots.
 */
package com.garlero.choosemedia.multi

import com.garlero.choosemedia.ui.MediaResource

data class MediaItemWrapper(val key: String, val resource: MediaResource = MediaResource.Empty)
