package com.dalvolia.undergroundrat;

/**
 * Holds values shared between java classes.
 */
public class Utility {

	/**
	 * Scenes write a number here as they are built: 15 for the splash and 4 for the score board.
	 */
	static int CURRENT_SCENE;
}
