/*
 * Extension functions on Logger.Companion that turn reader actions into analytics data. define
 * calls fill the READING_DOCUMENT and READER_VIEW context slots. Every other call sends a map
 * built by buildEventData with category "reader". sendEvent sends only when
 * PDFReaderLogger.dlyDocDataID is non-empty, using that ID as the action and the "++"-joined
 * description as the name.
 */
package com.elvavia.pdfreader

import com.elvavia.logger.DataKey
import com.elvavia.logger.Logger

/**
 * A null id routes to closeReader; otherwise the key is the FileType name, an underscore, and the
 * id.
 */
internal fun Logger.Companion.defineDocContext(type: PDFReaderLogger.FileType, id: String?) {
    if (id == null) closeReader()
    else define(type.name + "_" + id, "READING_DOCUMENT")
}

/**
 * For example, page "3" and zoom 1.5f give "PDF_page_3_x1.5".
 */
fun Logger.Companion.definePDFViewContext(page: String, zoom: Float) {
    define("PDF" + "_page_" + page + "_x" + zoom, "READER_VIEW")
}

fun Logger.Companion.definePDFViewContext(page: String, section: String = "") {
    sendEvent("open++page++$page++$section")
}

internal fun Logger.Companion.defineXMLViewContext(reader: PDFReaderLogger.XmlReader, xmlEntity: PDFReaderLogger.XmlEntity, identifier: String) {
    define("XML" + "_" + reader.name + "_" + xmlEntity.name + "_" + identifier, "READER_VIEW")
}

fun Logger.Companion.defineXMLViewContext(entity : Entity) {
    // Null section or title still leave their "++" separators, so fields keep fixed positions:
    // pages [4,5], no section, title "T", identifier "a1" give "open++article++4-5++++T++a1".
    var context = "open++article++${entity.page.joinToString("-")}++"
    entity.section?.let { context += it }
    context += "++"
    entity.title?.let { context += it }
    context += "++" + entity.identifier
    sendEvent(context)
}

fun Logger.Companion.webLink(link: String?, page: Int) {
    sendEvent("outlink++page_" + page + "++" + link)
}

fun Logger.Companion.summary() {
    Logger.sendData(buildEventData("table_of_content", ""))
}

fun Logger.Companion.search(name : String) {
    Logger.sendData(buildEventData("query", name))
}

fun Logger.Companion.tutorial(name:String) {
    Logger.sendData(buildEventData("tutorial", name))
}

fun Logger.Companion.addBookMark(page: Int) {
    Logger.sendData(buildEventData("bookmark", "page_$page"))
}

fun Logger.Companion.closeReader() {
    define("", "READER_VIEW")
    define("", "READING_DOCUMENT")
}

/**
 * The article context is defined on every call, but the open event is sent only when sendInfos
 * differs from last and the menu is closed. The return value is the new last to pass next time.
 * When an entity is present, its section and identifier must be non-null, and in article mode the
 * entity itself must be non-null.
 */
fun Logger.Companion.dispatchReadingInformationForDataLogger(sendInfos: InfosForLogger, last : InfosForLogger?): InfosForLogger? {
    var section = ""
    sendInfos.entity?.let {
        section = it.section!!
        defineXMLViewContext(PDFReaderLogger.XmlReader.RXE, PDFReaderLogger.XmlEntity.ARTICLE, it.identifier!!)
    }
    if (sendInfos != last && sendInfos.menuIsClosed) {
        when(sendInfos.mode) {
            // Spaces are stripped from the page label, so "12 - 13" becomes "12-13".
            ModeType.PDF -> definePDFViewContext(sendInfos.page.replace(" ", ""), section)
            else -> defineXMLViewContext(sendInfos.entity!!)
        }
        return sendInfos
    }
    return last
}

fun Logger.Companion.definePdfReadingMode() {
    Logger.sendData(buildEventData("reading_mode", "page"))
}

fun Logger.Companion.defineArticleReadingMode() {
    Logger.sendData(buildEventData("reading_mode", "article"))
}

private fun customDimensionVersion(): String? {
    return null
}

private fun sendEvent(category: String) {
    if (PDFReaderLogger.dlyDocDataID.isNotEmpty()) {
        val event = buildEventData(PDFReaderLogger.dlyDocDataID, category)
        customDimensionVersion()?.let { event.put("CustomDimensionVersion", it) }
        Logger.sendData(event)
    }
}

/**
 * A new map is built on each call, keyed by the DataKey names.
 */
private fun buildEventData(action: String, name: String): HashMap<String, String> {
    val data = HashMap<String, String>()
    data[DataKey.CATEGORY.name] = "reader"
    data[DataKey.ACTION.name] = action
    data[DataKey.NAME.name] = name
    return data
}
