// Stand-in for the ADM library's handler service: turns each ADM intent into a callback.
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

public abstract class ADMMessageHandlerBase extends IntentService
{
    public ADMMessageHandlerBase(String name)
    {
        super(name);
    }

    protected abstract void onRegistered(String registrationId);
    protected abstract void onUnregistered(String registrationId);
    protected abstract void onRegistrationError(String error);
    protected abstract void onMessage(Intent intent);

    @Override
    protected final void onHandleIntent(Intent intent)
    {
        if ("com.amazon.device.messaging.intent.RECEIVE".equals(intent.getAction())) onMessage(intent);
        else if (!ADM.REGISTRATION.equals(intent.getAction())) return;
        else if (intent.hasExtra("error")) onRegistrationError(intent.getStringExtra("error"));
        else if (intent.hasExtra("unregistered")) onUnregistered(intent.getStringExtra("unregistered"));
        else onRegistered(intent.getStringExtra("registration_id"));
    }
}
