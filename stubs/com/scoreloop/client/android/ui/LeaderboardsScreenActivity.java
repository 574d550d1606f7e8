/*
 * Stand-in for Scoreloop's leaderboard screen: lists the scores submitted through the Client,
 * best first.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Score;

public class LeaderboardsScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		StringBuilder lines = new StringBuilder("Leaderboard\n");
		Client client = Client.getInstance();
		if (client != null) {
			int rank = 1;
			for (Score score : client.getLeaderboard()) {
				lines.append(rank++).append(". ").append(score.getResult().intValue()).append('\n');
			}
		}
		TextView view = new TextView(this);
		view.setText(lines);
		setContentView(view);
	}
}
