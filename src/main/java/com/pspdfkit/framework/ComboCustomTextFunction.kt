/*
 * Callable that writes fixed custom text into a captured combo box.
 */
package com.pspdfkit.framework

import com.pspdfkit.forms.ComboBoxFormElement
import com.pspdfkit.forms.FormElement

class ComboCustomTextFunction(
    private val element: ComboBoxFormElement,
    private val text: String
) : (FormElement) -> Boolean {
    /**
     * Ignores its argument and applies the selection only when setCustomText returns true.
     */
    override fun invoke(p1: FormElement) = if (element.setCustomText(text)) {
        element.applyChoiceSelection()
        true
    } else false
}
