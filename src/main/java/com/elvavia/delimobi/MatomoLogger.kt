/*
 * Sends each logged map to the tracker as an analytics event. It reads category, action and name
 * from the map under the DataKey enum names, and adds a numeric value only when a VALUE entry is
 * present.
 */
package com.elvavia.delimobi

import android.util.Log
import com.elvavia.logger.DataKey
import com.elvavia.logger.DataLoggerInterface
import org.piwik.sdk.Tracker
import org.piwik.sdk.extra.TrackHelper

class MatomoLogger(val tracker: Tracker) : DataLoggerInterface {
    override fun sendData(map: Map<String, String>) {
        Log.d("", map.toString())
        // A VALUE string that isn't a number makes toFloat throw NumberFormatException.
        if (map.containsKey(DataKey.VALUE.name))
            TrackHelper.track().event(map[DataKey.CATEGORY.name],
                    map[DataKey.ACTION.name])
                    .name(map[DataKey.NAME.name])
                    .value(map[DataKey.VALUE.name]!!.toFloat())
                    .with(tracker)
        else
            TrackHelper.track().event(map[DataKey.CATEGORY.name],
                    map[DataKey.ACTION.name])
                    .name(map[DataKey.NAME.name])
                    .with(tracker)
    }
}
