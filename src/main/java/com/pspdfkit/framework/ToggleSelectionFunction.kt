/*
 * Callable that toggles a captured checkbox's selection and returns toggleSelection's result,
 * ignoring its argument.
 */
package com.pspdfkit.framework

import com.pspdfkit.forms.CheckBoxFormElement
import com.pspdfkit.forms.FormElement

class ToggleSelectionFunction(
    private val element: CheckBoxFormElement
) : (FormElement) -> Any? {
    override fun invoke(p1: FormElement) = element.toggleSelection()
}
