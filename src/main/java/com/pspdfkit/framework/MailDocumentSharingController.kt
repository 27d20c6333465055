/*
 * Turns a prepared document into a mail chooser. Once the sharing base class hands over the share
 * Uri, it builds a PDF send intent that carries the mail parameters. It then opens a chooser over
 * the activities that can handle mail. If none qualifies, the base class is told through
 * notifyNoApplicationFoundForSharing instead.
 */
package com.pspdfkit.framework

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.ShareCompat
import com.pspdfkit.document.sharing.DefaultDocumentSharingController
import com.pspdfkit.document.sharing.DocumentSharingIntentHelper

/**
 * A document sharing controller that immediately opens the mail chooser activity when the document is ready to share.
 */
internal class MailDocumentSharingController(context: Context, private val mailParams: MailParams) : DefaultDocumentSharingController(context) {
    override fun onDocumentPrepared(shareUri: Uri) {
        val context: Context? = context
        // With no context there is nothing to start an activity from, so the prepared document is
        // silently not shared.
        if (context == null) {
            return
        }
        // Each address field is split on semicolons, so "a;b" gives two recipients. Missing fields
        // become empty arrays, and a missing subject or message becomes empty text.
        val intentBuilder: ShareCompat.IntentBuilder = ShareCompat.IntentBuilder.from(ContextUtils.getActivity(context))
            .setType("application/pdf")
            .addStream(shareUri)
            .addEmailTo(mailParams.to?.split(";")?.toTypedArray() ?: arrayOf())
            .addEmailBcc(mailParams.bcc?.split(";")?.toTypedArray() ?: arrayOf())
            .addEmailCc(mailParams.cc?.split(";")?.toTypedArray() ?: arrayOf())
            .setSubject(mailParams.subject ?: "")
            .setText(mailParams.message ?: "")
        val shareIntent: Intent? = DocumentSharingIntentHelper.createChooser(
            DocumentSharingIntentHelper.queryMailToActivities(context, intentBuilder.getIntent()), null
        )
        // A null chooser means no mail activity was found.
        if (shareIntent == null) {
            notifyNoApplicationFoundForSharing()
        } else {
            context.startActivity(shareIntent)
        }
    }
}
