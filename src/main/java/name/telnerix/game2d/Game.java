/*
 * Contract a screen drives: size, drawing, per-tick checks, key events, win or loss state and the
 * object lists moved each tick.
 */
package name.telnerix.game2d;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.List;

public interface Game {
	int width();

	int height();

	GameObj player();

	void paintTo(Graphics g);

	void init();

	void doChecks();

	void keyPressedReaction(KeyEvent ke);

	boolean won();

	boolean lost();

	void play();

	List<List<? extends GameObj>> goss();
}
