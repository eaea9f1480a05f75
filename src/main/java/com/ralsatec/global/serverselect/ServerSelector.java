/*
 * Holds the list of server base URLs and splits request URLs into a base and a known API path, so
 * that other bases can serve as backups. The singleton constructor fills the static serverUrls
 * from SdkConfig, or from a built-in list of four when none are configured. hasServerUrl searches
 * that list plus the configured URLs and server list, and parseUrl matches against every ApiPath
 * constant.
 */
package com.ralsatec.global.serverselect;

import com.ralsatec.global.constants.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class ServerSelector {

    /**
     * Set only by the constructor, so getInstance must have run before hasServerUrl reads it,
     * otherwise the loop meets a null array.
     */
    public static String[] serverUrls;
    public static volatile ServerSelector instance;

    /**
     * The order follows the enum declaration; parseUrl takes the first path that is a suffix, so a
     * shorter path that ends a longer one would shadow it if declared first.
     */
    public static final SdkConfig.ApiPath[] endpoints = SdkConfig.ApiPath.values();

    public ServerSelector() {
        if (SdkConfig.getServerUrls() != null && SdkConfig.getServerUrls().length > 0) {
            serverUrls = SdkConfig.getServerUrls();
        } else {
            // This fallback is used only when SdkConfig supplies no URLs.
            String defaultUrl = "https://cdn.gamesdk.example/srv/"; // default cdn
            String firstUrl = "https://us.gamesdk.example/srv/";
            serverUrls = new String[] {defaultUrl, firstUrl,
                    "https://asia.gamesdk.example/srv/",
                    "https://eu.gamesdk.example/srv/"
            };
        }
    }

    public static ServerSelector getInstance() {
        if (null == instance) {
            synchronized (ServerSelector.class) {
                if (null == instance) {
                    instance = new ServerSelector();
                }
            }
        }

        return instance;
    }

    /**
     * Matching is by substring, not equality: any entry containing url counts, and in the server
     * list either the url or the name may match; an empty url matches any non-null entry.
     */
    public static boolean hasServerUrl(String url) {
        for (String item : serverUrls) {
            if (item != null && item.contains(url)) {
                return true;
            }
        }

        if (SdkConfig.getServerUrls() != null) {
            for (String item : SdkConfig.getServerUrls()) {
                if (item != null && item.contains(url)) {
                    return true;
                }
            }
        }

        if (SdkConfig.getServerList() != null && !SdkConfig.getServerList().isEmpty()) {
            for (ServerInfo item : SdkConfig.getServerList()) {
                // contains url
                if (item.getUrl() != null && item.getUrl().contains(url)) {
                    return true;
                } else if (item.getName() != null && item.getName().contains(url)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 解析请求的URL
     */
    public UrlInfo parseUrl(String original) {
        // A '?' at index 0 is not stripped.
        int idx = original.indexOf('?');
        if (idx > 0) {
            // 去掉？后面的
            original = original.substring(0, idx);
        }

        UrlInfo urlInfo = new UrlInfo();
        for (SdkConfig.ApiPath api : endpoints) {
            String path = api.getPath();
            if (path != null && path.length() != 0 && original.endsWith(path)) {
                urlInfo.setPath(path);
                // Example: original base/p/q?a=1 with path p/q loses its query, giving base/p/q of
                // length 8; 8 minus 3 gives 5, so the base becomes base/.
                int subIdx = original.length() - path.length();
                urlInfo.setBaseUrl(original.substring(0, subIdx));
                break;
            }
        }

        // 查找备用URL
        if (null != urlInfo.getBaseUrl()) {
            // Backups come only from SdkConfig.getServerUrls, not from the built-in fallback list,
            // and exclude only an exact string match of the base, so a trailing-slash difference
            // keeps the same server as a backup.
            String oldUrl = urlInfo.getBaseUrl();
            if (SdkConfig.getServerUrls() != null && SdkConfig.getServerUrls().length > 0) {
                String[] serverUrls = SdkConfig.getServerUrls();
                List<String> backups = new ArrayList<>(serverUrls.length);
                for (String serverUrl : serverUrls) {
                    if (!oldUrl.equals(serverUrl)) {
                        backups.add(serverUrl);
                    }
                }

                urlInfo.setBackupUrls(backups);
            }
        }

        // These limits are set even when no path matched and the base URL stays null.
        urlInfo.setTimeout(9000L);
        urlInfo.setRetryCount(3);
        return urlInfo;
    }

}
