package com.ralsatec.global.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Maps a compiled-in R id to the id the running app has for the same type and name. When the
 * app's table has no such name the id is returned as it is.
 */
public class ResUtils {

    public static int id(Context context, int compiledId) {
        if (context == null) {
            return compiledId;
        }
        try {
            Resources res = context.getResources();
            String name = res.getResourceEntryName(compiledId);
            String type = res.getResourceTypeName(compiledId);
            // getIdentifier returns 0 when the app has no resource with this type and name, and
            // then compiledId is kept.
            int runtimeId = res.getIdentifier(name, type, context.getPackageName());
            return runtimeId != 0 ? runtimeId : compiledId;
        } catch (Resources.NotFoundException e) {
            return compiledId;
        }
    }
}
