/*
 * Builds short toasts whose content is a bare TextView holding the given text. The resource-id
 * overload resolves the string through the context and then uses the CharSequence version, so both
 * overloads share one construction path.
 */
package com.base.common.widget;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose view is a plain TextView, so callers can also hand it a view of their own.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast makeText(Context context, CharSequence text) {
        CustomToast toast = new CustomToast(context);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        // The duration is fixed at short here; a caller that wants a longer toast must call
        // setDuration after makeText returns.
        toast.setDuration(LENGTH_SHORT);
        return toast;
    }

    public static CustomToast makeText(Context context, int resId) {
        return makeText(context, context.getText(resId));
    }
}
