/*
 * Drives the Star Game end to end, from the welcome screen to a lost game, with Robot keys and
 * clicks and with direct calls on game state. Every state read goes through edt or await, so it
 * runs on the event thread together with the game's timer. The setup runs once for all tests. It
 * points user.home at a temporary directory that holds a prepared .stargame.conf, and starts a
 * local HTTP server whose request bodies collect in posted. After each test every window is
 * closed, so the next test's searches by window type find only its own game.
 */
package name.telnerix.game2d.mygame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.sound.sampled.Clip;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import name.telnerix.game2d.AudioFilePlayer;
import name.telnerix.game2d.GameObj;
import name.telnerix.game2d.SwingScreen;
import name.telnerix.game2d.Vertex;

/** Runs the game as a player would, on a display (Xvfb) and with the sound stand-in stubs/asound.conf. */
class StarGameTest {
	/**
	 * POST bodies to /highscore/add in arrival order, shared by all tests, which is why
	 * lostGameSendsHighscore clears it before it starts.
	 */
	static final BlockingQueue<String> posted = new LinkedBlockingQueue<>();
	/**
	 * settingsAreSavedAndEnableStarten swaps user.home for a fresh directory and puts this value
	 * back in its finally block.
	 */
	static String home;

	@BeforeAll
	static void homeAndLeaderboard() throws Exception {
		home = Files.createTempDirectory("stargame").toString();
		// The game reads and writes .stargame.conf under user.home, so it uses this directory and
		// not the real home.
		System.setProperty("user.home", home);
		Properties conf = new Properties();
		// These values are the ones the tests check: aufloesung 0 gives a 1024x768 screen, title 1
		// is sent as "Pilot", and highscores are allowed.
		for (String[] kv : new String[][] { { "aufloesung", "0" }, { "fenstermode", "false" }, { "allowsounds", "false" },
				{ "allowhighscore", "true" }, { "title", "1" }, { "nickname", "Jürgen" }, { "deviceid", "test-device" } })
			conf.setProperty(kv[0], kv[1]);
		try (FileOutputStream out = new FileOutputStream(home + "/.stargame.conf")) {
			conf.store(out, null);
		}
		// Port 0 lets the OS pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/highscore/add", ex -> {
			posted.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of 0 means a chunked body, and close() ends it empty right away.
			ex.sendResponseHeaders(200, 0);
			ex.close();
		});
		server.start();
		// The port is only known after start, so the game is given the address through this
		// property.
		System.setProperty("stargame.server", "http://localhost:" + server.getAddress().getPort());
	}

	@AfterEach
	void closeAll() throws Exception {
		// soundallowed is static, so a test that turns it on would otherwise leave it on for the
		// next one.
		StarGame.soundallowed = false;
		edt(() -> {
			for (Window w : Window.getWindows()) {
				SwingScreen screen = (SwingScreen) find(w, c -> c instanceof SwingScreen);
				if (screen != null)
					screen.disable();
				w.dispose();
			}
			return null;
		});
	}

	@Test
	void steerLoseAndRestart() throws Exception {
		StarGame game = startGame("Medium");
		SwingScreen sw = game.getSwingScreen();
		Window frame = SwingUtilities.getWindowAncestor(sw);
		// aufloesung 0 from the prepared settings.
		assertEquals(new Dimension(1024, 768), sw.getSize());
		// Robot keys go to the focused component, so pressing keys before the screen has focus
		// would not steer the ship.
		await(() -> sw.isFocusOwner());
		double x = edt(() -> game.player().pos().x);
		Robot robot = new Robot();
		// Holding D for 400 ms must move the ship more than 20 px to the right.
		robot.keyPress(KeyEvent.VK_D);
		Thread.sleep(400);
		robot.keyRelease(KeyEvent.VK_D);
		assertTrue(edt(() -> game.player().pos().x) > x + 20, "D moves the ship to the right");

		// A 30x30 rock with zero velocity placed on the ship, with no extra life, ends the game on
		// the running timer's next check.
		edt(() -> asteroids(game).add(put(new Asteroid(new Vertex(), new Vertex(), 30, 30), game, 0)));
		await(() -> game.islost);
		robot.keyPress(KeyEvent.VK_SPACE);
		robot.keyRelease(KeyEvent.VK_SPACE);
		// Space after a loss stops the old screen's timer and hides its frame. A new visible
		// window with a SwingScreen then means a new game has started.
		await(() -> sw.getTimer() == null && !frame.isVisible());
		assertNotNull(await(() -> find(visible(Window.class, w -> w != frame), c -> c instanceof SwingScreen)), "a new game");
	}

	@Test
	void powerUpsExtraLifeAndTooLowAHighscore() throws Exception {
		StarGame game = startGame("Medium");
		edt(() -> {
			// With the timer stopped, only the test's own doChecks calls move the game on, so the
			// results don't depend on timing.
			game.getSwingScreen().getTimer().stop();
			return null;
		});
		pickUp(game, PowerUpType.ExtraLife);
		assertEquals(1, game.extraLives);
		double score = game.currentScore;
		pickUp(game, PowerUpType.ExtraLife);
		assertEquals(1, game.extraLives);
		assertTrue(game.collectedpoints && game.currentScore >= score + 200, "a second extra life turns into bonus points");

		Asteroid rock = new Asteroid(new Vertex(), new Vertex(), 30, 30);
		edt(() -> asteroids(game).add(put(rock, game, 0)));
		edt(() -> { game.doChecks(); game.doChecks(); return null; });
		assertFalse(game.islost, "the extra life is used up instead");
		assertEquals(0, game.extraLives);

		game.invincible = 0;
		// Places the rock's corner 10 px left of the ship and 210 px above it: near the ship but
		// not on it.
		put(rock, game, -200);
		pickUp(game, PowerUpType.Control);
		Thread.sleep(60);
		edt(() -> { game.doChecks(); return null; });
		assertFalse(asteroids(game).contains(rock), "control clears the asteroids near the ship");

		pickUp(game, PowerUpType.INVINCIBILITY);
		// The rock is back on the ship, yet invincibility keeps the game from being lost.
		edt(() -> { asteroids(game).add(put(rock, game, 0)); game.doChecks(); return null; });
		assertFalse(game.islost);

		game.invincible = 0;
		// A score of 10 with highscores allowed must lose the game without a POST within 500 ms.
		game.currentScore = 10;
		edt(() -> { game.doChecks(); return null; });
		assertTrue(game.islost);
		assertNull(posted.poll(500, TimeUnit.MILLISECONDS), "too low a score is not sent");
	}

	@Test
	void lostGameSendsHighscore() throws Exception {
		posted.clear();
		StarGame game = startGame("Medium");
		edt(() -> {
			// Score and collision are set in one event-thread task. The running timer then ends
			// the game, and the entry may take up to 5 s to arrive.
			game.currentScore = 1000;
			return asteroids(game).add(put(new Asteroid(new Vertex(), new Vertex(), 30, 30), game, 0));
		});
		String json = posted.poll(5, TimeUnit.SECONDS);
		assertNotNull(json);
		// The Medium button is sent as "MEDIUM". The score arrives as a JSON string, and ü arrives
		// intact in UTF-8.
		for (String field : new String[] { "\"title\":\"Pilot\"", "\"nickname\":\"Jürgen\"", "\"score\":\"1000\"",
				"\"difficulty\":\"MEDIUM\"", "\"deviceid\":\"test-device\"" })
			assertTrue(json.contains(field), json);
	}

	@Test
	void soundButtonPausesAndResumesMusic() throws Exception {
		// Set before the game starts, so the music begins to play.
		StarGame.soundallowed = true;
		StarGame game = startGame("Medium");
		// The clip is private, so it is read by reflection to watch whether the music is really
		// playing.
		Field field = AudioFilePlayer.class.getDeclaredField("clip");
		field.setAccessible(true);
		Clip music = (Clip) field.get(game.musicPlayer);
		await(music::isRunning);
		Robot robot = new Robot();
		Point p = game.getSwingScreen().getLocationOnScreen();
		// The spot clicked is 85 px left of the screen's right edge and 25 px below its top.
		robot.mouseMove(p.x + game.width() - 85, p.y + 25);
		// The first click must stop the music and clear soundallowed, and the second must restart
		// it and set it again.
		for (boolean running : new boolean[] { false, true }) {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			await(() -> music.isRunning() == running && StarGame.soundallowed == running);
		}
		game.musicPlayer.stop();
	}

	@Test
	void closingTheWindowOpensTheMenu() throws Exception {
		StarGame game = startGame("Hard");
		Window frame = SwingUtilities.getWindowAncestor(game.getSwingScreen());
		// The title ends with the chosen difficulty in capitals.
		assertEquals("Star Game HARD", ((Frame) frame).getTitle());
		javax.swing.Timer timer = game.getSwingScreen().getTimer();
		// A WINDOW_CLOSING event is dispatched as a close from the window manager would be.
		edt(() -> { frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); return null; });
		Window menu = await(() -> visible(Dialog.class, d -> ((Dialog) d).getTitle().equals("Menü")));
		assertTrue(game.ismenuopen && !timer.isRunning());
		// Closing a second time while the menu is open, then waiting 300 ms, must still leave only
		// one visible dialog.
		edt(() -> { frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); return null; });
		Thread.sleep(300);
		assertEquals(1, Stream.of(Window.getWindows()).filter(w -> w instanceof Dialog && w.isVisible()).count(), "one menu at a time");
		// Weiterspielen must close the menu and start the same timer that was paused.
		edt(() -> { ((AbstractButton) find(menu, c -> c instanceof AbstractButton b && b.getText().equals("Weiterspielen"))).doClick(); return null; });
		await(() -> !game.ismenuopen && timer.isRunning());
	}

	@Test
	void settingsAreSavedAndEnableStarten() throws Exception {
		// A fresh home directory with no .stargame.conf, so Starten starts out disabled.
		System.setProperty("user.home", Files.createTempDirectory("settings").toString());
		try {
			StarGame game = new StarGame();
			edt(() -> { game.init(); return null; });
			WelcomeScreen welcome = (WelcomeScreen) await(() -> visible(WelcomeScreen.class, w -> true));
			AbstractButton starten = button(welcome, "Starten");
			assertFalse(starten.isEnabled(), "no settings file yet");
			edt(() -> { button(welcome, "Einstellungen").doClick(); return null; });
			Settings settings = (Settings) await(() -> visible(Settings.class, w -> true));
			assertTrue(starten.isEnabled());
			// Kept so that saving can be shown not to change the device id.
			String deviceid = game.loadProps().getProperty("deviceid");
			assertNotNull(deviceid, "opening the settings already writes a usable file");
			edt(() -> {
				settings.aufloesung.setSelectedIndex(1);
				settings.allowsounds.setSelected(false);
				settings.allowhighscore.setSelected(true);
				settings.title.setSelectedIndex(2);
				settings.nickname.setText("Jürgen");
				button(settings, "Speichern").doClick();
				return null;
			});
			Properties saved = game.loadProps();
			assertEquals("1", saved.getProperty("aufloesung"));
			assertEquals("false", saved.getProperty("fenstermode"));
			assertEquals("false", saved.getProperty("allowsounds"));
			assertEquals("true", saved.getProperty("allowhighscore"));
			assertEquals("2", saved.getProperty("title"));
			assertEquals("Jürgen", saved.getProperty("nickname"));
			assertEquals(deviceid, saved.getProperty("deviceid"));
			// A Settings built from the saved Properties shows the stored nickname.
			assertEquals("Jürgen", edt(() -> new Settings(saved, game).nickname.getText()));
			edt(() -> { starten.doClick(); return null; });
			// aufloesung 1 gives a 1280x720 screen.
			assertEquals(new Dimension(1280, 720), game.getSwingScreen().getSize());
		} finally {
			System.setProperty("user.home", home);
		}
	}

	/** Opens the welcome screen as StarGame.main does, picks the difficulty and clicks Starten. */
	static StarGame startGame(String difficulty) throws Exception {
		StarGame game = new StarGame();
		edt(() -> { game.init(); return null; });
		WelcomeScreen welcome = (WelcomeScreen) await(() -> visible(WelcomeScreen.class, w -> true));
		// The difficulty is picked by its button text, for example "Medium" or "Hard".
		edt(() -> { button(welcome, difficulty).doClick(); button(welcome, "Starten").doClick(); return null; });
		return game;
	}

	/** Brings a power-up of that type onto the ship: doChecks spawns it, its move() picks it up. */
	static void pickUp(StarGame game, PowerUpType type) throws Exception {
		// Each try sleeps 60 ms on the event thread and sets lastPowerup to 0 before calling
		// doChecks. The list is polled until a PowerUp turns up, which fits about 60 tries into
		// await's 5 s.
		PowerUp pu = await(() -> {
			Thread.sleep(60);
			game.lastPowerup = 0;
			game.doChecks();
			return (PowerUp) asteroids(game).stream().filter(o -> o instanceof PowerUp).findFirst().orElse(null);
		});
		edt(() -> {
			// The type is overwritten, and the vertical velocity is zeroed so the power-up stays
			// on the ship during move(). Removing it afterwards keeps later checks from seeing it
			// again.
			pu.type = type;
			put(pu, game, 0).velocity().y = 0;
			pu.move();
			return asteroids(game).remove(pu);
		});
	}

	@SuppressWarnings("unchecked")
	static List<GameObj> asteroids(StarGame game) {
		// Index 1 of goss() is the list that holds both asteroids and power-ups.
		return (List<GameObj>) game.goss().get(1);
	}

	/** Puts the object's top-left corner 10 px above and left of the ship, shifted down by dy. */
	static <T extends GameObj> T put(T o, StarGame game, double dy) {
		// For a ship at (500, 600), dy 0 gives (490, 590) and dy -200 gives (490, 390).
		o.pos().x = game.player().pos().x - 10;
		o.pos().y = game.player().pos().y - 10 + dy;
		return o;
	}

	/**
	 * Returns the first matching visible window, or null so that await keeps waiting.
	 */
	static <T extends Window> Window visible(Class<T> type, Predicate<Window> which) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isVisible() && which.test(w))
				return w;
		return null;
	}

	static AbstractButton button(Container c, String text) {
		// Matches the exact button text, searching the component tree depth first.
		return (AbstractButton) find(c, b -> b instanceof AbstractButton ab && text.equals(ab.getText()));
	}

	static Component find(Container c, Predicate<Component> which) {
		// A null container gives null, so find also works on a window that is not yet there.
		if (c == null)
			return null;
		for (Component child : c.getComponents()) {
			if (which.test(child))
				return child;
			// Searches each child's whole subtree before moving to the next sibling.
			Component found = child instanceof Container inner ? find(inner, which) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Runs on the event thread, where the game's timer runs too. */
	static <T> T edt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		SwingUtilities.invokeLater(future);
		// Waits at most 10 s. A failure in the task comes back as an ExecutionException, and a
		// timeout as a TimeoutException.
		return future.get(10, TimeUnit.SECONDS);
	}

	/** Waits up to 5 s for the probe, run on the event thread, to give something other than null or false. */
	static <T> T await(Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			T result = edt(probe);
			// Both null and Boolean.FALSE mean not yet, so boolean probes and object lookups share
			// one loop.
			if (result != null && !Boolean.FALSE.equals(result))
				return result;
			// One probe can itself block for up to 10 s inside edt, so the total wait can exceed 5
			// s.
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(20);
		}
	}
}
