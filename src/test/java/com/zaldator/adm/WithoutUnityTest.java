package com.zaldator.adm;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** In a JVM of its own: Unity set no activity, no listener was added. */
@RunWith(RobolectricTestRunner.class)
public class WithoutUnityTest
{
    @Test
    public void admIsUnavailableAndEventsAreOnlyLogged()
    {
        assertFalse(AmazonDeviceMessaging.available());
        // Without an activity the token is "", not the null returned before registering with one.
        assertEquals("", AmazonDeviceMessaging.deviceToken());
        // With no listener added, this registration can only show up in the log.
        Example.broadcast("REGISTRATION", "registration_id", "id");
        assertEquals("Registering: id", ShadowLog.getLogsForTag("ADMMessageHandler").get(0).msg);
    }
}
