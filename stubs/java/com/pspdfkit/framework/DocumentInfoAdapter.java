// PDF SDK stand-in: list rows of the document info view: a title row per group, then a title and value per item; editable values are text fields while editing.
package com.pspdfkit.framework;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DocumentInfoAdapter extends BaseAdapter {
    private final Context context;
    private List<DocumentInfoGroup> items = new ArrayList<>();
    private final List<Object> rows = new ArrayList<>();
    public boolean editable;

    public DocumentInfoAdapter(Context context) { this.context = context; }

    public void setItems(List<DocumentInfoGroup> items) {
        this.items = items;
        refresh();
    }

    public List<DocumentInfoGroup> getItems() { return items; }

    public void reset() {
        editable = false;
        refresh();
    }

    public void refresh() {
        rows.clear();
        for (DocumentInfoGroup group : items) {
            rows.add(group);
            rows.addAll(group.items);
        }
        notifyDataSetChanged();
    }

    @Override public int getCount() { return rows.size(); }
    @Override public Object getItem(int position) { return rows.get(position); }
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof DocumentInfoGroup) {
            TextView title = new TextView(context);
            title.setText(((DocumentInfoGroup) row).title);
            return title;
        }
        final DocumentInfoItem item = (DocumentInfoItem) row;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(item.title);
        layout.addView(title);
        EditText value = new EditText(context);
        value.setText(item.value);
        value.setEnabled(editable && item.editable);
        value.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { item.value = s.toString(); }
        });
        layout.addView(value);
        return layout;
    }
}
