/*
 * Shows the delegate's items as a grid of thumbnails under two tabs, all items or bookmarks only,
 * and closes once the user picks one. onCreate wires the toolbar and the tab buttons, onStart
 * builds the touch listener and then the grid, and onDestroy takes both apart. The activated state
 * of the bookmark button is the only record of the current tab, and setListType passes the tab on
 * to the adapter. Only the bookmark tab has a menu, used to mark bookmarks and delete them. All
 * item data and navigation go through SplitViewDelegate, which must be set before onStart or the
 * grid gets no adapter.
 */
package com.elvavia.pdfreader

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.annotation.VisibleForTesting
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button

import com.elvavia.pdfreader.delagate.SplitViewDelegate
import com.elvavia.pdfreader.v7.R

import java.lang.ref.WeakReference

class SplitViewActivity : AppCompatActivity(), OnItemListener {

    /**
     * Held weakly and set from outside. When it is null, setRecyclerView returns early and the
     * grid gets no adapter. onDestroy clears it first.
     */
    var delegate: WeakReference<SplitViewDelegate>? = null

    /**
     * True while taps mark bookmarks for deletion instead of opening them. The edit item sets it;
     * delete and any tab switch clear it.
     */
    private var editMode = false
    /**
     * Set only by setListType. Only the bookmark tab inflates a menu, and editMode picks between
     * the edit menu and the delete menu.
     */
    private var bookmarkMode = false
    private var itemClickListener: RecyclerViewOnItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_split_view)
        setSupportActionBar(findViewById(R.id.toolBar))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.lecteur_picto_back)
            setDisplayHomeAsUpEnabled(true)
        }
        // This runs before onStart's setRecyclerView, so the All tab is already activated when the
        // adapter type is first chosen.
        setupTabButtons()
        setLightStatusBar()
    }

    override fun onStart() {
        super.onStart()
        // Rebuilt on every onStart, replacing the previous one. It holds this activity only through weak references.
        itemClickListener?.let { findViewById<RecyclerView>(R.id.recyclerView)?.removeOnItemTouchListener(it) }
        itemClickListener = RecyclerViewOnItemClickListener(WeakReference<Context>(this@SplitViewActivity), WeakReference<OnItemListener>(this@SplitViewActivity))
        setRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Sets the animation for the pending transition, so the screen slides up when it appears
        // and fades or slides down when it leaves.
        overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // invalidateOptionsMenu from the tab and menu handlers brings the code back here. Outside
        // the bookmark tab the menu stays empty.
        if (bookmarkMode) {
            if (editMode) {
                menuInflater.inflate(R.menu.splitview_delete_menu, menu)
            } else {
                menuInflater.inflate(R.menu.splitview_menu, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val unwrappedDelegate = delegate ?: return
        recyclerView?.let {
            // The column count is a resource that may differ between configurations. This is why
            // onConfigurationChanged reads it again.
            val spanCount = resources.getInteger(R.integer.number_of_row)
            val context = WeakReference<Context>(this@SplitViewActivity).get()
            with(it) {
                layoutManager = GridLayoutManager(context, spanCount)
                // The adapter of an earlier onStart is kept, so a return to this screen keeps its tab and marked items.
                if (adapter == null) adapter = SplitViewAdapter(delegate!!.get()!!).apply { if (this@SplitViewActivity.findViewById<Button>(R.id.btnBookmark).isActivated) type = SplitViewType.BOOKMARK }
                // onStart removes the previous listener first, so each start leaves one listener
                // attached.
                itemClickListener?.apply{this@with.addOnItemTouchListener(this)}

                setHasFixedSize(true)
            }
        }
        val bookmarkButton = findViewById<Button>(R.id.btnBookmark)
        // The bookmark tab is disabled while the delegate has zero bookmarks. For example, after
        // deleting the last one, setListType disables it again.
        bookmarkButton.isEnabled = unwrappedDelegate.get()!!.collectionSize(SplitViewType.BOOKMARK) > 0
    }

    /**
     * Drops the delegate, adapter, layout manager, listener and button click handlers, so the
     * views no longer reference this activity or the delegate.
     */
    override fun onDestroy() {
        delegate = null
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.apply{
            layoutManager = null
            adapter = null

            itemClickListener?.apply {
                recyclerView.removeOnItemTouchListener(this)
            }
        }
        itemClickListener?.release()
        itemClickListener = null

        val allButton = findViewById<Button>(R.id.btnAll)
        val bookmarkButton = findViewById<Button>(R.id.btnBookmark)
        allButton?.apply {
            setOnClickListener(null)
            background = null
        }
        bookmarkButton?.apply {
            setOnClickListener(null)
            background = null
        }
        super.onDestroy()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun setLightStatusBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * The All tab starts active. Each click activates its own button, deactivates the other and
     * hands the type to setListType.
     */
    private fun setupTabButtons() {
        val allButton = findViewById<Button>(R.id.btnAll)
        val bookmarkButton = findViewById<Button>(R.id.btnBookmark)
        allButton.apply{
            isActivated = true
            setOnClickListener {
                it.isActivated = true
                bookmarkButton.isActivated = false
                setListType(SplitViewType.ALL)
            }
        }
        bookmarkButton.apply{
            setOnClickListener {
                it.isActivated = true
                allButton.isActivated = false
                setListType(SplitViewType.BOOKMARK)
            }
        }
    }

    /**
     * Home closes the screen. Edit enters edit mode. Delete removes the marked bookmarks and
     * leaves edit mode. Both redraw the menu, which swaps between the edit and delete menus.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            android.R.id.home -> {
                finish()
                super.onOptionsItemSelected(item)
            }
            R.id.edit -> {
                editMode = true
                invalidateOptionsMenu()
                true
            }
            R.id.delete -> {
                editMode = false
                deleteSelectedBookmarks()
                invalidateOptionsMenu()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Rebuilds only the layout manager, so the column count follows the new configuration while
     * the adapter keeps its tab and marked items.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.let{
            val spanCount = resources.getInteger(R.integer.number_of_row)
            with(recyclerView) {
                layoutManager = GridLayoutManager(WeakReference<Context>(this@SplitViewActivity).get(), spanCount)
            }
        }
    }

    /**
     * In edit mode a tap only toggles the mark. Otherwise the position goes to goTo along with the
     * tab's type, and the screen closes even if the delegate is gone.
     */
    override fun onItemClick(position: Int) {
        if (editMode) {
            toggleBookmarkToDelete(position)
        } else {
            val bookmarkButton = findViewById<Button>(R.id.btnBookmark)
            bookmarkButton?.let {
                if (bookmarkButton.isActivated) {
                    delegate?.get()?.goTo(position, SplitViewType.BOOKMARK)
                } else {
                    delegate?.get()?.goTo(position, SplitViewType.ALL)
                }
            }
            finish()
        }
    }

    /**
     * Adds or removes the position in the adapter's toDelete list and redraws that cell.
     */
    private fun toggleBookmarkToDelete(i: Int) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.apply {
            (adapter as SplitViewAdapter).selectBookmarkToDelete(i)
        }
    }

    /**
     * The delegate receives the adapter's own toDelete list, which is cleared right after the
     * call. The whole grid is then redrawn, because positions shift after removal.
     */
    private fun deleteSelectedBookmarks() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.takeIf { it.adapter != null }?.let {
            val toRemove = (it.adapter as SplitViewAdapter).toDelete
            delegate?.get()?.removeBookMarks(toRemove)
            (it.adapter as SplitViewAdapter).clearBookmarkToDelete()
            (it.adapter as SplitViewAdapter).notifyDataSetChanged()
        }
    }

    /**
     * Switching tabs leaves edit mode, drops every mark and redraws the grid for the new type.
     */
    private fun setListType(type: SplitViewType) {
        bookmarkMode = (type == SplitViewType.BOOKMARK)
        invalidateOptionsMenu()
        editMode = false
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Without a delegate the list has no adapter and there are no bookmarks.
        recyclerView?.takeIf { it.adapter != null }?.apply {
            (adapter as SplitViewAdapter).type = type
            (adapter as SplitViewAdapter).clearBookmarkToDelete()
            (adapter as SplitViewAdapter).notifyDataSetChanged()
        }
        val bookmarkButton = findViewById<Button>(R.id.btnBookmark)
        // This counts as zero bookmarks when the delegate is null or has been collected, which
        // disables the tab.
        bookmarkButton.isEnabled = ((delegate?.get()?.collectionSize(SplitViewType.BOOKMARK) ?: 0) > 0)
    }
}
