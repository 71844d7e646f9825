/*
 * Window sizes in pixels; Settings shows them as width x height in declaration order and stores
 * the index, e.g. HD is 1.
 */
package name.telnerix.game2d.mygame;

public enum ScreenResulution {
	XGA(1024, 768), HD(1280, 720), HD_PLUS(1600, 900), FULL_HD(1920, 1080);

	private final int width;
	private final int height;

	ScreenResulution(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}
}
