/*
 * Wraps a long handle to an archive that JNICore opens natively from a uri's encoded path. The
 * constructor opens it with three combined flags and logs the native result if opening fails. The
 * getters and methods then query that handle, several of them inside the instance lock, which
 * DlyPdfDataProvider also takes around its native reads. close releases the handle and zeroes it,
 * so the handle checks in later calls fail. Parcelling stores the uri string and the handle, and
 * restoring reopens the archive from the uri.
 */
package com.elvavia.pdfreader.provider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.elvavia.adeliverycore.JNICore
import com.elvavia.adeliverycore.OpeningResult
import com.elvavia.logger.Logger
import java.lang.ref.WeakReference

class DLYDataProvider : Parcelable {
    private val fileUri: WeakReference<Uri>
    internal var dlyArchive: Long = 0

    private val openFlags: Int
        get() = JNICore.flags.valueOf("alfCATALOGENTRY").value or JNICore.flags.valueOf("alfXMLDESC").value or JNICore.flags.valueOf("alfDOCINFOS").value

    val isOpen: Boolean
        get() = JNICore.openResult(dlyArchive) == OpeningResult.valueOf("DOCOPEN_OK").value

    val isUnCrypted: Boolean
        get() {
            synchronized(this) {
                if (isOpen && dlyArchive > 0) {
                    return JNICore.isUncrypt(dlyArchive)
                }
                return false
            }
        }

    val isRightToLeft: Boolean
        get() {
            synchronized(this) { return if (dlyArchive > 0) !JNICore.getIsLeftToRight(dlyArchive) else false }
        }

    /**
     * Right-to-left documents always report page 0. Otherwise the native summary page is returned,
     * read without taking the lock.
     */
    val tocPage: Int get() = if (isRightToLeft) 0 else JNICore.getSummary(dlyArchive)

    constructor(fileUri: WeakReference<Uri>) {
        this.fileUri = fileUri
        // The uri must still be reachable here. The handle from openArchive is kept even when
        // opening fails, so isOpen can report the native result.
        synchronized(this) { dlyArchive = JNICore.openArchive(fileUri.get()!!.encodedPath, openFlags) }
        if (!isOpen) {
            reportOpenError(JNICore.openResult(dlyArchive))
        }
    }

    /**
     * The uri read from a parcel: nothing else holds it, so it is held here for the next
     * writeToParcel.
     */
    private var restoredUri: Uri? = null

    // Reopens the archive from the stored uri; the parcelled archive handle is read past, the reopened handle takes its place
    constructor(parcel: Parcel) : this(Uri.parse(parcel.readString())) {
        parcel.readLong()
    }

    private constructor(restored: Uri) : this(WeakReference<Uri>(restored)) {
        restoredUri = restored
    }

    fun getThumbnail(page: Int): Bitmap? {
        var bmp: Bitmap? = null
        if (isOpen) {
            val image_bits = synchronized(this) { JNICore.getThumbNail(dlyArchive, page) }
            val opt = BitmapFactory.Options()
            opt.inMutable = true
            // An empty byte array from the native side leaves the result null instead of being
            // decoded.
            if (image_bits.size != 0) {
                bmp = BitmapFactory.decodeByteArray(image_bits, 0, image_bits.size, opt)
            }
        }
        return bmp
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(fileUri.get().toString())
        dest?.writeLong(dlyArchive)
    }

    fun close() {
        synchronized(this) {
            if (dlyArchive != 0L) JNICore.closeArchive(dlyArchive)
            // Zeroing the handle makes a second close skip closeArchive.
            dlyArchive = 0
            fileUri.clear()
        }
    }

    private fun reportOpenError(res: Int) {
        // Negative result codes map to enum positions: for example, res -3 selects values()[2].
        Logger.log(Log.ERROR, OpeningResult.values()[Math.abs(res) - 1].name)
    }

    fun documentUid(): String? {
        synchronized(this) {
            return if (isOpen) {
                // Kotlin decodes the native uid bytes as UTF-8.
                String(JNICore.getUid(dlyArchive))
            } else {
                null
            }
        }
    }

    /**
     * The Android Parcelable contract needs this CREATOR to rebuild instances through the parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<DLYDataProvider> {
        override fun createFromParcel(parcel: Parcel): DLYDataProvider {
            return DLYDataProvider(parcel)
        }

        override fun newArray(size: Int): Array<DLYDataProvider?> {
            return arrayOfNulls(size)
        }
    }
}
