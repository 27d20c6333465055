package com.elvavia.logger

/**
 * Keys of the maps that Logger.sendData hands to the data loggers.
 */
enum class DataKey { CATEGORY, ACTION, NAME, VALUE }
