/*
 * Context helpers: getFileUri asks the FileProvider whose authority is the app package plus
 * .provider for a content URI, and isPackageInstalled reports false when the package manager
 * throws NameNotFoundException.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

fun Context.getFileUri(
    file: File
): Uri {
    val uri = (FileProvider.getUriForFile(
        this,
        "${applicationContext.packageName}.provider",
        file
    ))

    return uri
}

fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)

        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
