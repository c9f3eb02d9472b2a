/*
 * Accepts a StageLabel and ignores it, a singleton callback with no effect.
 */
package com.garlero.textedit

import com.garlero.engine.scene.text.StageLabel

internal object NoOpStageLabelConsumer : Function1<StageLabel, Unit> {

    override fun invoke(label: StageLabel) {
    }
}
