/*
 * Callable that sets fixed selected indexes on a captured choice element and applies them,
 * ignoring its argument.
 */
package com.pspdfkit.framework

import com.pspdfkit.forms.ChoiceFormElement
import com.pspdfkit.forms.FormElement

class SelectedIndexesFunction(
    private val element: ChoiceFormElement,
    private val indexes: List<Int>
) : (FormElement) -> Unit {
    override fun invoke(p1: FormElement) {
        element.selectedIndexes = indexes
        element.applyChoiceSelection()
    }
}
