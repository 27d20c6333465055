package com.pspdfkit.framework

/**
 * Parameters used for [JavaScriptDelegate.sendMail].
 */
class MailParams(
        val to: String? = null,
        val cc: String? = null,
        val bcc: String? = null,
        val subject: String? = null,
        val message: String? = null
)
