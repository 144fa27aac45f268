/*
 * Listener the game view calls to report level, lives and score changes, and game over.
 */
package vn.evnedor.ecom.ggame.games.undressme.view;

public interface BeerCallback {
	public void onLevelChanged(int level);
	public void onGameOver(int level, int score);
	public void onLivesChanged(int lives);
	public void onScoreChanged(int score);
}
