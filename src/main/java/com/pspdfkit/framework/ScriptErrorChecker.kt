package com.pspdfkit.framework

import com.pspdfkit.framework.jni.NativeJSResult

object ScriptErrorChecker {

    @JvmStatic
    fun isScriptSuccessful(function: () -> NativeJSResult): Boolean {

        // The error is logged when present; the script succeeded only if there was none.
        return function().error?.let {
            // This let must yield non-null whenever an error exists, or a failed script is
            // reported as successful.
            Logger.error(7, "PSPDFKit.JavaScript", "Error executing script: %s", it.message)
        } == null

    }


}
