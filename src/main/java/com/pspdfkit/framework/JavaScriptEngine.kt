/*
 * Creates the native JavaScript virtual machine after extracting the "dist" files through the
 * application context; without a context or on IOException, it logs a warning and creates the
 * machine with a null path.
 */
package com.pspdfkit.framework

import com.pspdfkit.framework.jni.NativeJSVirtualMachine

import java.io.File
import java.io.IOException

internal class JavaScriptEngine {

    val virtualMachine: NativeJSVirtualMachine

    init {
        val file: File? = try {
            ContextProvider.context?.let { context ->
                FileUtils.extractFile(context, FileUtils.getFile("dist"), "dist")
            }
        } catch (ex: IOException) {
            null
        }
        if (file == null) {
            Logger.warn(7, "PSPDFKit.JavaScript", "The JavaScript API minified bundle is not available on this platform. PDFs containing JavaScript may not work correctly.")
        }
        virtualMachine = NativeJSVirtualMachine.create(file?.absolutePath)
    }
}
