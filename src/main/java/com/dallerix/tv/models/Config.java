/*
 * App settings from AuthRepository: a Permissions object that holds only whether registration is
 * allowed, both fixed at construction.
 */
package com.dallerix.tv.models;

public class Config
{
    private final Permissions permissions;

    public Config(Permissions permissions){
        this.permissions = permissions;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public static class Permissions
    {
        private final boolean allowRegister;

        public Permissions(boolean allowRegister){
            this.allowRegister = allowRegister;
        }

        public boolean allowRegister() {
            return allowRegister;
        }
    }
}
