/*
 * Holds the integer resource IDs that Android code passes to calls such as Context.getString or
 * Resources.getString to fetch localized text. The class has no logic and no state beyond these
 * constants. Each constant is static final and set from a literal, so the Java compiler copies its
 * value into every class that reads it; a caller compiled against an older copy keeps the old
 * number until it is rebuilt. The values must match the string entries in the packaged resource
 * table. If one does not, the lookup returns the wrong text, or Resources.getString throws
 * Resources.NotFoundException.
 */
package com.ralsatec.global.bazaar;

/**
 * Declared final, and its only constructor is private, so the class works as a namespace of
 * constants. It cannot be subclassed or instantiated, and callers read every field statically by
 * its exact name.
 */
public final class R$string {
  /**
   * Every value here starts with 0x7f0a, so all the IDs share one upper half and differ only in
   * their low 16 bits. Fields are ordered by name, not by value. For example, this field's low
   * half is 0x00ea, while the next field down has 0x000b. Nothing in the code depends on the
   * fields being sorted by value.
   */
  public static final int abc_action_bar_home_description = 0x7f0a00ea;

  /**
   * The abc_ fields run alphabetically down to the toolbar collapse entry. Do not add a string by
   * guessing the next free number by hand. The resource table decides each index, and a field
   * whose value matches no entry fails at lookup time, not at compile time.
   */
  public static final int abc_action_bar_up_description = 0x7f0a000b;

  public static final int abc_action_menu_overflow_description = 0x7f0a006a;

  public static final int abc_action_mode_done = 0x7f0a00c8;

  public static final int abc_activity_chooser_view_see_all = 0x7f0a0068;

  public static final int abc_activitychooserview_choose_application = 0x7f0a008e;

  public static final int abc_capital_off = 0x7f0a00fc;

  public static final int abc_capital_on = 0x7f0a00e5;

  public static final int abc_menu_alt_shortcut_label = 0x7f0a00d3;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f0a00cb;

  public static final int abc_menu_delete_shortcut_label = 0x7f0a0011;

  public static final int abc_menu_enter_shortcut_label = 0x7f0a001b;

  public static final int abc_menu_function_shortcut_label = 0x7f0a0073;

  public static final int abc_menu_meta_shortcut_label = 0x7f0a005e;

  public static final int abc_menu_shift_shortcut_label = 0x7f0a0090;

  public static final int abc_menu_space_shortcut_label = 0x7f0a0056;

  public static final int abc_menu_sym_shortcut_label = 0x7f0a0008;

  public static final int abc_prepend_shortcut_label = 0x7f0a008d;

  public static final int abc_search_hint = 0x7f0a00f1;

  public static final int abc_searchview_description_clear = 0x7f0a0043;

  public static final int abc_searchview_description_query = 0x7f0a000e;

  public static final int abc_searchview_description_search = 0x7f0a0074;

  public static final int abc_searchview_description_submit = 0x7f0a000d;

  public static final int abc_searchview_description_voice = 0x7f0a00ff;

  public static final int abc_shareactionprovider_share_with = 0x7f0a0063;

  public static final int abc_shareactionprovider_share_with_application = 0x7f0a00b6;

  public static final int abc_toolbar_collapse_description = 0x7f0a0088;

  /**
   * This single common_ entry sits between the abc_ and hg_ runs only because the fields are
   * sorted by name. Its value, 0x7f0a00dd, follows the same rule as the rest: it must match the
   * table entry carrying that name.
   */
  public static final int common_google_play_services_unknown_issue = 0x7f0a00dd;

  /**
   * The hg_sdk_ fields form their own alphabetical run. Renaming a field here changes only the
   * Java references to it. Resources.getIdentifier resolves IDs by the resource name stored in the
   * packaged table, not by these field names, so callers that use it are unaffected by a rename
   * but still need the table entry.
   */
  public static final int hg_sdk_account_cancellating_tip = 0x7f0a00e0;

  public static final int hg_sdk_account_center = 0x7f0a0089;

  public static final int hg_sdk_account_center_has_set_pwd = 0x7f0a0080;

  public static final int hg_sdk_account_center_set_pwd = 0x7f0a0069;

  public static final int hg_sdk_bind_failed_call_again = 0x7f0a0010;

  public static final int hg_sdk_continue_login = 0x7f0a001d;

  public static final int hg_sdk_current_login = 0x7f0a0030;

  public static final int hg_sdk_delete_account = 0x7f0a0025;

  public static final int hg_sdk_email_bind_agree_text = 0x7f0a000a;

  public static final int hg_sdk_email_bind_detail = 0x7f0a00fd;

  public static final int hg_sdk_email_bind_failed = 0x7f0a00f4;

  public static final int hg_sdk_email_bind_next = 0x7f0a0064;

  public static final int hg_sdk_email_bind_success = 0x7f0a00b9;

  public static final int hg_sdk_email_bind_title = 0x7f0a00d8;

  public static final int hg_sdk_email_edit_hint = 0x7f0a00f6;

  public static final int hg_sdk_email_edit_verify_again = 0x7f0a001c;

  public static final int hg_sdk_email_edit_verify_hint = 0x7f0a0058;

  public static final int hg_sdk_email_verify_detail = 0x7f0a00a2;

  public static final int hg_sdk_email_verify_finish = 0x7f0a0091;

  public static final int hg_sdk_email_verify_previous = 0x7f0a006c;

  public static final int hg_sdk_email_verify_problem = 0x7f0a0052;

  public static final int hg_sdk_email_verify_title = 0x7f0a0035;

  public static final int hg_sdk_go_to_bind = 0x7f0a00b1;

  public static final int hg_sdk_got_it = 0x7f0a0037;

  public static final int hg_sdk_has_binded = 0x7f0a0050;

  public static final int hg_sdk_help_center = 0x7f0a0097;

  public static final int hg_sdk_i_agree_and_continue = 0x7f0a002a;

  public static final int hg_sdk_login_code_tips = 0x7f0a007f;

  /**
   * Like every field in this class, this value carries no text of its own. The displayed string
   * comes entirely from the resource table at runtime, so changing the wording never requires
   * touching this file, while removing the table entry leaves this ID pointing at nothing.
   */
  public static final int hg_sdk_logout_url_empty = 0x7f0a00de;

  public static final int hg_sdk_order_fail_contact_cs = 0x7f0a00ed;

  public static final int hg_sdk_order_fail_props_fail = 0x7f0a0070;

  public static final int hg_sdk_order_success_not_deliver_goods = 0x7f0a00ab;

  public static final int hg_sdk_order_success_whether_get_it = 0x7f0a0076;

  public static final int hg_sdk_pay_failed_help_back_to_game = 0x7f0a003c;

  public static final int hg_sdk_protocol_and_policy = 0x7f0a00aa;

  public static final int hg_sdk_protocol_and_policy_pre = 0x7f0a0102;

  public static final int hg_sdk_protocol_and_policy_tip = 0x7f0a00e2;

  public static final int hg_sdk_select_login_mode = 0x7f0a00a8;

  public static final int hg_sdk_select_mode_to_save = 0x7f0a0079;

  public static final int hg_sdk_setting_pwd = 0x7f0a0086;

  public static final int hg_sdk_switch = 0x7f0a0075;

  public static final int hg_sdk_tourist_tips = 0x7f0a00cc;

  public static final int hg_sdk_upload_issues = 0x7f0a0081;

  public static final int hg_sdk_upload_issues_tips = 0x7f0a0021;

  public static final int hg_sdk_upload_issues_title = 0x7f0a0040;

  public static final int hg_sdk_upload_issues_upload_btn = 0x7f0a00bd;

  public static final int hg_sdk_upload_issues_upload_success = 0x7f0a0057;

  public static final int hg_sdk_upload_issues_whether_upload_tips = 0x7f0a001a;

  /**
   * The hg_str_ run is the largest group in the class. Its values are spread across the whole
   * low-half range instead of forming a contiguous block. For example, hg_str_account is 0x00d4
   * and the next field, hg_str_account_psd_error, is 0x0054, so no field can be assumed to sit
   * next to another in ID order.
   */
  public static final int hg_str_account = 0x7f0a00d4;

  public static final int hg_str_account_psd_error = 0x7f0a0054;

  public static final int hg_str_add_common_used = 0x7f0a002c;

  public static final int hg_str_add_new_account = 0x7f0a00ad;

  public static final int hg_str_agree = 0x7f0a0082;

  public static final int hg_str_agree_with_counter = 0x7f0a00a5;

  public static final int hg_str_already_rela = 0x7f0a004c;

  public static final int hg_str_auto_login_tip = 0x7f0a0077;

  public static final int hg_str_bind_mail_less_than_one_month = 0x7f0a00dc;

  public static final int hg_str_cancel = 0x7f0a0028;

  public static final int hg_str_change_account = 0x7f0a00d2;

  public static final int hg_str_close = 0x7f0a0036;

  public static final int hg_str_confirm = 0x7f0a006f;

  public static final int hg_str_copy_success = 0x7f0a00d6;

  public static final int hg_str_custom_email = 0x7f0a00db;

  public static final int hg_str_custom_phone_num = 0x7f0a000c;

  public static final int hg_str_delete_tip = 0x7f0a0104;

  public static final int hg_str_facebook = 0x7f0a006b;

  public static final int hg_str_fb_fans_page = 0x7f0a0067;

  public static final int hg_str_gamewith = 0x7f0a0049;

  public static final int hg_str_go_bind = 0x7f0a00a7;

  public static final int hg_str_google = 0x7f0a009b;

  public static final int hg_str_google_service_not_available = 0x7f0a00bc;

  public static final int hg_str_help_support = 0x7f0a00ef;

  public static final int hg_str_hms = 0x7f0a00ae;

  public static final int hg_str_input_account_hint = 0x7f0a0084;

  public static final int hg_str_input_password_hint = 0x7f0a00c4;

  public static final int hg_str_last_login = 0x7f0a00b4;

  public static final int hg_str_last_order_failed = 0x7f0a0038;

  public static final int hg_str_last_order_success = 0x7f0a00da;

  public static final int hg_str_line = 0x7f0a00d0;

  public static final int hg_str_loading = 0x7f0a0019;

  public static final int hg_str_login = 0x7f0a0014;

  public static final int hg_str_login_account_invalid = 0x7f0a00df;

  public static final int hg_str_login_before = 0x7f0a00f0;

  public static final int hg_str_login_cancle = 0x7f0a0029;

  public static final int hg_str_login_failed = 0x7f0a0044;

  public static final int hg_str_login_not_install_line_prompt = 0x7f0a007a;

  public static final int hg_str_login_protocol_and = 0x7f0a00bb;

  public static final int hg_str_login_protocol_tip = 0x7f0a0016;

  public static final int hg_str_login_succeed = 0x7f0a0095;

  public static final int hg_str_login_success = 0x7f0a00b5;

  public static final int hg_str_mail = 0x7f0a0071;

  public static final int hg_str_message_install_prompt = 0x7f0a009e;

  /**
   * The three n_..._ago fields are ordinary IDs like the rest. Whether the text they point to
   * expects format arguments for Resources.getString(id, args) is decided by the resource table,
   * not by anything in this class.
   */
  public static final int hg_str_n_days_ago = 0x7f0a0026;

  public static final int hg_str_n_hours_ago = 0x7f0a005c;

  public static final int hg_str_n_minutes_ago = 0x7f0a0046;

  public static final int hg_str_new_game = 0x7f0a0039;

  public static final int hg_str_no = 0x7f0a0007;

  public static final int hg_str_no_bind_tip = 0x7f0a0013;

  public static final int hg_str_no_more_tips = 0x7f0a0045;

  public static final int hg_str_oppo = 0x7f0a0085;

  public static final int hg_str_password = 0x7f0a00ba;

  public static final int hg_str_pay_amount = 0x7f0a00ce;

  public static final int hg_str_pay_choose_chancle = 0x7f0a0072;

  public static final int hg_str_pay_contiue_pay = 0x7f0a00f2;

  public static final int hg_str_pay_email = 0x7f0a00ee;

  public static final int hg_str_pay_exit_message = 0x7f0a0047;

  public static final int hg_str_pay_goods = 0x7f0a002e;

  public static final int hg_str_pay_not_install_onestore_prompt = 0x7f0a00b7;

  public static final int hg_str_pay_sure_exit = 0x7f0a0083;

  public static final int hg_str_personal_center = 0x7f0a0061;

  public static final int hg_str_personnel_agreement = 0x7f0a00b8;

  public static final int hg_str_please_login_first = 0x7f0a005b;

  public static final int hg_str_protocol_accept = 0x7f0a005d;

  public static final int hg_str_protocol_continue = 0x7f0a00cd;

  public static final int hg_str_protocol_exit = 0x7f0a0101;

  public static final int hg_str_protocol_refuse = 0x7f0a00d7;

  public static final int hg_str_protocol_refuse_prompt = 0x7f0a00fb;

  public static final int hg_str_protocol_title = 0x7f0a007b;

  public static final int hg_str_recharge_gg_err_pay = 0x7f0a003a;

  public static final int hg_str_register_account = 0x7f0a00e9;

  public static final int hg_str_register_account_prompt = 0x7f0a0031;

  /**
   * hg_str_rela_succeed, at 0x0106, and hg_str_share_success, at 0x0107, hold the two largest low
   * halves listed here. Any new ID is therefore not guaranteed to land after the last field in
   * name order.
   */
  public static final int hg_str_rela_succeed = 0x7f0a0106;

  public static final int hg_str_rela_succeed_tip = 0x7f0a0034;

  public static final int hg_str_relation = 0x7f0a0006;

  public static final int hg_str_relation_account_bind = 0x7f0a00cf;

  public static final int hg_str_relation_account_bind_id = 0x7f0a0066;

  public static final int hg_str_relation_account_bind_inherit_psd = 0x7f0a005f;

  public static final int hg_str_relation_account_bind_psd_hint = 0x7f0a00b0;

  public static final int hg_str_relation_account_bind_repeat_psd = 0x7f0a00a9;

  public static final int hg_str_relation_account_bind_setted_tip_one = 0x7f0a00e4;

  public static final int hg_str_relation_account_bind_setted_tip_two = 0x7f0a0027;

  public static final int hg_str_relation_account_bind_third = 0x7f0a003f;

  public static final int hg_str_relation_account_bind_tip_one = 0x7f0a00d9;

  public static final int hg_str_relation_account_bind_tip_three = 0x7f0a0022;

  public static final int hg_str_relation_account_bind_tip_two = 0x7f0a00a0;

  public static final int hg_str_relation_failed = 0x7f0a008f;

  public static final int hg_str_relation_fb = 0x7f0a00f3;

  public static final int hg_str_relation_google = 0x7f0a0017;

  public static final int hg_str_relation_hms = 0x7f0a00e8;

  public static final int hg_str_relation_line = 0x7f0a0012;

  public static final int hg_str_relation_oppo = 0x7f0a0098;

  /**
   * All the relation_ entries are plain constants with no grouping object. Code that offers a
   * choice among them must list the IDs itself, because this class provides no array or map for
   * iterating over them.
   */
  public static final int hg_str_relation_suid_login = 0x7f0a0024;

  public static final int hg_str_relation_twitter = 0x7f0a008a;

  public static final int hg_str_reminder = 0x7f0a00d1;

  public static final int hg_str_request_confirm = 0x7f0a0041;

  public static final int hg_str_request_not_confirm_prompt = 0x7f0a0105;

  public static final int hg_str_request_prompt = 0x7f0a0094;

  public static final int hg_str_retry_request_confirm = 0x7f0a00ec;

  public static final int hg_str_retry_request_prompt = 0x7f0a00ac;

  public static final int hg_str_rule_agreement = 0x7f0a004d;

  public static final int hg_str_save_account = 0x7f0a0060;

  public static final int hg_str_save_content = 0x7f0a00fe;

  public static final int hg_str_share_failed = 0x7f0a00c9;

  public static final int hg_str_share_not_install_line_prompt = 0x7f0a00c7;

  public static final int hg_str_share_permission_prompt = 0x7f0a0042;

  public static final int hg_str_share_success = 0x7f0a0107;

  public static final int hg_str_suid_login_id_hint = 0x7f0a003e;

  public static final int hg_str_suid_login_psd_hint = 0x7f0a00f7;

  public static final int hg_str_suid_login_tip_one = 0x7f0a0051;

  public static final int hg_str_suid_login_tip_two = 0x7f0a00c0;

  public static final int hg_str_suid_login_title = 0x7f0a007d;

  public static final int hg_str_suid_modify_psd = 0x7f0a00e1;

  public static final int hg_str_suid_modify_psd_success = 0x7f0a0103;

  public static final int hg_str_suid_psd_difference = 0x7f0a0015;

  public static final int hg_str_suid_set_psd_success = 0x7f0a0055;

  public static final int hg_str_tourist = 0x7f0a00b3;

  public static final int hg_str_tourists_can_not_bind_mail = 0x7f0a003b;

  public static final int hg_str_twitter = 0x7f0a00d5;

  public static final int hg_str_twitter_login_failed = 0x7f0a004b;

  public static final int hg_str_unbound = 0x7f0a008b;

  public static final int hg_str_user_agreement = 0x7f0a0096;

  public static final int hg_str_welcome_hero = 0x7f0a0099;

  public static final int hg_str_welcome_pay_center = 0x7f0a008c;

  public static final int hg_str_welcome_tourist = 0x7f0a0048;

  public static final int hg_str_what_hero_id = 0x7f0a003d;

  public static final int hg_str_yes = 0x7f0a00ca;

  /**
   * The ht_str_ prefix differs from the hg_str_ fields around it. Callers refer to this field by
   * that exact spelling, so a rename must update every reference at the same time, or the build
   * fails where the old name is still used.
   */
  public static final int ht_str_change_bound = 0x7f0a00c5;

  /**
   * Listed among the plain, unprefixed names that close the class. Like every other field, it is
   * an int that only becomes useful when passed to a resource lookup. Printing it directly shows a
   * number, not the text.
   */
  public static final int network_connection_fails = 0x7f0a0033;

  public static final int search_menu_title = 0x7f0a0005;

  /**
   * This last field has the smallest low half in the class, 0x0004. The values here range from
   * 0x0004 up to 0x0107, which shows again that field order and ID order are unrelated.
   */
  public static final int status_bar_notification_info_overflow = 0x7f0a0004;

  /**
   * The empty private constructor blocks instantiation from outside the class. Since every member
   * is static, creating an instance would serve no purpose, and this constructor also keeps the
   * compiler from adding a public default one.
   */
  private R$string() {
  }
}
