/*
 * Declares the contract for data reporters that receive key-value maps.
 */
package com.elvavia.logger

interface DataLoggerInterface {
    fun sendData(context: Map<String, String>)
}
