package com.pspdfkit.framework

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * [DialogInterface.OnKeyListener] that dismisses the dialog if [KeyEvent.KEYCODE_ENTER] was pressed on
 * the keyboard.
 */
internal class EnterKeyDismissListener : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        val consume: Boolean
        // Only Enter is consumed. Other keys return false and fall through to the dialog's default
        // handling, such as Back.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            dialog.dismiss()
            consume = true
        } else {
            consume = false
        }
        return consume
    }

    companion object {
        /** The shared instance. */
        val instance = EnterKeyDismissListener()
    }
}
