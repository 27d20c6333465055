package com.pspdfkit.forms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.forms.exceptions.FormCreationFailedException;
import com.pspdfkit.framework.ContextProvider;
import com.pspdfkit.framework.InternalDocument;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeConverters;
import com.pspdfkit.framework.jni.NativeFormField;
import com.pspdfkit.framework.jni.NativeFormFieldCreationResult;
import com.pspdfkit.framework.jni.NativeFormManager;
import com.pspdfkit.framework.ArgChecks;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Form provider that fetches and transforms {@link NativeFormManager} elements to the public API.
 */
public class FormProvider {
    /** Dirty state of the forms, reset by {@link #clearDirty()}.
     */
    boolean dirty;

    /** Form fields that are added to the form cache once it is created.
     */
    List<Pair<Integer, NativeFormField>> pendingFormFields = new ArrayList<>();

    /** The document the form provider belongs to.
     */
    @NonNull private final InternalDocument document;

    /** Observer that is registered with the native form manager and holds the form listeners.
     */
    @NonNull private final FormObserver formObserver;

    /** The native form manager used to create form fields.
     */
    @NonNull private final NativeFormManager nativeFormManager;

    /** Lazily created cache of form fields and form elements.
     */
    @Nullable private FormCache formCache;

    /**
     * Holds the number of document providers rather than pages, so loops over it run over provider
     * indices.
     */
    private final int documentProviderCount;


    public FormProvider(@NonNull InternalDocument document) {
        this.document = document;
        this.documentProviderCount = document.getDocumentProviders().size();
        // Create a new FormManager for the provider and if we have a valid license, register our observer.
        nativeFormManager = NativeFormManager.create(document.getNativeDocument());
        formObserver = new FormObserver(this, document);
        // The observer is registered only when the license allows forms. Without that, no form
        // callbacks arrive, and every public method below throws through checkLicense() anyway.
        if (ContextProvider.getLicense().allowsForms()) {
            nativeFormManager.registerFormObserver(formObserver);
        }
    }

    /**
     * Add new form field to the document. The form field consists of one widget annotation per
     * {@link FormElementConfiguration} in the passed in list. All configurations must have the same form type
     * and must be in the same document provider.
     * @param fullyQualifiedName The name of the form field.
     * @param formElementConfigurations The {@link FormElementConfiguration} list that define the annotations of the form field.
     * @return The form field that has been created.
     */
    @NonNull
    public <T extends FormElementConfiguration> FormField addFormElementsToPage(@NonNull final String fullyQualifiedName,
                                                                               @NonNull final List<T> formElementConfigurations) {
        // The license is checked before the arguments, so an unlicensed call always fails with the
        // license exception, whatever it was passed.
        checkLicense();
        ArgChecks.checkNotNull(fullyQualifiedName, "Fully qualified name must not be null.");
        // This overload has no explicit null check on the list, so a null list fails here with a
        // NullPointerException after the license check.
        if (formElementConfigurations.isEmpty()) {
            throw new IllegalArgumentException("Form element list must not be empty.");
        }
        int formElementConfigurationsSize = formElementConfigurations.size();
        for (int i = 0; i < formElementConfigurationsSize; ++i) {
            final FormType type = formElementConfigurations.get(i).getFormType();
            if (type == FormType.UNDEFINED) {
                throw new IllegalArgumentException("Form elements with an undefined type cannot create a form field.");
            }
            // Not allowed case: Page 1 single radio button, Page 2 single check box
            if (formElementConfigurationsSize > 1 && i > 0) {
                if (type != formElementConfigurations.get(i - 1).getFormType()) {
                    throw new IllegalArgumentException("Form elements children of the same form field need to be the same type.");
                }
                // Page indices are mapped to document provider indices. For example, pages 3 and 7
                // pass only if both map to the same provider. The pageIndex derived later from
                // element 0 therefore holds for every element.
                if (document.getDocumentProviderIndex(formElementConfigurations.get(i).getPageIndex())
                        != document.getDocumentProviderIndex(formElementConfigurations.get(i - 1).getPageIndex())) {
                    throw new IllegalArgumentException("All form annotations to add must be in the same document provider");
                }
            }
        }
        // These lists are filled in parallel, and index i refers to configuration i in all of
        // them.
        ArrayList<NativeAnnotation> nativeAnnotations = new ArrayList<>(formElementConfigurationsSize);
        ArrayList<WidgetAnnotation> annotations = new ArrayList<>(formElementConfigurationsSize);
        List<FormElement> formElements = new ArrayList<>(formElementConfigurationsSize);
        List<String> exportValues = new ArrayList<>(formElementConfigurationsSize);

        for (int i = 0; i < formElementConfigurationsSize; i++) {
            // Create widget annotations for the form field.
            WidgetAnnotation annotation = new WidgetAnnotation(
                    formElementConfigurations.get(i).getPageIndex(),
                    formElementConfigurations.get(i).getBoundingBox());
            // Each widget annotation is added to its page before the native form field exists. If
            // native creation fails below, these annotations are removed again before the
            // exception is thrown.
            document.getAnnotationProvider().addAnnotationToPage(annotation);
            nativeAnnotations.add(annotation.getInternal().getNativeAnnotation());
            annotations.add(annotation);
            // The export value is looked up by element position i.
            final String currentExportValue = formElementConfigurations.get(i).getExportValue(i);
            // Null becomes "" so that exportValues keeps exactly one entry per annotation, at the
            // same index as nativeAnnotations.
            exportValues.add(currentExportValue == null ? "" : currentExportValue);
        }
        // Create the PSPDFKit FormField and FormElements on the native side.
        final FormType formType = formElementConfigurations.get(0).getFormType();
        NativeFormFieldCreationResult formFieldCreation =
                nativeFormManager.createAndInsertFormField(NativeConverters.formTypeToNativeFormType(formType),
                        fullyQualifiedName, nativeAnnotations, new ArrayList<>(exportValues));
        final NativeFormField nativeFormField = formFieldCreation.getCreatedFormField();
        // A null created field means native creation failed. The widgets added above are removed,
        // and the native error message is passed on in the exception.
        if (nativeFormField == null) {
            for (WidgetAnnotation widget : annotations) {
                document.getAnnotationProvider().removeAnnotationFromPage(widget);
            }
            throw new FormCreationFailedException(formFieldCreation.getErrorMessage());
        }

        // Wrap the native form field in the public form field type.
        final int pageIndex = document.getDocumentProviderIndex(formElementConfigurations.get(0).getPageIndex());
        final FormField formField;
        switch (formType) {
            case SIGNATURE:
                formField = new SignatureFormField(document, pageIndex, nativeFormField);
                break;
            case TEXT:
                formField = new TextFormField(pageIndex, nativeFormField);
                break;
            case CHECKBOX:
                formField = new CheckBoxFormField(pageIndex, nativeFormField);
                break;
            case RADIOBUTTON:
                formField = new RadioButtonFormField(pageIndex, nativeFormField);
                break;
            case PUSHBUTTON:
                formField = new PushButtonFormField(pageIndex, nativeFormField);
                break;
            case COMBOBOX:
                formField = new ComboBoxFormField(pageIndex, nativeFormField);
                break;
            case LISTBOX:
                formField = new ListBoxFormField(pageIndex, nativeFormField);
                break;
            default:
                // UNDEFINED is rejected in the validation loop, so only a type missing from this
                // switch can reach here.
                throw new IllegalArgumentException("Cannot create a form field with an undefined type.");
        }

        for (int i = 0; i < formElementConfigurationsSize; i++) {
            // Configuration i is paired with annotation i, which was created from that same
            // configuration above.
            formElements.add(formElementConfigurations.get(i).createFormElement(formField, annotations.get(i)));
        }
        formField.setFormElements(formElements);

        // Notify the observer about the new form field.
        formObserver.formDidAddFormField(document.getNativeDocument(), formField.documentProviderIndex, nativeFormField, true);

        // Prefer the form field from the form cache if the cache was already created.
        if (formCache != null) {
            final FormField cachedFormField = formCache.getFormField(formField.documentProviderIndex, formField.getFullyQualifiedName());
            if (cachedFormField != null) {
                return cachedFormField;
            }
        }
        // Fallback to locally created form field if form cache is not yet created or the form field was not found.
        return formField;
    }

    /**
     * Asynchronous version of {@link #addFormElementsToPage(String, List)}.
     * @param fullyQualifiedName The name of the form field.
     * @param formElementConfigurations The {@link FormElementConfiguration} list that define the annotations of the form field.
     * @return A single emitting the form field that has been created.
     */
    public <T extends FormElementConfiguration> Single<FormField> addFormElementsToPageAsync(@NonNull final String fullyQualifiedName,
                                                                                             @NonNull final List<T> formElementConfigurations) {
        // The license and null checks run when this method is called, not on subscription, so they
        // throw straight to the caller. Emptiness, type and provider errors surface later as
        // errors of the Single.
        checkLicense();
        ArgChecks.checkNotNull(fullyQualifiedName, "Fully qualified name must not be null.");
        ArgChecks.checkNotNull(formElementConfigurations, "Form element configuration list must not be null.");

        return Single.fromCallable(new Callable<FormField>() {
            @Override
            public FormField call() throws Exception {
                return addFormElementsToPage(fullyQualifiedName, formElementConfigurations);
            }
        }).subscribeOn(document.getScheduler(5));
    }

    /**
     * Add a form field that only has one annotation assigned to it.
     * @param fullyQualifiedName The name of the form field.
     * @param formElementConfiguration The {@link FormElementConfiguration} that defines the annotation of the form field.
     * @return The form field that has been created.
     */
    @NonNull
    public <T extends FormElementConfiguration> FormField addFormElementToPage(@NonNull final String fullyQualifiedName,
                                                                              @NonNull final T formElementConfiguration) {
        checkLicense();
        ArgChecks.checkNotNull(fullyQualifiedName, "Fully qualified name must not be null.");
        ArgChecks.checkNotNull(formElementConfiguration, "Form element configuration must not be null.");

        // A singleton list skips the cross-element type and provider checks, because there is no
        // previous element to compare with.
        return addFormElementsToPage(fullyQualifiedName, Collections.singletonList(formElementConfiguration));
    }

    /**
     * Asynchronous version of {@link #addFormElementToPage(String, FormElementConfiguration)}.
     * @param fullyQualifiedName The name of the form field.
     * @param formElementConfiguration The {@link FormElementConfiguration} that defines the annotation of the form field.
     * @return A single emitting the form field.
     */
    @NonNull
    public <T extends FormElementConfiguration> Single<FormField> addFormElementToPageAsync(@NonNull final String fullyQualifiedName,
                                                                                           @NonNull final T formElementConfiguration) {
        checkLicense();

        ArgChecks.checkNotNull(fullyQualifiedName, "Fully qualified name must not be null.");
        ArgChecks.checkNotNull(formElementConfiguration, "Form element configuration must not be null.");
        return Single.fromCallable(new Callable<FormField>() {
            @Override
            public FormField call() throws Exception {
                return addFormElementsToPage(fullyQualifiedName, Collections.singletonList(formElementConfiguration));
            }
        }).subscribeOn(document.getScheduler(5));
    }

    /**
     * Get all of the form fields for this document.
     * @return A single emitting an immutable list of form fields for this document.
     */
    @NonNull
    public Single<List<FormField>> getFormFieldsAsync() {
        checkLicense();

        return Single.fromCallable(new Callable<List<FormField>>() {
            @Override
            public List<FormField> call() throws Exception {
                return getFormFields();
            }
        }).subscribeOn(document.getScheduler(5));
    }

    /**
     * Get all of the form fields for this document.
     * @return An immutable list of form fields for this document.
     */
    @NonNull
    public List<FormField> getFormFields() {
        checkLicense();
        // We need to ensure we create the cache and only return accessed form cache objects in a safe way.
        synchronized (this) {
            // The unmodifiable wrapper is a view of the cache's own list. Later changes to that
            // list show through, and the lock covers only the cache creation and the wrapping, not
            // the caller's iteration.
            return Collections.unmodifiableList(getFormCache().formFields);
        }
    }

    /**
     * Get a form field with a given {@link FormField#getFullyQualifiedName()}.
     * @param fullyQualifiedName The name of the form field.
     * @return A maybe emitting the form field with a given name.
     */
    @NonNull
    public Maybe<FormField> getFormFieldWithFullyQualifiedNameAsync(@NonNull final String fullyQualifiedName) {
        checkLicense();
        ArgChecks.checkNotNull(fullyQualifiedName, "Fully qualified name may not be null.");

        return Maybe.fromCallable(new Callable<FormField>() {
            @Override
            public FormField call() throws Exception {
                return getFormFieldWithFullyQualifiedName(fullyQualifiedName);
            }
        }).subscribeOn(document.getScheduler(5));
    }

    /**
     * Get a form field with a given {@link FormField#getFullyQualifiedName()}.
     * @param fullyQualifiedName The name of the form field.
     * @return The form field with a given name.
     */
    @Nullable
    public FormField getFormFieldWithFullyQualifiedName(@NonNull final String fullyQualifiedName) {
        checkLicense();
        ArgChecks.checkNotNull(fullyQualifiedName, "Fully qualified name may not be null.");

        // Searches provider by provider in index order and returns the first match. If two
        // providers hold the same name, the lower provider index wins. Each getFormCache() call
        // takes the lock separately.
        for (int i = 0; i < documentProviderCount; i++) {
            final FormField formField = getFormCache().getFormField(i, fullyQualifiedName);
            if (formField != null) {
                return formField;
            }
        }
        // Null when no provider has a field with this name, including when there are no providers.
        return null;
    }

    /**
     * Get all of the form elements (widget annotations) for this document.
     * @return A single emitting the form elements of this document.
     */
    @NonNull
    public Single<List<FormElement>> getFormElementsAsync() {
        checkLicense();

        return Single.fromCallable(new Callable<List<FormElement>>() {
            @Override
            public List<FormElement> call() throws Exception {
                return getFormElements();
            }
        }).subscribeOn(document.getScheduler(5));
    }

    /**
     * Get all of the form elements (widget annotations) for this document.
     * @return The form elements of this document.
     */
    @NonNull
    public List<FormElement> getFormElements() {
        checkLicense();
        // We need to ensure we create the cache and only return accessed form cache objects in a safe way.
        synchronized (this) {
            return Collections.unmodifiableList(getFormCache().formElements);
        }
    }

    /**
     * Get the form element (widget annotation) for a given {@link WidgetAnnotation}.
     * @param widgetAnnotation The widget annotation that contains the form element.
     * @return A maybe emitting the form element of the widget annotation.
     */
    @NonNull
    public Maybe<FormElement> getFormElementForAnnotationAsync(@NonNull final WidgetAnnotation widgetAnnotation) {
        checkLicense();
        ArgChecks.checkNotNull(widgetAnnotation, "Widget annotation may not be null.");

        return Maybe.fromCallable(new Callable<FormElement>() {
            @Override
            public FormElement call() throws Exception {
                return getFormElementForAnnotation(widgetAnnotation);
            }
        }).subscribeOn(document.getScheduler(5));
    }

    /**
     * Get the form element (widget annotation) for a given {@link WidgetAnnotation}.
     * @param widgetAnnotation The widget annotation that contains the form element.
     * @return The form element of the widget annotation.
     */
    @Nullable
    public FormElement getFormElementForAnnotation(@NonNull final WidgetAnnotation widgetAnnotation) {
        checkLicense();
        ArgChecks.checkNotNull(widgetAnnotation, "Widget annotation may not be null.");

        synchronized (this) {
            FormCache formCache = getFormCache();
            // Object numbers are looked up per document provider, so the page index is first
            // mapped to its provider.
            int pageIndex = formCache.document.getDocumentProviderIndex(widgetAnnotation.getPageIndex());
            // This is null when the provider has no form element with this object number.
            return formCache.formElementsByObjectNumber.get(pageIndex).get(widgetAnnotation.getObjectNumber());
        }
    }

    /**
     * Get the first form element (widget annotation) with a given form element name.
     * @param fieldName The name of the form element to look for.
     * @return A maybe with the first found form element that matches the {@link FormElement#getName()}.
     */
    @NonNull
    public Maybe<FormElement> getFormElementWithNameAsync(@NonNull final String fieldName) {
        checkLicense();
        ArgChecks.checkNotNull(fieldName, "Field name may not be null.");

        return Maybe.fromCallable(new Callable<FormElement>() {
            @Override
            public FormElement call() throws Exception {
                return getFormElementWithName(fieldName);
            }
        }).subscribeOn(document.getScheduler(5));
    }

    /**
     * Get the first form element (widget annotation) with a given form element name.
     * @param fieldName The name of the form element to look for.
     * @return The first found form element that matches the {@link FormElement#getName()}.
     */
    @Nullable
    public FormElement getFormElementWithName(@NonNull final String fieldName) {
        checkLicense();
        ArgChecks.checkNotNull(fieldName, "Field name may not be null.");

        // Iterates the live view returned by getFormElements() outside the lock and returns the
        // first element whose name equals fieldName. An element with a null name never matches.
        for (FormElement formElement : getFormElements()) {
            if (fieldName.equals(formElement.getName())) {
                return formElement;
            }
        }
        return null;
    }

    /**
     * Get the form elements (widget annotations) ordered as per tab order.
     * @return A single that will return a list of tab ordered form elements.
     */
    @NonNull
    public Single<List<FormElement>> getTabOrderAsync() {
        checkLicense();
        return Single.fromCallable(new Callable<List<FormElement>>() {
            @Override
            public List<FormElement> call() throws Exception {
                return getTabOrder();
            }
        }).subscribeOn(document.getScheduler(5));
    }

    /**
     * Get the form elements (widget annotations) ordered as per tab order.
     * @return A list of tab ordered form elements.
     */
    @NonNull
    public List<FormElement> getTabOrder() {
        checkLicense();
        // We need to ensure we create the cache and only return accessed form cache objects in a safe way.
        synchronized (this) {
            FormCache formCache = getFormCache();
            List<FormElement> tabOrderedFormElements = new ArrayList<>();
            // The per-provider tab orders are joined in provider order. Unlike getFormFields(),
            // this returns a fresh, mutable copy, so changes to it do not affect the cache.
            for (List<FormElement> formElementsPerPage : formCache.tabOrder) {
                tabOrderedFormElements.addAll(formElementsPerPage);
            }
            return tabOrderedFormElements;
        }
    }

    /**
     * Adds a listener that gets notified about {@link FormField} updates.
     * @param listener A listener that gets notified about form field updates.
     */
    public void addOnFormFieldUpdatedListener(@NonNull FormListeners.OnFormFieldUpdatedListener listener) {
        formObserver.formFieldUpdatedListeners.add(listener);
    }

    /**
     * Removes a {@link FormListeners.OnFormFieldUpdatedListener} field updated listener.
     *
     * @see #addOnFormFieldUpdatedListener(FormListeners.OnFormFieldUpdatedListener)
     */
    public void removeOnFormFieldUpdatedListener(@NonNull FormListeners.OnFormFieldUpdatedListener listener) {
        formObserver.formFieldUpdatedListeners.remove(listener);
    }

    /**
     * Adds a listener that gets notified when the tab order of form elements changes.
     * @param listener A listener that gets notified when the form elements tab order was modified.
     */
    public void addOnFormTabOrderUpdatedListener(@NonNull FormListeners.OnFormTabOrderUpdatedListener listener) {
        formObserver.formTabOrderUpdatedListeners.add(listener);
    }

    /**
     * Removes a {@link FormListeners.OnFormTabOrderUpdatedListener} tab order updated listener.
     *
     * @see #addOnFormTabOrderUpdatedListener(FormListeners.OnFormTabOrderUpdatedListener)
     */
    public void removeOnFormTabOrderUpdatedListener(@NonNull FormListeners.OnFormTabOrderUpdatedListener listener) {
        formObserver.formTabOrderUpdatedListeners.remove(listener);
    }


    /**
     * Adds a listener that gets notified when a {@link TextFormField} is updated.
     * @param listener A listener that gets notified when a text form field was updated.
     */
    public void addOnTextFormFieldUpdatedListener(@NonNull FormListeners.OnTextFormFieldUpdatedListener listener) {
        formObserver.textFormFieldUpdatedListeners.add(listener);
    }

    /**
     * Removes a {@link FormListeners.OnTextFormFieldUpdatedListener} text form field updated listener.
     *
     * @see #addOnTextFormFieldUpdatedListener(FormListeners.OnTextFormFieldUpdatedListener)
     */
    public void removeOnTextFormFieldUpdatedListener(@NonNull FormListeners.OnTextFormFieldUpdatedListener listener) {
        formObserver.textFormFieldUpdatedListeners.remove(listener);
    }

    /**
     * Adds a listener that gets notified when a button form field is updated.
     * @param listener A listener that gets notified when a button form field was updated.
     */
    public void addOnButtonFormFieldUpdatedListener(@NonNull FormListeners.OnButtonFormFieldUpdatedListener listener) {
        formObserver.buttonFormFieldUpdatedListeners.add(listener);
    }

    /**
     * Removes a {@link FormListeners.OnButtonFormFieldUpdatedListener} button form field updated listener.
     *
     * @see #addOnButtonFormFieldUpdatedListener(FormListeners.OnButtonFormFieldUpdatedListener)
     */
    public void removeOnButtonFormFieldUpdatedListener(@NonNull FormListeners.OnButtonFormFieldUpdatedListener listener) {
        formObserver.buttonFormFieldUpdatedListeners.remove(listener);
    }


    /**
     * Adds a listener that gets notified when a choice form field is updated.
     * @param listener A listener that gets notified when a choice form field was updated.
     */
    public void addOnChoiceFormFieldUpdatedListener(@NonNull FormListeners.OnChoiceFormFieldUpdatedListener listener) {
        formObserver.choiceFormFieldUpdatedListeners.add(listener);
    }

    /**
     * Removes a {@link FormListeners.OnChoiceFormFieldUpdatedListener} choice form field updated listener.
     *
     * @see #addOnChoiceFormFieldUpdatedListener(FormListeners.OnChoiceFormFieldUpdatedListener)
     */
    public void removeOnChoiceFormFieldUpdatedListener(@NonNull FormListeners.OnChoiceFormFieldUpdatedListener listener) {
        formObserver.choiceFormFieldUpdatedListeners.remove(listener);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        // The flag is reset under the same lock that guards cache creation. isDirty() reads it
        // without that lock.
        synchronized (this) {
            dirty = false;
        }
    }

    /**
     * Creates the form cache if not yet created and returns it.
     */
    @NonNull
    final FormCache getFormCache() {
        synchronized (this) {
            // The cache is built once, on first access, and always under this lock. Every reader
            // goes through here, so no caller ever sees a half-built cache.
            if (formCache == null) {
                // Create the local form cache.
                formCache = new FormCache(document, nativeFormManager);
                // The listener runs before the pending form fields are merged in, so during that
                // callback the cache holds only what the native form manager reported.
                document.getFormCacheListener().onFormCacheCreated();
                // Add any pending form fields.
                for (Pair<Integer, NativeFormField> pair : pendingFormFields) {
                    formCache.addFormField(pair.first, pair.second);
                }
            }
            return formCache;
        }
    }

    /**
     * Reads the field without locking and without creating the cache. Use this when building the
     * cache as a side effect must be avoided.
     */
    final boolean isFormCacheCreated() {
        return formCache != null;
    }

    /**
     * The license is queried on every call rather than once, so each public entry point reflects
     * the current license state.
     */
    private static void checkLicense() {
        if (!ContextProvider.getLicense().allowsForms()) {
            throw new InvalidPSPDFKitLicenseException("Your license does not allow forms display and editing.");
        }
    }
}
