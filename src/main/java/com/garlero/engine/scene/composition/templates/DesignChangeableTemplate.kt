/*
 * Declares a contract for templates that can switch their visual design.
 */
package com.garlero.engine.scene.composition.templates

interface DesignChangeableTemplate {
    fun switchDesign()
}
