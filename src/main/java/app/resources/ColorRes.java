/*
 * Binds one hundred names to fixed int values, all between 2131558400 and 2131558502, as public
 * static final fields with constant initializers, and has no methods and no mutable fields. Each
 * value is a compile-time constant, so javac copies the number into every class that reads it;
 * changing a value or removing a field only reaches those classes once they are recompiled. The
 * values rise strictly in declaration order, so no two fields share a number and any of them can
 * stand together as case labels in one switch.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, but an instance carries nothing because every member is static and is read as
 * ColorRes.name.
 */
public final class ColorRes {

 		 /**
 		  * Values count up by one from here: the first field is 2131558400 and each following line
 		  * adds one until button_material_light at 2131558417.
 		  */
 		 public static final int abc_input_method_navigation_guard=2131558400;
 		 public static final int abc_search_url_text_normal=2131558401;
 		 public static final int abc_search_url_text_pressed=2131558402;
 		 public static final int abc_search_url_text_selected=2131558403;
 		 public static final int accent_material_dark=2131558404;
 		 public static final int accent_material_light=2131558405;
 		 public static final int background_floating_material_dark=2131558406;
 		 public static final int background_floating_material_light=2131558407;
 		 public static final int background_material_dark=2131558408;
 		 public static final int background_material_light=2131558409;
 		 public static final int bright_foreground_disabled_material_dark=2131558410;
 		 public static final int bright_foreground_disabled_material_light=2131558411;
 		 public static final int bright_foreground_inverse_material_dark=2131558412;
 		 public static final int bright_foreground_inverse_material_light=2131558413;
 		 public static final int bright_foreground_material_dark=2131558414;
 		 public static final int bright_foreground_material_light=2131558415;
 		 public static final int button_material_dark=2131558416;
 		 public static final int button_material_light=2131558417;
 		 /**
 		  * The run jumps here from 2131558417 to 2131558420, so neither 2131558418 nor 2131558419
 		  * belongs to any field in this class.
 		  */
 		 public static final int dialog_item_container_overlay=2131558420;
 		 public static final int dialog_item_pressed=2131558421;
 		 public static final int dialog_item_text=2131558422;
 		 public static final int dialog_item_text_delete=2131558423;
 		 public static final int dim_foreground_disabled_material_dark=2131558424;
 		 public static final int dim_foreground_disabled_material_light=2131558425;
 		 public static final int dim_foreground_material_dark=2131558426;
 		 public static final int dim_foreground_material_light=2131558427;
 		 public static final int edittext_hint=2131558428;
 		 public static final int flat_edittext_text=2131558429;
 		 public static final int foreground_material_dark=2131558430;
 		 public static final int foreground_material_light=2131558431;
 		 public static final int highlighted_text_material_dark=2131558432;
 		 public static final int highlighted_text_material_light=2131558433;
 		 public static final int hint_foreground_material_dark=2131558434;
 		 public static final int hint_foreground_material_light=2131558435;
 		 public static final int material_blue_grey_800=2131558436;
 		 public static final int material_blue_grey_900=2131558437;
 		 public static final int material_blue_grey_950=2131558438;
 		 public static final int material_deep_teal_200=2131558439;
 		 public static final int material_deep_teal_500=2131558440;
 		 public static final int material_grey_100=2131558441;
 		 public static final int material_grey_300=2131558442;
 		 public static final int material_grey_50=2131558443;
 		 public static final int material_grey_600=2131558444;
 		 public static final int material_grey_800=2131558445;
 		 public static final int material_grey_850=2131558446;
 		 public static final int material_grey_900=2131558447;
 		 /**
 		  * The materialcolorpicker__ fields keep the double underscore as part of their Java
 		  * names, so references must spell it exactly; they take 2131558448 to 2131558460.
 		  */
 		 public static final int materialcolorpicker__black=2131558448;
 		 public static final int materialcolorpicker__blue=2131558449;
 		 public static final int materialcolorpicker__dialogcolor=2131558450;
 		 public static final int materialcolorpicker__dribble=2131558451;
 		 public static final int materialcolorpicker__dribbledark=2131558452;
 		 public static final int materialcolorpicker__green=2131558453;
 		 public static final int materialcolorpicker__grey=2131558454;
 		 public static final int materialcolorpicker__holo_blue_light=2131558455;
 		 public static final int materialcolorpicker__holo_green_light=2131558456;
 		 public static final int materialcolorpicker__holo_red_light=2131558457;
 		 public static final int materialcolorpicker__lightgrey=2131558458;
 		 public static final int materialcolorpicker__red=2131558459;
 		 public static final int materialcolorpicker__white=2131558460;
 	 	 /**
 	 	  * Second jump: 2131558460 is followed by 2131558462, leaving 2131558461 unused in this
 	 	  * class; from here the values again rise by one per line up to 2131558502.
 	 	  */
 	 	 public static final int pref_clickable_text_disabled=2131558462;
 		 public static final int pref_clickable_text_enabled=2131558463;
 		 public static final int pref_description_text=2131558464;
 		public static final int pref_divider=2131558465;
 		 public static final int preference_footer_text_color=2131558466;
 		 /**
 		  * Each _dark field in this stretch is declared just before its _light partner and sits
 		  * exactly one below it, for example primary_material_dark 2131558469 and
 		  * primary_material_light 2131558470; that spacing comes only from the written values and
 		  * nothing in the class enforces it.
 		  */
 		 public static final int primary_dark_material_dark=2131558467;
 		 public static final int primary_dark_material_light=2131558468;
 		 public static final int primary_material_dark=2131558469;
 		 public static final int primary_material_light=2131558470;
 		 public static final int primary_text_default_material_dark=2131558471;
 		 public static final int primary_text_default_material_light=2131558472;
 		 public static final int primary_text_disabled_material_dark=2131558473;
 		 public static final int primary_text_disabled_material_light=2131558474;
 		 public static final int ripple_material_dark=2131558475;
 		 public static final int ripple_material_light=2131558476;
 		 public static final int secondary_text_default_material_dark=2131558477;
 		 public static final int secondary_text_default_material_light=2131558478;
 		 public static final int secondary_text_disabled_material_dark=2131558479;
 		 public static final int secondary_text_disabled_material_light=2131558480;
 		 public static final int switch_thumb_disabled_material_dark=2131558481;
 		 public static final int switch_thumb_disabled_material_light=2131558482;
 		 public static final int switch_thumb_normal_material_dark=2131558483;
 		 public static final int switch_thumb_normal_material_light=2131558484;
 		 /**
 		  * The values continue straight on from switch_thumb_normal_material_light, 2131558484 to
 		  * 2131558485, even though the names restart at the abc_ prefix, so the listing is ordered
 		  * by value, not alphabetically by name.
 		  */
 		 public static final int abc_background_cache_hint_selector_material_dark=2131558485;
 		 public static final int abc_background_cache_hint_selector_material_light=2131558486;
 		 public static final int abc_color_highlight_material=2131558487;
 		 public static final int abc_primary_text_disable_only_material_dark=2131558488;
 		 public static final int abc_primary_text_disable_only_material_light=2131558489;
 		 public static final int abc_primary_text_material_dark=2131558490;
 		 public static final int abc_primary_text_material_light=2131558491;
 		 public static final int abc_search_url_text=2131558492;
 		 public static final int abc_secondary_text_material_dark=2131558493;
 		 public static final int abc_secondary_text_material_light=2131558494;
 		 public static final int list_text_color=2131558495;
 		 public static final int preference_clickable_text=2131558496;
 		 /**
 		  * The name preference_item_badge_text also exists in DimenRes with value 2131296379, so
 		  * static imports of both classes make the simple name ambiguous; qualify it as
 		  * ColorRes.preference_item_badge_text.
 		  */
 		 public static final int preference_item_badge_text=2131558497;
 		 public static final int rounded_tab_text_color=2131558498;
 		 public static final int switch_thumb_material_dark=2131558499;
 		 public static final int switch_thumb_material_light=2131558500;
 		 public static final int text_skyblue=2131558501;
 		 /**
 		  * Last and highest value, 2131558502; one hundred fields span 103 numbers, and the three
 		  * skipped numbers noted above account for the difference.
 		  */
 		 public static final int title_button_text_color=2131558502;
}
