/*
 * Binds 137 names to distinct fixed int values between 2131623936 and 2131624135, all compile-time
 * constants, with no methods and no mutable fields. The fields are not declared in value order, so
 * neighbouring lines can be far apart in value and the listing cannot be scanned in order to find
 * the next unused number. Every one of the 137 values differs from the rest, which lets any of
 * them appear together as case labels in one switch, where two equal labels would not compile.
 */
package app.resources;

/**
 * Final, with Java's implicit public no-argument constructor; an instance adds nothing because
 * every member is static.
 */
public final class IdRes {

 		 /**
 		  * always is 2131623975 and never is 2131623978; collapseActionView and ifRoom, declared
 		  * on later lines, take the two numbers between them, an example of how values interleave
 		  * across this listing.
 		  */
 		 public static final int always=2131623975;
 		 public static final int beginning=2131623972;
 		 public static final int bottom=2131623980;
 		 public static final int checkbox=2131624015;
 		 public static final int collapseActionView=2131623976;
 		 public static final int custom=2131624013;
 		 public static final int customPanel=2131624012;
 		 public static final int disableHome=2131623959;
 		 public static final int edit_query=2131624025;
 		 public static final int end=2131623973;
 		 public static final int expanded_menu=2131624014;
 		 /**
 		  * home has 2131623940, while homeAsUp, declared on the next line, has 2131623960;
 		  * adjacent lines here say nothing about adjacent values.
 		  */
 		 public static final int home=2131623940;
 		 public static final int homeAsUp=2131623960;
 		 public static final int icon=2131623999;
 		 public static final int ifRoom=2131623977;
 		 public static final int image=2131623996;
 		 public static final int left=2131623981;
 		 /**
 		  * line1 and line3 are 2131624090 and 2131624094, and time, chronometer and text2,
 		  * declared further down, take 2131624091 to 2131624093 between them.
 		  */
 		 public static final int line1=2131624090;
 		 public static final int line3=2131624094;
 		 public static final int listMode=2131623956;
 		 public static final int list_item=2131623998;
 		 public static final int middle=2131623974;
 		 public static final int multiply=2131623967;
 		 public static final int never=2131623978;
 		 public static final int none=2131623961;
 		 public static final int normal=2131623957;
 		 public static final int parentPanel=2131624003;
 		 public static final int progress_circular=2131623949;
 		 public static final int progress_horizontal=2131623950;
 		 public static final int radio=2131624017;
 		 public static final int right=2131623982;
 		 public static final int screen=2131623968;
 		 public static final int scrollIndicatorDown=2131624011;
 		 public static final int scrollIndicatorUp=2131624008;
 		 public static final int scrollView=2131624009;
 		 /**
 		  * Values 2131624026 through 2131624036 go to the search_ fields and submit_area in an
 		  * order unlike their listing, for example search_close_btn is 2131624033 while
 		  * search_edit_frame is 2131624029.
 		  */
 		 public static final int search_badge=2131624027;
 		 public static final int search_bar=2131624026;
 		 public static final int search_button=2131624028;
 		 public static final int search_close_btn=2131624033;
 		 public static final int search_edit_frame=2131624029;
 		 public static final int search_go_btn=2131624035;
 		 public static final int search_mag_icon=2131624030;
 		 public static final int search_plate=2131624031;
 		 public static final int search_src_text=2131624032;
 		 public static final int search_voice_btn=2131624036;
 		 public static final int select_dialog_listview=2131624037;
 		 public static final int shortcut=2131624016;
 		 public static final int showCustom=2131623962;
 		 public static final int showHome=2131623963;
 		 public static final int showTitle=2131623964;
 		 public static final int spacer=2131624002;
 		 public static final int split_action_bar=2131623952;
 		 /**
 		  * src_atop, src_in and src_over are consecutive, 2131623969 to 2131623971, and beginning,
 		  * end and middle continue at 2131623972 to 2131623974 although they are declared higher
 		  * up.
 		  */
 		 public static final int src_atop=2131623969;
 		 public static final int src_in=2131623970;
 		 public static final int src_over=2131623971;
 		 public static final int status_bar_latest_event_content=2131624087;
 		 public static final int submit_area=2131624034;
 		 public static final int tabMode=2131623958;
 		 public static final int textSpacerNoButtons=2131624010;
 		 public static final int time=2131624091;
 		 public static final int title=2131624000;
 		 public static final int top=2131623983;
 		 public static final int topPanel=2131624004;
 		 public static final int up=2131623954;
 		 public static final int useLogo=2131623965;
 		 public static final int withText=2131623979;
 		 public static final int wrap_content=2131623966;
 		 public static final int action_bar=2131624023;
 		 /**
 		  * action_bar_activity_content holds the lowest value in the class, 2131623936, even
 		  * though it is declared past the middle of the list.
 		  */
 		 public static final int action_bar_activity_content=2131623936;
 		 public static final int action_bar_container=2131624022;
 		 public static final int action_bar_root=2131624018;
 		 public static final int action_bar_spinner=2131623937;
 		 public static final int action_bar_subtitle=2131623992;
 		 public static final int action_bar_title=2131623991;
 		 public static final int action_context_bar=2131624024;
 		 public static final int action_divider=2131624089;
 		 public static final int action_menu_divider=2131623938;
 		 public static final int action_menu_presenter=2131623939;
 		 public static final int action_mode_bar=2131624020;
 		 public static final int action_mode_bar_stub=2131624019;
 		 public static final int action_mode_close_button=2131623993;
 		 public static final int activity_chooser_view_content=2131623994;
 		 public static final int alertTitle=2131624006;
 		 public static final int buttonPanel=2131624001;
 		 public static final int content=2131624038;
 		 public static final int contentPanel=2131624007;
 		 public static final int decor_content_parent=2131624021;
 		 public static final int default_activity_button=2131623997;
 		 public static final int expand_activities_button=2131623995;
 		 public static final int title_template=2131624005;
 		 public static final int cancel_action=2131624086;
 		 public static final int text2=2131624093;
 		 public static final int chronometer=2131624092;
 		 public static final int end_padder=2131624096;
 		 public static final int info=2131624095;
 		 /**
 		  * item_touch_helper_previous_elevation is 2131623942; 2131623941 belongs to no field, nor
 		  * do 2131623943 to 2131623947.
 		  */
 		 public static final int item_touch_helper_previous_elevation=2131623942;
 		 public static final int preference_container=2131624043;
 		 public static final int preference_scroll_container=2131623948;
 		 public static final int okColorButton=2131624076;
 		 public static final int textView=2131624077;
 		 public static final int colorView=2131624068;
 		 public static final int loading=2131624067;
 		public static final int loading_image=2131624106;
 		 /**
 		  * clickRemove, flingRemove, layDown, onDown, onLongPress, onMove and pullOut together
 		  * take 2131623984 to 2131623990, but layDown (2131623984) and pullOut (2131623985) come
 		  * first by value while declared after the others.
 		  */
 		 public static final int clickRemove=2131623986;
 		 public static final int flingRemove=2131623987;
 		 public static final int layDown=2131623984;
 		 public static final int onDown=2131623988;
 		 public static final int onLongPress=2131623989;
 		 public static final int onMove=2131623990;
 		 public static final int options_menu_container=2131624132;
 		 public static final int pullOut=2131623985;
 		 public static final int text=2131624064;
 		 public static final int value=2131624111;
 		 public static final int action0=2131624085;
 		 public static final int media_actions=2131624088;
 		 /**
 		  * The red, green and blue SeekBar and ToolTip fields interleave by value: redToolTip
 		  * 2131624069, redSeekBar 2131624070, greenToolTip 2131624071, and so on up to blueSeekBar
 		  * 2131624074, followed by codHex at 2131624075.
 		  */
 		 public static final int redSeekBar=2131624070;
 		 public static final int blueSeekBar=2131624074;
 		 public static final int items_container=2131624041;
 		 public static final int cancel=2131624040;
 		 public static final int greenSeekBar=2131624072;
 		 public static final int codHex=2131624075;
 		 public static final int value_text=2131624112;
 		 public static final int value_edit=2131624109;
 		 public static final int switch_button=2131624110;
 		 public static final int greenToolTip=2131624071;
 		 public static final int redToolTip=2131624069;
 		 public static final int badge=2131624108;
 		 public static final int blueToolTip=2131624073;
 		 public static final int right_clamp=2131624107;
 		 /**
 		  * inner_background holds the highest value, 2131624135, one above outer_background_on at
 		  * 2131624134.
 		  */
 		 public static final int inner_background=2131624135;
 		 public static final int outer_background_off=2131624133;
 		 public static final int outer_background_on=2131624134;
 		 public static final int next_title=2131624131;
 		 public static final int navigation_back_text=2131624129;
 		 public static final int navigation_back_next_text=2131624130;
 		 public static final int navigation_back_clamp=2131624128;
 		 /**
 		  * navigation_back_button at 2131624127 is the lowest of the last five fields although
 		  * declared last; with next_title at 2131624131 they fill 2131624127 to 2131624131, and
 		  * options_menu_container takes the next number, 2131624132.
 		  */
 		 public static final int navigation_back_button=2131624127;
}
