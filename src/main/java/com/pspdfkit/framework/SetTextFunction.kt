/*
 * Callable that sets fixed text on a captured text element and returns setText's result; its
 * argument is ignored.
 */
package com.pspdfkit.framework

import com.pspdfkit.forms.FormElement
import com.pspdfkit.forms.TextFormElement

class SetTextFunction(private val element: TextFormElement, private val text: String) : (FormElement) -> Any? {
    override fun invoke(p1: FormElement) = element.setText(text)
}
