/*
 * Loads a native library of archive, checksum and signature routines and wraps a few of them in
 * device-bound Kotlin helpers. A local device id is kept in the default shared preferences under
 * "UniqueLocalDeviceIdentifier", with "extern_id" recording whether a caller supplied it. The
 * native signature is derived from that stored id, so deviceSignature, openArchive and
 * applyDRMblock all depend on it. deviceToken first checks or stores the id, then generateToken
 * builds a JSON object of id, signature and version and passes it through native encryptJdly.
 * Preference access goes through the Context returned by native getGlobalContext, so the library
 * must load first.
 */
package com.elvavia.adeliverycore

import android.content.Context
import android.preference.PreferenceManager
import android.support.annotation.VisibleForTesting
import com.elvavia.adeliverycore.exceptions.DeviceIdentifierException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.util.UUID

@Suppress("KotlinJniMissingFunction")
object JNICore {
    /**
     * Sent as sgn_ver in every token built by generateToken.
     */
    private val SGN_VER = "6.0"

    /**
     * Each constant after alfNONE is a distinct power of two, so several can be combined with or
     * on their value into one Int for a flags argument; alfNONE adds no bit.
     */
    enum class flags(val value: Int) {

        alfNONE(0x0),
        alfTOPICS(0x2),
        alfMOVIES(0x4),
        alfTREASURES(0x8),
        alfWORDINDEX(0x10),
        alfLINKS(0x20),
        alfSOUNDS(0x40),
        alfCATALOGENTRY(0x80),
        alfBONUSLIST(0x100),
        alfTEXT(0x200),
        alfXMLDESC(0x400),
        alfKIOSKLOGO(0x800),
        alfDOCINFOS(0x1000),
        alfDATAPROVIDER(0x2000),
        alfCHECKSCRAMBLERS(0x4000),
        alfCHECKDOCINFOS(0x8000),
        alfCHECKXMLMD5(0x10000)
    }

    init {
        // Runs on the first access to the object, so every external call and both preference
        // helpers require this load; a load failure surfaces at that first access.
        System.loadLibrary("anDeliveryCore")
    }

    /**
     * Recomputed on each read: the stored id, possibly null, goes to the native generator and the
     * bytes are decoded as UTF-8. A null result gives an empty string.
     */
    val deviceSignature: String
        get() = generateDeviceSignature(getLocalDeviceId())?.let { String(it) } ?: ""

    internal val isExternalId: Boolean
        get() {
            var isExt = false
            try {
                // Boolean.valueOf gives false for null or any text other than "true" ignoring
                // case; an exception from the lookup also leaves false.
                isExt = java.lang.Boolean.valueOf(getValueIntoPreferenceManager("extern_id"))
            } catch (e: Exception) {
            }

            return isExt
        }

    /**
     * Returns null both when no id has been stored and when the preference lookup throws, so
     * callers cannot tell the two apart.
     */
    fun getLocalDeviceId(): String? {
        var ldid: String? = null
        try {
            ldid = getValueIntoPreferenceManager("UniqueLocalDeviceIdentifier")
        } catch (e: Exception) {
        }

        return ldid
    }

    private external fun generateDeviceSignature(deviceId: String?): ByteArray?

    external fun closeArchive(handle: Long)

    private external fun openArchive(filePath: String, availableSignaturesArray: Array<String>, flags: Int): Long

    /**
     * Wraps the current device signature in a one-element array; each call recomputes that
     * signature from the stored id.
     */
    fun openArchive(filePath: String, flags: Int): Long {
        return openArchive(filePath, arrayOf(deviceSignature), flags)
    }

    private external fun applyDRMblock(filepath: String, drmblock: ByteArray, drmblocklen: Int, machineIdsArray: Array<String>, tmppath: String): Boolean

    /**
     * Same as openArchive: the only machine id passed is the freshly computed device signature.
     */
    fun applyDRMblock(filepath: String, drmblock: ByteArray, drmblocklen: Int, tmppath: String): Boolean {
        return applyDRMblock(filepath, drmblock, drmblocklen, arrayOf(deviceSignature), tmppath)
    }

    external fun getCover(handle: Long): ByteArray

    external fun getFormat(handle: Long): Int

    external fun getThumbNail(handle: Long, indice: Int): ByteArray

    external fun isUncrypt(handle: Long): Boolean

    external fun getNumberOfPages(handle: Long): Int

    external fun getIsLeftToRight(handle: Long): Boolean

    external fun getFile(handle: Long, filename: String): ByteArray?

    external fun getEndDate(filePath: String): ByteArray

    /**
     * checkEndDate and getScramblingVersion, like getEndDate above, take a file path instead of a
     * handle.
     */
    external fun checkEndDate(filePath: String): Boolean

    external fun getTitle(handle: Long): ByteArray

    external fun getUid(handle: Long): ByteArray

    external fun getScramblingVersion(filePath: String): Int

    external fun getSummary(handle: Long): Int

    external fun getPassword(handle: Long): ByteArray

    external fun getDocumentFileName(handle: Long): ByteArray

    external fun fileMd5(tomd5: String): ByteArray

    external fun bytesMd5(tomd5: ByteArray): ByteArray

    external fun checkAuthorizedAllBonus(dlyhandle: Long): Boolean

    external fun encryptJdly(content: String): ByteArray

    external fun getFileSize(handle: Long): Int

    external fun getFileReadBlock(handle: Long, offset: Int, size: Int): ByteArray

    external fun subFileOpen(dlysubfile: Long): Int

    external fun subFileRead(dlysubfile: Long, ofs: Int, size: Int): ByteArray

    external fun subFileGetSize(dlysubfile: Long): Int

    external fun subFileClose(dlysubfile: Long)

    external fun releaseSubFile(dlysubfile: Long): Int

    external fun openResult(handle: Long): Int

    external fun getZipSubFile(dlyhandle: Long, filename: String): Long

    external fun zipSubFileOpen(ziphandle: Long): Int

    external fun zipSubFileClose(ziphandle: Long)

    external fun zipSubFileGetSize(ziphandle: Long): Int

    external fun zipSubFileGetNbFiles(ziphandle: Long): Int

    external fun zipSubFileGetFileIndex(ziphandle: Long, path: String): Int

    external fun zipSubFileContains(ziphandle: Long, path: String): Int

    external fun zipSubFileStreamSize(ziphandle: Long): Int
    external fun zipSubFileStreamNext(ziphandle: Long): Boolean
    external fun zipSubFileStreamGetBuffer(ziphandle: Long): ByteArray
    external fun zipSubFileStreamGetBufferSize(ziphandle: Long): Int
    external fun zipSubFileStreamLeft(ziphandle: Long): Int
    external fun zipSubFileStreamStart(ziphandle: Long, index: Int, bufsize: Int): Long
    external fun zipSubFileStreamEnd(ziphandle: Long)


    external fun zipSubFileGetFileUnCompressedSize(ziphandle: Long, index: Int): Int

    external fun zipSubFileGetFileCompressedSize(ziphandle: Long, index: Int): Int

    external fun zipSubFileGetFilePath(ziphandle: Long, index: Int): ByteArray


    external fun zipSubFileFindFileIndexStartingBy(ziphandle: Long, foledername: String, previndex: Int, bool: Boolean): Int

    external fun zipSubFileReadFile(ziphandle: Long, index: Int): ByteArray

    external fun releaseZipSubFile(ziphandle: Long)

    external fun getGlobalContext(): Any

    /**
     * Reads the pagesinfo.xml entry; a missing entry gives an empty list rather than null.
     */
    fun getPagesInfos(handle: Long): List<Page> {
        val byteArray = getFile(handle, "pagesinfo.xml")
        return if (byteArray != null) {
            parsePageInfo(byteArray)
        } else {
            ArrayList()
        }
    }

    /**
     * Any failure while parsing, including the NullPointerException ByteArrayInputStream throws on
     * a null array, is swallowed and yields an empty list, so a malformed file looks like a
     * document with no pages.
     */
    internal fun parsePageInfo(bytearray: ByteArray?): List<Page> {
        var list: List<Page>
        try {
            val myInputStream = ByteArrayInputStream(bytearray)
            val parser = PageInfosParser()
            parser.parse(myInputStream)
            list = parser.pagesList
        } catch (e: Exception) {
            list = ArrayList()
        }

        return list
    }

    /**
     * Has no body; calling it only forces the object's initializer, which loads the native
     * library.
     */
    fun init() {

    }

    external fun resetMachineIdentifier()

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a
     * following getValueIntoPreferenceManager already sees the value.
     */
    fun saveValueIntoPreferenceManager(key: String, value: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(getGlobalContext() as Context)
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Returns null when the key is absent; a non-string value under the key makes getString throw
     * ClassCastException.
     */
    fun getValueIntoPreferenceManager(key: String): String? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(getGlobalContext() as Context)
        return prefs.getString(key, null)
    }

    fun deviceToken(deviceId: String?): String {

        // Checked before anything is stored: a 256-character id throws, while 255 characters or
        // null pass.
        if (deviceId != null && deviceId.length > 255) {
            throw DeviceIdentifierException("The device id must not be greater than 255 characters")
        }

        // May store the id as a side effect, so generateToken below reads it back from
        // preferences.
        checkDeviceId(deviceId)

        return generateToken()
    }

    /**
     * Once an id is stored it is never replaced here: a different non-null id throws, and a null
     * id keeps the stored one. With nothing stored, null gets a random UUID marked internal,
     * otherwise the given id is stored and marked external.
     */
    private fun checkDeviceId(deviceId: String?) {
        var ldid: String? = getLocalDeviceId()
        if (ldid != null) {
            if (deviceId != null) {

                if (deviceId != ldid) {
                    throw DeviceIdentifierException("DeviceId has changed")
                }
            }
        } else {
            var isExtenal = false
            if (deviceId == null) {
                ldid = generateDeviceId()
            } else {
                ldid = deviceId
                isExtenal = true
            }
            // Save failures are swallowed, so after one nothing is stored and the next call takes
            // this branch again, possibly with a new UUID.
            storageDeviceId(ldid, isExtenal)
        }
    }

    private fun generateDeviceId(): String {
        // A random UUID string is 36 characters, well within the 255-character limit applied to
        // caller ids.
        val s = UUID.randomUUID().toString()
        return s
    }

    private fun storageDeviceId(deviceId: String, isExtern: Boolean) {
        try {
            // The id is written before the flag; an exception, such as from the Context cast, is
            // dropped and can leave only the id saved.
            saveValueIntoPreferenceManager("UniqueLocalDeviceIdentifier", deviceId)
            saveValueIntoPreferenceManager("extern_id", isExtern.toString())
        } catch (e: Exception) {
        }

    }

    /**
     * A null stored id makes JSONObject.put remove the id key, so the token then carries only sgn
     * and sgn_ver "6.0". The native output is decoded as UTF-8.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun generateToken(): String {

        val token = JSONObject()
        token.put("id", getLocalDeviceId())
        token.put("sgn", deviceSignature)
        token.put("sgn_ver", SGN_VER)

        val s = token.toString()
        val bs = encryptJdly(s)
        return String(bs)
    }

}
