package com.ixnerex.commonandroid.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

/** GetContent for several MIME types at once, given as one string split by semicolons. */
class GetContentWithMultiFilter : ActivityResultContracts.GetContent() {
    override fun createIntent(context: Context, input: String): Intent =
        super.createIntent(context, "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, input.split(";").map { it.trim() }.toTypedArray())
}
