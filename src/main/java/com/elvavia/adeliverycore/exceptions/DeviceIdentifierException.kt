/*
 * Exception holding just a message, visible only within this module.
 */
package com.elvavia.adeliverycore.exceptions

internal class DeviceIdentifierException(message: String) : Exception(message)
