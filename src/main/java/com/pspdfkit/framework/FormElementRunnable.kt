package com.pspdfkit.framework

import com.pspdfkit.forms.FormElement
import io.reactivex.functions.Action

/**
 * Runs [block] on the given form element.
 */
class FormElementRunnable(private val element: FormElement, private val block: FormElement.() -> Any?) : Action {
    /**
     * The block's return value is discarded, since run returns nothing.
     */
    override fun run() {
        block.invoke(element)
    }
}
