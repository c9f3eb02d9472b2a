/*
 * Suspends while handing the editor config to the view model's saveEditorConfig.
 */
package com.garlero.textedit

internal suspend fun saveEditorConfig(vm: TextEditVM, config: TextEditorConfig) {
    vm.saveEditorConfig(config)
}
