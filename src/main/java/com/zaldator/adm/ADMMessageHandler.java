/*
 * Receives registration callbacks from the Amazon Device Messaging base handler and passes each
 * one on to a static set of listeners. Other code adds and removes listeners through the static
 * methods, and the set is shared by every handler instance. The nested receiver class binds
 * broadcasts to this handler class. Incoming messages are only logged.
 */
package com.zaldator.adm;

import android.content.Intent;
import android.util.Log;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ADMMessageHandler extends ADMMessageHandlerBase 
{
    private final static String TAG = "ADMMessageHandler";
    /**
     * Created lazily on first add, so every reader must handle null; the set ignores duplicate
     * adds, and each loop reads a snapshot of it.
     */
    private static Set<ADMRegistrationListener> listeners = null;
    
    /**
     * Synchronized so two first calls cannot each create a set, which would lose one listener.
     */
    public static synchronized void AddRegistrationListener(ADMRegistrationListener listener)
    {
    	if(listeners == null)listeners = new CopyOnWriteArraySet<ADMRegistrationListener>();
	    listeners.add(listener);
	}

	/**
	 * Before any add, the set is null and this call does nothing.
	 */
	public static void RemoveRegistrationListener(ADMRegistrationListener listener)
	{
		if(listeners != null)listeners.remove(listener);
	}
	
    public static class ADMMessageAlertReceiver extends ADMMessageReceiver 
    {
        public ADMMessageAlertReceiver() 
        {
            // Passing the handler class tells the library which handler receives the intents this
            // receiver gets.
            super(ADMMessageHandler.class);
        }
    }

    public ADMMessageHandler() 
    {
        super(ADMMessageHandler.class.getName());
    }
    
    @Override
    protected void onRegistered(String newRegistrationId) 
    {
        Log.d(TAG, "Registering: " + newRegistrationId);
        
        if(listeners != null)
        {
        	// Listeners are called on the handler's thread.
        	for(ADMRegistrationListener listener : listeners)
        	{
        		// If a listener throws, the rest of the listeners in this loop are not called.
        		listener.onRegistered(newRegistrationId);
        	}
        }
    }
    
    @Override
    protected void onUnregistered(String registrationId) 
    {
        Log.d(TAG, "Unregistering: " + registrationId);
        
        if(listeners != null)
        {
        	for(ADMRegistrationListener listener : listeners)
        	{
        		listener.onUnregistered(registrationId);
        	}
        }
    }
 
    @Override
    protected void onRegistrationError(String error) 
    {
        Log.d(TAG, "Registration Error: " + error);
        
        if(listeners != null)
        {
        	for(ADMRegistrationListener listener : listeners)
        	{
        		listener.onRegistrationError(error);
        	}
        }
    }
 
    /**
     * The intent's contents are neither read nor passed to the listeners.
     */
    @Override
    protected void onMessage(final Intent intent) 
    {
        Log.d(TAG, "Received Message");
    }
}
