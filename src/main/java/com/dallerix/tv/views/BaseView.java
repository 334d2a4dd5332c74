/*
 * Base for view contracts: each view can hide its loading indicator.
 */
package com.dallerix.tv.views;

public interface BaseView
{
    void hideLoading();
}
