// PDF SDK stand-in: something that runs document scripts and can be switched on and off.
package com.pspdfkit.framework

interface ScriptCapable {
    fun setEnabled(enabled: Boolean)

    fun isEnabled(): Boolean

    fun runDocumentScripts()
}
