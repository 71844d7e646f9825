/*
 * Game object that only adds a PowerUpType tag; movement and collision are inherited and its
 * inherited paintTo draws nothing.
 */
package name.telnerix.game2d.mygame;

import name.telnerix.game2d.AbstractGameObj;
import name.telnerix.game2d.Vertex;

public class PowerUp extends AbstractGameObj {
	protected PowerUpType type;

	public PowerUp(Vertex pos, Vertex velocity, double width, double height, PowerUpType type) {
		super(pos, velocity, width, height);
		this.type = type;
	}
}
