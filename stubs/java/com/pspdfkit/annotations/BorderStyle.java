// Stand-in for the PDF SDK's annotation border styles.
package com.pspdfkit.annotations;

/**
 * The SDK's BorderStyle also has beveled, inset and underline styles.
 */
public enum BorderStyle { NONE, SOLID, DASHED }
