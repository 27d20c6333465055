// Stands in for the PDF SDK's settings picker: one row of choices per setting, each choice reported to the listener.
package com.pspdfkit.ui.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.settings.SettingsMenuItemType;
import com.pspdfkit.configuration.theming.ThemeMode;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.function.Consumer;

public class SettingsModePicker extends LinearLayout {
    public interface OnModeChangedListener {
        void OnScrollDirectionChange(PageScrollDirection scrollDirection);

        void OnPageLayoutChange(PageLayoutMode pageLayoutMode);

        void OnScreenTimeoutChange(long screenTimeout);

        void OnScrollModeChange(PageScrollMode pageScrollMode);

        void OnThemeChange(ThemeMode themeMode);
    }

    private final Map<SettingsMenuItemType, LinearLayout> rows = new EnumMap<>(SettingsMenuItemType.class);
    private OnModeChangedListener listener;

    public SettingsModePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // No row is made for the screen timeout, so OnScreenTimeoutChange is never called here,
        // unlike the SDK's picker, which also offers a screen timeout setting.
        addRow(SettingsMenuItemType.SCROLL_DIRECTION, PageScrollDirection.values(), v -> listener.OnScrollDirectionChange(v));
        addRow(SettingsMenuItemType.PAGE_LAYOUT, PageLayoutMode.values(), v -> listener.OnPageLayoutChange(v));
        addRow(SettingsMenuItemType.PAGE_TRANSITION, PageScrollMode.values(), v -> listener.OnScrollModeChange(v));
        addRow(SettingsMenuItemType.THEME, ThemeMode.values(), v -> listener.OnThemeChange(v));
    }

    /** A row of buttons, one per value (the current one in bold); a tap on another value selects it and reports it. */
    private <E extends Enum<E>> void addRow(SettingsMenuItemType type, E[] values, Consumer<E> report) {
        LinearLayout row = new LinearLayout(getContext());
        for (E value : values) {
            Button button = new Button(getContext());
            button.setText(value.name());
            button.setTag(value);
            button.setOnClickListener(b -> {
                if (b.isActivated()) return;
                select(type, value);
                if (listener != null) report.accept(value);
            });
            row.addView(button);
        }
        rows.put(type, row);
        addView(row);
    }

    private void select(SettingsMenuItemType type, Enum<?> value) {
        LinearLayout row = rows.get(type);
        for (int i = 0; i < row.getChildCount(); i++) {
            Button button = (Button) row.getChildAt(i);
            button.setActivated(button.getTag() == value);
            button.setTypeface(null, button.isActivated() ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setOnModeChangedListener(OnModeChangedListener listener) {
        this.listener = listener;
    }

    public void setItemsVisibility(EnumSet<SettingsMenuItemType> items) {
        for (Map.Entry<SettingsMenuItemType, LinearLayout> row : rows.entrySet()) {
            row.getValue().setVisibility(items.contains(row.getKey()) ? View.VISIBLE : View.GONE);
        }
    }

    public void setScrollMode(PageScrollDirection scrollDirection) {
        select(SettingsMenuItemType.SCROLL_DIRECTION, scrollDirection);
    }

    public void setPageLayoutMode(PageLayoutMode pageLayoutMode) {
        select(SettingsMenuItemType.PAGE_LAYOUT, pageLayoutMode);
    }

    public void setTransitionMode(PageScrollMode pageScrollMode) {
        select(SettingsMenuItemType.PAGE_TRANSITION, pageScrollMode);
    }

    public void setThemeMode(ThemeMode themeMode) {
        select(SettingsMenuItemType.THEME, themeMode);
    }
}
