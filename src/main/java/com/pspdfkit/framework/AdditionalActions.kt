/*
 * Keeps at most one action per annotation trigger event in a hash map, where setting a null action
 * clears that event. Equality and hash code depend only on the map's contents.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import java.util.Collections

class AdditionalActions @JvmOverloads constructor(initialCapacity: Int = 0) {

    @JvmField
    val actionsMap = HashMap<AnnotationTriggerEvent, Action>(initialCapacity)

    fun setAction(triggerEvent: AnnotationTriggerEvent, action: Action?) {
        if (action == null) {
            actionsMap.remove(triggerEvent)
        } else {
            actionsMap[triggerEvent] = action
        }
    }

    /**
     * Returns the live entry set, so removals through it change this object.
     */
    fun getActionEntries(): Set<Map.Entry<AnnotationTriggerEvent, Action>> = actionsMap.entries

    fun getActions(): Map<AnnotationTriggerEvent, Action> = Collections.unmodifiableMap(actionsMap)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes a subclass instance never equal to this class.
        if (javaClass != other?.javaClass) return false

        other as AdditionalActions

        if (actionsMap != other.actionsMap) return false

        return true
    }

    override fun hashCode(): Int {
        return actionsMap.hashCode()
    }

}
