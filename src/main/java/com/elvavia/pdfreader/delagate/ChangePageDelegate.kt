/*
 * Callbacks for page changes, page labels, returning to reading and entity navigation.
 */
package com.elvavia.pdfreader.delagate

import android.support.v4.app.Fragment

interface ChangePageDelegate {

    fun currentPage(page : Int, fragment: Fragment)

    fun currentPageLabel(label : String)

    fun returnToRead()

    fun gotoEntity(entityId : String)

}
