/*
 * Reads an XML description of PDF pages from a stream into a list of Page objects, each with a
 * page number, folio text, media and crop rectangles and its links. parse sets up a pull parser
 * and walks every event, handing each start tag to all the element readers. Each reader acts only
 * when the tag name matches its own element, and stores what it reads in fields shared by the
 * whole class. When a closing page tag arrives, a Page is built from whatever those fields hold at
 * that moment. A pdfpage element starts a fresh link list, so links read after it belong to that
 * page.
 */
package com.elvavia.adeliverycore

import android.graphics.RectF
import android.util.Log
import android.util.Xml
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class PageInfosParser {
    /**
     * Element and attribute names are matched ignoring case, except link and the closing page tag,
     * which must match exactly.
     */
    companion object {
// We don't use namespaces
        private val NS: String? = null

        internal val LINKS = "links"
        internal val LINK = "link"
        internal val FOLIO = "folio"
        internal val CATEGORY = "category"
        internal val MEDIA = "media"
        internal val CROP = "crop"
        internal val PDFPAGE = "pdfpage"
        internal val PAGE = "page"

        internal val LEFT = "left"
        internal val TOP = "top"
        internal val RIGHT = "right"
        internal val BOTTOM = "bottom"
    }

    /**
     * These fields hold the latest values read and are not reset between pages or between parse
     * calls, so a page missing an element reuses the previous page's value.
     */
    internal var intpage: Int = 0
    internal var strfolio: String? = null
    internal var rectMedia: RectF? = null
    internal var rectCrop: RectF? = null
    internal var listpages: MutableList<Page> = ArrayList()
    /**
     * Each Page keeps a reference to this list, so it is replaced rather than cleared when a new
     * pdfpage starts.
     */
    internal var listlinks: MutableList<Link> = ArrayList()
    val pagesList: List<Page>
        get() = listpages
    /**
     * Returns only the current list, which holds the links read since the last pdfpage.
     */
    val linksList: List<Link>
        get() = listlinks

    @Throws(XmlPullParserException::class, IOException::class)
    fun parse(`in`: InputStream) {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        // A null encoding lets the parser detect it from the input.
        parser.setInput(`in`, null)
        try {
            // This moves to the root start tag, and because the loop calls next() before checking,
            // the root tag itself never reaches parsePage.
            parser.nextTag()
            readPDFPages(parser)
        } finally {
            // The stream is closed even when parsing throws.
            `in`.close()
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun readPDFPages(parser: XmlPullParser) {
        // Only the page list is reset, so a second parse on the same instance keeps the old folio,
        // rectangles and number until they are overwritten.
        listpages.clear()

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> parsePage(parser.name, parser)
                XmlPullParser.END_TAG -> {
                    val elem = parser.name
                    if (elem == PAGE) {
                        // If no folio, media or crop has been read before the first closing page
                        // tag, the !! throws NullPointerException.
                        listpages.add(Page(intpage, strfolio!!, rectMedia!!, rectCrop!!, listlinks))
                    }
                }
            }
        }
    }

    private fun parsePage(elem: String, parser: XmlPullParser) {
        // The readers for pdfpage and folio move the parser onto the element's end tag, so that
        // end tag never returns to the loop.
        readPdfPage(elem, parser)
        readFolio(elem, parser)
        readCrop(elem, parser)
        readMedia(elem, parser)
        readLink(elem, parser)
    }

    private fun readPdfPage(elem: String, parser: XmlPullParser) {
        if (elem.equals(PDFPAGE, ignoreCase = true)) {
            try {
                listlinks = ArrayList()
                parser.require(XmlPullParser.START_TAG, NS, elem)
                val number = readText(parser)
                // Empty or non-numeric text throws NumberFormatException, which these catches do
                // not handle, so it leaves parse.
                intpage = Integer.valueOf(number)
                parser.require(XmlPullParser.END_TAG, NS, elem)
            } catch (e: IOException) {
                // After a logged error, parsing goes on and intpage keeps its previous value.
                Log.e(javaClass.name, "readPdfPage", e)
            } catch (e: XmlPullParserException) {
                Log.e(javaClass.name, "readPdfPage", e)
            }

        }
    }

    private fun readFolio(elem: String, parser: XmlPullParser) {
        if (elem.equals(FOLIO, ignoreCase = true)) {
            try {
                parser.require(XmlPullParser.START_TAG, NS, elem)
                strfolio = readText(parser)
                parser.require(XmlPullParser.END_TAG, NS, elem)
            } catch (e: IOException) {
                Log.e(javaClass.name, "readFolio", e)
            } catch (e: XmlPullParserException) {
                Log.e(javaClass.name, "readFolio", e)
            }

        }
    }

    private fun readMedia(elem: String, parser: XmlPullParser) {
        if (elem.equals(MEDIA, ignoreCase = true)) {
            try {
                parser.require(XmlPullParser.START_TAG, NS, elem)
                // Attributes such as left="0" top="0" right="595" bottom="842" give RectF(0, 0,
                // 595, 842); a missing or non-numeric attribute throws an exception that is not
                // caught here.
                val left = java.lang.Float.parseFloat(parser.getAttributeValue(null, LEFT))
                val top = java.lang.Float.parseFloat(parser.getAttributeValue(null, TOP))
                val right = java.lang.Float.parseFloat(parser.getAttributeValue(null, RIGHT))
                val bottom = java.lang.Float.parseFloat(parser.getAttributeValue(null, BOTTOM))
                rectMedia = RectF(left, top, right, bottom)
            } catch (e: IOException) {
                Log.e(javaClass.name, "readMedia", e)
            } catch (e: XmlPullParserException) {
                Log.e(javaClass.name, "readMedia", e)
            }

        }
    }

    private fun readCrop(elem: String, parser: XmlPullParser) {
        if (elem.equals(CROP, ignoreCase = true)) {
            try {
                parser.require(XmlPullParser.START_TAG, NS, elem)
                val left = java.lang.Float.parseFloat(parser.getAttributeValue(null, LEFT))
                val top = java.lang.Float.parseFloat(parser.getAttributeValue(null, TOP))
                val right = java.lang.Float.parseFloat(parser.getAttributeValue(null, RIGHT))
                val bottom = java.lang.Float.parseFloat(parser.getAttributeValue(null, BOTTOM))
                rectCrop = RectF(left, top, right, bottom)
            } catch (e: IOException) {
                Log.e(javaClass.name, "readCrop", e)
            } catch (e: XmlPullParserException) {
                Log.e(javaClass.name, "readCrop", e)
            }

        }
    }

    private fun readLink(elem: String, parser: XmlPullParser) {
        if (elem == LINK) {
            try {
                parser.require(XmlPullParser.START_TAG, NS, LINK)
                val left = java.lang.Float.parseFloat(parser.getAttributeValue(null, LEFT))
                val top = java.lang.Float.parseFloat(parser.getAttributeValue(null, TOP))
                val right = java.lang.Float.parseFloat(parser.getAttributeValue(null, RIGHT))
                val bottom = java.lang.Float.parseFloat(parser.getAttributeValue(null, BOTTOM))

                val type = parser.getAttributeValue(null, "type").toString()
                var target = ""
                // A url link targets its url attribute, a goto link targets its page attribute,
                // and any other type keeps an empty target.
                if ("url" == type) {
                    target = parser.getAttributeValue(null, "url").toString()
                } else if ("goto" == type) {
                    target = parser.getAttributeValue(null, "page").toString()
                }
                listlinks.add(Link(left, top, right, bottom, type, target))
            } catch (e: IOException) {
                Log.e(javaClass.name, "readLink", e)
            } catch (e: XmlPullParserException) {
                Log.e(javaClass.name, "readLink", e)
            }

        }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun readText(parser: XmlPullParser): String {
        var result = ""
        // For an empty element, next() lands on the end tag, so "" is returned and the caller's
        // END_TAG check still passes.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }
}
