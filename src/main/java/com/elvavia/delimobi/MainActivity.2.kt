package com.elvavia.delimobi

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.elvavia.datamanager.Document
import com.elvavia.pdfreader.ReaderActivity
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL
import kotlin.io.copyTo

/**
 * Returns a stream on the cover cached as "<uniqueId>.jpg". The first call downloads it and later
 * calls read the file. The caller closes the stream.
 */
fun Document.getDocumentImage() : InputStream {
    // The root path is a URL string, and only its path part is used as the local folder, which is
    // created if absent.
    val folder = URL(Document.documentsFolderRootPath).path
            .let { File(it) }
            .also { val exist = it.exists(); if (exist.not()) it.mkdir() }

    val image = File(folder.absolutePath, "$uniqueId.jpg")
            .let {
                if (it.exists())
                    FileInputStream(it)
                else {
                    // The download stream is closed after the copy, even if the copy throws.
                    coverRequest().use { stream ->
                        it.createNewFile()
                        it.outputStream().use { output -> stream.copyTo(output) }
                    }
                    // the downloaded stream is consumed by the copy, so the cached file is read back
                    FileInputStream(it)
                }
            }
    return image
}

/*
    protocol: http
    root path: phxaf
    project: getcover
    -------------
    key:  logistic-code
    -------------
    key:  l-pub-id
    -------------
    key:  l-doc-id
    -------------
    key:  profile
 */
private fun Document.coverRequest() : InputStream {
    // Read once into a local so that the null check holds for the rest of the method.
    val metadata = this.metadata

    if (metadata == null)
        throw Throwable("mission metadata document $uniqueId")

    // All three logistic keys are required. The profile part is always cover-small.jpg.
    if (metadata.has("logistic_code").not()
            || metadata.has("logistic_pub_id").not()
            || metadata.has("logistic_doc_id").not())
        throw Exception("missing information in metadata $uniqueId")

    val code = StringBuilder("http://docimg.example/phxaf/getcover/")
            .append("logistic-code/")
            .append(metadata.getString("logistic_code"))
            .append("/l-pub-id/")
            .append(metadata.getString("logistic_pub_id"))
            .append("/l-doc-id/")
            .append(metadata.getString("logistic_doc_id"))
            .append("/profile/cover-small.jpg")

    Log.d(this.javaClass.name, code.toString())
    return URL(code.toString()).openStream()
}

/**
 * ReaderActivity gets the file through ReaderImpl, not through this intent.
 */
fun Document.read(inPreviousActivity: Activity) {
    val intent = Intent(inPreviousActivity, ReaderActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    inPreviousActivity.startActivity(intent)
}
