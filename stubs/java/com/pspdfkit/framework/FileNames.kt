// PDF SDK stand-in: the file name a URI points to.
package com.pspdfkit.framework

import android.net.Uri

fun getFileName(uri: Uri?): String? = uri?.lastPathSegment
