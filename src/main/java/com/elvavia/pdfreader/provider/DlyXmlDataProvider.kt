/*
 * Reads an entity index from a DLY archive and answers page and section lookups over it. At
 * construction, if the archive holds a non-empty xmlcontentv3.dat, that entry is opened as a
 * nested zip through JNICore. Its index.xml is then pull-parsed into Entity objects, and only the
 * story, product and photoreport ones are kept. The parse flags and currentText are state shared
 * by parseStartTag and parseEndTag during that one pass. The native handle opened in init stays
 * open until release frees it and closes the archive; parcelling writes only the archive, and the
 * restored instance parses again in init.
 */
package com.elvavia.pdfreader.provider

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.elvavia.adeliverycore.JNICore
import com.elvavia.logger.Logger
import com.elvavia.pdfreader.Entity
import java.io.ByteArrayInputStream
import java.lang.ref.WeakReference
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class DlyXmlDataProvider(private val dlyDataRef: WeakReference<DLYDataProvider>) : Parcelable {

    /**
     * Restoring goes through the Parcel constructor, so the entity lists are rebuilt by parsing
     * again rather than read from the parcel.
     */
    companion object CREATOR : Parcelable.Creator<DlyXmlDataProvider> {
        override fun createFromParcel(parcel: Parcel):
                DlyXmlDataProvider {
            return DlyXmlDataProvider(parcel)
        }

        override fun newArray(size: Int): Array<DlyXmlDataProvider?> =
                arrayOfNulls(size)
    }

    var hasXmlV3Content = false

    /**
     * inZone means a zone started after the current item began; hasItemImage is set once an item's
     * type text is "image"; zonesAfterImage ends first-image surface accumulation at the zones end
     * tag that follows.
     */
    private var inEntityMetadata = false
    private var inItem = false
    private var inZone = false
    private var hasItemImage = false
    private var zonesAfterImage = false

    /**
     * Native handle of the nested zip; 0 means not open, which both openXmlSubFile and release
     * test.
     */
    private var subFileHandle: Long = 0
    /**
     * Holds the latest TEXT event, so an element with no text of its own takes whatever text came
     * before it.
     */
    private var currentText = ""

    /**
     * Every parsed entity in document order; entities and sections are filtered lists built only
     * in init.
     */
    var allentities = mutableListOf<Entity>()
    var entities = listOf<Entity>()
    var sections = listOf<Entity>()
    var entity: Entity? = null

    /**
     * The archive reopened from a parcel: nothing else holds it, so it is held here until release
     * closes it.
     */
    private var restoredProvider: DLYDataProvider? = null

    /**
     * The value read is a DLYDataProvider?, so this resolves to the private constructor, which
     * also keeps a strong reference.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<DLYDataProvider>(DLYDataProvider::class.java.classLoader)
    )

    private constructor(restored: DLYDataProvider?) : this(WeakReference(restored)) {
        // Assigned only after the primary constructor and init have run, so parsing is already
        // finished here.
        restoredProvider = restored
    }

    init {
        if (checkHasXmlV3Content()) {
            // The handle must be open before getSubFile, which otherwise looks up index.xml with
            // handle 0.
            openXmlSubFile()

            hasXmlV3Content = true
            // A missing index.xml gives an empty array from getSubFile.
            val xmlFile = getSubFile("index.xml")
            parseXml(xmlFile)

            /*  Filtering entities of type story, product or photoreport */
            entities = allentities.filter {
                it.type == "story" || it.type == "product" || it.type == "photoreport"
            }

            /* Keeping the first entity of each section */
            var lastSection = ""
            // Keeps the first entity of each consecutive run, so sections A, A, B, A give three
            // entries: A, B, A.
            sections = entities.filter {
                if (it.section != lastSection) {
                    lastSection = it.section!!
                    true
                } else {
                    false
                }
            }
        }
    }

    fun release() {
        synchronized(this) {
            // Resetting to 0 means a second release does not free the native handle again.
            if (subFileHandle > 0) {
                JNICore.releaseSubFile(subFileHandle)
                subFileHandle = 0
            }
            // Closes whichever archive is still reachable, including one reopened from a parcel.
            val dlyDataProvider = dlyDataRef.get()
            dlyDataProvider?.close()
        }
        dlyDataRef.clear()
        allentities.clear()
        entities = listOf()
        sections = listOf()
    }

    private fun openXmlSubFile() {
        val dlyDataProvider = dlyDataRef.get() ?: return
        // Opens only once; it locks the DLYDataProvider around native calls on its archive, as
        // checkHasXmlV3Content does.
        if (subFileHandle == 0L) {
            synchronized(dlyDataProvider) {
                subFileHandle =
                        JNICore.getZipSubFile(dlyDataProvider.dlyArchive, "xmlcontentv3.dat")
                JNICore.zipSubFileOpen(subFileHandle)
            }
        }
    }

    fun checkHasXmlV3Content(): Boolean {
        val dlyDataProvider = dlyDataRef.get() ?: return false
        synchronized(dlyDataProvider) {
            // Reads the whole entry only to test that it exists and is non-empty.
            val file = JNICore.getFile(dlyDataProvider.dlyArchive, "xmlcontentv3.dat")
            if (file != null && file.isNotEmpty()) return true
        }
        return false
    }

    fun getSubFile(filename: String): ByteArray {
        // Locks this so the read cannot interleave with release freeing the handle.
        synchronized(this) {
            val fileIndex = JNICore.zipSubFileGetFileIndex(subFileHandle, filename)
            if (fileIndex > -1) return JNICore.zipSubFileReadFile(subFileHandle, fileIndex)
        }
        return ByteArray(0)
    }

    private fun parseXml(content: ByteArray) {
        val xmlFactoryObject = XmlPullParserFactory.newInstance()
        xmlFactoryObject.isNamespaceAware = true
        val myParser = xmlFactoryObject.newPullParser()
        val xmlContent = ByteArrayInputStream(content)
        // A null encoding lets the parser detect it from the document.
        myParser.setInput(xmlContent, null)

        var event = myParser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> parseStartTag(myParser)
                XmlPullParser.END_TAG -> parseEndTag(myParser)
                XmlPullParser.TEXT -> currentText = myParser.text
                else -> {
                }
            }
            event = myParser.next()
        }
    }

    private fun parseStartTag(myParser: XmlPullParser) {
        // Each entityMetadata start opens a new Entity and resets the image flags, so one entity's
        // image zones never count toward the next.
        if (myParser.name == "entityMetadata") {
            inEntityMetadata = true
            hasItemImage = false
            zonesAfterImage = false

            allentities.add(
                Entity()
            )
        }

        if (myParser.name == "zone") {
            inZone = true
            /* Get the current entity */
            val currentEntity = allentities.last()

            /* Set page properties */
            val pageProperties = myParser.getAttributeValue(null, "page")
            if (pageProperties.isNotEmpty()) {
                // Each page number is stored once, however many zones lie on it.
                if (!currentEntity.page.contains(pageProperties.toInt())) {
                    currentEntity.page.add(pageProperties.toInt())
                }

                // Page size is overwritten by each zone, so an entity keeps the last zone's
                // dimensions.
                currentEntity.pageWidth =
                        myParser.getAttributeValue(null, "pageWidth").toFloat()
                currentEntity.pageHeight =
                        myParser.getAttributeValue(null, "pageHeight").toFloat()
                // Surfaces add up per zone: zones of 100 by 50 and 20 by 10 give 5000 + 200 =
                // 5200.
                currentEntity.sumSurfaceEntity =
                        currentEntity.sumSurfaceEntity + myParser.getAttributeValue(
                    null,
                    "width"
                ).toFloat() * myParser.getAttributeValue(null, "height").toFloat()

                if (hasItemImage && !zonesAfterImage) {
                    currentEntity.sumSurfaceFirstImage =
                            currentEntity.sumSurfaceFirstImage + myParser.getAttributeValue(
                        null,
                        "width"
                    ).toFloat() * myParser.getAttributeValue(null, "height").toFloat()
                }
            }
        }

        if (myParser.name == "item") {
            inItem = true
            // Cleared so that the item end tag can tell whether a zone started inside this item.
            inZone = false
        }
    }

    private fun parseEndTag(myParser: XmlPullParser) {
        // Cleared before the check below, so the entityMetadata end tag itself never reaches
        // setEntityField.
        if (myParser.name == "entityMetadata") inEntityMetadata = false

        if (inEntityMetadata) {
            val tag = myParser.name
            // Every other end tag inside the metadata is passed on; tags that setEntityField does
            // not handle are logged as warnings.
            setEntityField(tag)
        }

        if (myParser.name == "item") {
            val currentEntity = allentities.last()
            currentEntity.hasItemImage = hasItemImage
            // True when a zone start was seen since this item began, because zone end tags never
            // clear inZone.
            currentEntity.hasZonesForItemImage = inZone
            inItem = false
        }

        if (myParser.name == "zones" && hasItemImage) zonesAfterImage = true

        // Runs after setEntityField, so one type end tag can set Entity.type and also mark an
        // image when inItem is true; only the first image per entity counts.
        if (myParser.name == "type" && !hasItemImage && inItem) {
            if (currentText == "image") hasItemImage = true
        }
    }

    private fun setEntityField(tag: String) {
        val currentEntity = allentities.last()

        when (tag) {
            "identifier" -> currentEntity.identifier = currentText
            "type" -> currentEntity.type = currentText
            "title" -> currentEntity.title = currentText
            "subSection" -> currentEntity.subSection = currentText
            "creator" -> currentEntity.creator = currentText
            "section" -> currentEntity.section = currentText
            else -> Logger.log(Log.WARN, "XML parsing error tag not supported: $tag")
        }
    }

    /* Returns the entity index for looking for it on entities list */
    fun indexEntity(pageIndex: Int): Int {
        // Gives the position in entities of the first entity listing this page, or -1 when none
        // does.
        val tempList = entities.filter {
            it.page.contains(pageIndex)
        }
        if (tempList.isNotEmpty()) return entities.indexOf(tempList.first())
        return -1
    }

    /* Returns the entity on this page */
    fun entityAt(page: Int): Entity? {
        val tempList = entities.filter {
            it.page.contains(page)
        }
        if (tempList.isNotEmpty()) {
            return tempList.first()
        }
        return null
    }

    fun indexEntity(entity: Entity): Int {
        // Matching uses Entity's equals through ==.
        val tempList = entities.filter {
            it == entity
        }
        if (tempList.isNotEmpty()) return entities.indexOf(tempList.first())
        return -1
    }

    fun indexOfEntityForSections(entityIndex: Int): Int {
        val tempList = sections.filter {
            // entityIndex must be a valid index into entities. With sections A, B, A, an entity
            // from the second A run maps to 0, the first A entry.
            it.section == entities[entityIndex].section
        }
        if (tempList.isNotEmpty()) return sections.indexOf(tempList.first())
        return -1
    }

    /**
     * Implementing Parcelable
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // Only the archive is written; nothing is written once the reference is cleared, and the
        // parsed lists are never written.
        val dlyDataProvider = dlyDataRef.get() ?: return

        dest?.writeParcelable(dlyDataProvider, flags)
    }
}
