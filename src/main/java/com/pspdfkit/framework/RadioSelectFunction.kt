/*
 * Callable that selects a captured radio button, ignoring the element it is invoked with.
 */
package com.pspdfkit.framework

import com.pspdfkit.forms.FormElement
import com.pspdfkit.forms.RadioButtonFormElement

class RadioSelectFunction(private val element: RadioButtonFormElement) : (FormElement) -> Any? {
    override fun invoke(p1: FormElement) = element.select()
}
