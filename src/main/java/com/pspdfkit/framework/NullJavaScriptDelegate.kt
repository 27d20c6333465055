/*
 * JavaScriptDelegate that declines every action: no current page, false for navigation, mail,
 * print and URLs, and null from showAlert. Only showAlert and importButtonIcon remain open for
 * subclasses to override.
 */
package com.pspdfkit.framework

internal open class NullJavaScriptDelegate : JavaScriptDelegate {
    final override val currentPageIndex: Int?
        get() = null

    override fun showAlert(title: String, message: String) =
            super.showAlert(title, message)

    final override fun goToPage(pageIndex: Int) =
            false

    final override fun goToPageInRange(startPageIndex: Int, endPageIndex: Int) =
            false

    final override fun sendMail(jsMailParams: MailParams) =
            false

    final override fun print(jsPrintParams: PrintParams) =
            false

    final override fun openUrl(url: String) =
            false
}
