/*
 * Stand-in for Scoreloop's ScoreController: submits a score to the Client's leaderboard and tells
 * the observer.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

public class ScoreController extends RequestController {

	public ScoreController(RequestControllerObserver pObserver) {
		super(pObserver);
	}

	public void submitScore(Score pScore) {
		getClient().addScore(pScore);
		// The observer hears back before submitScore returns; Scoreloop's answers later, from its
		// server.
		getObserver().requestControllerDidReceiveResponse(this);
	}
}
