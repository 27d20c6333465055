/*
 * Declares callbacks for a link annotation, a form element trigger event and a script string, each
 * returning a Boolean.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.LinkAnnotation
import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import com.pspdfkit.forms.FormElement

interface TriggerHandler {
    fun handleLinkAnnotation(annotation: LinkAnnotation): Boolean
    fun handleFormElementTrigger(element: FormElement, triggerEvent: AnnotationTriggerEvent): Boolean
    fun handleScript(script: String): Boolean
}
