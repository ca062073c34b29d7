/*
 * Holds a high-score table in descending score order, parsed from a string of "name:score" pairs
 * joined by ";".
 */
package com.solvirio.game.hungrybirds.model;

import java.util.ArrayList;

public class HiScoresList {
	public ArrayList<HiScoreEntry> HiScores;

	
	public HiScoresList(String hiScoresFromPrefs) {
		initHiScores(hiScoresFromPrefs);
	}
	
	public CharSequence[] getDisplayable() {
		// Fixed at 10 slots; slots beyond the list size stay null.
		CharSequence[] ret = new CharSequence[10];
		
		for (int i = 0; i < HiScores.size(); i++) {
			ret[i] = HiScores.get(i).toDisplayString();
		}
		
		return ret;
	}
	
	public void initHiScores(String scores) {
		HiScores = new ArrayList<HiScoreEntry>();
		String[] sets = scores.split(";");
		for (int i = 0; i < sets.length; i++) {
			// For "a:50;b:30" this yields entries (50, a) then (30, b). Each score must parse as
			// an int.
			String[] set = sets[i].split(":");
			HiScores.add(new HiScoreEntry(Integer.parseInt(set[1]), set[0]));
		}		
	}
	
	public void add(int score, String name) {
		for (int i = 0; i < HiScores.size(); i++) {
			// Inserts before the first strictly lower score, so ties go after existing equal
			// scores. For example, adding 70 to 100, 80, 60 lands at index 2; index 10 is then
			// dropped to keep ten entries.
			if (HiScores.get(i).Score < score) {
				HiScores.add(i, new HiScoreEntry(score, name));
				HiScores.remove(10);
				break;
			}
		}
	}

	public boolean checkIfFits(int score) {
		// Uses the same strict comparison as add, so it returns true exactly when add would
		// insert.
		for (HiScoreEntry en : HiScores) {
			if (en.Score < score)
				return true;
		}
		return false;
	}
	
}
