/*
 * Accepts a template-data callback and discards it, never calling it.
 */
package com.garlero.elementsedit

import com.garlero.engine.model.StoryTemplateDataWrapper

internal object TemplateDataCallback : ((StoryTemplateDataWrapper) -> Unit) -> Unit {
    override fun invoke(it: (StoryTemplateDataWrapper) -> Unit) {}
}
