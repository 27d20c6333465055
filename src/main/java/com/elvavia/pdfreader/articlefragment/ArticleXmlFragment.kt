/*
 * Shows the articles of a document, loaded from the host's archive provider, as a horizontally
 * snapping pager, with a bar of sections below it. onStart builds the data provider, the web view
 * client and the pager adapter once. After that, scroll-idle and layout-complete events on the
 * shared layout manager call selectPage, which records the current entity, highlights its section
 * and reports its page to the delegate. onResume and onHiddenChanged rebuild the sections list,
 * and onDestroy tears down the adapters, listeners, snap helper and provider. The font size is
 * kept within 12..20, saved under "FONT_SIZE" and pushed to the visible pages.
 */
package com.elvavia.pdfreader.articlefragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.FrameLayout

import com.elvavia.logger.Logger
import com.elvavia.pdfreader.Entity
import com.elvavia.pdfreader.ImageActivity
import com.elvavia.pdfreader.OnItemListener
import com.elvavia.pdfreader.RecyclerViewOnItemClickListener
import com.elvavia.pdfreader.delagate.JavascriptActionDelagate
import com.elvavia.pdfreader.delagate.ReaderActivityDelegate
import com.elvavia.pdfreader.provider.DlyXmlDataProvider
import com.elvavia.pdfreader.v7.R

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

class ArticleXmlFragment : Fragment(), OnItemListener {

    /**
     * Held weakly and cleared in onDestroy, so calls made after teardown find no delegate.
     */
    internal var delegate : WeakReference<ReaderActivityDelegate>? = null

    private var webViewClient: ArticleXmlFragmentWebViewClient? = null
    internal var dlyXmlDataProvider : DlyXmlDataProvider? = null
    private var snapHelper : PagerSnapHelper? = null
    private var itemClickListener : RecyclerViewOnItemClickListener? = null
    /**
     * Default used until onStart reads the saved value; 15 is also the fallback when nothing is
     * saved.
     */
    private var fontSize : Int = 15

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_article, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The fragment is not retained across configuration changes, so a new instance repeats the
        // whole setup in onStart.
        retainInstance = false
        // A null webViewClient means setup has not happened yet. If no provider could be built, it
        // stays null and the setup is tried again on the next start.
        if (webViewClient == null) {
            fontSize = prefs.getInt("FONT_SIZE", 15)
            // A provider is created only when the delegate is still alive and returns an archive
            // provider.
            delegate?.get()?.archiveProvider()?.let { this.dlyXmlDataProvider = DlyXmlDataProvider(WeakReference(it)) }
            this.webViewClient =  this.dlyXmlDataProvider?.let  { ArticleXmlFragmentWebViewClient(WeakReference(it)) }
            val pagerRecyclerView = activity?.findViewById<PagerRecyclerView>(R.id.recyclerView)
            pagerRecyclerView?.run {
                // Keeps at most one recycled view of type 0 in the pool instead of the default
                // cache size.
                recycledViewPool.setMaxRecycledViews(0, 1)
                layoutManager = linearLayoutManager
                adapter = (this@ArticleXmlFragment.webViewClient?.run {
                    // The saved size is set on the client before the adapter exists, so the first
                    // pages render at that size.
                    this.fontSize = this@ArticleXmlFragment.fontSize
                    WeakReference(this)
                })?.let {
                    RxeAdapter(it).apply {
                        this.jsDelegate = this@ArticleXmlFragment.listener
                    }
                }
                // Only attach a snap helper when the view has none yet
                if (onFlingListener == null) {
                    snapHelper = PagerSnapHelper()
                    snapHelper?.attachToRecyclerView(this)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        webViewClient = null
        super.onDestroy()
        // The views are looked up through the activity, because the sections list sits in the
        // bottom bar handed to the delegate rather than in this fragment's layout.
        val sections = activity?.findViewById<RecyclerView>(R.id.sections)
        sections?.run {
            layoutManager = null
            (adapter as? SectionsAdapter)?.clear()
            adapter = null
            removeAllViewsInLayout()
            itemClickListener?.run {
                removeOnItemTouchListener(this)
            }
        }
        val recyclerView = activity?.findViewById<PagerRecyclerView>(R.id.recyclerView)
        recyclerView?.run {
            this.layoutManager = null
            (adapter as? RxeAdapter)?.clear()
            adapter = null
            removeAllViewsInLayout()
            // Detaching the helper clears the fling listener, so a later onStart attaches a fresh
            // one.
            snapHelper?.run {
                attachToRecyclerView(null)
            }
        }
        itemClickListener?.run {
            release()
            itemClickListener = null
        }
        delegate = null

        onDetach()

        dlyXmlDataProvider?.release()
    }


    /**
     * Both buttons are re-enabled first, then one is disabled at each end of the 12..20 range
     * enforced in applyFontSize.
     */
    private fun updateFontSizeButtons() {
        val menuFontSize = activity?.findViewById<CardView>(R.id.menuFontSize)
        menuFontSize?.run {
            val decrement = findViewById<Button>(R.id.a_minus)
            val increment = findViewById<Button>(R.id.a_plus)
            decrement?.isEnabled = true
            increment?.isEnabled = true
            if (fontSize == 12){
                decrement?.run {
                    isEnabled = false
                }
            }
            if (fontSize == 20){
                increment?.run {
                    isEnabled = false
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // After showing the font menu it returns false, so the item is not reported as consumed.
        return if (item?.itemId == R.id.font_size) {
            showFontSizeMenu()
            false
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun showFontSizeMenu(){

        val hostActivity = activity
        hostActivity?.let {
            val menuFontSize = it.findViewById<CardView>(R.id.menuFontSize)
            menuFontSize?.visibility = View.VISIBLE
            val menuButtonDecrement = menuFontSize?.findViewById<Button>(R.id.a_minus)
            menuButtonDecrement?.setOnClickListener { applyFontSize(fontSize - 1) }
            val menuButtonIncrement = menuFontSize?.findViewById<Button>(R.id.a_plus)
            menuButtonIncrement?.setOnClickListener { applyFontSize(fontSize + 1) }
        }
        updateFontSizeButtons()

    }

    /**
     * Removing the click listeners drops the lambdas that hold this fragment while the menu is
     * hidden.
     */
    fun hideFontSize(){
        val hostActivity = activity
        hostActivity?.let {
            val menuFontSize = it.findViewById<CardView>(R.id.menuFontSize)
            menuFontSize?.visibility = View.GONE
            menuFontSize?.run {
                val menuButtonDecrement = findViewById<Button>(R.id.a_minus)
                menuButtonDecrement?.setOnClickListener(null)
            }
            menuFontSize?.run {
                val menuButtonIncrement = findViewById<Button>(R.id.a_plus)
                menuButtonIncrement?.setOnClickListener(null)
            }
        }
    }
    fun hasArticle(page : Int) : Boolean {
        // Elvis binds tighter than the comparison, so this is (index ?: -1) > -1: an index of 3
        // gives true, while a missing provider or -1 gives false.
        return dlyXmlDataProvider?.indexEntity(page)?: -1 > -1
    }
    fun setArcticleForPageIndex(page : Int) {
        val currentEntity = dlyXmlDataProvider?.entityAt(page)
        currentEntity?.let {
            this.scrollToEntity(it)
        }
    }
    private fun scrollToEntity(entity: Entity) {
        // Recorded before scrolling so onResume can return to this entity later.
        entityToRestore = entity.identifier
        this.dlyXmlDataProvider?.run {
            val last = indexEntity(entity)
            val recyclerView = activity?.findViewById<PagerRecyclerView>(R.id.recyclerView)
            // The return leaves scrollToEntity itself, not only the run block, so the section is
            // not re-highlighted when the entity is already the last visible item.
            if (last == this@ArticleXmlFragment.linearLayoutManager.findLastVisibleItemPosition()) {
                return
            }
            recyclerView?.scrollToPosition(last)
        }
        highlightSection(entity)
    }
    private fun highlightSection(entity: Entity) {
        dlyXmlDataProvider?.run {
            // The section is looked up from the entity itself. A result of -1 means no section and
            // nothing is highlighted.
            val indexOfSection = indexOfEntityForSections(indexEntity(entity))
            if (indexOfSection != -1) {
                val sections = activity?.findViewById<RecyclerView>(R.id.sections)
                sections?.run {
                    scrollToPosition(indexOfSection)
                    (adapter as? SectionsAdapter)?.run {
                        selectedPosition = indexOfSection
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
    private fun setupSectionsList(view: View) {
        // The listener is created on the first call and kept until onDestroy. This runs from both
        // onResume and onHiddenChanged.
        itemClickListener = itemClickListener ?: RecyclerViewOnItemClickListener(WeakReference(activity as Context), WeakReference(this))
        val sections = view.findViewById<RecyclerView>(R.id.sections)
        sections?.run {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ArticleXmlFragment.dlyXmlDataProvider?.let { SectionsAdapter(WeakReference(it)) }
            setHasFixedSize(true)
            // Removing before adding keeps the listener registered once, even though this runs on
            // every resume and show.
            itemClickListener?.let {removeOnItemTouchListener(it)}
            itemClickListener?.let {addOnItemTouchListener(it)}
        }
        // The bar is handed to the delegate again on each setup.
        delegate?.get()?.bottomBar(bottomBar)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupSectionsList(bottomBar)
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment is skipped here; onHiddenChanged does the setup once it is shown.
        if (!isHidden) {
            setupSectionsList(bottomBar)
            entityToRestore()?.let {
                this.scrollToEntity(it)
            }

        }
    }

    fun numberOfEntity(page : Int) : Int {
        // Counts the entities whose page set contains the page, e.g. pages [3,4] and [4] give 2
        // for page 4. Returns 0 when there is no provider.
        return dlyXmlDataProvider?.entities?.filter { page in it.page }?.size ?: 0
    }
    internal var entityToRestore : String? = null
    fun entityToRestore() : Entity? {
        return  entityToRestore?.let {
                    id ->
                    dlyXmlDataProvider?.entities?.filter { it.identifier == id }!!.first()
                }
    }
    private fun selectPage(last: Int){
        // -1 means no item is completely visible, for example in the middle of a swipe, and is
        // ignored.
        if (last > -1) {
            dlyXmlDataProvider?.let {
                val entities = it.entities
                if (entities.isNotEmpty()) {
                    // The adapter position is used directly as an index into entities.
                    val entity = entities[last]
                    entityToRestore = entity.identifier
                    highlightSection(entity)
                    // Reports the first page the entity spans.
                    delegate?.get()!!.currentPage(entity.page.first().toInt(), this)
                }
            }
        }
    }
    /**
     * Inflated once, lazily, with the PDF fragment layout as parent only for layout parameters; it
     * is not attached here. The context must be an Activity.
     */
    internal val bottomBar: View by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.article_bar, (context as Activity).findViewById<FrameLayout>(R.id.pspdf__fragment_layout), false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * One instance is shared by the pager set up in onStart, scrollToEntity and applyFontSize, so
     * positions read from it refer to the pager.
     */
    private val linearLayoutManager by lazy {
        object : LinearLayoutManager(WeakReference(activity).get(), LinearLayoutManager.HORIZONTAL, false) {
            override fun onScrollStateChanged(state: Int) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    selectPage(findLastCompletelyVisibleItemPosition())
                }
                super.onScrollStateChanged(state)
            }
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                // Also runs after each layout pass, so the first display and programmatic scrolls
                // report the page without a user swipe.
                selectPage(findLastCompletelyVisibleItemPosition())
                super.onLayoutCompleted(state)
            }
            override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
                // Lays out 10 extra pixels beyond the visible area.
                return 10
            }
        }
    }
    override fun onItemClick(position: Int) {
        activity?.findViewById<RecyclerView>(R.id.sections)?.run {
            (adapter as? SectionsAdapter)?.run {
                this@ArticleXmlFragment.delegate?.get()?.tapOnAction()
                dlyXmlDataProvider?.run {
                    // The click position indexes the provider's sections list, the same list the
                    // sections adapter shows.
                    scrollToEntity(sections[position])
                }
            }
        }
    }
    private fun applyFontSize(size : Int) {
        delegate?.get()?.tapOnAction()
        // Out-of-range sizes are ignored, though the tap was already reported. At 20, the plus
        // button asks for 21, which changes nothing.
        if ((size in 12..20)) {
            fontSize = size
            savePrefs("FONT_SIZE",fontSize)
            val recyclerView = activity?.findViewById<PagerRecyclerView>(R.id.recyclerView)
            recyclerView?.let {
                this.webViewClient?.fontSize = fontSize
                // Only the last visible item and its neighbours are refreshed, with the size as
                // payload. For last = 5 on 10 items, positions 4, 5 and 6 are notified; position 0
                // skips its left neighbour.
                val last = this.linearLayoutManager.findLastVisibleItemPosition()
                if (last - 1 >= 0) {
                    it.adapter?.notifyItemChanged(last - 1, fontSize)
                }
                it.adapter?.notifyItemChanged(last, fontSize)
                it.adapter?.let { adapter ->
                    if (last + 1 < adapter.itemCount) {
                        adapter.notifyItemChanged(last + 1, fontSize)
                    }
                }
            }
            updateFontSizeButtons()
        }
    }
    var listener: JavascriptActionDelagate = object : JavascriptActionDelagate{
        // Exposes the method to the page's JavaScript. It expects JSON with itemModel.content.src
        // and an optional itemModel.content.text.
        @JavascriptInterface
        override fun onItemClicked(json : String) {

            delegate?.get()?.tapOnAction()

            try {
                val jsonObj = JSONObject(json)
                val src = jsonObj.getJSONObject("itemModel").getJSONObject("content").getString("src")
                // This maps the API image path onto the archive folder, as the web client does, e.g.
                // "/api/document/current/xmlv3/image/a.jpg" becomes "Images/a.jpg".
                val image = this@ArticleXmlFragment.dlyXmlDataProvider?.getSubFile("Images/" + src.substringAfter("/xmlv3/image/"))
                val legend = jsonObj.getJSONObject("itemModel").getJSONObject("content").optString("text")
                // Strips single-letter tags only, so "<i>Photo</i>" becomes "Photo" while longer
                // tags stay; a missing text yields an empty legend.
                val expr = "<(/?)[a-z]>".toRegex()
                val i = Intent(activity, ImageActivity::class.java)
                i.putExtra("image",image)
                i.putExtra("legend", legend.replace(expr, ""))
                activity?.startActivity(i)

            } catch (e: JSONException) {

                // Malformed or incomplete JSON is only logged, and no image screen opens.
                Logger.log(Log.DEBUG,"rxe onItemClicked parse error")

            }
        }
    }
    internal val prefs: SharedPreferences by lazy {
        // Private "READER" preferences, created lazily; the first access needs an attached
        // activity.
        activity!!.getSharedPreferences("READER", Activity.MODE_PRIVATE)
            }


}
