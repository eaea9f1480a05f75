/*
 * Builds the JSON strings that Browser and JsBridge hand to pages. Device, app, channel, user and
 * role values from DeviceInfo, RalsaTec, SdkCore and AppUtils are put into a map and serialised
 * with JsonUtils. The full report has a fixed set of fields. The keyed variants build their own
 * map and copy out only the keys the caller names. Each of the three builders returns an empty
 * string if any lookup or the serialisation throws.
 */
package com.ralsatec.browser;

import android.app.Activity;

import com.ralsatec.RalsaTec;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.utils.AppUtils;
import com.ralsatec.utils.DeviceInfo;
import com.ralsatec.utils.JsonUtils;
import com.ralsatec.utils.SdkCore;

import java.util.HashMap;
import java.util.Map;

public class ReportParams {

    /**
     * User and role fields default to empty strings when no user or role is known, so those keys
     * are present in every successful result.
     */
    public static String buildReportParams(Activity activity) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("d_plat","android");
            map.put("d_ver", DeviceInfo.getInstance(activity).getSdkVersion());
            map.put("d_lan",DeviceInfo.getInstance(activity).getLanguage());
            map.put("u_ver", RalsaTec.getInstance().getRalsaTecVersionName());
            map.put("c_id", RalsaTec.getInstance().getChannelId());
            map.put("c_name", RalsaTec.getInstance().getChannelName());
            map.put("c_ver", RalsaTec.getInstance().getChannelSdkVersionName());
            map.put("cps", RalsaTec.getInstance().getProjectId(activity));
            map.put("a_ver", AppUtils.getVersionName(activity));
            map.put("a_id", activity.getPackageName());
            map.put("a_name", AppUtils.getAppName(activity));
            // The API version is a fixed string rather than a value read from the SDK.
            map.put("api_ver","101");

            map.put("d_name",DeviceInfo.getInstance(activity).getModel());
            map.put("d_cpu",DeviceInfo.getInstance(activity).getCpuInfo());
            map.put("d_wid",DeviceInfo.getInstance(activity).getScreenWidth());
            map.put("d_hei",DeviceInfo.getInstance(activity).getScreenHeight());
            map.put("d_mem",DeviceInfo.getInstance(activity).getTotalMemory());
            String uid = "";
            UserInfo userInfo = SdkCore.getInstance().getUserInfo();
            if (userInfo != null){
                uid = userInfo.getUid();
            }
            String roleId = "";
            String roleName = "";
            String serverId = "";
            String serverName = "";
            RoleInfo roleInfo = SdkCore.getInstance().getRoleInfo();
            if (roleInfo != null){
                roleId = roleInfo.getRoleId();
                roleName = roleInfo.getRoleName();
                serverId = roleInfo.getServerId();
                serverName = roleInfo.getServerName();
            }
            map.put("uid",uid);
            map.put("roleId",roleId);
            map.put("roleName",roleName);
            map.put("serverId",serverId);
            map.put("serverName",serverName);
            // Browser URL-encodes this result for the data parameter, and get_e returns it as is.
            return JsonUtils.toJson(map);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the base fields plus device identifiers, then copies only the requested keys that
     * exist. For example, keys {u_im, foo} give a map with just u_im. A null keys array throws, so
     * the result is an empty string.
     */
    public static String buildReportParamsByKeys(Activity activity, String[] keys) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("d_plat","android");
            map.put("d_ver", DeviceInfo.getInstance(activity).getSdkVersion());
            map.put("d_lan",DeviceInfo.getInstance(activity).getLanguage());
            map.put("u_ver", RalsaTec.getInstance().getRalsaTecVersionName());
            map.put("c_id", RalsaTec.getInstance().getChannelId());
            map.put("c_name", RalsaTec.getInstance().getChannelName());
            map.put("c_ver", RalsaTec.getInstance().getChannelSdkVersionName());
            map.put("cps", RalsaTec.getInstance().getProjectId(activity));
            map.put("a_ver", AppUtils.getVersionName(activity));
            map.put("a_id", activity.getPackageName());
            map.put("a_name", AppUtils.getAppName(activity));
            map.put("api_ver","101");

            map.put("d_name",DeviceInfo.getInstance(activity).getModel());
            map.put("d_cpu",DeviceInfo.getInstance(activity).getCpuInfo());
            map.put("d_wid",DeviceInfo.getInstance(activity).getScreenWidth());
            map.put("d_hei",DeviceInfo.getInstance(activity).getScreenHeight());
            map.put("d_mem",DeviceInfo.getInstance(activity).getTotalMemory());

            // These identifier fields are reachable only through this keyed lookup, not through
            // the full report.
            map.put("d_id",DeviceInfo.getInstance(activity).getIdentifier());
            map.put("u_and",DeviceInfo.getInstance(activity).getAdid(activity));
            map.put("u_ser",DeviceInfo.getInstance(activity).getSerialNo(activity));
            map.put("u_mac",DeviceInfo.getInstance(activity).getMacAddress());
            map.put("s_ser",DeviceInfo.getInstance(activity).getSimSerialNumber(activity));
            map.put("s_cou",DeviceInfo.getInstance(activity).getSimCountryIso(activity));
            map.put("u_im",DeviceInfo.getInstance(activity).getImei(activity));
            // A key named twice is copied once, because the result is a map.
            Map<String,Object> result = new HashMap<>();
            for (String k:keys){
                if (map.containsKey(k)) {
                    result.put(k,map.get(k));
                }
            }
            return JsonUtils.toJson(result);
        } catch (Exception e) {
            return "";
        }
    }



    /**
     * Account fields come from RalsaTec's user, while buildReportParams takes its uid from
     * SdkCore. Without a user or role those keys are never added, so asking for them gives no
     * entry at all rather than an empty value.
     */
    public static String buildAccountParamsByKeys(String[] keys) {
        try {
            Map<String, Object> map = new HashMap<>();
            UserInfo userInfo = RalsaTec.getInstance().getUserInfo();
            if (userInfo != null) {
                map.put("ac_id", userInfo.getUid());
                map.put("ac_name", userInfo.getUsername());
                // The user's token is among the fields a page can request by key.
                map.put("ac_tn", userInfo.getToken());

            }
            RoleInfo roleInfo = SdkCore.getInstance().getRoleInfo();
            if (roleInfo != null) {
                map.put("r_id", roleInfo.getRoleId());
                map.put("r_name", roleInfo.getRoleName());
                map.put("r_ser_id", roleInfo.getServerId());
                map.put("r_ser_name", roleInfo.getServerName());
                map.put("r_lev", roleInfo.getRoleLevel());
                map.put("r_vip_lev", roleInfo.getVipLevel());
                map.put("r_bal", roleInfo.getRoleBalance());
                map.put("r_p_name", roleInfo.getPartyName());
                map.put("r_bal_lev1", roleInfo.getBalanceLevelOne());
                map.put("r_bal_lev2", roleInfo.getBalanceLevelTwo());
                map.put("r_s_pay", roleInfo.getSumPay());
            }
            Map<String,Object> result = new HashMap<>();
            for (String k:keys){
                if (map.containsKey(k)) {
                    result.put(k,map.get(k));
                }
            }
            // Keys with no match produce an empty map, which is still serialised.
            return JsonUtils.toJson(result);
        } catch (Exception e) {
            return "";
        }
    }
}
