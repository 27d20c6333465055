package com.pspdfkit.document.metadata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pspdfkit.document.PdfValue;
import com.pspdfkit.framework.InternalDocument;
import com.pspdfkit.framework.PdfValueConverter;
import com.pspdfkit.framework.jni.NativeDateUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Accessor for the various standard metadata about the PDF document like title, subject, author,
 * producer, etc.
 */
public class DocumentPdfMetadata extends DocumentMetadata {

    private static final String PDF_METADATA_TITLE = "Title";
    private static final String PDF_METADATA_AUTHOR = "Author";
    private static final String PDF_METADATA_SUBJECT = "Subject";
    private static final String PDF_METADATA_KEYWORDS = "Keywords";
    private static final String PDF_METADATA_CREATOR = "Creator";
    private static final String PDF_METADATA_PRODUCER = "Producer";
    private static final String PDF_METADATA_CREATION_DATE = "CreationDate";
    private static final String PDF_METADATA_MODIFICATION_DATE = "ModDate";

    /**
     * Only keys in this list are mirrored into standardMetadata by set(). Other keys can be read
     * only through get() or getMetadata().
     */
    private static final List<String> STANDARD_METADATA_KEYS = Arrays.asList(
            PDF_METADATA_TITLE,
            PDF_METADATA_AUTHOR,
            PDF_METADATA_SUBJECT,
            PDF_METADATA_KEYWORDS,
            PDF_METADATA_CREATOR,
            PDF_METADATA_PRODUCER,
            PDF_METADATA_CREATION_DATE,
            PDF_METADATA_MODIFICATION_DATE);

    public DocumentPdfMetadata(@NonNull InternalDocument document, boolean canEditMetadata) {
        super(document, canEditMetadata);
    }

    /**
     * @return Title of the document. Can be null if document doesn't have a title.
     */
    @Nullable
    public String getTitle() {
        return standardMetadata.get(PDF_METADATA_TITLE);
    }

    /**
     * @param title New title of the document.
     */
    public void setTitle(@Nullable String title) {
        set(PDF_METADATA_TITLE, title != null ? new PdfValue(title) : null);
    }

    /**
     * @return Author of the document. Can be null if document doesn't have an author.
     */
    @Nullable
    public String getAuthor() {
        return standardMetadata.get(PDF_METADATA_AUTHOR);
    }

    /**
     * @param author New author of the document.
     */
    public void setAuthor(@Nullable String author) {
        set(PDF_METADATA_AUTHOR, author != null ? new PdfValue(author) : null);
    }

    /**
     * @return Subject of the document. Can be null if document doesn't specify subject.
     */
    @Nullable
    public String getSubject() {
        return standardMetadata.get(PDF_METADATA_SUBJECT);
    }

    /**
     * @param subject New subject of the document.
     */
    public void setSubject(@Nullable String subject) {
        set(PDF_METADATA_SUBJECT, subject != null ? new PdfValue(subject) : null);
    }

    /**
     * @return Keywords associated with this document. Can be null if document doesn't specify keywords.
     */
    @Nullable
    public List<String> getKeywords() {
        final String keywordsString = standardMetadata.get(PDF_METADATA_KEYWORDS);

        // Splits on commas and trims the whitespace around them, e.g. "a , b,,c" gives ["a", "b",
        // "", "c"]. The copy into an ArrayList is required because the list from Arrays.asList is
        // fixed-size and iterator.remove() would throw.
        final List<String> keywords = keywordsString == null ? null :
                new ArrayList<>(Arrays.asList(keywordsString.split("\\s*,\\s*")));

        if (keywords != null) {
            for (Iterator<String> iterator = keywords.iterator(); iterator.hasNext();) {
                if (TextUtils.isEmpty(iterator.next())) {
                    // remove null or empty entries
                    iterator.remove();
                }
            }
        }

        // Only an empty stored string maps to null. A string made only of separators, such as
        // ",,", yields an empty list.
        return keywords == null || keywordsString.isEmpty() ? null : keywords;
    }

    /**
     * @param keywords New keywords associated with this document.
     */
    public void setKeywords(@Nullable List<String> keywords) {
        // A null or empty list, or one of empty entries only, removes the Keywords entry and does
        // not store an empty string.
        if (keywords == null || keywords.isEmpty()) {
            set(PDF_METADATA_KEYWORDS, null);
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < keywords.size(); ++i) {
                // Empty entries are skipped. The rest are joined with a bare comma and no space,
                // e.g. ["a", "b"] is stored as "a,b".
                if(!TextUtils.isEmpty(keywords.get(i))) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(keywords.get(i));
                }
            }

            set(PDF_METADATA_KEYWORDS, builder.length() > 0 ? new PdfValue(builder.toString()) : null);
        }
    }

    /**
     * @return Creator of the document. Can be null if document doesn't specify a creator.
     */
    @Nullable
    public String getCreator() {
        return standardMetadata.get(PDF_METADATA_CREATOR);
    }

    /**
     * @param creator New creator of the document.
     */
    public void setCreator(@Nullable String creator) {
        set(PDF_METADATA_CREATOR, creator != null ? new PdfValue(creator) : null);
    }

    /**
     * @return Producer of the document. Can be null if document doesn't specify a producer.
     */
    @Nullable
    public String getProducer() {
        return standardMetadata.get(PDF_METADATA_PRODUCER);
    }

    /**
     * @param producer New producer of the document.
     */
    public void setProducer(@Nullable String producer) {
        set(PDF_METADATA_PRODUCER, producer != null ? new PdfValue(producer) : null);
    }

    /**
     * @return Creation date of the document. Can be null if document doesn't specify a creation date.
     */
    @Nullable
    public Date getCreationDate() {
        final String pdfDate = standardMetadata.get(PDF_METADATA_CREATION_DATE);
        // Dates are stored as PDF date strings and are parsed by the native helper. A missing key
        // gives null without calling it.
        return pdfDate == null ? null : NativeDateUtilities.stringToPdfDate(pdfDate);
    }

    /**
     * @param creationDate New creation date of the document.
     */
    public void setCreationDate(@Nullable Date creationDate) {
        if (creationDate == null) {
            set(PDF_METADATA_CREATION_DATE, null);
        } else {
            set(PDF_METADATA_CREATION_DATE, new PdfValue(NativeDateUtilities.pdfDateToString(creationDate)));
        }
    }

    /**
     * Returns null when the document has no modification date.
     */
    @Nullable
    public Date getModificationDate() {
        final String pdfDate = standardMetadata.get(PDF_METADATA_MODIFICATION_DATE);
        return pdfDate == null ? null : NativeDateUtilities.stringToPdfDate(pdfDate);
    }

    /**
     * @param modificationDate New modification date of the document or null, if you want to remove/clear the modification date.
     */
    public void setModificationDate(@Nullable Date modificationDate) {
        if (modificationDate == null) {
            set(PDF_METADATA_MODIFICATION_DATE, null);
        } else {
            set(PDF_METADATA_MODIFICATION_DATE, new PdfValue(NativeDateUtilities.pdfDateToString(modificationDate)));
        }
    }

    @NonNull
    public Map<String, PdfValue> getMetadata() {
        // Synchronized so that listing the keys and reading them one by one
        // is atomic with regard to other operations.
        synchronized (this) {
            Map<String, PdfValue> metadata = new HashMap<>();
            // Builds a new map on every call from the keys the native layer reports. Later changes
            // do not affect a map that has already been returned.
            for (String key : nativeDocumentMetadata.getTopLevelKeysFromPDF(0)) {
                metadata.put(key, PdfValueConverter.toPdfValue(nativeDocumentMetadata.getFromPDF(key, 0)));
            }
            return metadata;
        }
    }

    /**
     * @return If a key is stored in the document metadata, return the value. Return null otherwise.
     */
    @Nullable
    public PdfValue get(@NonNull String key) {
        // Reads straight from the native layer and not from the cache, so non-standard keys are
        // found too.
        return PdfValueConverter.toPdfValue(nativeDocumentMetadata.getFromPDF(key, 0));
    }

    /**
     * Add or overwrite the given key/value pair in the document metadata.
     */
    public void set(@NonNull String key, @Nullable PdfValue value) {
        // The read-only check runs before the lock is taken, so a read-only document throws
        // without blocking.
        if (!canEdit) {
            throw new UnsupportedOperationException("Document metadata are read-only!");
        }
        synchronized (this) {
            // The native write comes first. The cache below then mirrors it so that getters return
            // the value just set.
            nativeDocumentMetadata.setInPDF(key, PdfValueConverter.toNativeValue(value), 0);
            if (STANDARD_METADATA_KEYS.contains(key)) {
                if (value == null) {
                    standardMetadata.remove(key);
                } else {
                    // The cache holds the string form of the value, taken from value.getString().
                    standardMetadata.put(key, value.getString());
                }
            }
            // Any accepted set() marks the object dirty, including a removal or a write of an
            // unchanged value.
            dirty = true;
        }
    }
}
