// Stands in for the PDF SDK's search view: searches the document as the query field changes and lists the results.
package com.pspdfkit.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.pspdfkit.R;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.search.SearchResult;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Its layout holds the query field (id pspdf__search_edit_text_modular); the result list goes below it. */
public class PdfSearchViewModular extends LinearLayout {
    private final ListView resultList;
    private final ArrayAdapter<String> resultTexts;
    private List<SearchResult> results = new ArrayList<>();
    private PdfDocument document;
    private SimpleSearchResultListener listener;

    public PdfSearchViewModular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        resultList = new ListView(context);
        resultTexts = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        resultList.setAdapter(resultTexts);
        resultList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onSearchResultSelected(results.get(position));
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(resultList);
        ((EditText) findViewById(R.id.pspdf__search_edit_text_modular)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    public void setSearchViewListener(SimpleSearchResultListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The search runs at once on the calling thread, here the UI thread inside the text watcher,
     * whereas the SDK's view searches in the background.
     */
    private void search(String query) {
        results = new ArrayList<>();
        if (listener != null) {
            if (query.isEmpty()) listener.onSearchCleared();
            else listener.onSearchStarted(query);
        }
        try {
            if (document != null && !query.isEmpty()) results = document.search(query);
        } catch (IOException e) {
            Log.e("PdfSearchView", "search failed", e);
        }
        resultTexts.clear();
        for (SearchResult result : results) {
            resultTexts.add(document.getPageLabel(result.pageIndex, true) + ": " + result.snippet);
        }
    }
}
