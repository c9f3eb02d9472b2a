/*
 * A function object taking a File and a flag that ignores both.
 */
package com.garlero.textedit

import java.io.File

private object FontContainerEmptyFileAction : (File, Boolean) -> Unit {
    override fun invoke(file: File, flag: Boolean) {}
}
