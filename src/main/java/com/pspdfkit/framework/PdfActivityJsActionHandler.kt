/*
 * Lets script actions print through the activity while refusing the others: URL, navigation and
 * mail requests all return false, and no current page is reported.
 */
package com.pspdfkit.framework

import com.pspdfkit.document.printing.PrintOptions
import com.pspdfkit.ui.PdfActivityImpl

internal class PdfActivityJsActionHandler(private val activity: PdfActivityImpl) : JavaScriptDelegate {
    override val currentPageIndex: Int?
        get() {
            return null
        }

    override fun openUrl(url: String): Boolean {
        return false
    }

    override fun goToPage(page: Int): Boolean {
        return false
    }

    override fun goToPageInRange(min: Int, max: Int): Boolean {
        return false
    }

    override fun print(printParams: PrintParams): Boolean {
        // With UI enabled the print dialog is shown. Otherwise printing starts at once with the
        // script's annotation flag and its single range.
        if (printParams.uiEnabled) {
            activity.showPrintDialog()
        } else {
            val options = PrintOptions(
                printParams.printAnnotations,
                listOf(printParams.printRange)
            )
            activity.performPrint(options)
        }
        // Print counts as handled in both branches.
        return true
    }

    override fun sendMail(jsMailParams: MailParams): Boolean {
        return false
    }
}
