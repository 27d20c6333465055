// PDF SDK stand-in: the headless fragment of the file picker; passes activity results to its callback.
package com.pspdfkit.framework

import android.content.Intent
import android.support.v4.app.Fragment

class DefaultFilePickerFragment : Fragment() {
    var callback: ((Int?, Int?, Intent?) -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callback?.invoke(requestCode, resultCode, data)
    }
}
