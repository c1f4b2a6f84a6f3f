/*
 * Holds one finished level's result and turns it into a rating from 0 to 5.
 */
package net.selneren.isoball2d.Data;

public class ScoreData {
	public int getScore() {
		// Splits the target time into fifths by integer division: target 100 gives 20, so a finish
		// of 35 is within 40 and scores 4, and anything over 100 scores 0.
		int timeFor1Score = this.getTargetTime() / 5;
		if (timeFor1Score >= finishedTime)
			score = 5;
		else if ((timeFor1Score * 2) >= finishedTime)
			score = 4;
		else if ((timeFor1Score * 3) >= finishedTime)
			score = 3;
		else if ((timeFor1Score * 4) >= finishedTime)
			score = 2;
		else if (this.getTargetTime() >= finishedTime)
			score = 1;
		else
			score = 0;
		return score;
	}

	int score, finishedTime, targetTime, level, life;

	public int getFinishedTime() {
		return finishedTime;
	}

	public int getLevel() {
		return level;
	}

	public int getLife() {
		return life;
	}

	public int getTargetTime() {
		return targetTime;
	}

	public void setFinishedTime(int finishedTime) {
		this.finishedTime = finishedTime;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLife(int life) {
		this.life = life;
	}

	public void setTargetTime(int targetTime) {
		this.targetTime = targetTime;
	}
}
