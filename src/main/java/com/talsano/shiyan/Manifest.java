/*
 * Exposes the app's custom push permission name as a constant.
 */
package com.talsano.shiyan;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String JPUSH_MESSAGE="com.talsano.shiyan.permission.JPUSH_MESSAGE";
    }
}
