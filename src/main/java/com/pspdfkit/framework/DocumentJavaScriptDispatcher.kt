/*
 * Routes JavaScript from a PDF document to per-provider script handlers that share one engine and
 * one delegate registry. The engine and handlers are created lazily by initialize, which every
 * public entry point calls first, so scripts run only while enabled. Annotations and form elements
 * find their handler through the provider index of their page. The native document's JavaScript
 * status follows the enabled flag.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.LinkAnnotation
import com.pspdfkit.annotations.actions.ActionSender
import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import com.pspdfkit.forms.FormElement
import com.pspdfkit.framework.jni.NativeDocumentJavaScriptStatus

class DocumentJavaScriptDispatcher(private val document: InternalDocument) : JavaScriptController {

    private val delegates = DelegateRegistry()

    /**
     * One handler per document provider, added in provider order, so a provider index from
     * findHandler indexes this list directly.
     */
    private val handlers = mutableListOf<ProviderScriptHandler>()

    /**
     * Non-null once initialize has run while enabled; it also keeps the handlers from being added
     * twice.
     */
    private var engine: JavaScriptEngine? = null

    private var quietMode = false

    private var enabled = true

    /**
     * Acts on the first call before an engine exists, or when the flag changes. Disabling pushes
     * the DISABLED status; the engine and handlers stay, but initialize then returns false, so
     * every entry point returns false or does nothing.
     */
    @Synchronized override fun setEnabled(enabled: Boolean) {
        if (engine == null || this.enabled != enabled) {
            this.enabled = enabled
            applyJavascriptStatus()
            initialize()
        }
    }

    @Synchronized override fun initialize(): Boolean {

        if (enabled && engine == null) {
            applyJavascriptStatus()
            val engine = JavaScriptEngine().apply { engine = this }
            for (provider in document.nativeDocument.documentProviders) {
                handlers.add(ProviderScriptHandler(provider, engine, delegates))
            }
        }

        return enabled
    }

    override fun isEnabled() = enabled

    override fun addDelegate(delegate: JavaScriptDelegate) {
        delegates.listeners.add(delegate)
    }

    override fun removeDelegate(delegate: JavaScriptDelegate) {
        delegates.listeners.remove(delegate)
    }

    override fun clearDelegates() {
        delegates.listeners.clear()
    }

    override fun runDocumentScripts() {
        if (initialize()) {
            for (handler in handlers) {
                handler.scripts.executeDocumentLevelJavascripts()
            }
        }
    }

    override fun executeActionScript(script: String, annotationActionSender: ActionSender?): Boolean {
        if (!initialize()) {
            return false
        }

        val annotation = annotationActionSender?.annotation
        val formElement = annotationActionSender?.formElement

        return when {
            // An annotation sender takes precedence; a form element is looked up through its
            // annotation's page.
            annotation != null -> findHandler(annotation)?.handleScript(script) ?: false
            formElement != null -> findHandler(formElement.annotation)?.handleScript(script) ?: false
            else -> {
                Logger.warn(16, "PSPDFKit.JavaScript", "Trying to execute a JavaScript action on something that is not a form element is not supported yet.")
                false
            }
        }
    }

    override fun handleScript(script: String): Boolean {
        if (!initialize()) {
            return false
        }

        // Scripts without a sender go to the first provider's handler; with no providers this
        // returns false.
        return handlers.firstOrNull()?.handleScript(script) ?: false
    }

    override fun handleLinkAnnotation(annotation: LinkAnnotation): Boolean {
        if (!initialize()) {
            return false
        }

        return findHandler(annotation)?.handleLinkAnnotation(annotation) ?: false
    }

    override fun handleFormElementTrigger(formElement: FormElement, annotationTriggerEvent: AnnotationTriggerEvent): Boolean {
        if (!initialize()) {
            return false
        }

        return findHandler(formElement.annotation)?.handleFormElementTrigger(formElement, annotationTriggerEvent) ?: false
    }

    /**
     * Returns the [TriggerHandler] that is associated with the given [annotation].
     */
    private fun findHandler(annotation: Annotation): TriggerHandler? {
        // If providerIndexForPage maps page 3 to 1, handlers[1] is returned; an index outside the
        // handler list returns null without a warning, while a detached annotation or a negative
        // page index logs one.
        val pageIndex = annotation.pageIndex
        if (annotation.isAttached && pageIndex >= 0) {
            val providerIndex = document.providerIndexForPage(pageIndex)
            if (providerIndex >= 0 && providerIndex < handlers.size) {
                return handlers[providerIndex]
            }
        } else {
            Logger.warn(16, "PSPDFKit.JavaScript", "Error executing javascript action for annotation %s. Annotation was not attached to document.", annotation)
        }
        return null
    }

    private fun applyJavascriptStatus() {
        // DISABLED wins over quiet mode; when enabled, quietMode picks ENABLED_QUIET_MODE over
        // ENABLED.
        val status = if (!enabled) NativeDocumentJavaScriptStatus.DISABLED else if (!quietMode) NativeDocumentJavaScriptStatus.ENABLED else NativeDocumentJavaScriptStatus.ENABLED_QUIET_MODE
        document.nativeDocument.javascriptStatus = status
    }

}
