package com.ixnerex.commonandroid.ui.components.video
