@file:JvmName("ReaderActivityKt")

package com.elvavia.pdfreader

/**
 * Converts between 0-based indices and 1-based page numbers, e.g. 0 and 1.
 */
internal fun Int.toBase1() = this + 1

internal fun Int.toBase0() = this - 1
