/*
 * Builds share intents that pass a file to other apps, and checks whether the two target packages
 * are installed. Each share method first turns the file into a content URI with getFileUri, so the
 * file must sit under a path the app's FileProvider exposes, or the call throws. The two targeted
 * methods grant the package read access to that URI and return a chooser. getShareIntent grants
 * nothing and returns a bare ACTION_SEND intent.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.content.Intent
import java.io.File

class SocialUtils {

    companion object {
        private const val TIK_TOCK_PACKAGE_NAME = "com.zhiliaoapp.musically"
        private const val INST_PACKAGE_NAME = "com.instagram.android"

        fun isInstInstalled(context: Context) = context.isPackageInstalled(INST_PACKAGE_NAME)
        fun isTikTokInstalled(context: Context) = context.isPackageInstalled(TIK_TOCK_PACKAGE_NAME)

        /**
         * Wraps a plain send intent in a chooser and adds the story intent as an extra initial
         * choice; both target INST_PACKAGE_NAME with the MIME type chosen by video.
         */
        fun getShareToInstIntent(context: Context, file: File, video: Boolean = false): Intent {
            val uri = context.getFileUri(file)

            val share = Intent(Intent.ACTION_SEND)
            share.type = if (video) "video/*" else "image/*"
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.setPackage(INST_PACKAGE_NAME)

            val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
                setDataAndType(uri, if (video) "video/*" else "image/*")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setPackage(INST_PACKAGE_NAME)
            }

            // The send intent carries no grant flag, so this call is what lets the package read
            // the URI.
            context.grantUriPermission(INST_PACKAGE_NAME, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            return Intent.createChooser(share, "Share to inst").apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(intent))
            }

        }

        fun getShareToTikTokIntent(
            context: Context,
            file: File,
        ): Intent {
            val uri = context.getFileUri(file)

            val share = Intent(Intent.ACTION_SEND)
            share.type = "video/mp4"
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.setPackage(TIK_TOCK_PACKAGE_NAME)


            context.grantUriPermission(TIK_TOCK_PACKAGE_NAME, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            return Intent.createChooser(share, "Share to tikTok")

        }

        fun getShareIntent(
            context: Context,
            file: File,
            mimetype: String = "image/jpeg",
            text: String = "",
        ): Intent {
            val uri = context.getFileUri(file)

            val share = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_SUBJECT, text)
                putExtra(Intent.EXTRA_STREAM, uri)
                type = mimetype
            }

            return share
        }

        /**
         * Only builds the path; the file is not created here, and each call names the same file
         * under filesDir.
         */
        fun getFileForSaving(context: Context) = File(context.filesDir, "saved_stage.png")
    }
}
