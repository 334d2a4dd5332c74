/*
 * Fragment base that adds a centred progress spinner to a container in its view and removes it
 * again.
 */
package com.dallerix.tv.views;

import android.app.Fragment;
import android.view.*;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BaseFragment extends Fragment
{
    private View mLoading;

    /**
     * Needs the fragment's view; a second call replaces the tracked spinner, so hideLoading
     * removes only the latest.
     */
    public void showLoading(int containerId){
        mLoading = new ProgressBar(getActivity());
        ViewGroup container = getView().findViewById(containerId);
        container.addView(mLoading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    public void hideLoading(){
        // Without a shown spinner this does nothing, so repeated calls are harmless.
        if (mLoading != null){
            ((ViewGroup) mLoading.getParent()).removeView(mLoading);
            mLoading = null;
        }
    }
}
