/*
 * Shows the documents that CatalogManager holds locally in a three-column grid, newest release
 * date first, and opens or deletes them from touches. onCreate builds sortedCatalog from the local
 * set and hands that same list object to DocumentViewAdapter, so removing an entry and calling
 * notifyDataSetChanged updates the grid. A tap schedules the reader after a short delay and shows
 * that item's waiting indicator, which onStop hides again. A long touch asks for confirmation and
 * deletes through CatalogManager; only when that succeeds is the entry dropped from the list and
 * the empty-catalog message refreshed.
 */
package com.elvavia.delimobi

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.elvavia.datamanager.CatalogManager
import com.elvavia.datamanager.Document

import java.text.ParsePosition
import java.util.Calendar

/**
 * This Activity shows the list of documents saved in the Local Library.
 * A document can be opened for reading from this one, and deleted with a long touch.
 * Documents are displayed in a GridLayout.
 */

class LocalLibraryActivity : AppCompatActivity(), OnItemListener {

    /**
     * Item count follows the shared list, so removals made by the activity appear after the
     * adapter is notified.
     */
    inner class DocumentViewAdapter(val catalog: List<Document>) : RecyclerView.Adapter<DocumentViewHolder>() {
        override fun getItemCount(): Int = catalog.size

        override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
            catalog[position]?.let { document ->
                // A cover that is missing and cannot be fetched, or cannot be decoded, shows none.
                val image: Bitmap? = try { BitmapFactory.decodeStream(document.getDocumentImage()) } catch (e: Exception) { null }
                holder.thumbnail.setImageBitmap(image)
                // Falls back to the uniqueId text when pub_title is absent.
                holder.title.text = document.metadata?.optString("pub_title", document.uniqueId.toString())
                // A doc_number of 0, or one missing from metadata that is present, shows the
                // unknown-number text.
                val docNum: Int? = document.metadata?.optInt("doc_number", 0)
                var docNumStr = getString(R.string.unknownDocNum)
                if (docNum != 0) {
                    docNumStr = getString(R.string.docNum, docNum)
                }
                var docDateStr: String? = null
                val docDisplayDate = document.metadata?.optString("doc_release_date", null)
                if (docDisplayDate != null) {
                    // parse expects yyyy-MM-dd and gives null on any other text, which shows no
                    // date. getTimestamp has the same rule.
                    val docDate = DATE_FORMAT.parse(docDisplayDate, ParsePosition(0))
                    // The date string is built from R.string.docDate with a Calendar argument and
                    // is then upper-cased.
                    docDateStr = docDate?.let { getString(R.string.docDate, Calendar.getInstance().apply { setTime(it) }).uppercase() }
                }
                // With a readable date, the number and date are combined; otherwise only the
                // number is shown.
                if (docDateStr != null) {
                    holder.info.text = getString(R.string.docFullInfo, docNumStr, docDateStr)
                } else {
                    holder.info.text = docNumStr
                }
                // Hidden on every bind, so a recycled holder does not keep the indicator from an
                // earlier item.
                holder.waiting.visibility = View.INVISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.document_item, parent, false)
            return DocumentViewHolder(v)
        }
    }

    /**
     * Set in onCreate and shared with the adapter; this is a new list from sortByDate, so removing
     * from it leaves CatalogManager's set untouched.
     */
    private lateinit var sortedCatalog: MutableList<Document>
    private var readerImpl: ReaderImpl = ReaderImpl()

    private val listener: RecyclerViewOnItemClickListener by lazy {
        RecyclerViewOnItemClickListener(this)
    }

    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)
    }

    private var holderInReading: DocumentViewHolder? = null

    /**
     * The reader starts 500 ms later through a Handler on the calling thread's looper. If the item
     * is not laid out, findViewHolderForAdapterPosition gives null and no indicator is shown,
     * though the reader still opens.
     */
    override fun onItemClick(position: Int) {
        val document = sortedCatalog[position]
        android.os.Handler().postDelayed({
            readerImpl.read(this, document)
        }, 500)
        recyclerView.findViewHolderForAdapterPosition(position)?.let {
            if (it is DocumentViewHolder) {
                holderInReading = it
                runOnUiThread {
                    holderInReading?.waiting?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onItemLongTouch(position: Int) {
        val document = sortedCatalog[position]
        AlertDialog.Builder(this)
                .setMessage(R.string.deleteDoc)
                .setPositiveButton(android.R.string.yes, { _: DialogInterface, _: Int ->
                    if (CatalogManager.getDefault(this).delete(document)) {
                        sortedCatalog.remove(document)
                        recyclerView.adapter.notifyDataSetChanged()
                        acknowledgeCatalog()
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_library)

        val catalogMng = CatalogManager.getDefault(this)
        // acknowledgeCatalog at the end of onCreate sets this view again from sortedCatalog.
        if (catalogMng.local.isNotEmpty()) {
            findViewById<TextView>(R.id.no_document).visibility = android.view.View.GONE
        }
        recyclerView?.let { rv ->
            rv.layoutManager = GridLayoutManager(this, 3)
            sortedCatalog = sortByDate(catalogMng.local)
            rv.adapter = DocumentViewAdapter(sortedCatalog)
            rv.setHasFixedSize(true)
            rv.addOnItemTouchListener(listener)
        }
        // Shown on every onCreate, including when the activity is recreated.
        AlertDialog.Builder(this)
                .setMessage(R.string.offline_lybrary_alert)
                .setNeutralButton(android.R.string.ok, { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                })
                .create().show()
        findViewById<Button>(R.id.back)?.setOnClickListener { finish() }
        // Must be assigned before acknowledgeCatalog, which reads it.
        noDocument = findViewById<TextView>(R.id.no_document)
        acknowledgeCatalog()
    }

    /**
     * Shows the no-document text exactly when sortedCatalog is empty; after a delete it also
     * covers the last document being removed.
     */
    private fun acknowledgeCatalog() {
        if (sortedCatalog.isNotEmpty()) {
            noDocument.visibility = android.view.View.GONE
        } else {
            noDocument.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Newest first: the timestamp is negated, so 2020-01-01 sorts before 2019-06-01. Documents
     * with no readable release date get 0 and land after every dated one, and equal dates are
     * ordered by title.
     */
    private fun sortByDate(catalog: Set<Document>): MutableList<Document> {
        // When metadata is null the title key is null, and compareBy orders null before any title,
        // so such documents lead their timestamp group.
        return catalog.sortedWith(
                compareBy(
                        { -getTimestamp(it) },
                        { it.metadata?.optString("pub_title", "") }
                )
        ).toMutableList()
    }


    /**
     * Returns epoch milliseconds for local midnight of the release date. It returns 0 when
     * metadata is null, the field is missing or the text does not parse. Only the leading date is
     * read, so text after a valid date is ignored.
     */
    private fun getTimestamp(document:Document) : Long{
        val docDisplayDate = document.metadata?.optString("doc_release_date", null)
        var timestamp : Long = 0
        if (docDisplayDate != null) {
            val docDate = DATE_FORMAT.parse(docDisplayDate, ParsePosition(0))
            timestamp = docDate?.time ?: 0
        }
        return timestamp
    }

    override fun onStop() {
        super.onStop()
        // Clears the indicator and the reference, so the item shows no spinner when the user
        // returns from the reader.
        if (holderInReading != null) {
            runOnUiThread {
                holderInReading?.waiting?.visibility = View.INVISIBLE
                holderInReading = null
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the touch listener and back handler that were attached in onCreate.
        findViewById<RecyclerView>(R.id.recyclerView)?.removeOnItemTouchListener(listener)
        findViewById<Button>(R.id.back)?.setOnClickListener(null)
    }


    private lateinit var noDocument : TextView
    companion object {
        /**
         * Uses the default locale and is shared by binding and sorting.
         */
        val DATE_FORMAT = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
    }
}
