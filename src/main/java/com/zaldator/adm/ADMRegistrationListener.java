/*
 * Callbacks for registration outcomes, called by the ADM message handler.
 */
package com.zaldator.adm;

public interface ADMRegistrationListener 
{
	public void onRegistered(String newRegistrationId);
	public void onUnregistered(String registrationId);
	public void onRegistrationError(String error);
}
