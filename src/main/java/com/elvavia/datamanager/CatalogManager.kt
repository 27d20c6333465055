/*
 * Tracks documents in two in-memory sets, one for documents stored locally and one for documents
 * being downloaded. Only the local set is persisted, as JSON strings in SharedPreferences scoped
 * to the manager's name. On construction the local set is rebuilt from those strings by
 * reflection, and failures are collected rather than thrown. Moves between the sets and deletions
 * go through synchronized methods, which re-save the local set when it changes. Getters return
 * copies, and the companion keeps one lazily built "default" instance.
 */
package com.elvavia.datamanager

import android.content.Context
import android.content.SharedPreferences

import java.io.File
import java.lang.reflect.Constructor
import java.util.Observable

import org.json.JSONArray
import org.json.JSONObject

class CatalogManager(val name: String, context: Context) : Observable() {

    private val internalInitErrors = ArrayList<Throwable>()
    /**
     * Returns a copy, so callers cannot alter the recorded construction failures.
     */
    fun getInitErrors(): List<Throwable> {
        val copy: MutableList<Throwable> = ArrayList()
        copy.addAll(internalInitErrors)
        return copy
    }

    /**
     * Holds only failures from the most recent save, because each save clears the map first.
     */
    @Synchronized
    fun getSaveErrors(): Map<Document, Throwable> {

        val copy: MutableMap<Document, Throwable> = LinkedHashMap()
        copy.putAll(internalSaveErrors)
        return copy
    }

    private val internalSaveErrors: MutableMap<Document, Throwable> = LinkedHashMap()

    private val internalLocal: MutableSet<Document> = LinkedHashSet()
    val local: Set<Document>
        @Synchronized get() {

            val copyLocal: MutableSet<Document> = LinkedHashSet()
            copyLocal.addAll(internalLocal)
            return copyLocal
        }

    /**
     * Scans the whole set with equals, adding only when no member matches, and returns whether it
     * added.
     */
    private fun addNoDuplicate(documents: MutableSet<Document>, doc: Document): Boolean {
        for (docInList in documents) {
            if (doc == docInList) return false
        }
        documents.add(doc)
        return true
    }

    @Synchronized
    internal fun moveToLocal(document: Document): Boolean {
        // If an equal document is already local, nothing changes and false is returned, even if
        // the document is still in the downloading set.
        if (addNoDuplicate(internalLocal, document)) {
            internalInDownloading.remove(document)
            save()
            return true
        }
        return false
    }

    private val internalInDownloading: MutableSet<Document> = LinkedHashSet()
    val inDownloading: Set<Document>
        @Synchronized get() {

            val copyInDownloading: MutableSet<Document> = LinkedHashSet()
            copyInDownloading.addAll(internalInDownloading)
            return copyInDownloading
        }

    @Synchronized
    internal fun moveToInDownloading(document: Document): Boolean {
        if (addNoDuplicate(internalInDownloading, document)) {
            var saveModified = false
            // Only a change to the local set is saved, since the downloading set is never
            // persisted.
            if (internalLocal.remove(document)) saveModified = true    //Le document a été trouvé
            if (saveModified) save()
            return true
        }
        return false
    }

    /**
     * Reads from the copy returned by local, skipping documents whose metadata is null.
     */
    public val localMetadata: JSONArray
        @Synchronized get() {
            val array = JSONArray()
            for (doc in local.filter { it.metadata != null })
                array.put(doc.metadata)
            return array
        }

    private val pref: SharedPreferences

    init {
        // The file name carries the manager name, so the "default" manager uses
        // "com.elvavia.datamanager.CatalogManager.default".
        pref = context.getSharedPreferences("com.elvavia.datamanager.CatalogManager.$name",
                Context.MODE_PRIVATE)
        // A missing key yields an empty set, so a new manager starts with no local documents.
        val savedData = pref.getStringSet(KEY_LOCAL_LIST, HashSet())
        // Each saved document is rebuilt through its (JSONObject, CatalogManager, Int) constructor
        for (savedDoc in savedData) try {
            val jsonDoc = JSONObject(savedDoc)
            val className = jsonDoc.getString(Document.KEY_CLASS)
            val docClass = Class.forName(className)
            // The primitive int lookup matches constructors declared with a Kotlin Int, such as
            // DLYDocument's; the flags argument is 0.
            val constructor: Constructor<*> = docClass!!.getConstructor(JSONObject::class.java, CatalogManager::class.java, Int::class.javaPrimitiveType)
            val doc = constructor.newInstance(jsonDoc, this, 0) as Document
            internalLocal.add(doc)
        } catch (e: Throwable) {
            // Each entry is caught separately, so one unreadable record does not stop the rest
            // from loading.
            internalInitErrors.add(e)
        }
    }

    /**
     * setChanged runs before every notification, since java.util.Observable skips observers when
     * it is not marked changed.
     */
    override fun notifyObservers(any: Any?) {
        super.setChanged()
        super.notifyObservers(any)
    }

    @Synchronized
    fun documentWith(uniqueId: Int, create: Boolean = false): Document? {
        var doc = getDocument(uniqueId, internalLocal)
        if (doc == null)
            doc = getDocument(uniqueId, internalInDownloading)
        if (doc == null && create)
            doc = Document(uniqueId, null, this)
        return doc
    }

    @Synchronized
    fun delete(document: Document): Boolean {
        if (document.downloader != null) {
            val canceled: Boolean = document.cancelDownload()
            // A download that cannot be cancelled leaves both sets untouched and returns false.
            if (canceled == false) return false
        } else {
            // This branch dereferences filePath with !!, so a null path throws.
            val fileToDelete = File(document.filePath!!.toURI())
            if (fileToDelete.exists())
                fileToDelete.delete()
        }
        internalInDownloading.remove(document)
        internalLocal.remove(document)
        save()
        document.checkReadable()
        return true
    }

    @Synchronized
    private fun save() {
        internalSaveErrors.clear()
        val dataToSave = HashSet<String>()
        // Documents that fail to serialize are left out of the stored set, so they are not
        // restored at the next construction.
        for (doc in internalLocal) {
            try {
                dataToSave.add(doc.toJson().toString())
            } catch (e: Throwable) {
                internalSaveErrors.put(doc, e)
            }
        }
        // apply writes asynchronously to disk.
        pref.edit()
                .putStringSet(KEY_LOCAL_LIST, dataToSave)
                .apply()
    }

    private fun getDocument(uniqueID: Int, list: Set<Document>): Document? {
        for (document in list) if (document.uniqueId == uniqueID) return document
        return null
    }

    class CatalogManagerError : Error {
        constructor(message: String) : super(message) {}
        constructor(message: String, cause: Throwable) : super(message, cause) {}
    }

    @Synchronized
    internal fun removeFromDownloading(document: Document): Boolean {
        return internalInDownloading.remove(document)
    }

    public companion object {
        /**
         * Key for the string set of serialized local documents.
         */
        internal var KEY_LOCAL_LIST = "local"

        private var default: CatalogManager? = null
        fun getDefault(context: Context): CatalogManager {
            // Only the first context passed is used; later calls return the same instance.
            if (default == null)
                default = CatalogManager("default", context)
            return default!!
        }
    }
}
