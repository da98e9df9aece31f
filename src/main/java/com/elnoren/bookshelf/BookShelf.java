/*
 * Opens this activity from another activity with an explicit intent that carries no extras.
 */
package com.elnoren.bookshelf;

import android.app.Activity;
import android.content.Intent;

public class BookShelf extends Activity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BookShelf.class));
    }
}
