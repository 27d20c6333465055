// PDF SDK stand-in: runs the scripts of one document provider in the engine's script VM.
package com.pspdfkit.framework

import com.pspdfkit.annotations.LinkAnnotation
import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import com.pspdfkit.annotations.actions.JavaScriptAction
import com.pspdfkit.forms.FormElement
import com.pspdfkit.framework.jni.NativeDocumentProvider

internal class ProviderScriptHandler(
    private val provider: NativeDocumentProvider,
    private val engine: JavaScriptEngine,
    val delegates: DelegateRegistry
) : TriggerHandler {

    val scripts = DocumentScripts()

    inner class DocumentScripts {
        fun executeDocumentLevelJavascripts() {
            provider.documentLevelJavascripts.forEach { handleScript(it) }
        }
    }

    override fun handleScript(script: String): Boolean =
        ScriptErrorChecker.isScriptSuccessful { engine.virtualMachine.executeScript(provider, script) }

    override fun handleLinkAnnotation(annotation: LinkAnnotation): Boolean =
        (annotation.action as? JavaScriptAction)?.let { handleScript(it.script) } ?: false

    override fun handleFormElementTrigger(element: FormElement, triggerEvent: AnnotationTriggerEvent): Boolean =
        (element.annotation.internal.getAdditionalAction(triggerEvent) as? JavaScriptAction)?.let { handleScript(it.script) } ?: false
}
