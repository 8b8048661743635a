/*
 * Runs Unity's side of the plugin under Robolectric and prints each result, and lends the other
 * tests the Heard listener and the deliver and broadcast helpers. An ADM broadcast reaches
 * ADMMessageReceiver, which only starts the handler service. deliver then runs that chain step by
 * step: main looper, started services, then every looper. run() follows the same order as the full
 * test but unregisters only once.
 */
package com.zaldator.adm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The start: does Unity's part under Robolectric and prints what each call and listener call gave. */
@RunWith(RobolectricTestRunner.class)
public class Example
{
    static class Heard implements ADMRegistrationListener
    {
        /**
         * Each callback is stored in arrival order as one string, so a test can compare the whole
         * sequence at once.
         */
        final List<String> calls = new ArrayList<String>();
        public void onRegistered(String id) { calls.add("onRegistered " + id); }
        public void onUnregistered(String id) { calls.add("onUnregistered " + id); }
        public void onRegistrationError(String error) { calls.add("onRegistrationError " + error); }
    }

    /** Does Android's part that Robolectric leaves undone: runs the services that broadcasts start. */
    static void deliver()
    {
        // Broadcasts wait on the main looper, so idling it first lets receivers run and start
        // services; without it, the loop below finds none.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records startService calls, so this pops each recorded intent until
        // none is left.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            Robolectric.buildService(ADMMessageHandler.class, intent).create().startCommand(0, 1);
        // Idling every looper runs the IntentService worker, which calls the handler's callbacks
        // and listeners.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
    }

    static void broadcast(String action, String key, String value)
    {
        Context app = RuntimeEnvironment.getApplication();
        // With action RECEIVE, ADMMessageHandlerBase routes this intent to onMessage, and with
        // REGISTRATION it routes it by its extra.
        app.sendBroadcast(new Intent("com.amazon.device.messaging.intent." + action).setPackage(app.getPackageName()).putExtra(key, value));
        deliver();
    }

    @Test
    public void run()
    {
        // Without this activity available() is false, as WithoutUnityTest shows.
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        Heard heard = new Heard();
        ADMMessageHandler.AddRegistrationListener(heard);
        System.out.println("available(): " + AmazonDeviceMessaging.available());
        System.out.println("deviceToken(): " + AmazonDeviceMessaging.deviceToken());
        AmazonDeviceMessaging.registerDevice();
        deliver();
        System.out.println("registerDevice(): listener heard " + heard.calls);
        System.out.println("deviceToken(): " + AmazonDeviceMessaging.deviceToken());
        AmazonDeviceMessaging.unregisterDevice();
        deliver();
        System.out.println("unregisterDevice(): listener heard " + heard.calls);
        System.out.println("deviceToken(): " + AmazonDeviceMessaging.deviceToken());
        broadcast("RECEIVE", "message", "hello");
        // Index 2 is the third log line under the tag, after the lines from registering and the
        // single unregister.
        System.out.println("message: " + ShadowLog.getLogsForTag("ADMMessageHandler").get(2).msg);
        ADMMessageHandler.RemoveRegistrationListener(heard);
    }
}
