/*
 * Produces each ID as the string form of a random version 4 UUID.
 */
package com.pspdfkit.framework

import java.util.UUID

/**
 * [IdGenerator] that generates UUIDs.
 */
internal class UuidIdGenerator : IdGenerator {

    override fun generate(): String {
        return UUID.randomUUID().toString()
    }
}
