/*
 * Turns a window close request into opening the StarGame menu, unless its ismenuopen flag shows
 * the menu is already open.
 */
package name.telnerix.game2d.mygame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MyWindowListener extends WindowAdapter {
	private final StarGame game;

	public MyWindowListener(StarGame game) {
		this.game = game;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		if (!this.game.ismenuopen)
			this.game.openMenu();
	}
}
