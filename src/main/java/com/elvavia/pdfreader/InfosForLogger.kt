/*
 * Bundles the screen state that is reported to loggers. Equality compares all four fields. Entity
 * does not override equals, so entities match only by reference. hashCode uses the same fields,
 * which keeps it consistent with equals.
 */
package com.elvavia.pdfreader

class InfosForLogger(
    val page: String,
    val mode: ModeType,
    val menuIsClosed: Boolean,
    val entity: Entity? = null
) {
    override fun equals(other: Any?): Boolean {
        val otherInfos = other as? InfosForLogger ?: return false
        return page == otherInfos.page && mode == otherInfos.mode && menuIsClosed == otherInfos.menuIsClosed && entity == otherInfos.entity
    }

    override fun hashCode(): Int {
        return 31 * page.hashCode() + mode.hashCode() + menuIsClosed.hashCode() + (entity?.hashCode() ?: 0)
    }
}
