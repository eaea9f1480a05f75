package com.ralsatec.global.utils;

import android.content.Context;

/**
 * Image resource ids looked up by name (the configurable logo).
 */
public class ResourceLookup {

    public static int getDrawableId(Context context, String name) {
        // Returns 0 when no drawable has this name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The same name among the mipmap images, tried when no drawable has it. */
    public static int getAltDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
