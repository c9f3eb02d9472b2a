/*
 * Names the extra settings panels; switch closes a panel when it is chosen again.
 */
package com.garlero.elementsedit

enum class AdditionalSettingsType {
    NONE, COLOR,OPACITY, CLIP, BEND, MASK, BRUSH,DURATION;

    fun switch(type: AdditionalSettingsType): AdditionalSettingsType {
        return if(this == type) NONE else type
    }

}
