package com.zaldator.adm;

import android.content.Context;
import android.util.Log;

import com.amazon.device.messaging.ADM;

public class AmazonDeviceMessaging 
{
	private static final String TAG = "AmazonDeviceMessaging";
	
    private static Object lock = new Object();
    private static ADM adm = null;
    /**
     * Set before the attempt, so a failed creation is never retried and available() stays false
     * for the process.
     */
    private static boolean triedToCreateADM = false;

    private static ADM getADM() 
	{
		// Double-checked so the lock is taken only until the first attempt; the fields are not
		// volatile, so this rests on the second check inside the lock.
		if (adm == null && !triedToCreateADM) 
		{
			synchronized (AmazonDeviceMessaging.lock) 
			{
				if (adm == null && !triedToCreateADM) 
				{
					triedToCreateADM = true;
					try {
						// Throws when the ADM library is missing, which ends in the catch and
						// leaves adm null.
						Class.forName("com.amazon.device.messaging.ADM");
						// Look for the Unity3D application context
						Class<?> unityPlayerClass = Class
								.forName("com.unity3d.player.UnityPlayer");
						Context unityActivity = (Context) unityPlayerClass.getField(
								"currentActivity").get(null);

						// Logs true when the activity is null.
						Log.d(TAG, "Application context: "
								+ Boolean.toString(unityActivity == null));
						adm = new ADM(unityActivity);

					} catch (Exception e) {
						Log.d(TAG, "Could not create ADM", e);
					}
				}
			}
		}
		return adm;
	}

    /**
     * @return true if ADM is supported on the current Kindle Device, otherwise
     *         false
     */
    public static boolean available() 
    {
        return getADM() != null;
    }

    /**
     * @return A token that uniquely identifies this device to ADM
     */
    public static String deviceToken() 
	{
		// Returns the empty string when ADM is unavailable or throws IllegalStateException.
		String token = "";
		try 
		{
			ADM adm = getADM();
			if (adm != null) token = adm.getRegistrationId();
		}
		catch (IllegalStateException e) 
		{
			Log.d(TAG,"",e);
		}

		return token;
	}
	
    /**
     * Instructs your app to register with ADM and receive a unique token. Your
     * app will receive an intent with this token.
     */
    public static void registerDevice() 
	{
		try 
		{
			ADM adm = getADM();
			if (adm != null) 
			{
				// The result arrives asynchronously through ADMMessageHandler.onRegistered or
				// onRegistrationError.
				adm.startRegister();
			}
		}
		catch (IllegalStateException e) 
		{
			Log.d(TAG,"",e);
		}
	}
	
    /**
     * Instructs your app to unregister from ADM. Your app will receive an
     * intent confirming that the app has been unregistered.
     */
    public static void unregisterDevice() 
	{
		try 
		{
			ADM adm = getADM();
			if (adm != null) 
			{
				adm.startUnregister();
			}
		}
		catch (IllegalStateException e) 
		{
			Log.d(TAG,"",e);
		}
	}
}
