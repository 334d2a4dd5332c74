/*
 * Pairs the registration screen's view and presenter: the presenter takes the four form fields,
 * and the view gets the created user, error text or resource, progress status and log events.
 */
package com.dallerix.tv.views.register;

import android.os.Bundle;

import com.dallerix.tv.models.User;
import com.dallerix.tv.views.BasePresenter;
import com.dallerix.tv.views.BaseView;

public interface RegisterContract
{
    interface View extends BaseView
    {
        void result(User user);
        void error(String error);
        void error(int resource);
        void setStatus(int resource);
        void log(String id, Bundle data);
        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter
    {
        void register(String name, String email, String username, String password);
    }
}
