/*
 * Persists progress and lives in one libGDX Preferences file: per-level status, best score and
 * best time, the current level, a cheat flag, and up to ten life slots. Every write is flushed at
 * once. Lives are timestamps under "Life1" to "Life10", kept packed from slot 1, with their count
 * cached under "Life". A stamp under "LAST_LIFE" drives getting back one life every 15 minutes
 * through checkLife and updateLife.
 */
package net.selneren.isoball2d.Data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import net.selneren.isoball2d.Values.Value;

public class Store {

	private Preferences disk;

	private String Name = "ISO Ball 2",
			currentLevel = "Current Level", LIFE = "Life",
			STATUS = "STATUS", SCORE = "SCORE", TIME = "TIME",
			UNLOCKED = "UNLOCKED", FIRST_TIME = "FIRST_TIME",
			LASTLIFE = "LAST_LIFE",CHEAT ="CHEAT";

	/**
	 * True only when neither a timer stamp nor a first life slot is stored; missing values read as
	 * 0.
	 */
	public boolean isLifeFound() {
		if (getLastLife() == 0 && getLifeTime(1) == 0
				)
			return true;
		else
			return false;
	}
	
	public void setCheat(boolean cheat){
		disk.putBoolean(CHEAT, cheat);
		save();
	}
	
	public boolean isCheated(){
		return disk.getBoolean(CHEAT,false);
	}
	private void start() {
		if (disk == null) {
			disk = Gdx.app.getPreferences(Name);
		}
	}

	public Store() {
		start();
	
	}

	/**
	 * Per-level keys are the number plus a suffix, so level 5 uses "5STATUS", "5SCORE" and
	 * "5TIME"; each builder also keeps its last key in a field.
	 */
	private String currentString(int level) {
		return stringLevel = (level + "");
	}

	private String status(int level) {
		return stringStatus = currentString(level) + STATUS;
	}

	private String score(int level) {
		return stringScore = currentString(level) + SCORE;
	}

	private String time(int level) {
		return stringTime = currentString(level) + TIME;
	}

	private String unlock(int level) {
		return currentString(level) + UNLOCKED;
	}

	String stringLevel, stringStatus, stringScore, stringTime;

	// Highest Score!
	public int getScore(int levelIndex) {
		// A level never scored reads as 0.
		return disk.getInteger(score(levelIndex));
	}

	public void setScore(int levelIndex, int score) {

		// Writes only when the previous level's stored status is done; level 1 has no prerequisite
		// and the cheat flag does not count.
		if(levelIndex != 1){
			if (!realStatus(levelIndex - 1))
			return;
		}
		// Stores a first score or a higher one, so the stored score never goes down.
		if (getScore(levelIndex) == 0)
			disk.putInteger(score(levelIndex), score);
		else if (getScore(levelIndex) < score)
			disk.putInteger(score(levelIndex), score);
		save();
	}

	public boolean realStatus(int levelIndex) {
		return disk.getBoolean(status(levelIndex));
	}
	
	public boolean getStatus(int levelIndex) {
		// With the cheat flag every level reads as done; realStatus gives the stored value.
		if(isCheated())
		return true;
		return disk.getBoolean(status(levelIndex));
	}
	public void setStatus(int levelIndex, boolean status) {
	if(levelIndex != 1){
		if (!realStatus(levelIndex - 1))
			return;
	}
		// Writes only while the stored status is not done, so a true status is never overwritten;
		// the cheat flag does not count here.
		if (!realStatus(levelIndex))
			disk.putBoolean(status(levelIndex), status);
		save();
	}

	// Best (lowest) Time
	public int getTime(int levelIndex) {
		return disk.getInteger(time(levelIndex));
	}

	public void setTime(int levelIndex, int gameTime) {
		if(levelIndex != 1){
			if (!realStatus(levelIndex - 1))
			return;
		}
		// Zero means no time yet, so the first time is stored and later only a lower one replaces
		// it.
		if (getTime(levelIndex) == 0)
			disk.putInteger(time(levelIndex), gameTime);
		else if (getTime(levelIndex) > gameTime)
			disk.putInteger(time(levelIndex), gameTime);
		save();
	}

	// Level Update
	public void setCurrentLevel(int level) {
		// Capped at the last level with no lower bound; checkLevel turns a missing value (0) into 1.
		if (level > Value.totalLevels)
			level = Value.totalLevels;
		disk.putInteger(currentLevel, level);
		save();
	}

	public int getCurrentLevel() {
		return disk.getInteger(currentLevel);
	}

	private void save() {
		disk.flush();
	}

	public void checkLevel() {
		if (getCurrentLevel() == 0)
			setCurrentLevel(1);

	}
	private final int numOfLife = 10;
	public boolean isPlayed(int level) {
		return getStatus(level);

	}

	/**
	 * Ten intervals of 15 minutes in milliseconds, indexed by the current life count.
	 */
	private final int[] lifeupdateTime = new int[] { 15*60000,15*60000,15*60000,15*60000,15*60000,15*60000,15*60000,15*60000,15*60000,15*60000 };

	public void setLastLife() {
		disk.putLong(LASTLIFE, curMills());
		save();
	}

	public long getLastLife() {
		return disk.getLong(LASTLIFE, 0);
	}

	
	private void checkLifeCount() {
		int count = 0;
		// Recounts the filled slots rather than trusting the stored count.
		for (int i = 1; i <= numOfLife; i++) {
			if (disk.contains(LIFE + i))
				count++;
		}
		disk.putInteger(LIFE, count);
		save();
	}
	
	public int getNumOfLife() {
		return disk.getInteger(LIFE, 0);
	}

	public void resetLifeCount() {
		disk.putInteger(LIFE, 0);
		save();
	}


	public boolean hasLife() {
		return getNumOfLife() != 0;
	}

	public boolean isLifeFull() {
		return getNumOfLife() == numOfLife;
	}

	public void addLife(boolean reset) {

		if (isLifeFull())
			return;
		else {

			// The new life goes into the slot after the current count: with 3 lives it writes
			// "Life4" with the current time. With reset true the timer stamp stays unchanged.
			disk.putLong(LIFE + (getNumOfLife() + 1), System.currentTimeMillis());
			save();
			checkLifeCount();
			if (!reset)
				setLastLife();
			printLife("Add Life");
			 onLifeAdded(getNumOfLife());
		}
	}

	public void onLifeAdded(int numberOfLife) {
		
	}

	public void onLifeRemoved(int numberOfLife) {
		
	}

	public void removeLife() {
		if (!hasLife())
			return;
		else {

			// Slot 1 is always the one taken; the later slots then shift down.
			disk.remove(LIFE + "1");
			save();
			arrangeLife();
			checkLifeCount();
			// Going from full to 9 lives with an old stamp gives a negative remainder, so the
			// timer restarts from now.
			if(getRemainingSecs()<=0)
				setLastLife();
			 onLifeRemoved(getNumOfLife());
		
			printLife("Remove Life");

			
		}
	}

	public long curMills() {
		return System.currentTimeMillis();
	}

	public boolean hasLifeIn(int index) {
		return disk.contains(LIFE + index);
	}

	public long getLifeTime(int index) {
		return disk.getLong(LIFE + index, 0);

	}

	private void removeLife(int index) {
		disk.remove(LIFE + index);
		save();
	}

	public void arrangeLife() {

		if (!hasLife())
			return;
		// One pass closes a single gap: after slot 1 is removed, slot 2 moves to 1, then slot 3
		// into the now empty 2, and so on.
		for (int i = 1; i < numOfLife; i++) {
			if (hasLifeIn(i + 1) && !hasLifeIn(i)) {
				disk.putLong(LIFE + i, getLifeTime(i + 1));
				save();
				// Check i+1 is Removed
				removeLife(i + 1);
			}

		}
		checkLifeCount();

	}

	private void printLife(String what) {
		System.out.println("------------" + what + "-----------");
		for (int i = 1; i <= getTotalLife(); i++) {
			if (hasLifeIn(i)) {
				System.out.println("Life: " + i + " " + getLifeTime(i));
			} else
				System.out.println("Life: " + i + " Not Found");
		}
		System.out.println("No, of Lives: " + getNumOfLife());
		System.out.println("Last Life: " + getLastLife());
		System.out.println("-----------------------------------");
	}

	public int getTotalLife() {
		return numOfLife;
	}

	/**
	 * The result is in milliseconds and turns negative once the interval has passed.
	 */
	public long getRemainingSecs() {
		if (!isLifeFull())
			return lifeupdateTime[getNumOfLife()] - this.getGapLifeTime();
		else
			return 0;
	}
	
	public long getGapLifeTime(){
		if(isLifeFull())
			return 0;
		return curMills()-this.getLastLife();
	}
	public void checkLife() {
	
		if (!isLifeFull()) {

			long rem_time = getGapLifeTime();
			if (rem_time >= lifeupdateTime[getNumOfLife()]) {
				
				System.out.println("-------------Check-----------");
				System.out.println("Remaining Time Start: "+rem_time);
				// Adds one life per full interval. After 40 min, two lives are added, and the
				// spare 10 min count toward the next one.
				do {
					
					rem_time = rem_time- lifeupdateTime[getNumOfLife()];
					
					addLife(false);
					
					System.out.println("Remaining Time After: "+rem_time);
					
					
				}while (!(isLifeFull()) && (rem_time >= lifeupdateTime[getNumOfLife()]));
				if (!isLifeFull()) {
					// Backdates the stamp by the leftover time so the partial interval counts
					// toward the next life.
					disk.putLong(LASTLIFE, curMills() - rem_time);
					save();
				}
				System.out.println("----------------------------");
				
			}
		}
	}

	public void updateLife() {
		if (!isLifeFull()) {
			
	
			// Checks only once the current interval has fully passed.
			if (getRemainingSecs() <=0)
			{
				checkLife();
			}
		}
	}
	

}
