// PDF SDK stand-in: annotation flags, one per PDF flag bit in bit order.
package com.pspdfkit.annotations;

public enum AnnotationFlags { INVISIBLE, HIDDEN, PRINT, NOZOOM, NOROTATE, NOVIEW, READONLY, LOCKED, TOGGLENOVIEW, LOCKEDCONTENTS }
