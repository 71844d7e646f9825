/*
 * Base game object with position, velocity and size; move shifts the position by the velocity, and
 * touches tests axis-aligned box overlap.
 */
package name.telnerix.game2d;

import java.awt.Graphics;

public abstract class AbstractGameObj implements GameObj {
	protected Vertex pos;
	protected Vertex velocity;
	protected double width;
	protected double height;

	public AbstractGameObj(Vertex pos, Vertex velocity, double width, double height) {
		this.pos = pos;
		this.velocity = velocity;
		this.width = width;
		this.height = height;
	}

	@Override
	public Vertex pos() {
		return this.pos;
	}

	@Override
	public Vertex velocity() {
		return this.velocity;
	}

	@Override
	public double width() {
		return this.width;
	}

	@Override
	public double height() {
		return this.height;
	}

	@Override
	public void move() {
		// Mutates the shared pos Vertex in place.
		this.pos.add(this.velocity);
	}

	@Override
	public void paintTo(Graphics g) {
	}

	@Override
	public boolean touches(GameObj other) {
		// Strict comparisons: boxes meeting only at an edge, such as x 0 width 10 and x 10, do not
		// touch.
		return this.pos.x < other.pos().x + other.width() && other.pos().x < this.pos.x + this.width
				&& this.pos.y < other.pos().y + other.height() && other.pos().y < this.pos.y + this.height;
	}
}
