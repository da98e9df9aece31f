/*
 * Declares a fragment that adds nothing to the support Fragment.
 */
package com.elnoren.mobile.note.ui;

import android.support.v4.app.Fragment;

public class NoteListFragment extends Fragment {
}
