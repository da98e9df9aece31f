/*
 * A base fragment that turns hide and show changes into a visibility callback that subclasses may
 * override, and reports whether its host is closing.
 */
package com.elnoren.mobile.app;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public boolean isFinishing() {
        // A fragment with no activity also counts as finishing.
        return getActivity() == null || getActivity().isFinishing();
    }
}
