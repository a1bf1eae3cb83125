package com.zalbezo.tool;

import android.content.Context;

public class MResource {

    /**
     * The id of the app's resource of the given type ("style", "layout", "id", "raw") and name.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
