/*
 * Names the integer statuses that openResult reports for an opened archive, so callers and tests
 * compare against value rather than bare numbers.
 */
package com.elvavia.adeliverycore

/**
 * Result of JNICore.openArchive, read back with openResult. Error codes are negative and the entry
 * for code -k sits at index k-1, so the errors come first. Only DOCOPEN_OK is a known name; the
 * error names are invented for the archive library stand-in.
 */
enum class OpeningResult(val value: Int) {
    DOCOPEN_ERR_FILE(-1),
    DOCOPEN_ERR_FORMAT(-2),
    DOCOPEN_ERR_NOT_ACTIVATED(-3),
    DOCOPEN_ERR_BAD_SIGNATURE(-4),
    DOCOPEN_ERR_EXPIRED(-5),
    DOCOPEN_OK(0)
}
