package com.pspdfkit.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.pspdfkit.R;
import com.pspdfkit.document.editor.FilePicker;

import io.reactivex.Maybe;
import io.reactivex.subjects.MaybeSubject;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Picks a destination for a new PDF with the system document picker and reports it through a
 * Maybe.
 */
public final class DocumentCreatePicker implements FilePicker {

    /** Applicable activity. */
    @NonNull
    private final Activity activity;

    /** Permission handler to check for storage permissions. */
    private final PermissionHandler externalStorageAccessPermissionHandler;

    /** Filepicker helper. */
    private final FilePickerHelper resultFragmentHelper;

    /** Current file subject/observable. */
    MaybeSubject<Uri> destinationSubject;

    /** Full URI for current file, which we check on permission callback. */
    Uri selectedUri;

    public DocumentCreatePicker(@NonNull final Activity activity, @NonNull PermissionHandler externalStorageAccessPermissionHandler, @NonNull FilePickerHelper resultFragmentHelper) {
        ArgChecks.checkNotNull(activity, "activity may not be null.");
        ArgChecks.checkNotNull(externalStorageAccessPermissionHandler, "externalStorageAccessPermissionHandler may not be null.");
        this.activity = activity;
        this.externalStorageAccessPermissionHandler = externalStorageAccessPermissionHandler;
        this.resultFragmentHelper = resultFragmentHelper;
    }

    /**
     * Succeeds with the chosen URI, completes empty on cancel, and fails on any other result or
     * when no picker activity exists.
     */
    @NonNull
    @Override
    public final Maybe<Uri> getDestinationUri() {
        // Each call replaces the subject, and the callbacks read this field, so a later call
        // before a result arrives takes that result.
        destinationSubject = MaybeSubject.create();

        final FragmentManager manager = ContextUtils.getSupportFragmentManager(activity);
        // With no fragment manager, no fragment or callback is registered.
        final Fragment fragment = manager == null ? null : FilePickerHelper.getFilePickerFragment(manager, new Function3<Integer, Integer, Intent, Unit>() {

            @Override
            public Unit invoke(Integer requestCode, Integer resultCode, Intent uri) {
                if (resultCode == Activity.RESULT_OK && uri != null && uri.getData() != null) {
                    // We've got a file.
                    selectedUri = uri.getData();

                    // Check for Android storage permission.
                    if ("com.android.externalstorage.documents".equals(selectedUri.getAuthority()) && ContextUtils.getSupportFragmentManager(activity) != null) {
                        // Make sure we have external storage access permissions by asking the user for them.
                        externalStorageAccessPermissionHandler.requestStoragePermission(activity,
                                ContextUtils.getSupportFragmentManager(activity), PermissionChecker.PermissionCheckerFactory.create(activity), new Function1<Boolean, Unit>() {
                                    // The subject only succeeds if permission is granted;
                                    // otherwise it completes without a value.
                                    @Override
                                    public Unit invoke(Boolean granted) {
                                        if (granted) {
                                            // Successfully gained storage permission; return the file.
                                            destinationSubject.onSuccess(selectedUri);
                                        } else {
                                            destinationSubject.onComplete();
                                        }
                                        return Unit.INSTANCE;
                                    }
                                });
                    } else {
                        // No permission request needed; return the file right away.
                        destinationSubject.onSuccess(selectedUri);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Picker was canceled; complete without a value.
                    selectedUri = null;
                    // Cancelling signals completion, not an error, so subscribers see an empty
                    // Maybe.
                    destinationSubject.onComplete();
                } else {
                    destinationSubject.onError(new IllegalStateException(
                            String.format(Locale.getDefault(), "Illegal state with request code %d, result code %d, and intent data %s",
                                    requestCode.intValue(),
                                    resultCode.intValue(),
                                    uri != null && uri.getData() != null ? uri.getData().toString() : null)));
                }
                return Unit.INSTANCE;
            }
        });
        // No picker can be launched without a fragment manager, so the subject fails here.
        if (fragment == null) {
            destinationSubject.onError(new IllegalStateException("No support fragment manager to show the document picker."));
            return destinationSubject;
        }

        // CREATE_DOCUMENT asks the user to name a new file. OPENABLE limits results to URIs that
        // can be opened as streams, and the type sets the new file's MIME type.
        Intent getContentIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("application/pdf");

        try {
            // This request code comes back as requestCode in the callback above.
            fragment.startActivityForResult(getContentIntent, 999);
        } catch (ActivityNotFoundException e) {
            // No activity can handle the intent; tell the user and fail.
            Toast.makeText(fragment.getContext(), R.string.pspdf__document_could_not_be_saved, Toast.LENGTH_SHORT).show();
            Logger.error("PSPDFKit.DefaultFilePicker", e, "Activity with file storage access not found. The document cannot be saved nor exported.");
            selectedUri = null;
            destinationSubject.onError(e);
        }
        return destinationSubject;
    }
}
