/*
 * Binds the fragment_radio layout by hand. inflate builds the view tree, adds it to the parent
 * itself when asked, and the constructor looks up the four child views by id once so callers read
 * fields instead.
 */
package com.dallerix.tv.databinding;

import android.view.*;
import android.widget.*;

import com.dallerix.tv.R;

public final class FragmentRadioBinding
{
    private final View rootView;
    public final FrameLayout listFragment;
    public final ImageButton play;
    public final ImageView cover;
    public final TextView title;

    private FragmentRadioBinding(View root){
        rootView = root;
        listFragment = root.findViewById(R.id.listFragment);
        play = root.findViewById(R.id.play);
        cover = root.findViewById(R.id.cover);
        title = root.findViewById(R.id.title);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent){
        // The parent is passed only for layout params and attaching is done separately, so the
        // root stays the inflated view; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_radio, parent, false);
        if (attachToParent){
            parent.addView(root);
        }
        return new FragmentRadioBinding(root);
    }
}
