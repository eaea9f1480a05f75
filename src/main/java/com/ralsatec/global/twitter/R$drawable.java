/*
 * Holds int identifiers for drawable resources, one public static final field per drawable, so
 * other code can name a drawable by field instead of by number and pass the int wherever Android
 * expects a drawable resource ID. The class has no methods and no mutable state. Its private
 * constructor means the fields are only ever read statically. Every value shares the high half
 * 0x7f05 and differs only in its low half. Fields are listed alphabetically by name rather than by
 * value, so the numbers jump around from one line to the next.
 */
package com.ralsatec.global.twitter;

/**
 * Being final, with a private constructor, the class can be neither subclassed nor instantiated,
 * so it acts purely as a namespace for constants; the dollar sign is part of the declared name and
 * must be used exactly as written.
 */
public final class R$drawable {
    /**
     * With no other constructor present, this stops code outside the class from creating
     * instances.
     */
    private R$drawable() {
    }

    /**
     * Each field is static final with a constant initializer, so Java inlines the value into every
     * class that reads it at compile time; if a number here changes, callers that were compiled
     * earlier keep the old value until they are rebuilt. This line opens the abc_ entries, which
     * run through abc_vector_test.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0500e3;
    public static final int abc_action_bar_item_background_material = 0x7f050062;
    public static final int abc_btn_borderless_material = 0x7f050044;
    public static final int abc_btn_check_material = 0x7f050076;
    /**
     * Animated variants ending in _anim have IDs of their own, separate from their static
     * siblings, so choosing between animated and static drawing means choosing a different field.
     */
    public static final int abc_btn_check_material_anim = 0x7f05005e;
    /**
     * Numbered frames that share a stem are not laid out at a fixed offset: _000 is 0x7f05007c
     * while _015 on the next line is 0x7f050040, so one frame's ID cannot be worked out by adding
     * to another's.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f05007c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f050040;
    public static final int abc_btn_colored_material = 0x7f050073;
    public static final int abc_btn_default_mtrl_shape = 0x7f0500f5;
    public static final int abc_btn_radio_material = 0x7f0500bd;
    public static final int abc_btn_radio_material_anim = 0x7f050043;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f050109;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f050107;
    /**
     * The same holds for these two switch frames, 0x7f050022 for _00001 and 0x7f05002d for _00012;
     * the suffix digits bear no relation to the ID.
     */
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
    /**
     * The star drawables come in 16dp, 36dp and 48dp sizes, in full and half forms, and each
     * size/form pair has its own field, six in all across this line and the five below.
     */
    public static final int abc_ic_star_black_16dp = 0x7f0500a3;
    public static final int abc_ic_star_black_36dp = 0x7f050034;
    public static final int abc_ic_star_black_48dp = 0x7f0500f7;
    public static final int abc_ic_star_half_black_16dp = 0x7f05008f;
    public static final int abc_ic_star_half_black_36dp = 0x7f0500da;
    public static final int abc_ic_star_half_black_48dp = 0x7f0500d8;
    public static final int abc_ic_voice_search_api_material = 0x7f050091;
    /**
     * Holo entries appear in dark and light pairs, such as this line and the next; a caller picks
     * the theme-matching member by name.
     */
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
    /**
     * These two scrubber frames happen to hold adjacent values, 0x7f0500a9 and 0x7f0500aa, but
     * that adjacency is chance, as the check-frame pair at the top of the list shows.
     */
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
    public static final int abc_vector_test = 0x7f050106;
    /**
     * The btn_ entries cover checkbox and radio drawings for both states, plus one transition per
     * direction; for example, checked-to-unchecked is 0x7f0500b4 and unchecked-to-checked is
     * 0x7f050081, so each direction must be referenced separately.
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
     * The hg_sdk_ entries begin here and form the largest group, running down to
     * hg_sdk_ultra_img_logo.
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
    /**
     * hg_sdk_icon_check pairs with hg_sdk_icon_uncheck further down; code showing a toggle state
     * has to pick between the two fields itself.
     */
    public static final int hg_sdk_icon_check = 0x7f050086;
    public static final int hg_sdk_icon_common_use_bg = 0x7f050032;
    public static final int hg_sdk_icon_copy = 0x7f0500d2;
    public static final int hg_sdk_icon_current = 0x7f0500de;
    public static final int hg_sdk_icon_email = 0x7f050026;
    /**
     * Several hg_sdk_icon_ stems have plain, _big, _mid and _suid variants, each a separate ID;
     * for this stem they are 0x7f050028, 0x7f0500a4, 0x7f050052 and 0x7f05007a, with no numeric
     * pattern linking them.
     */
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
    /**
     * The login icons follow the same plain, _big and _mid pattern, without a _suid form, so
     * asking for a _suid variant of these stems has no field to resolve to.
     */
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
     * The hg_sdk_icon_pay_ entries run through hg_sdk_icon_pay_vivo, with hg_sdk_icon_pay_check
     * and hg_sdk_icon_pay_uncheck mixed in alphabetically as a separate selection pair.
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
    public static final int hg_sdk_img_logo = 0x7f0500ac;
    /**
     * The disabled input style and the normal input style on the next line are distinct drawables,
     * so switching an input's enabled state means switching between two IDs.
     */
    public static final int hg_sdk_input_disable_style = 0x7f05010d;
    public static final int hg_sdk_input_style = 0x7f0500d5;
    public static final int hg_sdk_login_round = 0x7f050064;
    public static final int hg_sdk_progress_style = 0x7f050054;
    /**
     * The accept and refuse backgrounds on this line and the next are separate fields, so each
     * choice can be styled on its own.
     */
    public static final int hg_sdk_protocols_accept_bg = 0x7f05004e;
    public static final int hg_sdk_protocols_refuse_bg = 0x7f050085;
    public static final int hg_sdk_psd_edt_shape = 0x7f0500ca;
    public static final int hg_sdk_psd_setted_shape = 0x7f0500e8;
    public static final int hg_sdk_relate_text_bg = 0x7f050074;
    public static final int hg_sdk_round_red = 0x7f0500b9;
    public static final int hg_sdk_round_white = 0x7f050105;
    public static final int hg_sdk_scroll_bar_style = 0x7f050072;
    public static final int hg_sdk_stroke_corner_style = 0x7f050114;
    /**
     * The value 0x7f050115 comes just after 0x7f050114 on the line above, one of the few places
     * where neighboring names also hold neighboring numbers.
     */
    public static final int hg_sdk_ultra_img_logo = 0x7f050115;
    /**
     * The notification entries, through notify_panel_notification_icon_bg, hold the twelve
     * consecutive values 0x7f050013 to 0x7f05001e with no gaps; this is the only stretch where
     * alphabetical order and numeric order fully agree.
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
     * The tooltip frames form a dark and light pair, like the holo entries earlier.
     */
    public static final int tooltip_frame_dark = 0x7f05003e;
    public static final int tooltip_frame_light = 0x7f050097;
    /**
     * The tw__ entries start here; the prefix has two underscores, and any reference must spell it
     * exactly that way.
     */
    public static final int tw__btn_composer_tweet = 0x7f050031;
    public static final int tw__composer_close = 0x7f050056;
    public static final int tw__composer_logo_blue = 0x7f0500f9;
    public static final int tw__composer_logo_white = 0x7f050093;
    public static final int tw__ic_logo_default = 0x7f0500d7;
    /**
     * The login button has a base drawable plus default, disabled and pressed variants on the
     * following lines, each with its own ID; callers choose the variant field directly rather than
     * deriving it from the base.
     */
    public static final int tw__login_btn = 0x7f0500a6;
    public static final int tw__login_btn_default = 0x7f050087;
    public static final int tw__login_btn_disabled = 0x7f05003a;
    /**
     * As the last field, this closes the tw__ group; any new entry added to the list should keep
     * the alphabetical order, since nothing in the class sorts or indexes the fields by value.
     */
    public static final int tw__login_btn_pressed = 0x7f050113;

}
