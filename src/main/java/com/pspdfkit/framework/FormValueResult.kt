/*
 * Holds a form value or an error text, and both default to null.
 */
package com.pspdfkit.framework

class FormValueResult(
    val value: String? = null,
    internal val error: String? = null
)
