/*
 * Holds named int constants, one for each drawable name, so other code can refer to an image or
 * shape by a Java identifier instead of a literal number. The class has only public static final
 * int fields and a private constructor, so it has no state that changes and needs no call order.
 * Every value shares the high prefix 0x7F05 and differs only in its low bits. The fields are
 * listed by name, and their values do not follow that order.
 */
package com.syvinor.global;

/**
 * Being final, together with the private constructor at the end, means the class can be neither
 * subclassed nor instantiated, so its fields are read statically as R$drawable.name.
 */
public final class R$drawable {
  /**
   * Each field is a constant variable: a static final int set from a literal. The Java compiler
   * therefore copies the value into every class that reads it instead of loading the field at run
   * time. A changed value here reaches already-compiled callers only after they are rebuilt. The
   * same rule lets a switch statement use these names as case labels.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7F0500E3;

  public static final int abc_action_bar_item_background_material = 0x7F050062;

  public static final int abc_btn_borderless_material = 0x7F050044;

  public static final int abc_btn_check_material = 0x7F050076;

  public static final int abc_btn_check_material_anim = 0x7F05005E;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7F05007C;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7F050040;

  public static final int abc_btn_colored_material = 0x7F050073;

  public static final int abc_btn_default_mtrl_shape = 0x7F0500F5;

  public static final int abc_btn_radio_material = 0x7F0500BD;

  public static final int abc_btn_radio_material_anim = 0x7F050043;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F050109;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F050107;

  /**
   * The two switch names run from 0x7F050022 to 0x7F05002D, while the check and radio pairs above
   * have their 015 entry lower than their 000 entry. Numeric distance between related names has no
   * meaning, so frame names must never be turned into values by adding an offset.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F050022;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F05002D;

  public static final int abc_cab_background_internal_bg = 0x7F0500AB;

  public static final int abc_cab_background_top_material = 0x7F050027;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7F0500C2;

  public static final int abc_control_background_material = 0x7F0500CE;

  public static final int abc_dialog_material_background = 0x7F050053;

  public static final int abc_edit_text_material = 0x7F05008C;

  public static final int abc_ic_ab_back_material = 0x7F0500DF;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F050090;

  public static final int abc_ic_clear_material = 0x7F0500FE;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F050036;

  public static final int abc_ic_go_search_api_material = 0x7F05003F;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F050058;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F050033;

  public static final int abc_ic_menu_overflow_material = 0x7F050047;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F050066;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F0500E0;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7F05008B;

  public static final int abc_ic_search_api_material = 0x7F050051;

  public static final int abc_ic_star_black_16dp = 0x7F0500A3;

  public static final int abc_ic_star_black_36dp = 0x7F050034;

  public static final int abc_ic_star_black_48dp = 0x7F0500F7;

  public static final int abc_ic_star_half_black_16dp = 0x7F05008F;

  public static final int abc_ic_star_half_black_36dp = 0x7F0500DA;

  public static final int abc_ic_star_half_black_48dp = 0x7F0500D8;

  public static final int abc_ic_voice_search_api_material = 0x7F050091;

  public static final int abc_item_background_holo_dark = 0x7F0500C7;

  public static final int abc_item_background_holo_light = 0x7F05001F;

  public static final int abc_list_divider_material = 0x7F0500BC;

  public static final int abc_list_divider_mtrl_alpha = 0x7F050067;

  public static final int abc_list_focused_holo = 0x7F0500F0;

  public static final int abc_list_longpressed_holo = 0x7F05002C;

  public static final int abc_list_pressed_holo_dark = 0x7F05005C;

  public static final int abc_list_pressed_holo_light = 0x7F05010C;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7F0500FA;

  public static final int abc_list_selector_background_transition_holo_light = 0x7F05010B;

  public static final int abc_list_selector_disabled_holo_dark = 0x7F0500BA;

  public static final int abc_list_selector_disabled_holo_light = 0x7F05003B;

  public static final int abc_list_selector_holo_dark = 0x7F0500CB;

  public static final int abc_list_selector_holo_light = 0x7F05006C;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F0500AE;

  public static final int abc_popup_background_mtrl_mult = 0x7F050080;

  public static final int abc_ratingbar_indicator_material = 0x7F0500CF;

  public static final int abc_ratingbar_material = 0x7F05008D;

  public static final int abc_ratingbar_small_material = 0x7F050038;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F0500C4;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F0500A9;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F0500AA;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7F05007D;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7F05003C;

  public static final int abc_seekbar_thumb_material = 0x7F050110;

  public static final int abc_seekbar_tick_mark_material = 0x7F050024;

  public static final int abc_seekbar_track_material = 0x7F0500F4;

  public static final int abc_spinner_mtrl_am_alpha = 0x7F05010F;

  public static final int abc_spinner_textfield_background_material = 0x7F050078;

  public static final int abc_switch_thumb_material = 0x7F050108;

  public static final int abc_switch_track_mtrl_alpha = 0x7F0500F1;

  public static final int abc_tab_indicator_material = 0x7F050068;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7F050029;

  public static final int abc_text_cursor_material = 0x7F0500DD;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7F050063;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7F0500C3;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F0500D1;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7F05005A;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7F05004B;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7F0500BB;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7F0500E5;

  public static final int abc_textfield_default_mtrl_alpha = 0x7F05004D;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F0500F3;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F050099;

  public static final int abc_textfield_search_material = 0x7F050049;

  /**
   * This is the last abc_ name, and its value 0x7F050106 is close to the top of the range used
   * here. Position in the abc_ block tells nothing about magnitude.
   */
  public static final int abc_vector_test = 0x7F050106;

  /**
   * The next field's value shows why lookups must go by name and never by position or by
   * arithmetic on a neighbour's value. abc_vector_test above is 0x7F050106, while
   * background_login_btn here is 0x7F0500B8, lower by 0x4E.
   */
  public static final int background_login_btn = 0x7F0500B8;

  public static final int btn_checkbox_checked_mtrl = 0x7F05009A;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F0500B4;

  public static final int btn_checkbox_unchecked_mtrl = 0x7F0500C8;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F050081;

  /**
   * The three btn_login_ names sort together by name, but their values 0x7F0500E7, 0x7F05006E and
   * 0x7F0500E2 are spread apart. Code that picks one of them by state must name each constant
   * directly.
   */
  public static final int btn_login_base = 0x7F0500E7;

  public static final int btn_login_disable = 0x7F05006E;

  public static final int btn_login_press = 0x7F0500E2;

  public static final int btn_radio_off_mtrl = 0x7F05006A;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7F0500AF;

  public static final int btn_radio_on_mtrl = 0x7F05004A;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7F05005D;

  public static final int com_facebook_auth_dialog_background = 0x7F050084;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7F0500B2;

  public static final int com_facebook_auth_dialog_header_background = 0x7F050020;

  public static final int com_facebook_button_background = 0x7F050055;

  public static final int com_facebook_button_icon = 0x7F05007F;

  public static final int com_facebook_button_like_background = 0x7F0500A8;

  public static final int com_facebook_button_like_icon_selected = 0x7F0500FB;

  public static final int com_facebook_button_send_background = 0x7F0500D6;

  public static final int com_facebook_button_send_icon_blue = 0x7F0500B7;

  public static final int com_facebook_button_send_icon_white = 0x7F0500B5;

  public static final int com_facebook_close = 0x7F0500E4;

  public static final int com_facebook_favicon_blue = 0x7F05009F;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7F050065;

  public static final int com_facebook_profile_picture_blank_square = 0x7F05006B;

  public static final int com_facebook_send_button_icon = 0x7F050069;

  public static final int com_facebook_tooltip_black_background = 0x7F050023;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7F0500A5;

  public static final int com_facebook_tooltip_black_topnub = 0x7F05005F;

  public static final int com_facebook_tooltip_black_xout = 0x7F05007E;

  public static final int com_facebook_tooltip_blue_background = 0x7F0500FD;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7F0500BE;

  public static final int com_facebook_tooltip_blue_topnub = 0x7F050102;

  public static final int com_facebook_tooltip_blue_xout = 0x7F05003D;

  public static final int common_full_open_on_phone = 0x7F0500C6;

  public static final int common_google_signin_btn_icon_dark = 0x7F050096;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7F050048;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7F0500C5;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7F05004F;

  public static final int common_google_signin_btn_icon_disabled = 0x7F050079;

  public static final int common_google_signin_btn_icon_light = 0x7F0500F2;

  public static final int common_google_signin_btn_icon_light_focused = 0x7F05002E;

  public static final int common_google_signin_btn_icon_light_normal = 0x7F0500B0;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7F0500C1;

  public static final int common_google_signin_btn_text_dark = 0x7F050070;

  public static final int common_google_signin_btn_text_dark_focused = 0x7F0500ED;

  public static final int common_google_signin_btn_text_dark_normal = 0x7F0500AD;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7F0500F8;

  public static final int common_google_signin_btn_text_disabled = 0x7F050104;

  public static final int common_google_signin_btn_text_light = 0x7F050050;

  public static final int common_google_signin_btn_text_light_focused = 0x7F050021;

  public static final int common_google_signin_btn_text_light_normal = 0x7F0500E9;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7F050112;

  public static final int googleg_disabled_color_18 = 0x7F0500FC;

  public static final int googleg_standard_color_18 = 0x7F0500EB;

  /**
   * The hg_sdk_ block is interleaved numerically with every other group instead of forming one
   * run. For example, hg_sdk_account_history_item is 0x7F050092 and the next field,
   * hg_sdk_bottom_bg, is 0x7F0500D3. Adding or removing a name here can therefore shift values
   * anywhere in the list.
   */
  public static final int hg_sdk_account_history_item = 0x7F050092;

  public static final int hg_sdk_bottom_bg = 0x7F0500D3;

  public static final int hg_sdk_check_box_style = 0x7F050035;

  public static final int hg_sdk_dialog_img_close = 0x7F050037;

  public static final int hg_sdk_help_item_style = 0x7F0500D0;

  public static final int hg_sdk_horizontal_scroll_bar = 0x7F05009E;

  public static final int hg_sdk_horizontal_scroll_bar_bg = 0x7F050046;

  public static final int hg_sdk_icon_account = 0x7F050045;

  public static final int hg_sdk_icon_account_big = 0x7F050061;

  public static final int hg_sdk_icon_add_account = 0x7F0500A1;

  public static final int hg_sdk_icon_allow_down = 0x7F05002F;

  public static final int hg_sdk_icon_back = 0x7F0500DB;

  public static final int hg_sdk_icon_check = 0x7F050086;

  public static final int hg_sdk_icon_common_use_bg = 0x7F050032;

  public static final int hg_sdk_icon_copy = 0x7F0500D2;

  public static final int hg_sdk_icon_current = 0x7F0500DE;

  public static final int hg_sdk_icon_email = 0x7F050026;

  public static final int hg_sdk_icon_facebook = 0x7F050028;

  public static final int hg_sdk_icon_facebook_big = 0x7F0500A4;

  public static final int hg_sdk_icon_facebook_mid = 0x7F050052;

  public static final int hg_sdk_icon_facebook_suid = 0x7F05007A;

  public static final int hg_sdk_icon_gamecenter_mid = 0x7F050098;

  public static final int hg_sdk_icon_gamewith = 0x7F05002B;

  public static final int hg_sdk_icon_google = 0x7F0500E1;

  public static final int hg_sdk_icon_google_big = 0x7F05005B;

  public static final int hg_sdk_icon_google_mid = 0x7F0500EA;

  public static final int hg_sdk_icon_google_suid = 0x7F050088;

  public static final int hg_sdk_icon_help = 0x7F0500D9;

  public static final int hg_sdk_icon_help_call = 0x7F0500A2;

  public static final int hg_sdk_icon_help_facebook = 0x7F050083;

  public static final int hg_sdk_icon_ic_rm = 0x7F0500D4;

  public static final int hg_sdk_icon_line = 0x7F0500CD;

  public static final int hg_sdk_icon_line_big = 0x7F050082;

  public static final int hg_sdk_icon_line_mid = 0x7F0500B6;

  public static final int hg_sdk_icon_line_suid = 0x7F0500A7;

  public static final int hg_sdk_icon_login_hms = 0x7F0500A0;

  public static final int hg_sdk_icon_login_hms_big = 0x7F050039;

  public static final int hg_sdk_icon_login_hms_mid = 0x7F050100;

  public static final int hg_sdk_icon_login_oppo = 0x7F050060;

  public static final int hg_sdk_icon_login_oppo_big = 0x7F050075;

  public static final int hg_sdk_icon_login_oppo_mid = 0x7F0500EC;

  public static final int hg_sdk_icon_login_time = 0x7F05008A;

  public static final int hg_sdk_icon_logo_phone = 0x7F050101;

  public static final int hg_sdk_icon_mail = 0x7F0500EF;

  public static final int hg_sdk_icon_pay_bazaar = 0x7F05010A;

  public static final int hg_sdk_icon_pay_check = 0x7F0500C0;

  public static final int hg_sdk_icon_pay_google = 0x7F050041;

  public static final int hg_sdk_icon_pay_hms = 0x7F050111;

  public static final int hg_sdk_icon_pay_more = 0x7F0500EE;

  public static final int hg_sdk_icon_pay_mycard = 0x7F0500C9;

  public static final int hg_sdk_icon_pay_onestore = 0x7F050095;

  public static final int hg_sdk_icon_pay_oppo = 0x7F0500CC;

  public static final int hg_sdk_icon_pay_uncheck = 0x7F050042;

  public static final int hg_sdk_icon_pay_vivo = 0x7F05010E;

  public static final int hg_sdk_icon_suid = 0x7F05007B;

  public static final int hg_sdk_icon_switch_account = 0x7F0500E6;

  public static final int hg_sdk_icon_tourist = 0x7F050077;

  public static final int hg_sdk_icon_tourist_big = 0x7F0500DC;

  public static final int hg_sdk_icon_twitter = 0x7F0500F6;

  public static final int hg_sdk_icon_twitter_big = 0x7F0500FF;

  public static final int hg_sdk_icon_twitter_mid = 0x7F05006F;

  public static final int hg_sdk_icon_twitter_suid = 0x7F050071;

  public static final int hg_sdk_icon_uncheck = 0x7F050057;

  public static final int hg_sdk_icon_white_close = 0x7F050103;

  public static final int hg_sdk_img_logo = 0x7F0500AC;

  public static final int hg_sdk_input_disable_style = 0x7F05010D;

  public static final int hg_sdk_input_style = 0x7F0500D5;

  public static final int hg_sdk_login_round = 0x7F050064;

  public static final int hg_sdk_progress_style = 0x7F050054;

  public static final int hg_sdk_protocols_accept_bg = 0x7F05004E;

  public static final int hg_sdk_protocols_refuse_bg = 0x7F050085;

  public static final int hg_sdk_psd_edt_shape = 0x7F0500CA;

  public static final int hg_sdk_psd_setted_shape = 0x7F0500E8;

  public static final int hg_sdk_relate_text_bg = 0x7F050074;

  public static final int hg_sdk_round_red = 0x7F0500B9;

  public static final int hg_sdk_round_white = 0x7F050105;

  public static final int hg_sdk_scroll_bar_style = 0x7F050072;

  /**
   * hg_sdk_stroke_corner_style at 0x7F050114 and hg_sdk_ultra_img_logo at 0x7F050115 sit next to
   * each other both by name and by value. That closeness holds only for this pair, so no range
   * check should be built on it.
   */
  public static final int hg_sdk_stroke_corner_style = 0x7F050114;

  public static final int hg_sdk_ultra_img_logo = 0x7F050115;

  public static final int hwid_auth_button_background = 0x7F0500B1;

  public static final int hwid_auth_button_normal = 0x7F050089;

  public static final int hwid_auth_button_round_black = 0x7F050059;

  public static final int hwid_auth_button_round_normal = 0x7F0500B3;

  public static final int hwid_auth_button_round_white = 0x7F0500BF;

  public static final int hwid_auth_button_white = 0x7F05009D;

  public static final int messenger_bubble_large_blue = 0x7F050025;

  public static final int messenger_bubble_large_white = 0x7F050094;

  public static final int messenger_bubble_small_blue = 0x7F05009B;

  public static final int messenger_bubble_small_white = 0x7F05002A;

  public static final int messenger_button_blue_bg_round = 0x7F05006D;

  public static final int messenger_button_blue_bg_selector = 0x7F05004C;

  public static final int messenger_button_send_round_shadow = 0x7F05009C;

  public static final int messenger_button_white_bg_round = 0x7F050030;

  public static final int messenger_button_white_bg_selector = 0x7F05008E;

  /**
   * Unlike the rest of the file, the twelve names from notification_action_background to
   * notify_panel_notification_icon_bg carry consecutive values, 0x7F050013 through 0x7F05001E, in
   * declaration order. Code should still name each one and not step through the run, because the
   * other groups show that name order and value order do not track each other.
   */
  public static final int notification_action_background = 0x7F050013;

  public static final int notification_bg = 0x7F050014;

  public static final int notification_bg_low = 0x7F050015;

  public static final int notification_bg_low_normal = 0x7F050016;

  public static final int notification_bg_low_pressed = 0x7F050017;

  public static final int notification_bg_normal = 0x7F050018;

  public static final int notification_bg_normal_pressed = 0x7F050019;

  public static final int notification_icon_background = 0x7F05001A;

  public static final int notification_template_icon_bg = 0x7F05001B;

  public static final int notification_template_icon_low_bg = 0x7F05001C;

  public static final int notification_tile_bg = 0x7F05001D;

  public static final int notify_panel_notification_icon_bg = 0x7F05001E;

  /**
   * Because the top byte of every value here is 0x7F, below the int sign bit, every constant is a
   * positive int and none is zero. A comparison such as value > 0 therefore holds for each field,
   * and widening to long keeps the same number.
   */
  public static final int tooltip_frame_dark = 0x7F05003E;

  public static final int tooltip_frame_light = 0x7F050097;

  /**
   * The tw__ names keep their double underscore as written. Callers must spell it exactly that
   * way, since a field is found only by its exact identifier.
   */
  public static final int tw__btn_composer_tweet = 0x7F050031;

  public static final int tw__composer_close = 0x7F050056;

  public static final int tw__composer_logo_blue = 0x7F0500F9;

  public static final int tw__composer_logo_white = 0x7F050093;

  public static final int tw__ic_logo_default = 0x7F0500D7;

  public static final int tw__login_btn = 0x7F0500A6;

  public static final int tw__login_btn_default = 0x7F050087;

  public static final int tw__login_btn_disabled = 0x7F05003A;

  public static final int tw__login_btn_pressed = 0x7F050113;

  /**
   * The empty private constructor stops other classes from creating an instance. Every member is
   * static, so an instance would carry nothing.
   */
  private R$drawable() {}
}
