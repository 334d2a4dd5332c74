/*
 * Scrollable vertical list built in code. Each addList call appends a category header and one
 * button per channel, and clicks and focus gains on a button are reported to the listener with
 * that channel.
 */
package com.dallerix.tv.views.radio.list;

import android.app.Fragment;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.dallerix.tv.models.Radio;

import java.util.List;

public class RadioListFragment extends Fragment
{
    public interface OnItemChangeListener
    {
        void onItemClicked(Radio radio);
        void onItemSelected(Radio radio);
    }

    private LinearLayout mList;
    private OnItemChangeListener mListener;

    public static RadioListFragment newInstance()
    {
        return new RadioListFragment();
    }

    public void setOnItemChangeListener(OnItemChangeListener listener){
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ScrollView scrollView = new ScrollView(getActivity());
        // mList exists only after onCreateView, so addList must come after the view is created.
        mList = new LinearLayout(getActivity());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        return scrollView;
    }

    public void addList(String name, List<Radio> list){
        TextView header = new TextView(getActivity());
        header.setText(name);
        mList.addView(header);
        for (Radio radio : list){
            Button row = new Button(getActivity());
            row.setText(radio.getTitle());
            // The lambda reads mListener at click time, so the listener only has to be set before
            // the first interaction.
            row.setOnClickListener(v -> mListener.onItemClicked(radio));
            // Only focus gains notify, so moving the D-pad onto a button reports that channel as
            // selected.
            row.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus){
                    mListener.onItemSelected(radio);
                }
            });
            mList.addView(row);
        }
    }
}
