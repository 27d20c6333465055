/*
 * Checked exception that only passes a message to Exception.
 */
package com.elvavia.adeliverycore.exceptions

class CryptExceptions(message: String) : Exception(message)
