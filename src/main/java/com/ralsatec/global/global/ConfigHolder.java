/*
 * Holds a single process-wide Config in a static field and exposes its values through getters that
 * tolerate a missing config: string values come back as "" when the config is unset or the value
 * is empty.
 */
package com.ralsatec.global.global;

import android.text.TextUtils;

import com.ralsatec.global.Config;

import java.util.HashMap;
import java.util.Map;

public class ConfigHolder {
  public static Config config;

  public static Config getConfig() {
    return config;
  }

  public static String getGameId() {
    if (config == null || TextUtils.isEmpty(config.getGameId())) {
      return "";
    }
    return config.getGameId();
  }

  public static String getProductCode() {
    if (config == null || TextUtils.isEmpty(config.getProductCode())) {
      return "";
    }
    return config.getProductCode();
  }

  public static String getProductKey() {
    if (config == null || TextUtils.isEmpty(config.getProductKey())) {
      return "";
    }
    return config.getProductKey();
  }

  public static String getProjectId() {
    if (config == null || TextUtils.isEmpty(config.getProjectId())) {
      return "";
    }
    return config.getProjectId();
  }

  public static Map<String, Object> getThirdConfig() {
    // Each call without a config returns a fresh empty map; with a config, whatever the config
    // returns is passed on unchanged.
    if (config == null){
      return new HashMap<>();
    }
    return config.getThirdConfig();
  }

  public static void setConfig(Config config) {
    ConfigHolder.config = config;
  }
}
