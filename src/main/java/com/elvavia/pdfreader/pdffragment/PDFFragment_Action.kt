/*
 * Logs a web link when the given annotation is a link whose action is a URI, passing the URI and
 * the fragment's pageIndex via toBase1; anything else is ignored.
 */
package com.elvavia.pdfreader.pdffragment

import com.elvavia.logger.Logger
import com.elvavia.pdfreader.toBase1
import com.elvavia.pdfreader.webLink
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.LinkAnnotation
import com.pspdfkit.annotations.actions.ActionType
import com.pspdfkit.annotations.actions.UriAction

fun PDFFragment.action(annotation: Annotation) {
    (annotation as? LinkAnnotation)?.action?.let {
        when (it.type) {
            ActionType.URI -> {
                val uriAction = it as UriAction
                Logger.webLink(uriAction.uri, pageIndex.toBase1())
            }
            else -> Unit
        }
    }
}
