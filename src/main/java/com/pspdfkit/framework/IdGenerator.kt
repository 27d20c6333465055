package com.pspdfkit.framework

/**
 * Generates unique IDs.
 */
internal interface IdGenerator {

    /**
     * Generates a unique id.
     * @return Unique id.
     */
    fun generate(): String
}
