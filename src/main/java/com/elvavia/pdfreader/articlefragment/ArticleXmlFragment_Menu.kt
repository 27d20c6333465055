/*
 * Writes an Int preference for the fragment, saved asynchronously via apply.
 */
package com.elvavia.pdfreader.articlefragment

internal fun ArticleXmlFragment.savePrefs(key: String, value: Int) {
    prefs.edit().also {
        it.putInt(key, value)
        it.apply()
    }
}
