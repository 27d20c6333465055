/*
 * Helpers for form elements. textInputFormat reads a field's JavaScript keystroke action to choose
 * an input format. applyChoiceSelection validates the current custom text or selected labels
 * through validateComboInput and writes the accepted value back as a selection or custom text.
 * runAsync runs a block on the owning document's scheduler. Validation asks the native form
 * control only when the element has a document with native form support enabled.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import com.pspdfkit.annotations.actions.JavaScriptAction
import com.pspdfkit.forms.ChoiceFormElement
import com.pspdfkit.forms.ComboBoxFormElement
import com.pspdfkit.forms.FormElement
import com.pspdfkit.forms.TextInputFormat
import io.reactivex.Single

/**
 * NORMAL unless the FORM_CHANGED action is JavaScript whose script starts with a known
 * AF*_Keystroke prefix; no action or any other action also gives NORMAL.
 */
internal val FormElement.textInputFormat: TextInputFormat
    get() {
        return annotation.internal.getAdditionalAction(AnnotationTriggerEvent.FORM_CHANGED)?.let {
            (it as? JavaScriptAction)?.run {
                when {
                    script.startsWith("AFNumber_Keystroke") -> TextInputFormat.NUMBER
                    script.startsWith("AFDate_Keystroke") -> TextInputFormat.DATE
                    script.startsWith("AFTime_Keystroke") -> TextInputFormat.TIME
                    else -> TextInputFormat.NORMAL
                }
            }
        } ?: TextInputFormat.NORMAL
    }

/**
 * Without a document, or with native form support disabled, the contents pass through unvalidated
 * as the value.
 */
internal fun ChoiceFormElement.validateComboInput(contents: String): FormValueResult {
    return annotation.internal.internalDocument?.let { document ->
        if (document.nativeFormSupport.isEnabled) {
            // The control's result is rejected when it carries an error, or when it has an event
            // whose rc is false. An event with a null rc counts as accepted.
            formField.internal.nativeFormControl.executeKeystrokeEventForComboOrListFields(contents).let { result ->
                if (result.error != null || (result.event != null && result.event?.rc?.not() ?: false)) {
                    FormValueResult(error = result.error?.message ?: "The value was rejected.")
                } else {
                    // The accepted value is the one the control returns, which may differ from
                    // contents and may be null; applyChoiceSelection treats null as clearing the
                    // selection.
                    FormValueResult(value = result.value?.stringValue)
                }
            }
        } else {
            FormValueResult(value = contents)
        }
    } ?: FormValueResult(value = contents)
}

internal fun ChoiceFormElement.applyChoiceSelection() {
    // A combo box validates its custom text; other elements validate their selected labels joined
    // by commas, so labels "A" and "C" give "A,C".
    val customText = this.let { element -> (element as? ComboBoxFormElement)?.customText ?: element.selectedIndexes.joinToString(",") { element.options[it].label } }
    val result = validateComboInput(customText)
    // A rejected value leaves the current selection untouched.
    if (result.error != null) return
    val value = result.value
    if (value != null) {
        // The whole value is tried first, so a label that itself contains a comma still matches as
        // one option.
        val index = indexOfOption(value)
        // An exact label match wins. Otherwise, if every comma-separated part matches a label,
        // their indexes are used, sorted. Otherwise only a combo box keeps the value, as custom
        // text.
        when {
            index >= 0 -> selectedIndexes = listOf(index)
            // Example: options A, B, C and the value C,A give indexes [0, 2]. The value A,D fails
            // because D has no label, so a combo box keeps A,D as custom text and any other
            // element keeps its selection.
            value.split(",").all { item -> indexOfOption(item) >= 0 } -> selectedIndexes = value.split(",").map { option -> indexOfOption(option) }.sorted()
            this is ComboBoxFormElement -> setCustomText(value)
        }
    } else {
        // A null value clears a combo box's custom text and every selection.
        if (this is ComboBoxFormElement) this.setCustomText(null)
        selectedIndexes = emptyList()
    }
}

/**
 * Gives -1 when no label matches; with duplicate labels the first one wins.
 */
private fun ChoiceFormElement.indexOfOption(label: String) = options.indexOfFirst { it.label == label }

/**
 * Allows to access methods of a form element on a background thread.
 */
internal inline fun <R> FormElement.runAsync(crossinline block: FormElement.() -> R): Single<R> {
    // Fails with an error instead of running when the element has no document.
    return annotation.internal.internalDocument?.run {
        // 5 is the normal scheduler priority.
        Single.fromCallable { this@runAsync.block() }.subscribeOn(getScheduler(5))
    } ?: Single.error(IllegalStateException("Can't set value to form elements that are not attached to a document!"))
}
