/*
 * Lists the archive format kinds as plain enum constants without explicit values.
 */
package com.elvavia.adeliverycore

enum class DlyFormat {
    DLY_PDF,
    DLY_PKG,
    DLY_IMG,
    DLY_SPI,
    DLY_EPUB,
    DLY_NBFORMATS,
    DLY_UNKNOWN
}
