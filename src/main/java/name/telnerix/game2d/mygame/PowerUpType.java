/*
 * Power-up kinds, each bound to a fixed color kept in a public final field.
 */
package name.telnerix.game2d.mygame;

import java.awt.Color;

public enum PowerUpType {
	Control(Color.RED), INVINCIBILITY(Color.CYAN), ExtraLife(Color.YELLOW), BONUS_POINTS(Color.GREEN), UltraPowerUp(Color.MAGENTA);

	public final Color color;

	PowerUpType(Color color) {
		this.color = color;
	}
}
