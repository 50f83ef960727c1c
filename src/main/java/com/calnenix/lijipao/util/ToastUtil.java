package com.calnenix.lijipao.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast = null;

    /**
     * A null context skips the string lookup, which would otherwise throw.
     */
    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    /**
     * A null or empty message shows nothing.
     */
    public static void show(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            // reuse a single Toast instance
            if (toast == null) {
                // The Toast is built only with the first caller's application context, so it
                // keeps no screen alive. Later calls pass only their text.
                toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            }
            toast.setText(msg);
            toast.show();
        }
    }

}
