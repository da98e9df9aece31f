/*
 * A centred text view used as a toolbar action, showing an icon to the left of its text, a string
 * or a string resource.
 */
package com.elnoren.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ActionView extends TextView {

    public ActionView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The padding is 20 raw pixels on each side and is not scaled by density.
        setPadding(20, 0, 20, 0);
    }

    public void setActionIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setActionText(CharSequence text) {
        setText(text);
    }

    public void setActionText(int resId) {
        setText(resId);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the view also gives up its space in the parent row.
        setVisibility(GONE);
    }
}
