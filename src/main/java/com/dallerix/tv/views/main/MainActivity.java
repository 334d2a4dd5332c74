/*
 * Main screen with RadioFragment as its whole content. Each key-down goes to the fragment before
 * default handling, and setItemIndex records the index it reports.
 */
package com.dallerix.tv.views.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dallerix.tv.views.radio.RadioFragment;

public class MainActivity extends Activity
{
    private RadioFragment radioFragment;
    /**
     * Package-private; AppTest reads it directly.
     */
    int itemIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        radioFragment = RadioFragment.newInstance();
        getFragmentManager().beginTransaction().replace(android.R.id.content, radioFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first and its result is ignored, so default handling always
        // follows.
        radioFragment.onKey(keyCode, event, event.isLongPress());
        return super.onKeyDown(keyCode, event);
    }

    public void setItemIndex(int index){
        itemIndex = index;
    }
}
