/*
 * Drives AmazonDeviceMessaging and ADMMessageHandler as Unity would: it sets an activity, adds
 * listeners, registers, unregisters twice, then broadcasts a message, with Example.deliver running
 * the queued services after each step. It checks that heard gets each registration event in order,
 * that a listener removed before registering gets nothing, and that the message is logged.
 */
package com.zaldator.adm;

import static org.junit.Assert.*;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AmazonDeviceMessagingTest
{
    @Test
    public void registersUnregistersAndReceivesAsUnityDrivesIt()
    {
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        Example.Heard heard = new Example.Heard(), removed = new Example.Heard();
        ADMMessageHandler.AddRegistrationListener(heard);
        ADMMessageHandler.AddRegistrationListener(removed);
        ADMMessageHandler.RemoveRegistrationListener(removed);
        // These two listeners remove themselves inside onRegistered, so the check on heard also
        // covers a listener list that changes during dispatch.
        for (int i = 0; i < 2; i++) ADMMessageHandler.AddRegistrationListener(new Example.Heard() {
            public void onRegistered(String id) { ADMMessageHandler.RemoveRegistrationListener(this); } });
        assertTrue(AmazonDeviceMessaging.available());
        assertNull(AmazonDeviceMessaging.deviceToken());

        AmazonDeviceMessaging.registerDevice();
        Example.deliver();
        String token = AmazonDeviceMessaging.deviceToken();
        assertEquals(Arrays.asList("onRegistered " + token), heard.calls);

        AmazonDeviceMessaging.unregisterDevice();
        Example.deliver();
        // No id is held now, so the ADM stub broadcasts the error NOT_REGISTERED, which heard gets
        // through onRegistrationError.
        AmazonDeviceMessaging.unregisterDevice();
        Example.deliver();
        Example.broadcast("RECEIVE", "message", "hello");
        ADMMessageHandler.RemoveRegistrationListener(heard);
        // The ADM stub clears its id on unregister, so the token reads null again rather than the
        // earlier value.
        assertNull(AmazonDeviceMessaging.deviceToken());
        assertEquals(Arrays.asList("onRegistered " + token, "onUnregistered " + token,
                "onRegistrationError NOT_REGISTERED"), heard.calls);
        assertEquals(0, removed.calls.size());
        // Index 3 relies on exactly three earlier lines under this tag, one per registration
        // event, so a log line added to or dropped from the handler moves it.
        assertEquals("Received Message", ShadowLog.getLogsForTag("ADMMessageHandler").get(3).msg);
    }
}
