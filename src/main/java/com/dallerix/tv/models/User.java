/*
 * Credentials of the signed-in account as read from preferences; either field is null when nothing
 * was saved.
 */
package com.dallerix.tv.models;

public class User
{
    private final String username;
    private final String password;

    public User(String username, String password){
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
