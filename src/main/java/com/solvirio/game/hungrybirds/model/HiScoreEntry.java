/*
 * Holds one name and score, with a spaced form for display and a compact form.
 */
package com.solvirio.game.hungrybirds.model;

public class HiScoreEntry {
	public int Score;
	public String Name;
	
	public HiScoreEntry(int s, String n) {
		Score = s;
		Name = n;
	}

	public String toDisplayString(){
		return Name + ": " + Score;
	}
	
	@Override
	public String toString() {
		return Name + ":" + Score;
	}
}
