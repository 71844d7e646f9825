/*
 * Contract for a movable box that draws itself and tests overlap with another.
 */
package name.telnerix.game2d;

import java.awt.Graphics;

public interface GameObj {
	Vertex pos();

	Vertex velocity();

	double width();

	double height();

	void move();

	void paintTo(Graphics g);

	boolean touches(GameObj other);
}
