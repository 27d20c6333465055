// Stand-in for the PDF SDK's submit form action: target URI, field names and flags.
package com.pspdfkit.annotations.actions;

import android.support.annotation.Nullable;

import java.util.EnumSet;
import java.util.List;

/**
 * Plain holder: uri, field names and flag set are stored as given and returned by the getters.
 */
public class SubmitFormAction extends Action {
    public enum SubmitFormActionFlag {
        INCLUDE_EXCLUDE, INCLUDE_NO_VALUE_FIELDS, EXPORT_FORMAT, GET_METHOD, SUBMIT_COORDINATES, XFDF,
        INCLUDE_APPEND_SAVES, INCLUDE_ANNOTATIONS, SUBMIT_PDF, CANONICAL_FORMAT, EXCLUDE_NON_USER_ANNOTATIONS, EMBED_FORM
    }

    private final String uri;
    private final List<String> fieldNames;
    private final EnumSet<SubmitFormActionFlag> flags;

    public SubmitFormAction(String uri, List<String> fieldNames, EnumSet<SubmitFormActionFlag> flags, @Nullable List<Action> subActions) {
        super(ActionType.SUBMIT_FORM, subActions);
        this.uri = uri;
        this.fieldNames = fieldNames;
        this.flags = flags;
    }

    public String getUri() { return uri; }
    public List<String> getFieldNames() { return fieldNames; }
    public EnumSet<SubmitFormActionFlag> getFlags() { return flags; }
}
