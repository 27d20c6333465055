/*
 * Callback that receives a page index of zero or greater.
 */
package com.pspdfkit.framework;

import android.support.annotation.IntRange;

public interface PageIndexListener {

  void setPageIndex(@IntRange(from = 0) int pageIndex);
}
