/*
 * Stand-in for Scoreloop's Score: a result and its optional context.
 */
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final Double mResult;

	public Score(Double pResult, Map<String, Object> pContext) {
		// pContext is dropped, unlike Scoreloop's Score, which keeps it.
		mResult = pResult;
	}

	public Double getResult() {
		return mResult;
	}
}
