/*
 * Extends the bottom bar and page-change callbacks with the file URI, archive provider, Dly
 * archive check, configuration change and tap hooks.
 */
package com.elvavia.pdfreader.delagate

import android.net.Uri
import com.elvavia.pdfreader.provider.DLYDataProvider

interface ReaderActivityDelegate : BottomBarDelegate, ChangePageDelegate {

    fun fileUri() : Uri?

    fun archiveProvider() : DLYDataProvider?

    fun changeConfiguration()

    fun tapOnAction()

    fun isDlyArchive() : Boolean
}
