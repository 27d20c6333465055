package com.pspdfkit.framework

import io.reactivex.functions.Consumer

/**
 * [Consumer] that handles bitmap decode exceptions.
 */
internal class BitmapDecodeErrorConsumer : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        // Only logs the failure. The button keeps its previous icon and nothing reaches the
        // JavaScript caller.
        Logger.log(16, "PSPDFKit.JavaScript", e, "Can't import button icon: Bitmap decoding failed.")
    }

    companion object {

        /** The shared instance. */
        val instance = BitmapDecodeErrorConsumer()
    }
}
