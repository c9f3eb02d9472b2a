/*
 * Suspends while passing the given text to the view model's saveLastText.
 */
package com.garlero.textedit

internal suspend fun saveLastText(vm: TextEditVM, text: String) {
    vm.saveLastText(text)
}
