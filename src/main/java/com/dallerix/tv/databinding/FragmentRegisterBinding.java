/*
 * Binds the fragment_register layout by hand, the same way as the radio binding: inflate creates
 * the tree and optionally adds it to the parent, then the constructor finds the form fields,
 * buttons, message texts and loading view by id once.
 */
package com.dallerix.tv.databinding;

import android.view.*;
import android.widget.*;

import com.dallerix.tv.R;

public final class FragmentRegisterBinding
{
    private final View rootView;
    public final EditText name, email, username, password;
    public final Button register, back;
    public final TextView error, status;
    public final View loading;

    /**
     * findViewById returns null for an id the layout lacks, so a field is null rather than the
     * constructor failing.
     */
    private FragmentRegisterBinding(View root){
        rootView = root;
        name = root.findViewById(R.id.name);
        email = root.findViewById(R.id.email);
        username = root.findViewById(R.id.username);
        password = root.findViewById(R.id.password);
        register = root.findViewById(R.id.register);
        back = root.findViewById(R.id.back);
        error = root.findViewById(R.id.error);
        status = root.findViewById(R.id.status);
        loading = root.findViewById(R.id.loading);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent){
        // Attaching is done with addView instead of by the inflater, so the returned binding
        // always wraps the inflated root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        if (attachToParent){
            parent.addView(root);
        }
        return new FragmentRegisterBinding(root);
    }
}
