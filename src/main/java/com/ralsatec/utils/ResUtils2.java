package com.ralsatec.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name; 0 when there is none.
 */
public class ResUtils2 {

    public static int getStyleId(Context context, String name) {
        // Looks only in the app's own package, not in the platform's resources.
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
