/*
 * Declares a single callback that hands an implementer an Android view.
 */
package com.elvavia.pdfreader.delagate

import android.view.View

interface BottomBarDelegate {
    fun bottomBar(view: View)
}
