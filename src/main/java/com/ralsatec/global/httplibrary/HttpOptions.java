/*
 * Builds options from a context and a header map; build fills in defaults before the headers are
 * copied into the result.
 */
package com.ralsatec.global.httplibrary;

import android.content.Context;

import com.ralsatec.global.utils.Checks;
import com.ralsatec.global.utils.StorageUtils;
import com.ralsatec.global.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies the builder's headers; the timeout and cache directory are kept in no field.
 */
public final class HttpOptions  {
  public final Map<String, String> headers = new HashMap<>();
  public final Context context;


  public HttpOptions(OptionsBuilder builder) {
    this.context = builder.context;
    headers.putAll(builder.headers);
  }


  public static class OptionsBuilder {
    public Context context;
    public int timeoutMs;
    public final Map<String, String> headers = new HashMap<>();
    public String cacheDir;

    /**
     * The context must be supplied here, since applyDefaults reads it to derive the cache
     * directory.
     */
    public OptionsBuilder(Context context) {
      Checks.checkNotNull(context, "mContext");
      this.context = context;
    }


    public HttpOptions build() {
      applyDefaults();
      return new HttpOptions(this);
    }

    public final void applyDefaults() {
      // Assigned on every build, replacing any value put in the field beforehand.
      timeoutMs = 10000;

      // Only filled when no cache directory was given, as the storage directory plus a trailing
      // separator.
      if (StringUtils.isEmpty(cacheDir)){
        cacheDir = StorageUtils.getStorageDir(context) + File.separator;
      }
    }
  }
}
