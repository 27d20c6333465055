package com.elvavia.pdfreader.v7;

public final class R {

    public static final class attr {
        public static int actionBarDivider = com.elvavia.pdfreader.R.attr.actionBarDivider;
        public static int actionBarItemBackground = com.elvavia.pdfreader.R.attr.actionBarItemBackground;
        public static int actionBarPopupTheme = com.elvavia.pdfreader.R.attr.actionBarPopupTheme;
        public static int actionBarSize = com.elvavia.pdfreader.R.attr.actionBarSize;
        public static int actionBarSplitStyle = com.elvavia.pdfreader.R.attr.actionBarSplitStyle;
        public static int actionBarStyle = com.elvavia.pdfreader.R.attr.actionBarStyle;
        public static int actionBarTabBarStyle = com.elvavia.pdfreader.R.attr.actionBarTabBarStyle;
        public static int actionBarTabStyle = com.elvavia.pdfreader.R.attr.actionBarTabStyle;
        public static int actionBarTabTextStyle = com.elvavia.pdfreader.R.attr.actionBarTabTextStyle;
        public static int actionBarTheme = com.elvavia.pdfreader.R.attr.actionBarTheme;
        public static int actionBarWidgetTheme = com.elvavia.pdfreader.R.attr.actionBarWidgetTheme;
        public static int actionButtonStyle = com.elvavia.pdfreader.R.attr.actionButtonStyle;
        public static int actionDropDownStyle = com.elvavia.pdfreader.R.attr.actionDropDownStyle;
        public static int actionLayout = com.elvavia.pdfreader.R.attr.actionLayout;
        public static int actionMenuTextAppearance = com.elvavia.pdfreader.R.attr.actionMenuTextAppearance;
        public static int actionMenuTextColor = com.elvavia.pdfreader.R.attr.actionMenuTextColor;
        public static int actionModeBackground = com.elvavia.pdfreader.R.attr.actionModeBackground;
        public static int actionModeCloseButtonStyle = com.elvavia.pdfreader.R.attr.actionModeCloseButtonStyle;
        public static int actionModeCloseDrawable = com.elvavia.pdfreader.R.attr.actionModeCloseDrawable;
        public static int actionModeCopyDrawable = com.elvavia.pdfreader.R.attr.actionModeCopyDrawable;
        public static int actionModeCutDrawable = com.elvavia.pdfreader.R.attr.actionModeCutDrawable;
        public static int actionModeFindDrawable = com.elvavia.pdfreader.R.attr.actionModeFindDrawable;
        public static int actionModePasteDrawable = com.elvavia.pdfreader.R.attr.actionModePasteDrawable;
        public static int actionModePopupWindowStyle = com.elvavia.pdfreader.R.attr.actionModePopupWindowStyle;
        public static int actionModeSelectAllDrawable = com.elvavia.pdfreader.R.attr.actionModeSelectAllDrawable;
        public static int actionModeShareDrawable = com.elvavia.pdfreader.R.attr.actionModeShareDrawable;
        public static int actionModeSplitBackground = com.elvavia.pdfreader.R.attr.actionModeSplitBackground;
        public static int actionModeStyle = com.elvavia.pdfreader.R.attr.actionModeStyle;
        public static int actionModeWebSearchDrawable = com.elvavia.pdfreader.R.attr.actionModeWebSearchDrawable;
        public static int actionOverflowButtonStyle = com.elvavia.pdfreader.R.attr.actionOverflowButtonStyle;
        public static int actionOverflowMenuStyle = com.elvavia.pdfreader.R.attr.actionOverflowMenuStyle;
        public static int actionProviderClass = com.elvavia.pdfreader.R.attr.actionProviderClass;
        public static int actionViewClass = com.elvavia.pdfreader.R.attr.actionViewClass;
        public static int activityChooserViewStyle = com.elvavia.pdfreader.R.attr.activityChooserViewStyle;
        public static int alertDialogButtonGroupStyle = com.elvavia.pdfreader.R.attr.alertDialogButtonGroupStyle;
        public static int alertDialogCenterButtons = com.elvavia.pdfreader.R.attr.alertDialogCenterButtons;
        public static int alertDialogStyle = com.elvavia.pdfreader.R.attr.alertDialogStyle;
        public static int alertDialogTheme = com.elvavia.pdfreader.R.attr.alertDialogTheme;
        public static int allowStacking = com.elvavia.pdfreader.R.attr.allowStacking;
        public static int alpha = com.elvavia.pdfreader.R.attr.alpha;
        public static int alphabeticModifiers = com.elvavia.pdfreader.R.attr.alphabeticModifiers;
        public static int arrowHeadLength = com.elvavia.pdfreader.R.attr.arrowHeadLength;
        public static int arrowShaftLength = com.elvavia.pdfreader.R.attr.arrowShaftLength;
        public static int autoCompleteTextViewStyle = com.elvavia.pdfreader.R.attr.autoCompleteTextViewStyle;
        public static int autoSizeMaxTextSize = com.elvavia.pdfreader.R.attr.autoSizeMaxTextSize;
        public static int autoSizeMinTextSize = com.elvavia.pdfreader.R.attr.autoSizeMinTextSize;
        public static int autoSizePresetSizes = com.elvavia.pdfreader.R.attr.autoSizePresetSizes;
        public static int autoSizeStepGranularity = com.elvavia.pdfreader.R.attr.autoSizeStepGranularity;
        public static int autoSizeTextType = com.elvavia.pdfreader.R.attr.autoSizeTextType;
        public static int background = com.elvavia.pdfreader.R.attr.background;
        public static int backgroundSplit = com.elvavia.pdfreader.R.attr.backgroundSplit;
        public static int backgroundStacked = com.elvavia.pdfreader.R.attr.backgroundStacked;
        public static int backgroundTint = com.elvavia.pdfreader.R.attr.backgroundTint;
        public static int backgroundTintMode = com.elvavia.pdfreader.R.attr.backgroundTintMode;
        public static int barLength = com.elvavia.pdfreader.R.attr.barLength;
        public static int barrierAllowsGoneWidgets = com.elvavia.pdfreader.R.attr.barrierAllowsGoneWidgets;
        public static int barrierDirection = com.elvavia.pdfreader.R.attr.barrierDirection;
        public static int behavior_autoHide = com.elvavia.pdfreader.R.attr.behavior_autoHide;
        public static int behavior_hideable = com.elvavia.pdfreader.R.attr.behavior_hideable;
        public static int behavior_overlapTop = com.elvavia.pdfreader.R.attr.behavior_overlapTop;
        public static int behavior_peekHeight = com.elvavia.pdfreader.R.attr.behavior_peekHeight;
        public static int behavior_skipCollapsed = com.elvavia.pdfreader.R.attr.behavior_skipCollapsed;
        public static int borderWidth = com.elvavia.pdfreader.R.attr.borderWidth;
        public static int borderlessButtonStyle =
                com.elvavia.pdfreader.R.attr.borderlessButtonStyle;
        public static int bottomSheetDialogTheme =
                com.elvavia.pdfreader.R.attr.bottomSheetDialogTheme;
        public static int bottomSheetStyle = com.elvavia.pdfreader.R.attr.bottomSheetStyle;
        public static int buttonBarButtonStyle = com.elvavia.pdfreader.R.attr.buttonBarButtonStyle;
        public static int buttonBarNegativeButtonStyle =
                com.elvavia.pdfreader.R.attr.buttonBarNegativeButtonStyle;
        public static int buttonBarNeutralButtonStyle =
                com.elvavia.pdfreader.R.attr.buttonBarNeutralButtonStyle;
        public static int buttonBarPositiveButtonStyle =
                com.elvavia.pdfreader.R.attr.buttonBarPositiveButtonStyle;
        public static int buttonBarStyle = com.elvavia.pdfreader.R.attr.buttonBarStyle;
        public static int buttonGravity = com.elvavia.pdfreader.R.attr.buttonGravity;
        public static int buttonIconDimen = com.elvavia.pdfreader.R.attr.buttonIconDimen;
        public static int buttonPanelSideLayout = com.elvavia.pdfreader.R.attr.buttonPanelSideLayout;
        public static int buttonStyle = com.elvavia.pdfreader.R.attr.buttonStyle;
        public static int buttonStyleSmall = com.elvavia.pdfreader.R.attr.buttonStyleSmall;
        public static int buttonTint = com.elvavia.pdfreader.R.attr.buttonTint;
        public static int buttonTintMode = com.elvavia.pdfreader.R.attr.buttonTintMode;
        public static int cardBackgroundColor = com.elvavia.pdfreader.R.attr.cardBackgroundColor;
        public static int cardCornerRadius = com.elvavia.pdfreader.R.attr.cardCornerRadius;
        public static int cardElevation = com.elvavia.pdfreader.R.attr.cardElevation;
        public static int cardMaxElevation = com.elvavia.pdfreader.R.attr.cardMaxElevation;
        public static int cardPreventCornerOverlap =
                com.elvavia.pdfreader.R.attr.cardPreventCornerOverlap;
        public static int cardUseCompatPadding = com.elvavia.pdfreader.R.attr.cardUseCompatPadding;
        public static int cardViewStyle = com.elvavia.pdfreader.R.attr.cardViewStyle;
        public static int chainUseRtl = com.elvavia.pdfreader.R.attr.chainUseRtl;
        public static int checkboxStyle = com.elvavia.pdfreader.R.attr.checkboxStyle;
        public static int checkedTextViewStyle = com.elvavia.pdfreader.R.attr.checkedTextViewStyle;
        public static int closeIcon = com.elvavia.pdfreader.R.attr.closeIcon;
        public static int closeItemLayout = com.elvavia.pdfreader.R.attr.closeItemLayout;
        public static int collapseContentDescription =
                com.elvavia.pdfreader.R.attr.collapseContentDescription;
        public static int collapseIcon = com.elvavia.pdfreader.R.attr.collapseIcon;
        public static int collapsedTitleGravity = com.elvavia.pdfreader.R.attr.collapsedTitleGravity;
        public static int collapsedTitleTextAppearance =
                com.elvavia.pdfreader.R.attr.collapsedTitleTextAppearance;
        public static int color = com.elvavia.pdfreader.R.attr.color;
        public static int colorAccent = com.elvavia.pdfreader.R.attr.colorAccent;
        public static int colorBackgroundFloating = com.elvavia.pdfreader.R.attr.colorBackgroundFloating;
        public static int colorButtonNormal = com.elvavia.pdfreader.R.attr.colorButtonNormal;
        public static int colorControlActivated = com.elvavia.pdfreader.R.attr.colorControlActivated;
        public static int colorControlHighlight = com.elvavia.pdfreader.R.attr.colorControlHighlight;
        public static int colorControlNormal = com.elvavia.pdfreader.R.attr.colorControlNormal;
        public static int colorError = com.elvavia.pdfreader.R.attr.colorError;
        public static int colorPrimary = com.elvavia.pdfreader.R.attr.colorPrimary;
        public static int colorPrimaryDark = com.elvavia.pdfreader.R.attr.colorPrimaryDark;
        public static int colorSwitchThumbNormal = com.elvavia.pdfreader.R.attr.colorSwitchThumbNormal;
        public static int commitIcon = com.elvavia.pdfreader.R.attr.commitIcon;
        public static int constraintSet = com.elvavia.pdfreader.R.attr.constraintSet;
        public static int constraint_referenced_ids = com.elvavia.pdfreader.R.attr.constraint_referenced_ids;
        public static int content = com.elvavia.pdfreader.R.attr.content;
        public static int contentDescription = com.elvavia.pdfreader.R.attr.contentDescription;
        public static int contentInsetEnd = com.elvavia.pdfreader.R.attr.contentInsetEnd;
        public static int contentInsetEndWithActions =
                com.elvavia.pdfreader.R.attr.contentInsetEndWithActions;
        public static int contentInsetLeft = com.elvavia.pdfreader.R.attr.contentInsetLeft;
        public static int contentInsetRight = com.elvavia.pdfreader.R.attr.contentInsetRight;
        public static int contentInsetStart = com.elvavia.pdfreader.R.attr.contentInsetStart;
        public static int contentInsetStartWithNavigation =
                com.elvavia.pdfreader.R.attr.contentInsetStartWithNavigation;
        public static int contentPadding = com.elvavia.pdfreader.R.attr.contentPadding;
        public static int contentPaddingBottom = com.elvavia.pdfreader.R.attr.contentPaddingBottom;
        public static int contentPaddingLeft = com.elvavia.pdfreader.R.attr.contentPaddingLeft;
        public static int contentPaddingRight = com.elvavia.pdfreader.R.attr.contentPaddingRight;
        public static int contentPaddingTop = com.elvavia.pdfreader.R.attr.contentPaddingTop;
        public static int contentScrim = com.elvavia.pdfreader.R.attr.contentScrim;
        public static int controlBackground = com.elvavia.pdfreader.R.attr.controlBackground;
        public static int coordinatorLayoutStyle = com.elvavia.pdfreader.R.attr.coordinatorLayoutStyle;
        public static int counterEnabled = com.elvavia.pdfreader.R.attr.counterEnabled;
        public static int counterMaxLength = com.elvavia.pdfreader.R.attr.counterMaxLength;
        public static int counterOverflowTextAppearance =
                com.elvavia.pdfreader.R.attr.counterOverflowTextAppearance;
        public static int counterTextAppearance = com.elvavia.pdfreader.R.attr.counterTextAppearance;
        public static int customNavigationLayout = com.elvavia.pdfreader.R.attr.customNavigationLayout;
        public static int defaultQueryHint = com.elvavia.pdfreader.R.attr.defaultQueryHint;
        public static int dialogPreferredPadding = com.elvavia.pdfreader.R.attr.dialogPreferredPadding;
        public static int dialogTheme = com.elvavia.pdfreader.R.attr.dialogTheme;
        public static int displayOptions = com.elvavia.pdfreader.R.attr.displayOptions;
        public static int divider = com.elvavia.pdfreader.R.attr.divider;
        public static int dividerHorizontal = com.elvavia.pdfreader.R.attr.dividerHorizontal;
        public static int dividerPadding = com.elvavia.pdfreader.R.attr.dividerPadding;
        public static int dividerVertical = com.elvavia.pdfreader.R.attr.dividerVertical;
        public static int drawableSize = com.elvavia.pdfreader.R.attr.drawableSize;
        public static int drawerArrowStyle = com.elvavia.pdfreader.R.attr.drawerArrowStyle;
        public static int dropDownListViewStyle = com.elvavia.pdfreader.R.attr.dropDownListViewStyle;
        public static int dropdownListPreferredItemHeight =
                com.elvavia.pdfreader.R.attr.dropdownListPreferredItemHeight;
        public static int editTextBackground = com.elvavia.pdfreader.R.attr.editTextBackground;
        public static int editTextColor = com.elvavia.pdfreader.R.attr.editTextColor;
        public static int editTextStyle = com.elvavia.pdfreader.R.attr.editTextStyle;
        public static int elevation = com.elvavia.pdfreader.R.attr.elevation;
        public static int emptyVisibility = com.elvavia.pdfreader.R.attr.emptyVisibility;
        public static int errorEnabled = com.elvavia.pdfreader.R.attr.errorEnabled;
        public static int errorTextAppearance = com.elvavia.pdfreader.R.attr.errorTextAppearance;
        public static int expandActivityOverflowButtonDrawable =
                com.elvavia.pdfreader.R.attr.expandActivityOverflowButtonDrawable;
        public static int expanded = com.elvavia.pdfreader.R.attr.expanded;
        public static int expandedTitleGravity = com.elvavia.pdfreader.R.attr.expandedTitleGravity;
        public static int expandedTitleMargin = com.elvavia.pdfreader.R.attr.expandedTitleMargin;
        public static int expandedTitleMarginBottom =
                com.elvavia.pdfreader.R.attr.expandedTitleMarginBottom;
        public static int expandedTitleMarginEnd =
                com.elvavia.pdfreader.R.attr.expandedTitleMarginEnd;
        public static int expandedTitleMarginStart =
                com.elvavia.pdfreader.R.attr.expandedTitleMarginStart;
        public static int expandedTitleMarginTop = com.elvavia.pdfreader.R.attr.expandedTitleMarginTop;
        public static int expandedTitleTextAppearance =
                com.elvavia.pdfreader.R.attr.expandedTitleTextAppearance;
        public static int fabCustomSize = com.elvavia.pdfreader.R.attr.fabCustomSize;
        public static int fabSize = com.elvavia.pdfreader.R.attr.fabSize;
        public static int fastScrollEnabled = com.elvavia.pdfreader.R.attr.fastScrollEnabled;
        public static int fastScrollHorizontalThumbDrawable =
                com.elvavia.pdfreader.R.attr.fastScrollHorizontalThumbDrawable;
        public static int fastScrollHorizontalTrackDrawable =
                com.elvavia.pdfreader.R.attr.fastScrollHorizontalTrackDrawable;
        public static int fastScrollVerticalThumbDrawable =
                com.elvavia.pdfreader.R.attr.fastScrollVerticalThumbDrawable;
        public static int fastScrollVerticalTrackDrawable =
                com.elvavia.pdfreader.R.attr.fastScrollVerticalTrackDrawable;
        public static int font = com.elvavia.pdfreader.R.attr.font;
        public static int fontFamily = com.elvavia.pdfreader.R.attr.fontFamily;
        public static int fontProviderAuthority = com.elvavia.pdfreader.R.attr.fontProviderAuthority;
        public static int fontProviderCerts = com.elvavia.pdfreader.R.attr.fontProviderCerts;
        public static int fontProviderFetchStrategy =
                com.elvavia.pdfreader.R.attr.fontProviderFetchStrategy;
        public static int fontProviderFetchTimeout =
                com.elvavia.pdfreader.R.attr.fontProviderFetchTimeout;
        public static int fontProviderPackage = com.elvavia.pdfreader.R.attr.fontProviderPackage;
        public static int fontProviderQuery = com.elvavia.pdfreader.R.attr.fontProviderQuery;
        public static int fontStyle = com.elvavia.pdfreader.R.attr.fontStyle;
        public static int fontWeight = com.elvavia.pdfreader.R.attr.fontWeight;
        public static int foregroundInsidePadding = com.elvavia.pdfreader.R.attr.foregroundInsidePadding;
        public static int gapBetweenBars = com.elvavia.pdfreader.R.attr.gapBetweenBars;
        public static int goIcon = com.elvavia.pdfreader.R.attr.goIcon;
        public static int headerLayout = com.elvavia.pdfreader.R.attr.headerLayout;
        public static int height = com.elvavia.pdfreader.R.attr.height;
        public static int hideOnContentScroll = com.elvavia.pdfreader.R.attr.hideOnContentScroll;
        public static int hintAnimationEnabled = com.elvavia.pdfreader.R.attr.hintAnimationEnabled;
    }

    public static final class bool {
        public static int abc_action_bar_embed_tabs =
                com.elvavia.pdfreader.R.bool.abc_action_bar_embed_tabs;
        public static int abc_allow_stacked_button_bar =
                com.elvavia.pdfreader.R.bool.abc_allow_stacked_button_bar;
        public static int abc_config_actionMenuItemAllCaps =
                com.elvavia.pdfreader.R.bool.abc_config_actionMenuItemAllCaps;
        public static int abc_config_showMenuShortcutsWhenKeyboardPresent =
                com.elvavia.pdfreader.R.bool.abc_config_showMenuShortcutsWhenKeyboardPresent;
        public static int is_smart_phone = com.elvavia.pdfreader.R.bool.is_smart_phone;
        public static int pspdf__display_document_title_in_actionbar =
                com.elvavia.pdfreader.R.bool.pspdf__display_document_title_in_actionbar;
    }

    public static final class color {
        public static int pspdf__settings_mode_picker_item_selected_disabled =
                com.elvavia.pdfreader.R.color.pspdf__settings_mode_picker_item_selected_disabled;
        public static int pspdf__signature_signer_chip_avatar_background =
                com.elvavia.pdfreader.R.color.pspdf__signature_signer_chip_avatar_background;
        public static int pspdf__signature_signer_chip_avatar_background_dark =
                com.elvavia.pdfreader.R.color.pspdf__signature_signer_chip_avatar_background_dark;
        public static int pspdf__signature_signer_chip_avatar_tint_dark =
                com.elvavia.pdfreader.R.color.pspdf__signature_signer_chip_avatar_tint_dark;
        public static int pspdf__text_selection_highlight_color =
                com.elvavia.pdfreader.R.color.pspdf__text_selection_highlight_color;
        public static int pspdf__text_selection_left_handle_color =
                com.elvavia.pdfreader.R.color.pspdf__text_selection_left_handle_color;
        public static int pspdf__text_selection_right_handle_color =
                com.elvavia.pdfreader.R.color.pspdf__text_selection_right_handle_color;
        public static int pspdf__touched_form_element_highlight_color =
                com.elvavia.pdfreader.R.color.pspdf__touched_form_element_highlight_color;
        public static int readerBlueGray = com.elvavia.pdfreader.R.color.readerBlueGray;
        public static int readerBlueLight = com.elvavia.pdfreader.R.color.readerBlueLight;
        public static int readerDarkGray = com.elvavia.pdfreader.R.color.readerDarkGray;
        public static int readerGray = com.elvavia.pdfreader.R.color.readerGray;
        public static int reader_colorAccent = com.elvavia.pdfreader.R.color.reader_colorAccent;
        public static int reader_colorPrimary = com.elvavia.pdfreader.R.color.reader_colorPrimary;
        public static int reader_colorPrimaryAlpha =
                com.elvavia.pdfreader.R.color.reader_colorPrimaryAlpha;
        public static int reader_colorPrimaryDark =
                com.elvavia.pdfreader.R.color.reader_colorPrimaryDark;
        public static int reader_statusBarColor = com.elvavia.pdfreader.R.color.reader_statusBarColor;
        public static int ripple_material_dark = com.elvavia.pdfreader.R.color.ripple_material_dark;
        public static int ripple_material_light = com.elvavia.pdfreader.R.color.ripple_material_light;
        public static int secondary_text_default_material_dark =
                com.elvavia.pdfreader.R.color.secondary_text_default_material_dark;
        public static int secondary_text_default_material_light =
                com.elvavia.pdfreader.R.color.secondary_text_default_material_light;
        public static int secondary_text_disabled_material_dark =
                com.elvavia.pdfreader.R.color.secondary_text_disabled_material_dark;
        public static int secondary_text_disabled_material_light =
                com.elvavia.pdfreader.R.color.secondary_text_disabled_material_light;
        public static int switch_thumb_disabled_material_dark =
                com.elvavia.pdfreader.R.color.switch_thumb_disabled_material_dark;
        public static int switch_thumb_disabled_material_light =
                com.elvavia.pdfreader.R.color.switch_thumb_disabled_material_light;
        public static int switch_thumb_material_dark =
                com.elvavia.pdfreader.R.color.switch_thumb_material_dark;
        public static int switch_thumb_material_light =
                com.elvavia.pdfreader.R.color.switch_thumb_material_light;
        public static int switch_thumb_normal_material_dark =
                com.elvavia.pdfreader.R.color.switch_thumb_normal_material_dark;
        public static int switch_thumb_normal_material_light =
                com.elvavia.pdfreader.R.color.switch_thumb_normal_material_light;
        public static int text_segment_control = com.elvavia.pdfreader.R.color.text_segment_control;
        public static int text_segment_control_splitview =
                com.elvavia.pdfreader.R.color.text_segment_control_splitview;
        public static int tooltip_background_dark =
                com.elvavia.pdfreader.R.color.tooltip_background_dark;
        public static int tooltip_background_light =
                com.elvavia.pdfreader.R.color.tooltip_background_light;
        public static int white = com.elvavia.pdfreader.R.color.white;
    }
}
