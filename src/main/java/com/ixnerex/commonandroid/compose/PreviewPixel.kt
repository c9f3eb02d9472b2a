package com.ixnerex.commonandroid.compose

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/** Preview on a Pixel-sized device. */
@Preview(device = Devices.PIXEL, showBackground = true)
annotation class PreviewPixel
