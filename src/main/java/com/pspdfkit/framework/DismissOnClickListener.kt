package com.pspdfkit.framework

import android.content.DialogInterface

/** [DialogInterface.OnClickListener] that just dismisses the dialog. */
internal class DismissOnClickListener : DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog. The clicked button is ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        /** The shared instance. */
        val instance = DismissOnClickListener()
    }
}
