/*
 * Plays one classpath sound through a Java Sound Clip, once or looping, with pause, resume, stop
 * and volume; play stores the new clip and starts it via resume, and the other methods do nothing
 * when no clip is held.
 */
package name.telnerix.game2d;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

public class AudioFilePlayer {
	/**
	 * Static, so only the first failure across all players is printed.
	 */
	private static boolean silenceReported = false;
	private Clip clip;
	private boolean loop;

	public void play(String name, boolean loop) {
		this.loop = loop;
		try {
			Clip newClip = AudioSystem.getClip();
			newClip.open(AudioSystem.getAudioInputStream(getClass().getClassLoader().getResource(name)));
			if (!loop)
				newClip.addLineListener(e -> {
					if (e.getType() == LineEvent.Type.STOP)
						e.getLine().close();
				});
			this.clip = newClip;
			resume();
		} catch (Exception e) {
			if (!silenceReported) {
				silenceReported = true;
				System.out.println("Kein Ton möglich (" + name + "): " + e);
			}
		}
	}

	public void setVolume(double volume) {
		if (this.clip == null || !this.clip.isControlSupported(FloatControl.Type.MASTER_GAIN))
			return;
		FloatControl gain = (FloatControl) this.clip.getControl(FloatControl.Type.MASTER_GAIN);
		// 0.5 gives about -6 dB and 1.0 gives 0; the clamp turns 0, which is negative infinity,
		// into the minimum.
		float db = (float) (20 * Math.log10(volume));
		gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
	}

	public void pause() {
		if (this.clip != null)
			this.clip.stop();
	}

	public void resume() {
		if (this.clip == null)
			return;
		if (this.loop)
			this.clip.loop(Clip.LOOP_CONTINUOUSLY);
		else
			this.clip.start();
	}

	public void stop() {
		if (this.clip == null)
			return;
		this.clip.stop();
		this.clip.close();
		this.clip = null;
	}
}
