/*
 * Holds one permission name as a compile-time string constant.
 */
package com.ixsafen.GoogleCloudMessaging;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String C2D_MESSAGE="com.zaldator.clkwrkbrain.permission.C2D_MESSAGE";
    }
}
