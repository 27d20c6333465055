/*
 * Declares the contract for crash reporters that Logger forwards calls to.
 */
package com.elvavia.logger

interface CrashLoggerInterface {
    fun define(context: String, key: String)
    fun log(level: Int, message: String)
    fun send(execption: Exception)
}
