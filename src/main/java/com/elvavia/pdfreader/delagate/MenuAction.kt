/*
 * Callbacks to toggle a menu and report horizontal or vertical swipes.
 */
package com.elvavia.pdfreader.delagate

import android.graphics.PointF

interface MenuAction {
   fun toggleMenu(animated : Boolean)
   fun horizontalSwipe(point : PointF)
   fun verticalSwipe(point : PointF)
}
