/*
 * Supplies the document info screen with its groups of items and writes edits back to the
 * document. getItems reads the document's PDF metadata, page count and source size into three
 * groups (content, changes, size), each with localized labels and an icon. addItem copies an
 * edited item's value into the metadata according to the item type. save then writes the document
 * off the main thread and calls the registered save listeners on the main thread when it
 * completes.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.Formatter;

import com.pspdfkit.R;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.metadata.DocumentPdfMetadata;
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewSaveListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * The default implementation of {@code DataSource}, provides data based on the passed in document.
 */
public final class DocumentInfoDataSource implements DocumentInfoContract.DataSource {

    /**
     * These listeners are called on the main thread after each save that completes without an
     * error.
     */
    @NonNull
    public final ListenerList<OnDocumentInfoViewSaveListener> saveListeners = new ListenerList<>();

    @NonNull
    private final Context context;
    @NonNull
    final PdfDocument document;

    public DocumentInfoDataSource(@NonNull Context context, @NonNull PdfDocument document)
    {
        this.context = context;
        this.document = document;
    }

    @NonNull
    @Override
    public List<DocumentInfoGroup> getItems()
    {
        // populate the "CONTENT" group
        final List<DocumentInfoItem> contentItems = new ArrayList<>();
        // Missing metadata values become empty strings through the default argument of
        // Objects.toString. Content items pass true as the last argument and the other groups pass
        // false; addItem handles exactly these four content types.
        contentItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.TITLE, context.getString(R.string.pspdf__document_info_title), Objects.toString(document.getPdfMetadata().getTitle(), ""), true));
        contentItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.AUTHOR, context.getString(R.string.pspdf__document_info_author), Objects.toString(document.getPdfMetadata().getAuthor(), ""), true));
        contentItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.SUBJECT, context.getString(R.string.pspdf__document_info_subject), Objects.toString(document.getPdfMetadata().getSubject(), ""), true));

        final StringBuilder keywordsBuilder = new StringBuilder();
        final List<String> keywords = document.getPdfMetadata().getKeywords();

        // Keywords are joined with ", " and have no trailing separator, so ["a", "b"] gives "a,
        // b". Null or empty keywords give an empty string.
        if (keywords != null) {
            for (int i = 0; i < keywords.size(); ++i) {
                keywordsBuilder.append(keywords.get(i));
                if (i < keywords.size() - 1) {
                    keywordsBuilder.append(", ");
                }
            }
        }

        contentItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.KEYWORDS, context.getString(R.string.pspdf__document_info_keywords), keywordsBuilder.toString(), true));

        final DocumentInfoGroup contentGroup = new DocumentInfoGroup(DocumentInfoGroup.GroupType.CONTENT, context.getString(R.string.pspdf__document_info_content), R.drawable.pspdf__ic_outline, contentItems);

        // populate the "CHANGES" group
        final List<DocumentInfoItem> changesItems = new ArrayList<>();
        changesItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.CREATION_DATE, context.getString(R.string.pspdf__document_info_creation_date), formatDate(document.getPdfMetadata().getCreationDate()), false));
        changesItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.MODIFICATION_DATE, context.getString(R.string.pspdf__document_info_mod_date), formatDate(document.getPdfMetadata().getModificationDate()), false));
        changesItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.CREATOR, context.getString(R.string.pspdf__document_info_content_creator), Objects.toString(document.getPdfMetadata().getCreator(), ""), false));
        changesItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.PRODUCER, context.getString(R.string.pspdf__document_info_producer), Objects.toString(document.getPdfMetadata().getProducer(), ""), false));

        final DocumentInfoGroup changesGroup = new DocumentInfoGroup(DocumentInfoGroup.GroupType.CHANGES, context.getString(R.string.pspdf__document_info_changes), R.drawable.pspdf__ic_info, changesItems);

        // populate the "SIZE" group
        final List<DocumentInfoItem> sizeItems = new ArrayList<>();
        // The page count is boxed and printed, so 12 pages show as "12".
        sizeItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.PAGE_COUNT, context.getString(R.string.pspdf__document_info_number_pf_pages), Objects.toString(document.getPageCount()), false));

        // Formatter turns the byte count into a localized, human-readable size string.
        final long fileSize = FileSizes.getSize(document.getDocumentSource());
        sizeItems.add(new DocumentInfoItem(DocumentInfoItem.ItemType.FILE_SIZE, context.getString(R.string.pspdf__document_info_file_size), Objects.toString(Formatter.formatFileSize(context, fileSize), ""), false));

        final DocumentInfoGroup sizeGroup = new DocumentInfoGroup(DocumentInfoGroup.GroupType.SIZE, context.getString(R.string.pspdf__size), R.drawable.pspdf__ic_size, sizeItems);

        // add groups to our model array
        final List<DocumentInfoGroup> groups = new ArrayList<>();
        // Groups are returned in the fixed order content, changes, size.
        groups.add(contentGroup);
        groups.add(changesGroup);
        groups.add(sizeGroup);

        return groups;
    }

    @Override
    public void addItem(@NonNull DocumentInfoItem item)
    {
        // There is no default branch, so item types not listed in the switch are ignored: dates,
        // creator, producer, page count and file size.
        final DocumentPdfMetadata metadata = document.getPdfMetadata();

        switch (item.type) {
            case TITLE:
                metadata.setTitle(item.value);
                break;
            case AUTHOR:
                metadata.setAuthor(item.value);
                break;
            case SUBJECT:
                metadata.setSubject(item.value);
                break;
            case KEYWORDS:
                // Splitting a value without separators yields one element, so clearing the field
                // passes a single empty keyword, which setKeywords drops.
                final String[] keywords = item.value.split(",\\s");
                // The split pattern is a comma followed by exactly one whitespace character,
                // matching the separator getItems joins with. "a,b" stays a single keyword, and
                // "a,  b" keeps a leading space on the second keyword.
                metadata.setKeywords(Arrays.asList(keywords));
                break;
        }
    }

    @Override
    public void save()
    {
        // saveIfModified runs on the document's scheduler, and the result or error is delivered on
        // the Android main thread.
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return document.saveIfModified();
            }
        }).subscribeOn(document.getInternal().getScheduler(5))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception
                    {
                        // Listeners receive the document whether saveIfModified returned true or
                        // false; the boolean is not read.
                        if (!saveListeners.isEmpty()) {
                            for (OnDocumentInfoViewSaveListener listener : saveListeners) {
                                listener.onDocumentInfoChangesSaved(document);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // A failed save is only logged; listeners are not told of it.
                        Logger.error("PSPDFKit.DocumentInfo", throwable, "Could not save the document info changes.");
                    }
                });
    }

    /**
     * Does the same as adding to saveListeners directly.
     */
    public void addSaveListener(@NonNull OnDocumentInfoViewSaveListener saveListener)
    {
        saveListeners.add(saveListener);
    }

    @NonNull
    private String formatDate(@Nullable Date date) {
        // A null date shows as an empty string. Otherwise the date uses the long style and the
        // time the short style, in the locale of the context's configuration.
        if (date == null) {
            return "";
        } else {
            return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, context.getResources().getConfiguration().locale).format(date);
        }
    }
}
