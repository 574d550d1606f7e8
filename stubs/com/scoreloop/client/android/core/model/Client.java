/*
 * Stand-in for Scoreloop's Client (a game's score server, not reachable here): the game's session.
 * It keeps the scores submitted through it in memory; no network is used.
 */
package com.scoreloop.client.android.core.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Client {
	private static Client sInstance;

	private final List<Score> mScores = new ArrayList<Score>();
	private Range mGameModes;

	public Client(Context pContext, String pGameId, String pGameSecret, Object pObserver) {
		sInstance = this;
	}

	/** The client of the running game, or null before one is made. */
	public static Client getInstance() {
		return sInstance;
	}

	public void setGameModes(Range pGameModes) {
		mGameModes = pGameModes;
	}

	public void addScore(Score pScore) {
		mScores.add(pScore);
	}

	/** Best score first; equal scores in the order they came. */
	public List<Score> getLeaderboard() {
		List<Score> leaderboard = new ArrayList<Score>(mScores);
		Collections.sort(leaderboard, Comparator.comparing(Score::getResult).reversed());
		return leaderboard;
	}
}
