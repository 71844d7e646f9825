/*
 * Mutable 2D point or offset with public fields; add shifts it in place.
 */
package name.telnerix.game2d;

public class Vertex {
	public double x;
	public double y;

	public Vertex() {
		this(0, 0);
	}

	public Vertex(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void add(Vertex other) {
		this.x += other.x;
		this.y += other.y;
	}
}
