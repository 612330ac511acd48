/*
 * Maps string resource names to integer IDs, one static constant per string, so Android code can
 * refer to a string's text by a fixed number and resolve it through the resource system. The class
 * only groups these values and holds no state.
 */
package com.bumptech.glide;

public final class R$string {
	/**
	 * Each ID is a compile-time constant, so Java copies its value into any code that reads it,
	 * and that code must be rebuilt if a value here changes.
	 */
	public static final int abc_action_bar_home_description = 0x7f0e000c;
	public static final int abc_action_bar_up_description = 0x7f0e000d;
	public static final int abc_action_menu_overflow_description = 0x7f0e000e;
	public static final int abc_action_mode_done = 0x7f0e000f;
	public static final int abc_activity_chooser_view_see_all = 0x7f0e0010;
	public static final int abc_activitychooserview_choose_application = 0x7f0e0011;
	public static final int abc_capital_off = 0x7f0e0012;
	public static final int abc_capital_on = 0x7f0e0013;
	public static final int abc_menu_alt_shortcut_label = 0x7f0e0014;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0015;
	public static final int abc_menu_delete_shortcut_label = 0x7f0e0016;
	public static final int abc_menu_enter_shortcut_label = 0x7f0e0017;
	public static final int abc_menu_function_shortcut_label = 0x7f0e0018;
	public static final int abc_menu_meta_shortcut_label = 0x7f0e0019;
	public static final int abc_menu_shift_shortcut_label = 0x7f0e001a;
	public static final int abc_menu_space_shortcut_label = 0x7f0e001b;
	public static final int abc_menu_sym_shortcut_label = 0x7f0e001c;
	public static final int abc_prepend_shortcut_label = 0x7f0e001d;
	public static final int abc_search_hint = 0x7f0e001e;
	public static final int abc_searchview_description_clear = 0x7f0e001f;
	public static final int abc_searchview_description_query = 0x7f0e0020;
	public static final int abc_searchview_description_search = 0x7f0e0021;
	public static final int abc_searchview_description_submit = 0x7f0e0022;
	public static final int abc_searchview_description_voice = 0x7f0e0023;
	public static final int abc_shareactionprovider_share_with = 0x7f0e0024;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0e0025;
	public static final int abc_toolbar_collapse_description = 0x7f0e0026;
	/**
	 * These two IDs do not continue the consecutive run above, so no ID can be derived by adding
	 * an offset to another.
	 */
	public static final int search_menu_title = 0x7f0e03ef;
	public static final int status_bar_notification_info_overflow = 0x7f0e0403;

	/**
	 * A private constructor stops instances from being created, leaving the static constants as
	 * the only use of the class.
	 */
	private R$string() {}
}
