/*
 * Binds 107 names to distinct fixed int values between 2131296256 and 2131296392 as compile-time
 * constants, with no methods and no mutable fields. Java inlines each value into the code that
 * reads it, so changing a number here takes effect in other classes only after they are
 * recompiled. Declaration order follows the values except for one field placed out of sequence,
 * and the numbers are contiguous at the start and then skip in a few places.
 */
package app.resources;

/**
 * Final and without a written constructor, so it gets Java's implicit public one; no instance is
 * needed, since every field is static and read as DimenRes.name.
 */
public final class DimenRes {

 		 /**
 		  * Lowest value in the class, 2131296256; the next line jumps to 2131296258 because
 		  * 2131296257 is held by clear_button_text_size, declared much further down.
 		  */
 		 public static final int abc_alert_dialog_button_bar_height=2131296256;
 		 public static final int abc_action_bar_default_height_material=2131296258;
 		 public static final int abc_action_bar_progress_bar_size=2131296259;
 		 public static final int abc_text_size_subtitle_material_toolbar=2131296260;
 		 public static final int abc_text_size_title_material_toolbar=2131296261;
 		 public static final int abc_config_prefDialogWidth=2131296262;
 		 public static final int abc_dialog_fixed_height_major=2131296263;
 		 public static final int abc_dialog_fixed_height_minor=2131296264;
 		 public static final int abc_dialog_fixed_width_major=2131296265;
 		 public static final int abc_dialog_fixed_width_minor=2131296266;
 		 public static final int abc_dialog_min_width_major=2131296267;
 		 public static final int abc_dialog_min_width_minor=2131296268;
 		 public static final int abc_search_view_text_min_width=2131296269;
 		 public static final int abc_action_bar_content_inset_material=2131296270;
 		 public static final int abc_action_bar_default_padding_end_material=2131296271;
 		 public static final int abc_action_bar_default_padding_start_material=2131296272;
 		 public static final int abc_switch_padding=2131296273;
 		 /**
 		  * minimum_stroke_width sits among abc_ names at 2131296274 with no gap on either side, so
 		  * values follow declaration position rather than name prefix.
 		  */
 		 public static final int minimum_stroke_width=2131296274;
 		 public static final int abc_action_bar_icon_vertical_padding_material=2131296275;
 		 public static final int abc_action_bar_overflow_padding_end_material=2131296276;
 		 public static final int abc_action_bar_overflow_padding_start_material=2131296277;
 		 public static final int abc_action_bar_stacked_max_height=2131296278;
 		 public static final int abc_action_bar_stacked_tab_max_width=2131296279;
 		 public static final int abc_action_bar_subtitle_bottom_margin_material=2131296280;
 		 public static final int abc_action_bar_subtitle_top_margin_material=2131296281;
 		 public static final int abc_action_button_min_height_material=2131296282;
 		 public static final int abc_action_button_min_width_material=2131296283;
 		 public static final int abc_action_button_min_width_overflow_material=2131296284;
 		 public static final int abc_button_inset_horizontal_material=2131296285;
 		 public static final int abc_button_inset_vertical_material=2131296286;
 		 public static final int abc_button_padding_horizontal_material=2131296287;
 		 public static final int abc_button_padding_vertical_material=2131296288;
 		 public static final int abc_control_corner_material=2131296289;
 		 public static final int abc_control_inset_material=2131296290;
 		 public static final int abc_control_padding_material=2131296291;
 		 public static final int abc_dialog_list_padding_vertical_material=2131296292;
 		 public static final int abc_dialog_padding_material=2131296293;
 		 public static final int abc_dialog_padding_top_material=2131296294;
 		 /**
 		  * These two have the abc_ prefix and values 2131296295 and 2131296296;
 		  * disabled_alpha_material_dark and disabled_alpha_material_light without the prefix are
 		  * separate fields with separate values, 2131296346 and 2131296347.
 		  */
 		 public static final int abc_disabled_alpha_material_dark=2131296295;
 		 public static final int abc_disabled_alpha_material_light=2131296296;
 		 public static final int abc_dropdownitem_icon_width=2131296297;
 		 public static final int abc_dropdownitem_text_padding_left=2131296298;
 		 public static final int abc_dropdownitem_text_padding_right=2131296299;
 		 public static final int abc_edit_text_inset_bottom_material=2131296300;
 		 public static final int abc_edit_text_inset_horizontal_material=2131296301;
 		 public static final int abc_edit_text_inset_top_material=2131296302;
 		 public static final int abc_floating_window_z=2131296303;
 		 public static final int abc_list_item_padding_horizontal_material=2131296304;
 		 public static final int abc_panel_menu_list_width=2131296305;
 		 public static final int abc_search_view_preferred_width=2131296306;
 		 public static final int abc_seekbar_track_background_height_material=2131296307;
 		 public static final int abc_seekbar_track_progress_height_material=2131296308;
 		 public static final int abc_select_dialog_padding_start_material=2131296309;
 		 public static final int abc_text_size_body_1_material=2131296310;
 		 public static final int abc_text_size_body_2_material=2131296311;
 		 public static final int abc_text_size_button_material=2131296312;
 		 public static final int abc_text_size_caption_material=2131296313;
 		 public static final int abc_text_size_display_1_material=2131296314;
 		 public static final int abc_text_size_display_2_material=2131296315;
 		 public static final int abc_text_size_display_3_material=2131296316;
 		 public static final int abc_text_size_display_4_material=2131296317;
 		 public static final int abc_text_size_headline_material=2131296318;
 		 public static final int abc_text_size_large_material=2131296319;
 		 public static final int abc_text_size_medium_material=2131296320;
 		 public static final int abc_text_size_menu_material=2131296321;
 		 public static final int abc_text_size_small_material=2131296322;
 		 public static final int abc_text_size_subhead_material=2131296323;
 		 public static final int abc_text_size_title_material=2131296324;
 		 /**
 		  * app_list_icon_size ends the contiguous block at 2131296325: from 2131296256 up to here
 		  * every number is used exactly once, counting clear_button_text_size on the next line.
 		  */
 		 public static final int app_list_icon_size=2131296325;
 		 /**
 		  * Declared out of value order: 2131296257 is lower than every field above except the
 		  * first, which is why the list seems to skip it at its start; the position of this line
 		  * has no effect, only its written value matters.
 		  */
 		 public static final int clear_button_text_size=2131296257;
 		 /**
 		  * Values resume at 2131296346, leaving 2131296326 through 2131296345 unassigned;
 		  * 2131296349 and 2131296350 are also unused before highlight_alpha_material_colored at
 		  * 2131296351.
 		  */
 		 public static final int disabled_alpha_material_dark=2131296346;
 		 public static final int disabled_alpha_material_light=2131296347;
 		 public static final int empty_category_height=2131296348;
 		 public static final int highlight_alpha_material_colored=2131296351;
 		 public static final int highlight_alpha_material_dark=2131296352;
 		 public static final int highlight_alpha_material_light=2131296353;
 		 public static final int item_touch_helper_max_drag_scroll_per_frame=2131296354;
 		 public static final int item_touch_helper_swipe_escape_max_velocity=2131296355;
 		 public static final int item_touch_helper_swipe_escape_velocity=2131296356;
 		 public static final int listview_padding_left=2131296357;
 		 public static final int loading_small_size=2131296358;
 		 public static final int materialcolorpicker__activity_horizontal_margin=2131296359;
 		 public static final int materialcolorpicker__activity_vertical_margin=2131296360;
 		 /**
 		  * Another jump, from materialcolorpicker__activity_vertical_margin at 2131296360 to
 		  * 2131296367, leaving 2131296361 through 2131296366 unassigned.
 		  */
 		 public static final int notification_large_icon_height=2131296367;
 		 public static final int notification_large_icon_width=2131296368;
 		 public static final int notification_subtext_size=2131296369;
 		 /**
 		  * Skips 2131296370 and 2131296371; from 2131296372 the values rise by one per line
 		  * without a break to the last field.
 		  */
 		 public static final int pref_item_minheight=2131296372;
 		public static final int pref_text_padding_left=2131296373;
 		 public static final int pref_text_size=2131296374;
 		public static final int pref_text_with_header_icon_padding_left=2131296375;
 		 public static final int preference_description_padding_bottom=2131296376;
 		 public static final int preference_description_padding_top=2131296377;
 		 public static final int preference_description_text_size=2131296378;
 		 /**
 		  * Same simple name as ColorRes.preference_item_badge_text but a different value,
 		  * 2131296379 against 2131558497, so the two are not interchangeable and static imports of
 		  * both classes make the simple name ambiguous.
 		  */
 		 public static final int preference_item_badge_text=2131296379;
 		 public static final int preference_item_footer_icon_margin_right=2131296380;
 		public static final int previous_title_max_max_width=2131296381;
 		 public static final int previous_title_max_width=2131296382;
 		 public static final int previous_title_max_width_adjustment=2131296383;
 		public static final int pull_up_dialog_item_corner_radius=2131296384;
 		 /**
 		  * squared_bounds_tolerence keeps that spelling in the Java identifier, and references
 		  * must match it exactly.
 		  */
 		 public static final int squared_bounds_tolerence=2131296385;
 		public static final int switch_button_dismiss_touch_slop=2131296386;
 		 public static final int switch_button_height=2131296387;
 		 public static final int switch_button_width=2131296388;
 		 public static final int switch_knob_expanded_width=2131296389;
 		 public static final int switch_knob_padding=2131296390;
 		 public static final int switch_min_height=2131296391;
 		 /**
 		  * Highest value, 2131296392; 107 fields cover a range of 137 numbers from the lowest, so
 		  * thirty numbers in that range belong to no field here.
 		  */
 		 public static final int switch_min_width=2131296392;
}
