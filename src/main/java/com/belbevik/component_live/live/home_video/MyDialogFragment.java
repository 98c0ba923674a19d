/*
 * An empty DialogFragment subclass that adds no behavior of its own.
 */
package com.belbevik.component_live.live.home_video;

import androidx.fragment.app.DialogFragment;

public class MyDialogFragment extends DialogFragment {

}
