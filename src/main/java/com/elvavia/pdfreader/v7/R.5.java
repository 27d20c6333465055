package com.elvavia.pdfreader.v7;

public final class R {
  public static final class id {

    public static int auto = com.elvavia.pdfreader.R.id.auto;

    public static int pin = com.elvavia.pdfreader.R.id.pin;

    public static int parallax = com.elvavia.pdfreader.R.id.parallax;

    public static int enterAlways = com.elvavia.pdfreader.R.id.enterAlways;

    public static int exitUntilCollapsed = com.elvavia.pdfreader.R.id.exitUntilCollapsed;

    public static int enterAlwaysCollapsed = com.elvavia.pdfreader.R.id.enterAlwaysCollapsed;

    public static int fill_horizontal = com.elvavia.pdfreader.R.id.fill_horizontal;

    public static int fill = com.elvavia.pdfreader.R.id.fill;

    public static int fill_vertical = com.elvavia.pdfreader.R.id.fill_vertical;

    public static int fixed = com.elvavia.pdfreader.R.id.fixed;

    public static int design_bottom_sheet = com.elvavia.pdfreader.R.id.design_bottom_sheet;

    public static int left = com.elvavia.pdfreader.R.id.left;

    public static int all = com.elvavia.pdfreader.R.id.all;

    public static int parent = com.elvavia.pdfreader.R.id.parent;

    public static int none = com.elvavia.pdfreader.R.id.none;

    public static int italic = com.elvavia.pdfreader.R.id.italic;

    public static int action_divider = com.elvavia.pdfreader.R.id.action_divider;

    public static int action_menu_divider = com.elvavia.pdfreader.R.id.action_menu_divider;

    public static int action_menu_presenter = com.elvavia.pdfreader.R.id.action_menu_presenter;

    public static int decor_content_parent = com.elvavia.pdfreader.R.id.decor_content_parent;

    public static int action_bar_activity_content = com.elvavia.pdfreader.R.id.action_bar_activity_content;

    public static int action_bar_container = com.elvavia.pdfreader.R.id.action_bar_container;

    public static int action_bar_root = com.elvavia.pdfreader.R.id.action_bar_root;

    public static int action_bar_spinner = com.elvavia.pdfreader.R.id.action_bar_spinner;

    public static int action_bar_subtitle = com.elvavia.pdfreader.R.id.action_bar_subtitle;

    public static int action_bar_title = com.elvavia.pdfreader.R.id.action_bar_title;

    public static int action_context_bar = com.elvavia.pdfreader.R.id.action_context_bar;

    public static int action_text = com.elvavia.pdfreader.R.id.action_text;

    public static int actions = com.elvavia.pdfreader.R.id.actions;

    public static int icon_group = com.elvavia.pdfreader.R.id.icon_group;

    public static int icon = com.elvavia.pdfreader.R.id.icon;

    public static int ALT = com.elvavia.pdfreader.R.id.ALT;

    public static int CTRL = com.elvavia.pdfreader.R.id.CTRL;

    public static int FUNCTION = com.elvavia.pdfreader.R.id.FUNCTION;

    public static int META = com.elvavia.pdfreader.R.id.META;

    public static int SHIFT = com.elvavia.pdfreader.R.id.SHIFT;

    public static int SYM = com.elvavia.pdfreader.R.id.SYM;

    public static int a_minus = com.elvavia.pdfreader.R.id.a_minus;

    public static int a_plus = com.elvavia.pdfreader.R.id.a_plus;

    public static int action0 = com.elvavia.pdfreader.R.id.action0;

    public static int action_bar = com.elvavia.pdfreader.R.id.action_bar;

    public static int action_container = com.elvavia.pdfreader.R.id.action_container;

    public static int action_image = com.elvavia.pdfreader.R.id.action_image;

    public static int action_mode_bar = com.elvavia.pdfreader.R.id.action_mode_bar;

    public static int action_mode_bar_stub = com.elvavia.pdfreader.R.id.action_mode_bar_stub;

    public static int action_mode_close_button = com.elvavia.pdfreader.R.id.action_mode_close_button;

    public static int activity_chooser_view_content = com.elvavia.pdfreader.R.id.activity_chooser_view_content;

    public static int add = com.elvavia.pdfreader.R.id.add;

    public static int alertTitle = com.elvavia.pdfreader.R.id.alertTitle;

    public static int always = com.elvavia.pdfreader.R.id.always;

    public static int article_container = com.elvavia.pdfreader.R.id.article_container;

    public static int async = com.elvavia.pdfreader.R.id.async;

    public static int back_btn = com.elvavia.pdfreader.R.id.back_btn;

    public static int bar_container = com.elvavia.pdfreader.R.id.bar_container;

    public static int beginning = com.elvavia.pdfreader.R.id.beginning;

    public static int blocking = com.elvavia.pdfreader.R.id.blocking;

    public static int body = com.elvavia.pdfreader.R.id.body;

    public static int bookmark = com.elvavia.pdfreader.R.id.bookmark;

    public static int bottom = com.elvavia.pdfreader.R.id.bottom;

    public static int bottomBar = com.elvavia.pdfreader.R.id.bottomBar;

    public static int btnAll = com.elvavia.pdfreader.R.id.btnAll;

    public static int btnArticle = com.elvavia.pdfreader.R.id.btnArticle;

    public static int btnBookmark = com.elvavia.pdfreader.R.id.btnBookmark;

    public static int btnPDF = com.elvavia.pdfreader.R.id.btnPDF;

    public static int btn_close = com.elvavia.pdfreader.R.id.btn_close;

    public static int buttonPanel = com.elvavia.pdfreader.R.id.buttonPanel;

    public static int cancel = com.elvavia.pdfreader.R.id.cancel;

    public static int cancel_action = com.elvavia.pdfreader.R.id.cancel_action;

    public static int card_view = com.elvavia.pdfreader.R.id.card_view;

    public static int center = com.elvavia.pdfreader.R.id.center;

    public static int center_horizontal = com.elvavia.pdfreader.R.id.center_horizontal;

    public static int center_play_btn = com.elvavia.pdfreader.R.id.center_play_btn;

    public static int center_vertical = com.elvavia.pdfreader.R.id.center_vertical;

    public static int checkbox = com.elvavia.pdfreader.R.id.checkbox;

    public static int chronometer = com.elvavia.pdfreader.R.id.chronometer;

    public static int clip_horizontal = com.elvavia.pdfreader.R.id.clip_horizontal;

    public static int clip_vertical = com.elvavia.pdfreader.R.id.clip_vertical;

    public static int close = com.elvavia.pdfreader.R.id.close;

    public static int collapseActionView = com.elvavia.pdfreader.R.id.collapseActionView;

    public static int container = com.elvavia.pdfreader.R.id.container;

    public static int contentPanel = com.elvavia.pdfreader.R.id.contentPanel;

    public static int control_layout = com.elvavia.pdfreader.R.id.control_layout;

    public static int coordinator = com.elvavia.pdfreader.R.id.coordinator;

    public static int custom = com.elvavia.pdfreader.R.id.custom;

    public static int customPanel = com.elvavia.pdfreader.R.id.customPanel;

    public static int default_activity_button = com.elvavia.pdfreader.R.id.default_activity_button;

    public static int delete = com.elvavia.pdfreader.R.id.delete;

    public static int design_menu_item_action_area = com.elvavia.pdfreader.R.id.design_menu_item_action_area;

    public static int design_menu_item_action_area_stub = com.elvavia.pdfreader.R.id.design_menu_item_action_area_stub;

    public static int design_menu_item_text = com.elvavia.pdfreader.R.id.design_menu_item_text;

    public static int design_navigation_view = com.elvavia.pdfreader.R.id.design_navigation_view;

    public static int disableHome = com.elvavia.pdfreader.R.id.disableHome;

    public static int duration = com.elvavia.pdfreader.R.id.duration;

    public static int edit = com.elvavia.pdfreader.R.id.edit;

    public static int edit_query = com.elvavia.pdfreader.R.id.edit_query;

    public static int end = com.elvavia.pdfreader.R.id.end;

    public static int end_padder = com.elvavia.pdfreader.R.id.end_padder;

    public static int error_layout = com.elvavia.pdfreader.R.id.error_layout;

    public static int error_text = com.elvavia.pdfreader.R.id.error_text;

    public static int expand_activities_button = com.elvavia.pdfreader.R.id.expand_activities_button;

    public static int expanded_menu = com.elvavia.pdfreader.R.id.expanded_menu;

    public static int fav = com.elvavia.pdfreader.R.id.fav;

    public static int font_size = com.elvavia.pdfreader.R.id.font_size;

    public static int forever = com.elvavia.pdfreader.R.id.forever;

    public static int ghost_view = com.elvavia.pdfreader.R.id.ghost_view;

    public static int gone = com.elvavia.pdfreader.R.id.gone;

    public static int has_played = com.elvavia.pdfreader.R.id.has_played;

    public static int help = com.elvavia.pdfreader.R.id.help;

    public static int home = com.elvavia.pdfreader.R.id.home;

    public static int homeAsUp = com.elvavia.pdfreader.R.id.homeAsUp;

    public static int ifRoom = com.elvavia.pdfreader.R.id.ifRoom;

    public static int image = com.elvavia.pdfreader.R.id.image;

    public static int info = com.elvavia.pdfreader.R.id.info;

    public static int invisible = com.elvavia.pdfreader.R.id.invisible;

    public static int item_touch_helper_previous_elevation = com.elvavia.pdfreader.R.id.item_touch_helper_previous_elevation;

    public static int label = com.elvavia.pdfreader.R.id.label;

    public static int largeLabel = com.elvavia.pdfreader.R.id.largeLabel;

    public static int legend = com.elvavia.pdfreader.R.id.legend;

    public static int line1 = com.elvavia.pdfreader.R.id.line1;

    public static int line3 = com.elvavia.pdfreader.R.id.line3;

    public static int listMode = com.elvavia.pdfreader.R.id.listMode;

    public static int list_item = com.elvavia.pdfreader.R.id.list_item;

    public static int loading_layout = com.elvavia.pdfreader.R.id.loading_layout;

    public static int loading_text = com.elvavia.pdfreader.R.id.loading_text;

    public static int mask = com.elvavia.pdfreader.R.id.mask;

    public static int masked = com.elvavia.pdfreader.R.id.masked;

    public static int media_actions = com.elvavia.pdfreader.R.id.media_actions;

    public static int menuFontSize = com.elvavia.pdfreader.R.id.menuFontSize;

    public static int message = com.elvavia.pdfreader.R.id.message;

    public static int middle = com.elvavia.pdfreader.R.id.middle;

    public static int mini = com.elvavia.pdfreader.R.id.mini;

    public static int multiply = com.elvavia.pdfreader.R.id.multiply;

    public static int navBar = com.elvavia.pdfreader.R.id.navBar;

    public static int navigation_header_container = com.elvavia.pdfreader.R.id.navigation_header_container;

    public static int never = com.elvavia.pdfreader.R.id.never;

    public static int normal = com.elvavia.pdfreader.R.id.normal;

    public static int notification_background = com.elvavia.pdfreader.R.id.notification_background;

    public static int notification_main_column = com.elvavia.pdfreader.R.id.notification_main_column;

    public static int notification_main_column_container = com.elvavia.pdfreader.R.id.notification_main_column_container;

    public static int option = com.elvavia.pdfreader.R.id.option;

    public static int overlay = com.elvavia.pdfreader.R.id.overlay;

    public static int packed = com.elvavia.pdfreader.R.id.packed;

    public static int page = com.elvavia.pdfreader.R.id.page;

    public static int parentPanel = com.elvavia.pdfreader.R.id.parentPanel;

    public static int parent_matrix = com.elvavia.pdfreader.R.id.parent_matrix;

    public static int percent = com.elvavia.pdfreader.R.id.percent;

    public static int progress = com.elvavia.pdfreader.R.id.progress;

    public static int progress_circular = com.elvavia.pdfreader.R.id.progress_circular;

    public static int progress_horizontal = com.elvavia.pdfreader.R.id.progress_horizontal;

    public static int progress_number = com.elvavia.pdfreader.R.id.progress_number;

    public static int progress_percent = com.elvavia.pdfreader.R.id.progress_percent;

    public static int pspdf__accepted_authors_label = com.elvavia.pdfreader.R.id.pspdf__accepted_authors_label;

    public static int pspdf__accepted_authors_text_box = com.elvavia.pdfreader.R.id.pspdf__accepted_authors_text_box;

    public static int pspdf__activity_content = com.elvavia.pdfreader.R.id.pspdf__activity_content;

    public static int pspdf__activity_form_editing_bar = com.elvavia.pdfreader.R.id.pspdf__activity_form_editing_bar;

    public static int pspdf__activity_fragment_container = com.elvavia.pdfreader.R.id.pspdf__activity_fragment_container;

    public static int pspdf__activity_outline_view = com.elvavia.pdfreader.R.id.pspdf__activity_outline_view;

    public static int pspdf__activity_page_overlay = com.elvavia.pdfreader.R.id.pspdf__activity_page_overlay;

    public static int pspdf__activity_search_view_modular = com.elvavia.pdfreader.R.id.pspdf__activity_search_view_modular;

    public static int pspdf__activity_tab_bar = com.elvavia.pdfreader.R.id.pspdf__activity_tab_bar;

    public static int pspdf__activity_thumbnail_bar = com.elvavia.pdfreader.R.id.pspdf__activity_thumbnail_bar;

    public static int pspdf__activity_thumbnail_grid = com.elvavia.pdfreader.R.id.pspdf__activity_thumbnail_grid;

    public static int pspdf__activity_title_overlay = com.elvavia.pdfreader.R.id.pspdf__activity_title_overlay;

    public static int pspdf__add_new_reply_edit_text = com.elvavia.pdfreader.R.id.pspdf__add_new_reply_edit_text;

    public static int pspdf__alert_dialog_img = com.elvavia.pdfreader.R.id.pspdf__alert_dialog_img;

    public static int pspdf__alert_dialog_label = com.elvavia.pdfreader.R.id.pspdf__alert_dialog_label;

    public static int pspdf__annotation_creation_inspector = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_inspector;

    public static int pspdf__annotation_creation_toolbar = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar;

    public static int pspdf__annotation_creation_toolbar_item_camera = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_camera;

    public static int pspdf__annotation_creation_toolbar_item_circle = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_circle;

    public static int pspdf__annotation_creation_toolbar_item_drawing = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_drawing;

    public static int pspdf__annotation_creation_toolbar_item_eraser = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_eraser;

    public static int pspdf__annotation_creation_toolbar_item_freetext = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_freetext;

    public static int pspdf__annotation_creation_toolbar_item_freetext_callout = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_freetext_callout;

    public static int pspdf__annotation_creation_toolbar_item_highlight = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_highlight;

    public static int pspdf__annotation_creation_toolbar_item_image = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_image;

    public static int pspdf__annotation_creation_toolbar_item_ink = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_ink;

    public static int pspdf__annotation_creation_toolbar_item_line = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_line;

    public static int pspdf__annotation_creation_toolbar_item_markup = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_markup;

    public static int pspdf__annotation_creation_toolbar_item_multimedia = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_multimedia;

    public static int pspdf__annotation_creation_toolbar_item_note = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_note;

    public static int pspdf__annotation_creation_toolbar_item_picker = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_picker;

    public static int pspdf__annotation_creation_toolbar_item_polygon = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_polygon;

    public static int pspdf__annotation_creation_toolbar_item_polyline = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_polyline;

    public static int pspdf__annotation_creation_toolbar_item_redo = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_redo;

    public static int pspdf__annotation_creation_toolbar_item_signature = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_signature;

    public static int pspdf__annotation_creation_toolbar_item_square = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_square;

    public static int pspdf__annotation_creation_toolbar_item_squiggly = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_squiggly;

    public static int pspdf__annotation_creation_toolbar_item_stamp = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_stamp;

    public static int pspdf__annotation_creation_toolbar_item_strikeout = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_strikeout;

    public static int pspdf__annotation_creation_toolbar_item_underline = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_underline;

    public static int pspdf__annotation_creation_toolbar_item_undo = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_undo;

    public static int pspdf__annotation_creation_toolbar_item_undo_redo = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_undo_redo;

    public static int pspdf__annotation_creation_toolbar_item_writing = com.elvavia.pdfreader.R.id.pspdf__annotation_creation_toolbar_item_writing;

    public static int pspdf__annotation_editing_inspector = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_inspector;

    public static int pspdf__annotation_editing_toolbar = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar;

    public static int pspdf__annotation_editing_toolbar_item_annotation_note = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_annotation_note;

    public static int pspdf__annotation_editing_toolbar_item_copy = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_copy;

    public static int pspdf__annotation_editing_toolbar_item_copy_cut = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_copy_cut;

    public static int pspdf__annotation_editing_toolbar_item_cut = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_cut;

    public static int pspdf__annotation_editing_toolbar_item_delete = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_delete;

    public static int pspdf__annotation_editing_toolbar_item_edit = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_edit;

    public static int pspdf__annotation_editing_toolbar_item_edit_share = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_edit_share;

    public static int pspdf__annotation_editing_toolbar_item_picker = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_picker;

    public static int pspdf__annotation_editing_toolbar_item_redo = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_redo;

    public static int pspdf__annotation_editing_toolbar_item_share = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_share;

    public static int pspdf__annotation_editing_toolbar_item_undo = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_undo;

    public static int pspdf__annotation_editing_toolbar_item_undo_redo = com.elvavia.pdfreader.R.id.pspdf__annotation_editing_toolbar_item_undo_redo;

    public static int pspdf__annotation_inspector_view_alpha_picker = com.elvavia.pdfreader.R.id.pspdf__annotation_inspector_view_alpha_picker;

    public static int pspdf__annotation_inspector_view_border_style_picker = com.elvavia.pdfreader.R.id.pspdf__annotation_inspector_view_border_style_picker;

    public static int pspdf__annotation_inspector_view_close = com.elvavia.pdfreader.R.id.pspdf__annotation_inspector_view_close;

    public static int pspdf__annotation_inspector_view_fill_color_picker = com.elvavia.pdfreader.R.id.pspdf__annotation_inspector_view_fill_color_picker;

    public static int pspdf__annotation_inspector_view_font_picker = com.elvavia.pdfreader.R.id.pspdf__annotation_inspector_view_font_picker;

    public static int pspdf__annotation_inspector_view_foreground_color_picker = com.elvavia.pdfreader.R.id.pspdf__annotation_inspector_view_foreground_color_picker;

    public static int pspdf__annotation_inspector_view_line_end_fill_color_picker = com.elvavia.pdfreader.R.id.pspdf__annotation_inspector_view_line_end_fill_color_picker;

    public static int pspdf__annotation_inspector_view_line_end_picker = com.elvavia.pdfreader.R.id.pspdf__annotation_inspector_view_line_end_picker;

  }

  public static final class integer {

    public static int bottom_sheet_slide_duration = com.elvavia.pdfreader.R.integer.bottom_sheet_slide_duration;

    public static int app_bar_elevation_anim_duration = com.elvavia.pdfreader.R.integer.app_bar_elevation_anim_duration;

    public static int hide_password_duration = com.elvavia.pdfreader.R.integer.hide_password_duration;

    public static int show_password_duration = com.elvavia.pdfreader.R.integer.show_password_duration;

    public static int status_bar_notification_info_maxnum = com.elvavia.pdfreader.R.integer.status_bar_notification_info_maxnum;

    public static int abc_config_activityDefaultDur = com.elvavia.pdfreader.R.integer.abc_config_activityDefaultDur;

    public static int abc_config_activityShortDur = com.elvavia.pdfreader.R.integer.abc_config_activityShortDur;

    public static int cancel_button_image_alpha = com.elvavia.pdfreader.R.integer.cancel_button_image_alpha;

    public static int config_tooltipAnimTime = com.elvavia.pdfreader.R.integer.config_tooltipAnimTime;

    public static int design_snackbar_text_max_lines = com.elvavia.pdfreader.R.integer.design_snackbar_text_max_lines;

    public static int pspdf__annotation_note_hinter_alpha = com.elvavia.pdfreader.R.integer.pspdf__annotation_note_hinter_alpha;

    public static int number_of_row = com.elvavia.pdfreader.R.integer.number_of_row;

  }

}
