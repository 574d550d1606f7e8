/*
 * Stand-in for Scoreloop's RequestController: a request made through the game's Client; one made
 * before any Client exists fails, as a client without a session would.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Client;

public abstract class RequestController {
	private final Client mClient;
	private final RequestControllerObserver mObserver;

	protected RequestController(RequestControllerObserver pObserver) {
		mClient = Client.getInstance();
		if (mClient == null) {
			throw new IllegalStateException("No Client: the session has not been set up");
		}
		mObserver = pObserver;
	}

	protected Client getClient() {
		return mClient;
	}

	protected RequestControllerObserver getObserver() {
		return mObserver;
	}
}
