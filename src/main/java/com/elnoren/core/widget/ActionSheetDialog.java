/*
 * An AlertDialog builder that adds no behaviour and only hands the context to its parent.
 */
package com.elnoren.core.widget;

import android.app.AlertDialog;
import android.content.Context;

public class ActionSheetDialog extends AlertDialog.Builder {

    public ActionSheetDialog(Context context) {
        super(context);
    }
}
