/*
 * Turns one level's text data from a levelintializer into numbers and vectors: grid size, stone
 * and hole cells, ball start, arrow position and directions, target, colours, time limit and
 * obstacle count. Entries in each source string are split by ";" and each pair by ",". Which entry
 * is read depends on three indices from the level: SourceIndex per level, groupIndex per three
 * levels and bandIndex per level band. All parsing runs once in the constructor; the getters only
 * return stored results.
 */
package net.selneren.isoball2d.Data;

import com.badlogic.gdx.math.Vector2;

public class GenerateData {
	public int SourceIndex, bandIndex, groupIndex;

	/**
	 * Order matters: generateIndex has to run before any parsing, since every helper reads the
	 * index fields.
	 */
	public GenerateData(int levelIndex) {
		this.level = levelIndex;
		source = new levelintializer();
		generateIndex();
		getGrid();
		// Stones and holes use the per-level SourceIndex and keep every entry, one Vector2 per
		// "x,y" pair.
		stonePos = getArray(source.obstacle[SourceIndex]);
		holePos = getArray(source.hole[SourceIndex]);
		ballPos = getSingle(source.start());
		startArrow = getSingle(source.getArrowanim());
		endPos = getSingle(source.target());
		colors = source.getBackgroundgrid_color(bandIndex);
		// tempArray1 is scratch space that each helper overwrites, so it is split again right
		// before being read.
		tempArray1 = source.leveltime.split(rowSeparator);
		time = Integer.valueOf(tempArray1[groupIndex]);
		for (int i = 0; i < 4; i++)
			direction[i] = getDirection(i);
		tempArray1 = source.numberofobstacles.split(rowSeparator);
		arrowN = Integer.valueOf(tempArray1[groupIndex]);
		woodN = arrowN;
	}

	private void generateIndex() {
		// Three levels share one group entry: levels 1 to 3 give 0 and 4 to 6 give 1. SourceIndex
		// is zero-based, so the level must be at least 1.
		this.groupIndex = ((level - 1) / 3);
		this.SourceIndex = level - 1;
		// bandIndex picks the grid and colour set by level band. Levels outside 1 to 120 use band 0.
		if (level >= 1 && level <= 12)
			bandIndex = 0;
		else if (level >= 13 && level <= 36)
			bandIndex = 1;
		else if (level >= 37 && level <= 60)
			bandIndex = 2;
		else if (level >= 61 && level <= 84)
			bandIndex = 3;
		else if (level >= 85 && level <= 120)
			bandIndex = 4;
		else
			bandIndex = 0;
	}

	/**
	 * The band entry holds "row,column"; an entry "8,6" gives row 8 and column 6.
	 */
	private void getGrid() {
		tempArray1 = source.getGrid().split(rowSeparator);
		tempArray2 = tempArray1[bandIndex].split(columnSeparator);
		row = Integer.valueOf(tempArray2[0]);
		column = Integer.valueOf(tempArray2[1]);
	}

	/**
	 * Reads only the groupIndex entry. A malformed number throws NumberFormatException.
	 */
	private Vector2 getSingle(String grid) {
		tempArray1 = grid.split(rowSeparator);
		tempArray2 = tempArray1[groupIndex].split(columnSeparator);

		return new Vector2(Float.valueOf(tempArray2[0]),
				Float.valueOf(tempArray2[1]));
	}

	Vector2 temp[];
	String[] tempArray1, tempArray2;

	/**
	 * An input "1,2;3,4" yields two vectors, (1, 2) and (3, 4); the returned array is also kept in
	 * temp.
	 */
	private Vector2[] getArray(String grid) {
		this.tempArray1 = grid.split(rowSeparator);
		temp = new Vector2[tempArray1.length];
		for (int i = 0; i < tempArray1.length; i++) {
			this.tempArray2 = tempArray1[i].split(columnSeparator);
			temp[i] = new Vector2(Float.valueOf(tempArray2[0]),
					Float.valueOf(tempArray2[1]));
		}
		return temp;
	}

	private void Test() {
		System.out.println("Row: " + Row());
		System.out.println("Column: " + Column());
		System.out.println("Stones: " + stonePos.length);
		System.out.println("Holes: " + holePos.length);
		System.out.println("Start: " + ballPos);
		System.out.println("StartArrow: " + startArrow);
		System.out.println("End: " + endPos);
		System.out.println("Tile Model " + tileModel);
		System.out.println("Number of Obs: " + this.arrowN);
	}

	int woodN;

	/**
	 * Index 0 to 3 read the upside, rightside, downside and leftside strings; Boolean.valueOf is
	 * true only for "true" in any letter case, so other text reads as false.
	 */
	private boolean getDirection(int index) {

		if(index==0)
			tempArray1 = source.upside.split(rowSeparator);
		else if(index==1)
			tempArray1 = source.rightside.split(rowSeparator);
		else if(index==2)
			tempArray1 = source.downside.split(rowSeparator);
		else if(index==3)
			tempArray1 = source.leftside.split(rowSeparator);
		return Boolean.valueOf(tempArray1[groupIndex]);
	}
	public Vector2 Arrow() {
		return startArrow;
	}
	/**
	 * Returns the same array as getDirections, not a copy.
	 */
	public boolean[] ArrowDir(){return this.direction;}
	public Vector2 Ball() {
		return this.ballPos;
	}

	public int[][] Colors() {
		return colors;
	}

	public int Column() {
		return this.column;
	}

	public Vector2[] Holes() {
		return this.holePos;
	}

	public int NumberOfObs() {
		return this.arrowN;
	}

	public int Row() {
		return row;
	}

	public Vector2[] Stones() {
		return this.stonePos;
	}

	public Vector2 Target() {
		return this.endPos;
	}

	int level;

	levelintializer source;
	Vector2[] stonePos, holePos;
	Vector2 ballPos, startArrow, endPos;
	int row, column, time;
	boolean[] direction = new boolean[4];
	int[][] colors;

	String rowSeparator = ";", columnSeparator = ",";
	int arrowN;

	// GameInfo
	public int getTime() {
		return time;
	}

	/**
	 * 30 per band, using the same bands as bandIndex: level 12 gives 30 and level 13 gives 60.
	 * Above 120 gives 0.
	 */
	public int getBonusTime() {

		if (level <= 12)
			return 30 * 1;
		if (level <= 36)
			return 30 * 2;
		if (level <= 60)
			return 30 * 3;
		if (level <= 84)
			return 30 * 4;
		if (level <= 120)
			return 30 * 5;
		else
			return 0;
	}

	int tileModel[];

	public boolean[] getDirections() {
		return direction;
	}

	public void dispose() {
		this.tempArray1 = null;
		this.tempArray2 = null;
		this.colors = null;
		direction = null;
		holePos = null;
		stonePos = null;
		source = null;

	}


}
