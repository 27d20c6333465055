package com.elvavia.pdfreader.provider

import android.os.Parcel
import android.os.Parcelable
import com.elvavia.adeliverycore.JNICore
import com.pspdfkit.document.providers.DataProvider
import java.lang.ref.WeakReference

class DlyPdfDataProvider : Parcelable, DataProvider {
    /**
     * Held weakly, so this provider never keeps the archive alive; once it is gone every query
     * returns an empty or zero result.
     */
    private val dlyProvider: WeakReference<DLYDataProvider>

    constructor(dlyData: WeakReference<DLYDataProvider>) {
        dlyProvider = dlyData
    }

    /**
     * The archive reopened from a parcel: nothing else holds it, so it is held here and release
     * closes it.
     */
    private var restoredProvider: DLYDataProvider? = null

    constructor(parcel: Parcel) : this(parcel.readParcelable<DLYDataProvider>(DLYDataProvider::class.java.classLoader))

    private constructor(restored: DLYDataProvider?) : this(WeakReference(restored)) {
        restoredProvider = restored
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dlyProvider.get()?.also { dest?.writeParcelable(it, flags) }
    }

    override fun getUid(): String {
        // Falls back to an empty uid when the archive is gone or not open.
        return dlyProvider.get()?.documentUid() ?: ""
    }

    override fun getTitle(): String? {
        return null
    }

    override fun getSize(): Long {
        var size: Long = 0
        val provider = dlyProvider.get()
        if (provider != null && provider.isOpen) synchronized(provider) { size = JNICore.getFileSize(provider.dlyArchive).toLong() }
        return size
    }

    override fun release() {
        // The archive is shared with the reader's other users, which close it; only this reference goes.
        // One reopened from a parcel is this provider's own, and is closed here.
        restoredProvider?.close()
        restoredProvider = null
        dlyProvider.clear()
    }

    override fun read(size: Long, offset: Long): ByteArray {
        val provider = dlyProvider.get()
        if (provider != null && provider.isOpen && provider.dlyArchive > 0) {
            synchronized(provider) {
                // The native call takes the offset before the size.
                return JNICore.getFileReadBlock(provider.dlyArchive, offset.toInt(), size.toInt())
            }
        }
        return ByteArray(0)
    }

    internal val password: String?
        get() {
            val provider = dlyProvider.get()
            // A password is returned only for encrypted open archives; otherwise null.
            if (provider != null && provider.isOpen && !provider.isUnCrypted) synchronized(provider) { return String(JNICore.getPassword(provider.dlyArchive)) }
            return null
        }

    companion object CREATOR : Parcelable.Creator<DlyPdfDataProvider> {
        override fun createFromParcel(parcel: Parcel): DlyPdfDataProvider {
            return DlyPdfDataProvider(parcel)
        }

        override fun newArray(size: Int): Array<DlyPdfDataProvider?> {
            return arrayOfNulls(size)
        }
    }
}
