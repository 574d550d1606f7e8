/*
 * Stand-in for AndEngine's IGameInterface (AndEngine is not served by any reachable registry):
 * the three start-up steps a game activity answers, each ending in its callback.
 */
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * AndEngine's interface also declares pause, resume and destroy steps.
 */
public interface IGameInterface {
	EngineOptions onCreateEngineOptions();

	void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}
