/*
 * Defines three TocType values: NONE, PAGE and JSON.
 */
package com.elvavia.pdfreader

enum class TocType {
    NONE,
    PAGE,
    JSON
}
