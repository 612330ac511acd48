/*
 * Holds named int constants for string entries, grouped as toolbar and search labels, a few app
 * and time-phrase strings, permission request descriptions and permission dialog actions. Nothing
 * is computed or shared at runtime. Each field is a compile-time constant, so the Java compiler
 * copies its value into any class that reads it, and a changed value reaches callers only after
 * they are recompiled. Every value in the class is distinct.
 */
package com.volcengine.mars.utility;

public final class R$string {
    /**
     * The private constructor and the final class keep the type from being instantiated or
     * extended, so it serves only as a namespace for the constants below.
     */
    private R$string() {}

    /**
     * These values run one step per field in declaration order, from 2131623948 up to 2131623974.
     */
    public static final int abc_action_bar_home_description = 2131623948;

    public static final int abc_action_bar_up_description = 2131623949;

    public static final int abc_action_menu_overflow_description = 2131623950;

    public static final int abc_action_mode_done = 2131623951;

    public static final int abc_activity_chooser_view_see_all = 2131623952;

    public static final int abc_activitychooserview_choose_application = 2131623953;

    public static final int abc_capital_off = 2131623954;

    public static final int abc_capital_on = 2131623955;

    public static final int abc_menu_alt_shortcut_label = 2131623956;

    public static final int abc_menu_ctrl_shortcut_label = 2131623957;

    public static final int abc_menu_delete_shortcut_label = 2131623958;

    public static final int abc_menu_enter_shortcut_label = 2131623959;

    public static final int abc_menu_function_shortcut_label = 2131623960;

    public static final int abc_menu_meta_shortcut_label = 2131623961;

    public static final int abc_menu_shift_shortcut_label = 2131623962;

    public static final int abc_menu_space_shortcut_label = 2131623963;

    public static final int abc_menu_sym_shortcut_label = 2131623964;

    public static final int abc_prepend_shortcut_label = 2131623965;

    public static final int abc_search_hint = 2131623966;

    public static final int abc_searchview_description_clear = 2131623967;

    public static final int abc_searchview_description_query = 2131623968;

    public static final int abc_searchview_description_search = 2131623969;

    public static final int abc_searchview_description_submit = 2131623970;

    public static final int abc_searchview_description_voice = 2131623971;

    public static final int abc_shareactionprovider_share_with = 2131623972;

    public static final int abc_shareactionprovider_share_with_application = 2131623973;

    public static final int abc_toolbar_collapse_description = 2131623974;

    /**
     * This value is 2131623976, so it skips 2131623975 and the run above is not continued without
     * a gap.
     */
    public static final int app_name = 2131623976;

    public static final int hours_ago = 2131624423;

    public static final int just_now = 2131624424;

    public static final int minutes_ago = 2131624869;

    public static final int search_menu_title = 2131624943;

    public static final int status_bar_notification_info_overflow = 2131624963;

    /**
     * Declaration order does not follow value order: this group runs from 2131623936 to
     * 2131623947, just below the first group, yet it is declared after it.
     */
    public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR = 2131623936;

    public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR_WRITE = 2131623937;

    public static final int REQUEST_PERMISSION_DESCRIPT_CALL_PHONE = 2131623938;

    public static final int REQUEST_PERMISSION_DESCRIPT_CAMERA = 2131623939;

    public static final int REQUEST_PERMISSION_DESCRIPT_CONTACT = 2131623940;

    public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131623941;

    public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE_SPACE = 2131623942;

    public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION = 2131623943;

    public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION_INFO = 2131623944;

    public static final int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 2131623945;

    public static final int REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO = 2131623946;

    public static final int REQUEST_PERMISSION_DESCRIPT_SMS = 2131623947;

    /**
     * These dialog-action values sit far above the descriptor group, and 2131624909 through
     * 2131624917 are not used here before permission_request.
     */
    public static final int permission_cancel = 2131624906;

    public static final int permission_go_to_settings = 2131624907;

    public static final int permission_multi_tip = 2131624908;

    public static final int permission_request = 2131624918;
}
