/*
 * Game object base adding abstract callbacks for click, hover start and hover end that subclasses
 * must implement.
 */
package name.telnerix.game2d;

public abstract class ClickableGameObj extends AbstractGameObj {
	public ClickableGameObj(Vertex pos, Vertex velocity, double width, double height) {
		super(pos, velocity, width, height);
	}

	public abstract void onClick();

	public abstract void onHover();

	public abstract void onStopHover();
}
