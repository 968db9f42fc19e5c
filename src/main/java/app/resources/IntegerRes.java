/*
 * Binds eleven names to fixed int values from 2131427328 to 2131427339 as inlined compile-time
 * constants, rising by one per line except for a single skip.
 */
package app.resources;

public final class IntegerRes {

 		 public static final int abc_max_action_buttons=2131427328;
 		 public static final int abc_config_activityDefaultDur=2131427329;
 		 public static final int abc_config_activityShortDur=2131427330;
 		 public static final int app_enter_fade_duration=2131427331;
 		 public static final int app_exit_fade_start_offset=2131427332;
 		 public static final int app_transition_time=2131427333;
 		 public static final int cancel_button_image_alpha=2131427334;
 		 public static final int fragment_slide_time=2131427335;
 		 public static final int fragment_transition_time=2131427336;
 		 public static final int status_bar_notification_info_maxnum=2131427337;
 		/**
 		 * Skips 2131427338; the previous field ends at 2131427337.
 		 */
 		public static final int title_fade_duration=2131427339;
}
