/*
 * One radio channel as parsed by RadioPresenter: server id, position, title, icon URL and the
 * stream formats it offers.
 */
package com.dallerix.tv.models;

import java.util.List;

public class Radio
{
    private final int id;
    /**
     * Zero-based position in the server's whole channel array, counted across all categories.
     */
    private final int index;
    private final String title;
    private final String icon;
    /**
     * From the comma-separated formats field, e.g. "wav" gives [wav].
     */
    private final List<String> availableFormats;

    public Radio(int id, int index, String title, String icon, List<String> availableFormats){
        this.id = id;
        this.index = index;
        this.title = title;
        this.icon = icon;
        this.availableFormats = availableFormats;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getAvailableFormats() {
        return availableFormats;
    }
}
