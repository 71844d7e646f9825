/*
 * Difficulty levels, each pairing a level number with a score factor.
 */
package name.telnerix.game2d.mygame;

public enum Schwierigkeit {
	/**
	 * Factors double per level: 0.25, 0.5, 1.0, so HARD's is four times EASY's.
	 */
	EASY(1, 0.25), MEDIUM(2, 0.5), HARD(3, 1.0);

	private final int difficultyLevel;
	private final double difficultyScoreFactor;

	Schwierigkeit(int difficultyLevel, double difficultyScoreFactor) {
		this.difficultyLevel = difficultyLevel;
		this.difficultyScoreFactor = difficultyScoreFactor;
	}

	public int getDifficultyLevel() {
		return this.difficultyLevel;
	}

	public double getDifficultyScoreFactor() {
		return this.difficultyScoreFactor;
	}
}
