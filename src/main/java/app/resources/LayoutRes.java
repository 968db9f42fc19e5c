/*
 * Binds 54 names to distinct fixed int values between 2130903040 and 2130903121 as compile-time
 * constants that Java copies into each class reading them, so changed values need those classes
 * recompiled. The first 42 fields rise in declaration order; the last twelve rise among themselves
 * but take numbers left free by the first group.
 */
package app.resources;

public final class LayoutRes {

 		 /**
 		  * From here to abc_select_dialog_material the values are contiguous, 2130903040 to
 		  * 2130903064, one per line.
 		  */
 		 public static final int abc_action_bar_title_item=2130903040;
 		 public static final int abc_action_bar_up_container=2130903041;
 		 public static final int abc_action_bar_view_list_nav_layout=2130903042;
 		 public static final int abc_action_menu_item_layout=2130903043;
 		 public static final int abc_action_menu_layout=2130903044;
 		 public static final int abc_action_mode_bar=2130903045;
 		 public static final int abc_action_mode_close_item_material=2130903046;
 		 public static final int abc_activity_chooser_view=2130903047;
 		 public static final int abc_activity_chooser_view_list_item=2130903048;
 		 public static final int abc_alert_dialog_button_bar_material=2130903049;
 		 public static final int abc_alert_dialog_material=2130903050;
 		 public static final int abc_dialog_title_material=2130903051;
 		 public static final int abc_expanded_menu_layout=2130903052;
 		 public static final int abc_list_menu_item_checkbox=2130903053;
 		 public static final int abc_list_menu_item_icon=2130903054;
 		 public static final int abc_list_menu_item_layout=2130903055;
 		 public static final int abc_list_menu_item_radio=2130903056;
 		 public static final int abc_popup_menu_item_layout=2130903057;
 		 public static final int abc_screen_content_include=2130903058;
 		 public static final int abc_screen_simple=2130903059;
 		 public static final int abc_screen_simple_overlay_action_mode=2130903060;
 		 public static final int abc_screen_toolbar=2130903061;
 		 public static final int abc_search_dropdown_item_icons_2line=2130903062;
 		 public static final int abc_search_view=2130903063;
 		 public static final int abc_select_dialog_material=2130903064;
 		 /**
 		  * Jumps from 2130903064 to 2130903093; of the numbers between, activity_fragment_stack,
 		  * the dialog_pull_up_ fields and the two materialcolorpicker__ layouts declared at the
 		  * end take 2130903065, 2130903068 to 2130903070, 2130903088 and 2130903089.
 		  */
 		 public static final int notification_media_action=2130903093;
 		 public static final int notification_media_cancel_action=2130903094;
 		 public static final int notification_template_big_media=2130903095;
 		 public static final int notification_template_big_media_narrow=2130903096;
 		 public static final int notification_template_lines=2130903097;
 		 public static final int notification_template_media=2130903098;
 		 public static final int notification_template_part_chronometer=2130903099;
 		 public static final int notification_template_part_time=2130903100;
 		 /**
 		  * The preference_ values skip 2130903109 and 2130903111, which belong to
 		  * preference_switch and preference_valueview further down.
 		  */
 		 public static final int preference_activity=2130903105;
 		 public static final int preference_badgeview=2130903106;
 		 public static final int preference_edittext=2130903107;
 		 public static final int preference_header=2130903108;
 		 public static final int preference_value_with_loading_state_view=2130903110;
 		 public static final int select_dialog_item_material=2130903112;
 		 public static final int select_dialog_multichoice_material=2130903113;
 		 public static final int select_dialog_singlechoice_material=2130903114;
 		 public static final int support_simple_spinner_dropdown_item=2130903118;
 		/**
 		 * Second group starts here: its value is lower than the line before, 2130903065 against
 		 * 2130903118, so declaration order and value order part ways from this point.
 		 */
 		public static final int activity_fragment_stack=2130903065;
 		public static final int dialog_pull_up_item=2130903068;
 		public static final int dialog_pull_up_layout=2130903069;
 		public static final int dialog_pull_up_title=2130903070;
 		public static final int materialcolorpicker__layout_color_picker=2130903088;
 		public static final int materialcolorpicker__layout_color_picker_old_android=2130903089;
 		public static final int pref_category_title_with_loading=2130903103;
 		public static final int preference_switch=2130903109;
 		public static final int preference_valueview=2130903111;
 		public static final int shading_layer=2130903115;
 		public static final int titlebar=2130903120;
 		/**
 		 * Highest value in the class, 2130903121, one above titlebar.
 		 */
 		public static final int widget_switch_button=2130903121;
}
