/*
 * Maps each drawable name to a fixed int identifier, one public static final constant per name, so
 * other code can refer to a drawable by a checked symbol instead of a raw number. The class holds
 * no state and has no methods, and callers only read its fields. Because every field is an int
 * constant set from a literal, the Java compiler copies the value into each class that reads it,
 * so those classes do not load this one at run time to get it. Entries are listed in name order,
 * while their values follow no such order.
 */
package com.ralsatec.global.bazaar;

/**
 * Marked final and given only a private constructor, so it can be neither subclassed nor
 * instantiated, and the constants are its whole interface. Adding a name means adding a field with
 * an int literal value. Renaming or removing one breaks compilation of every class that names it,
 * which is how stale references are caught.
 */
public final class R$drawable {
    /**
     * Entries with the abc_ prefix come first only because their names sort that way, and their
     * values jump around. For example, abc_ab_share_pack_mtrl_alpha is 0x7f0500e3 and the very
     * next one is 0x7f050062. Nothing in this class relies on the values being ordered or
     * contiguous, so code must look entries up by name, never by adding an offset to a neighbour's
     * value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0500e3;
    public static final int abc_action_bar_item_background_material = 0x7f050062;
    public static final int abc_btn_borderless_material = 0x7f050044;
    public static final int abc_btn_check_material = 0x7f050076;
    public static final int abc_btn_check_material_anim = 0x7f05005e;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f05007c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f050040;
    public static final int abc_btn_colored_material = 0x7f050073;
    public static final int abc_btn_default_mtrl_shape = 0x7f0500f5;
    public static final int abc_btn_radio_material = 0x7f0500bd;
    public static final int abc_btn_radio_material_anim = 0x7f050043;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f050109;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f050107;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f050022;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f05002d;
    public static final int abc_cab_background_internal_bg = 0x7f0500ab;
    public static final int abc_cab_background_top_material = 0x7f050027;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f0500c2;
    public static final int abc_control_background_material = 0x7f0500ce;
    public static final int abc_dialog_material_background = 0x7f050053;
    public static final int abc_edit_text_material = 0x7f05008c;
    public static final int abc_ic_ab_back_material = 0x7f0500df;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f050090;
    public static final int abc_ic_clear_material = 0x7f0500fe;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f050036;
    public static final int abc_ic_go_search_api_material = 0x7f05003f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f050058;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f050033;
    public static final int abc_ic_menu_overflow_material = 0x7f050047;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f050066;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0500e0;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f05008b;
    public static final int abc_ic_search_api_material = 0x7f050051;
    public static final int abc_ic_star_black_16dp = 0x7f0500a3;
    public static final int abc_ic_star_black_36dp = 0x7f050034;
    public static final int abc_ic_star_black_48dp = 0x7f0500f7;
    public static final int abc_ic_star_half_black_16dp = 0x7f05008f;
    public static final int abc_ic_star_half_black_36dp = 0x7f0500da;
    public static final int abc_ic_star_half_black_48dp = 0x7f0500d8;
    public static final int abc_ic_voice_search_api_material = 0x7f050091;
    public static final int abc_item_background_holo_dark = 0x7f0500c7;
    public static final int abc_item_background_holo_light = 0x7f05001f;
    public static final int abc_list_divider_material = 0x7f0500bc;
    public static final int abc_list_divider_mtrl_alpha = 0x7f050067;
    public static final int abc_list_focused_holo = 0x7f0500f0;
    public static final int abc_list_longpressed_holo = 0x7f05002c;
    public static final int abc_list_pressed_holo_dark = 0x7f05005c;
    public static final int abc_list_pressed_holo_light = 0x7f05010c;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0500fa;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f05010b;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0500ba;
    public static final int abc_list_selector_disabled_holo_light = 0x7f05003b;
    public static final int abc_list_selector_holo_dark = 0x7f0500cb;
    public static final int abc_list_selector_holo_light = 0x7f05006c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0500ae;
    public static final int abc_popup_background_mtrl_mult = 0x7f050080;
    public static final int abc_ratingbar_indicator_material = 0x7f0500cf;
    public static final int abc_ratingbar_material = 0x7f05008d;
    public static final int abc_ratingbar_small_material = 0x7f050038;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0500c4;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0500a9;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0500aa;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f05007d;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f05003c;
    public static final int abc_seekbar_thumb_material = 0x7f050110;
    public static final int abc_seekbar_tick_mark_material = 0x7f050024;
    public static final int abc_seekbar_track_material = 0x7f0500f4;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f05010f;
    public static final int abc_spinner_textfield_background_material = 0x7f050078;
    public static final int abc_switch_thumb_material = 0x7f050108;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0500f1;
    public static final int abc_tab_indicator_material = 0x7f050068;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f050029;
    public static final int abc_text_cursor_material = 0x7f0500dd;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f050063;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f0500c3;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0500d1;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f05005a;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f05004b;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f0500bb;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0500e5;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f05004d;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0500f3;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f050099;
    public static final int abc_textfield_search_material = 0x7f050049;
    /**
     * Inlining matters when a value here changes. A class compiled while abc_vector_test was
     * 0x7f050106 carries 0x7f050106 in its own bytecode. If this field is given another value and
     * only this file is recompiled, that class still uses 0x7f050106, so everything that reads
     * these fields has to be rebuilt together with this class.
     */
    public static final int abc_vector_test = 0x7f050106;
    /**
     * The btn_ group sits between abc_ and hg_sdk_ only because of where it sorts. Each name
     * ending in _animation is its own entry with its own value, separate from the plain names
     * beside it, so code that needs both kinds must name both constants.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f05009a;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0500b4;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0500c8;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f050081;
    public static final int btn_radio_off_mtrl = 0x7f05006a;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0500af;
    public static final int btn_radio_on_mtrl = 0x7f05004a;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f05005d;
    /**
     * Any new entry needs a value that no other field here uses. Code holding only the int cannot
     * tell two names with the same value apart, and a switch statement that uses two equal
     * constants as case labels will not compile.
     */
    public static final int hg_sdk_account_history_item = 0x7f050092;
    public static final int hg_sdk_bottom_bg = 0x7f0500d3;
    public static final int hg_sdk_check_box_style = 0x7f050035;
    public static final int hg_sdk_dialog_img_close = 0x7f050037;
    public static final int hg_sdk_help_item_style = 0x7f0500d0;
    public static final int hg_sdk_horizontal_scroll_bar = 0x7f05009e;
    public static final int hg_sdk_horizontal_scroll_bar_bg = 0x7f050046;
    public static final int hg_sdk_icon_account = 0x7f050045;
    public static final int hg_sdk_icon_account_big = 0x7f050061;
    public static final int hg_sdk_icon_add_account = 0x7f0500a1;
    public static final int hg_sdk_icon_allow_down = 0x7f05002f;
    public static final int hg_sdk_icon_back = 0x7f0500db;
    public static final int hg_sdk_icon_check = 0x7f050086;
    public static final int hg_sdk_icon_common_use_bg = 0x7f050032;
    public static final int hg_sdk_icon_copy = 0x7f0500d2;
    public static final int hg_sdk_icon_current = 0x7f0500de;
    public static final int hg_sdk_icon_email = 0x7f050026;
    public static final int hg_sdk_icon_facebook = 0x7f050028;
    public static final int hg_sdk_icon_facebook_big = 0x7f0500a4;
    public static final int hg_sdk_icon_facebook_mid = 0x7f050052;
    public static final int hg_sdk_icon_facebook_suid = 0x7f05007a;
    public static final int hg_sdk_icon_gamecenter_mid = 0x7f050098;
    public static final int hg_sdk_icon_gamewith = 0x7f05002b;
    public static final int hg_sdk_icon_google = 0x7f0500e1;
    public static final int hg_sdk_icon_google_big = 0x7f05005b;
    public static final int hg_sdk_icon_google_mid = 0x7f0500ea;
    public static final int hg_sdk_icon_google_suid = 0x7f050088;
    public static final int hg_sdk_icon_help = 0x7f0500d9;
    public static final int hg_sdk_icon_help_call = 0x7f0500a2;
    public static final int hg_sdk_icon_help_facebook = 0x7f050083;
    public static final int hg_sdk_icon_ic_rm = 0x7f0500d4;
    public static final int hg_sdk_icon_line = 0x7f0500cd;
    public static final int hg_sdk_icon_line_big = 0x7f050082;
    public static final int hg_sdk_icon_line_mid = 0x7f0500b6;
    public static final int hg_sdk_icon_line_suid = 0x7f0500a7;
    public static final int hg_sdk_icon_login_hms = 0x7f0500a0;
    public static final int hg_sdk_icon_login_hms_big = 0x7f050039;
    public static final int hg_sdk_icon_login_hms_mid = 0x7f050100;
    public static final int hg_sdk_icon_login_oppo = 0x7f050060;
    public static final int hg_sdk_icon_login_oppo_big = 0x7f050075;
    public static final int hg_sdk_icon_login_oppo_mid = 0x7f0500ec;
    public static final int hg_sdk_icon_login_time = 0x7f05008a;
    public static final int hg_sdk_icon_logo_phone = 0x7f050101;
    public static final int hg_sdk_icon_mail = 0x7f0500ef;
    /**
     * Because these are compile-time constants, code elsewhere can use them directly as case
     * labels. For example, a switch on an int can have case hg_sdk_icon_pay_bazaar and case
     * hg_sdk_icon_pay_google as separate branches, which a static final field set from a method
     * call could not provide.
     */
    public static final int hg_sdk_icon_pay_bazaar = 0x7f05010a;
    public static final int hg_sdk_icon_pay_check = 0x7f0500c0;
    public static final int hg_sdk_icon_pay_google = 0x7f050041;
    public static final int hg_sdk_icon_pay_hms = 0x7f050111;
    public static final int hg_sdk_icon_pay_more = 0x7f0500ee;
    public static final int hg_sdk_icon_pay_mycard = 0x7f0500c9;
    public static final int hg_sdk_icon_pay_onestore = 0x7f050095;
    public static final int hg_sdk_icon_pay_oppo = 0x7f0500cc;
    public static final int hg_sdk_icon_pay_uncheck = 0x7f050042;
    public static final int hg_sdk_icon_pay_vivo = 0x7f05010e;
    public static final int hg_sdk_icon_suid = 0x7f05007b;
    public static final int hg_sdk_icon_switch_account = 0x7f0500e6;
    public static final int hg_sdk_icon_tourist = 0x7f050077;
    public static final int hg_sdk_icon_tourist_big = 0x7f0500dc;
    public static final int hg_sdk_icon_twitter = 0x7f0500f6;
    public static final int hg_sdk_icon_twitter_big = 0x7f0500ff;
    public static final int hg_sdk_icon_twitter_mid = 0x7f05006f;
    public static final int hg_sdk_icon_twitter_suid = 0x7f050071;
    public static final int hg_sdk_icon_uncheck = 0x7f050057;
    public static final int hg_sdk_icon_white_close = 0x7f050103;
    /**
     * Related names such as hg_sdk_img_logo and hg_sdk_ultra_img_logo, or hg_sdk_icon_line with
     * its _big, _mid and _suid forms, are independent constants. Nothing here links one to the
     * others, so choosing a form at run time is up to the calling code picking the right field.
     */
    public static final int hg_sdk_img_logo = 0x7f0500ac;
    public static final int hg_sdk_input_disable_style = 0x7f05010d;
    public static final int hg_sdk_input_style = 0x7f0500d5;
    public static final int hg_sdk_login_round = 0x7f050064;
    public static final int hg_sdk_progress_style = 0x7f050054;
    public static final int hg_sdk_protocols_accept_bg = 0x7f05004e;
    public static final int hg_sdk_protocols_refuse_bg = 0x7f050085;
    public static final int hg_sdk_psd_edt_shape = 0x7f0500ca;
    public static final int hg_sdk_psd_setted_shape = 0x7f0500e8;
    public static final int hg_sdk_relate_text_bg = 0x7f050074;
    public static final int hg_sdk_round_red = 0x7f0500b9;
    public static final int hg_sdk_round_white = 0x7f050105;
    public static final int hg_sdk_scroll_bar_style = 0x7f050072;
    public static final int hg_sdk_stroke_corner_style = 0x7f050114;
    public static final int hg_sdk_ultra_img_logo = 0x7f050115;
    /**
     * Unlike the groups above, the notification_ and notify_ entries take consecutive values. They
     * run from 0x7f050013 for notification_action_background up to 0x7f05001e for
     * notify_panel_notification_icon_bg, twelve values one apart. That run is a property of the
     * current values only, and as with every other group, no code here computes one entry from
     * another, so it should not be relied on.
     */
    public static final int notification_action_background = 0x7f050013;
    public static final int notification_bg = 0x7f050014;
    public static final int notification_bg_low = 0x7f050015;
    public static final int notification_bg_low_normal = 0x7f050016;
    public static final int notification_bg_low_pressed = 0x7f050017;
    public static final int notification_bg_normal = 0x7f050018;
    public static final int notification_bg_normal_pressed = 0x7f050019;
    public static final int notification_icon_background = 0x7f05001a;
    public static final int notification_template_icon_bg = 0x7f05001b;
    public static final int notification_template_icon_low_bg = 0x7f05001c;
    public static final int notification_tile_bg = 0x7f05001d;
    public static final int notify_panel_notification_icon_bg = 0x7f05001e;
    /**
     * The two tooltip_ entries close the list. A new name goes where it sorts, though field order
     * has no effect on the values or on lookups.
     */
    public static final int tooltip_frame_dark = 0x7f05003e;
    public static final int tooltip_frame_light = 0x7f050097;

    /**
     * Private and empty, so no code outside the class can create an instance. Since every member
     * is static, an instance would carry nothing anyway.
     */
    private R$drawable() {}
}
