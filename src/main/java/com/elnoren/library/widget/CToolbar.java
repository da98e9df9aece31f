/*
 * Lays out a horizontal bar with a left action, a title that takes all remaining width, and two
 * right actions. Each action sends its clicks to the toolbar, which passes the clicked view to one
 * external listener, so callers compare that view with the getters to tell the actions apart.
 * showPopupMenu works on its own and builds a text-only menu from a list of titles.
 */
package com.elnoren.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elnoren.library.popup.menu.PopupItemListener;

import java.util.List;

public class CToolbar extends LinearLayout implements View.OnClickListener {

    private final ActionView leftAction;
    private final TextView titleView;
    private final ActionView rightAction;
    private final ActionView rightAction2;
    private OnActionClickListener onActionClickListener;

    public CToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of the addView calls sets the left-to-right order, so moving any of these
        // lines moves the actions.
        leftAction = addAction();
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        // A width of 0 with weight 1 gives the title whatever width is left after the actions are
        // measured.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightAction = addAction();
        rightAction2 = addAction();
    }

    private ActionView addAction() {
        ActionView action = new ActionView(getContext());
        action.setOnClickListener(this);
        // MATCH_PARENT height makes each action's tap area span the full height of the toolbar.
        addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return action;
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before a listener is set are dropped.
        if (onActionClickListener != null) {
            onActionClickListener.onActionClick(v);
        }
    }

    public ActionView getLeftAction() {
        return leftAction;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ActionView getRightAction() {
        return rightAction;
    }

    public ActionView getRightAction2() {
        return rightAction2;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        onActionClickListener = listener;
    }

    public void showPopupMenu(View anchor, List<String> titles, PopupItemListener listener) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        // Entries are added in list order; duplicate titles appear twice, and both report the same
        // text.
        for (String title : titles) {
            menu.getMenu().add(title);
        }
        menu.setOnMenuItemClickListener(item -> {
            listener.onItemClick(item.getTitle().toString());
            // Returning true marks the menu click as handled.
            return true;
        });
        menu.show();
    }

    public interface OnActionClickListener {

        void onActionClick(View v);
    }
}
