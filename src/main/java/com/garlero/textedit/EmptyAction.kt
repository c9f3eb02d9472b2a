package com.garlero.textedit

import kotlin.jvm.internal.Lambda

// Пустое действие: ничего не делает.
internal object EmptyAction : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Returns Unit and has no side effects, so calling it any number of times changes nothing.
     */
    override operator fun invoke() = Unit
}
