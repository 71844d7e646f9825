/*
 * Panel that runs a Game: it takes its preferred size from the game, forwards key presses and
 * releases to keyPressedReaction, and every 10 ms runs doChecks, moves each object in goss, then
 * repaints, where paintComponent clears and lets the game draw.
 */
package name.telnerix.game2d;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Timer;

public class SwingScreen extends JPanel {
	private final Game game;
	private Timer timer;

	public SwingScreen(Game game) {
		this.game = game;
		setPreferredSize(new Dimension(game.width(), game.height()));
		setFocusable(true);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				SwingScreen.this.game.keyPressedReaction(e);
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Releases go to the same handler, so the game must check the event's ID.
				SwingScreen.this.game.keyPressedReaction(e);
			}
		});
		this.timer = new Timer(10, e -> {
			this.game.doChecks();
			for (List<? extends GameObj> gos : this.game.goss())
				for (GameObj go : gos)
					go.move();
			repaint();
		});
		this.timer.start();
	}

	public Timer getTimer() {
		return this.timer;
	}

	@Override
	public void disable() {
		if (this.timer == null)
			return;
		this.timer.stop();
		this.timer = null;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		this.game.paintTo(g);
	}
}
