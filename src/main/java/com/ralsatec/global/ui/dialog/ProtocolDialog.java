package com.ralsatec.global.ui.dialog;

import android.app.Activity;

import com.ralsatec.global.global.Global;

import java.util.Map;

/**
 * The agreement page opened from help and tip screens by its kind ("protocol_type": 0 the user
 * agreement, 1 the privacy policy, 2 the rules); it shows the page ProtocolsDialog shows for the
 * agreement URL the init config gave.
 */
public class ProtocolDialog extends ProtocolsDialog {

    public ProtocolDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        Object type = arguments.get("protocol_type");
        // A missing or non-Integer kind counts as 0, and any kind other than 1 or 2 gives the user
        // agreement.
        int protocolType = type instanceof Integer ? (Integer) type : 0;
        Global global = Global.getInstance();
        String url = protocolType == 1 ? global.getPrivacyAgrUrl()
                : protocolType == 2 ? global.getRuleAgrUrl() : global.getUserAgrUrl();
        // A URL missing from the config is passed as an empty string, never as null.
        arguments.put("protocol_url", url == null ? "" : url);
        // This runs after the put so ProtocolsDialog finds "protocol_url" in the same map, which
        // is the opener's own map.
        super.readArguments(arguments);
    }
}
