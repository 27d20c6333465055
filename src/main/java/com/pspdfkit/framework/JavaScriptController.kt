/*
 * Contract for enabling JavaScript, managing delegates and running scripts, on top of trigger and
 * script handling.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.ActionSender

interface JavaScriptController : TriggerHandler, ScriptCapable {

    fun initialize(): Boolean

    fun addDelegate(delegate: JavaScriptDelegate)

    fun removeDelegate(delegate: JavaScriptDelegate)

    fun clearDelegates()

    fun executeActionScript(script: String, annotationActionSender: ActionSender?): Boolean
}
