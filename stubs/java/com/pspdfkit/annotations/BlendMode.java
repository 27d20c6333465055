// Stand-in for the PDF SDK's annotation blend modes.
package com.pspdfkit.annotations;

/**
 * Three modes only; the SDK's BlendMode also has the other PDF blend modes.
 */
public enum BlendMode { NORMAL, MULTIPLY, SCREEN }
