/*
 * MVP contract for the radio screen: the presenter fetches channels and passes them to the view
 * one category at a time through addList.
 */
package com.dallerix.tv.views.radio;

import com.dallerix.tv.models.Radio;
import com.dallerix.tv.views.BasePresenter;
import com.dallerix.tv.views.BaseView;

import java.util.List;

public interface RadioContract
{
    interface View extends BaseView
    {
        /**
         * Called by the presenter's constructor to link the pair.
         */
        void setPresenter(Presenter presenter);
        void addList(String name, List<Radio> list);
    }

    interface Presenter extends BasePresenter
    {
        void getChannels();
    }
}
