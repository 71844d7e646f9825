/*
 * Checks that an AudioFilePlayer asked to play a sound that cannot play still takes play, volume,
 * pause, resume and stop calls without throwing.
 */
package name.telnerix.game2d;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class AudioFilePlayerTest {
	@Test
	void aSoundThatCannotPlayLeavesTheGameSilentButRunning() {
		AudioFilePlayer player = new AudioFilePlayer();
		assertDoesNotThrow(() -> {
			player.play("fehlt.wav", true);
			player.setVolume(0.5);
			player.pause();
			player.resume();
			player.stop();
		});
	}
}
