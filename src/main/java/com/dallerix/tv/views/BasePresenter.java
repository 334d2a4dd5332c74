/*
 * Marker for presenters; declares no methods.
 */
package com.dallerix.tv.views;

public interface BasePresenter
{
}
