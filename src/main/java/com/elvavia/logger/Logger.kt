/*
 * Fans each reporting call out to every registered reporter of the matching kind. Both registries
 * are shared static lists, so registrations made anywhere are seen everywhere. Reporters are
 * called in the order they were added. Adding the same reporter twice makes it receive every call
 * twice.
 */
package com.elvavia.logger

class Logger {

    companion object {
        internal val crashloggers: ArrayList<CrashLoggerInterface> = ArrayList()
        internal val dataloggers: ArrayList<DataLoggerInterface> = ArrayList()

        fun add(crashlogger: CrashLoggerInterface) {
            Logger.crashloggers.add(crashlogger)
        }

        fun remove(crashlogger: CrashLoggerInterface) {
            // ArrayList.remove drops only the first matching entry and does nothing if the
            // reporter was never added.
            Logger.crashloggers.remove(crashlogger)
        }

        fun add(datalogger: DataLoggerInterface) {
            Logger.dataloggers.add(datalogger)
        }

        fun remove(datalogger: DataLoggerInterface) {
            Logger.dataloggers.remove(datalogger)
        }

        fun define(context: String, key: String) {
            for (logger in Logger.crashloggers) {
                logger.define(context, key)
            }
        }

        fun log(level: Int, message: String) {
            for (logger in Logger.crashloggers) {
                logger.log(level, message)
            }
        }

        fun send(exception: Exception) {
            for (logger in Logger.crashloggers) {
                logger.send(exception)
            }
        }

        /**
         * Only data loggers get this call; crash loggers never see the map.
         */
        fun sendData(context: Map<String, String>) {
            for (logger in Logger.dataloggers) {
                logger.sendData(context)
            }
        }

    }
}
