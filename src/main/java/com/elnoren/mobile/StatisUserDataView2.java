/*
 * A text view that shows a flower total as plain digits and gives back the number it showed.
 */
package com.elnoren.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.model.Account;

public class StatisUserDataView2 extends TextView {

    public StatisUserDataView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the account's flower count and returns it.
     */
    public int setData(UserFlowerData data, Account account) {
        // String.valueOf is needed because setText with a bare int would treat it as a string
        // resource id; a total of 12 shows "12".
        setText(String.valueOf(data.getTotal()));
        return data.getTotal();
    }
}
