package com.pspdfkit.framework

/**
 * Implement this interface in order to customize how the framework should handle certain actions
 * that can be triggered by JavaScript functions in a PDF document.
 */
interface JavaScriptDelegate {

    /**
     * The current page to use for JavaScript functions. \(Zero-based.\)
     */
    val currentPageIndex: Int?

    /**
     * Shows an alert with the provided [title] and [message].
     *
     * @return an [AlertResult] for the button user interacted with, or _null_ if this functionality
     * is unsupported by the implementation.
     */
    fun showAlert(title: String, message: String): AlertResult? {
        // Returning null means alerts are unsupported, so implementations without an alert UI can
        // leave this default in place.
        return null
    }

    /**
     * Jumps to the given page.
     *
     * Implementations are encouraged to update UI.
     *
     * @return _true_ if the method was processed. _false_ if it was cancelled.
     */
    fun goToPage(pageIndex: Int): Boolean

    /**
     * Jumps to within the given range of pages.
     *
     * Implementations are encouraged to update UI.
     *
     * @return _true_ if the method was processed. _false_ if it was cancelled.
     */
    fun goToPageInRange(startPageIndex: Int, endPageIndex: Int): Boolean

    /**
     * Lets the user pick an image as the icon of the push button at [annotationIndex] on [pageIndex].
     */
    fun importButtonIcon(pageIndex: Int, annotationIndex: Int): Boolean = false

    /**
     * Opens an e-mail with the provided [jsMailParams].
     */
    fun sendMail(jsMailParams: MailParams): Boolean

    /**
     * Prints the document to the selected printer.
     */
    fun print(jsPrintParams: PrintParams): Boolean

    /**
     * Opens an URL with the provided [url].
     */
    fun openUrl(url: String): Boolean
}
