// Stand-in for Amazon's ADM library and the device's ADM service: keeps the device's id and
// broadcasts ADM's answers to the app.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class ADM
{
    static final String REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    private static String registrationId = null;
    private final Context context;

    public ADM(Context context)
    {
        if (context == null) throw new NullPointerException("context");
        this.context = context;
    }

    public String getRegistrationId()
    {
        return registrationId;
    }

    public void startRegister()
    {
        // The stub makes a random UUID on the device, whereas real ADM registration ids are issued
        // by Amazon's servers.
        if (registrationId == null) registrationId = UUID.randomUUID().toString();
        broadcast("registration_id", registrationId);
    }

    public void startUnregister()
    {
        String id = registrationId;
        registrationId = null;
        if (id == null) broadcast("error", "NOT_REGISTERED");
        else broadcast("unregistered", id);
    }

    private void broadcast(String key, String value)
    {
        context.sendBroadcast(new Intent(REGISTRATION).setPackage(context.getPackageName()).putExtra(key, value));
    }
}
