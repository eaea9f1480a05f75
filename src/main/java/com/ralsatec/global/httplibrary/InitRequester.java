/*
 * Sends the init request with a signature digest, forwards the ControlInfo result to the caller,
 * and caches it on disk; a page status marks the request as in progress from the start until
 * either callback runs.
 */
package com.ralsatec.global.httplibrary;

import android.content.Context;
import android.util.Base64;

import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.domain.ControlInfo;
import com.ralsatec.global.status.PageStatus;
import com.ralsatec.global.status.StatusManager;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.FileUtils;
import com.ralsatec.global.utils.HttpRequester;

import java.io.File;
import java.util.HashMap;

public class InitRequester {
  /**
   * volatile lets getInstance's double-checked locking publish a fully built instance to other
   * threads.
   */
  public static volatile InitRequester instance;

  public static InitRequester getInstance() {
    if (instance == null) {
      synchronized (InitRequester.class) {
        if (instance == null) {
          instance = new InitRequester();
        }
      }
    }
    return instance;
  }

  public void requestInit(final Context context, final ResponseCallback<ControlInfo> callback) {
    // Added before the request and removed in both onSuccess and onFailure, so it is cleared
    // however the request ends.
    StatusManager.getInstance().addStatus(PageStatus.URL_INIT);
    HashMap<String, Object> params = new HashMap<>();
    params.put("smd5", CommonUtils.getSignMd5Str(context));
    HttpRequester.request(context, SdkConfig.ApiPath.INIT.getFullUrl(), params, new ResponseCallback<ControlInfo>() {
      @Override
      public ControlInfo getResponseResultObject() {
        return new ControlInfo();
      }

      @Override
      public void onSuccess(ControlInfo controlInfo, boolean isEncrypted) {
        StatusManager.getInstance().removeStatus(PageStatus.URL_INIT);
        // A null result is reported as failure code -1, and nothing is cached.
        if (controlInfo == null) {
          callback.onFailure(-1, "null result");
        } else {
          callback.onSuccess(controlInfo, isEncrypted);
          // 将初始化结果以 Base64 形式缓存到文件
          String cachePath = context.getCacheDir() + File.separator + "global_init_result_cache.txt";
          String content = controlInfo.toJson().toString();
          FileUtils.writeFile(cachePath, new String(Base64.encode(content.getBytes(), Base64.NO_WRAP)), false);
        }
      }

      @Override
      public void onFailure(int errorCode, String error) {
        StatusManager.getInstance().removeStatus(PageStatus.URL_INIT);
        callback.onFailure(errorCode, error);
      }
    });
  }
}
