/*
 * Keeps the inherited straight-line movement and box collision and only draws itself gray as a
 * filled oval.
 */
package name.telnerix.game2d.mygame;

import java.awt.Color;
import java.awt.Graphics;

import name.telnerix.game2d.AbstractGameObj;
import name.telnerix.game2d.Vertex;

public class Asteroid extends AbstractGameObj {
	public Asteroid(Vertex pos, Vertex velocity, double width, double height) {
		super(pos, velocity, width, height);
	}

	@Override
	public void paintTo(Graphics g) {
		g.setColor(Color.GRAY);
		// Casts truncate, so 3.9 draws at 3.
		g.fillOval((int) this.pos.x, (int) this.pos.y, (int) this.width, (int) this.height);
	}
}
