/*
 * Configuration window that edits the game's Properties in a two-column form. The constructor
 * loads each control from props with a default for missing keys, adds a deviceid when absent, and
 * saves at once if any of the seven expected keys was missing. save copies the controls into
 * props, writes them to .stargame.conf in the user's home directory, then calls
 * starGame.loadProps.
 */
package name.telnerix.game2d.mygame;

import java.awt.GridLayout;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class Settings extends JFrame {
	/**
	 * The stored title is an index into this array, so reordering it changes what saved values
	 * mean.
	 */
	public static String[] titles = { "Kadett", "Pilot", "Kapitän", "Kommandant", "Admiral" };
	/**
	 * Read once at class load from the stargame.server system property, with a local default; both
	 * URLs build on it.
	 */
	private static final String server = System.getProperty("stargame.server", "http://localhost:8080");
	public static final String onlineUrl = server + "/highscore/add";
	public static final String onlineStartUrl = server + "/highscore";

	private final Properties props;
	private final StarGame starGame;
	final JComboBox<String> aufloesung = new JComboBox<>();
	final JCheckBox fenstermode = new JCheckBox("Vollbild");
	final JCheckBox allowsounds = new JCheckBox("Ton an");
	final JCheckBox allowhighscore = new JCheckBox("Punkte an die Online-Bestenliste senden");
	final JComboBox<String> title = new JComboBox<>(titles);
	final JTextField nickname = new JTextField();

	public Settings(Properties props, StarGame starGame) {
		this.props = props;
		this.starGame = starGame;
		setTitle("Einstellungen");
		setResizable(false);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Checked before deviceid is filled in below, so a file lacking only deviceid still counts
		// as incomplete.
		boolean complete = props.keySet().containsAll(
				List.of("aufloesung", "fenstermode", "allowsounds", "allowhighscore", "title", "nickname", "deviceid"));

		for (ScreenResulution r : ScreenResulution.values())
			aufloesung.addItem(r.getWidth() + " x " + r.getHeight());
		// A non-numeric value throws NumberFormatException; an index past the last resolution
		// makes setSelectedIndex throw IllegalArgumentException.
		aufloesung.setSelectedIndex(Integer.parseInt(props.getProperty("aufloesung", "0")));
		// Only the exact text true selects a box; TRUE or any other value leaves it off.
		fenstermode.setSelected(props.getProperty("fenstermode", "false").equals("true"));
		allowsounds.setSelected(props.getProperty("allowsounds", "true").equals("true"));
		allowhighscore.setSelected(props.getProperty("allowhighscore", "false").equals("true"));
		title.setSelectedIndex(Integer.parseInt(props.getProperty("title", "0")));
		nickname.setText(props.getProperty("nickname", "Spieler"));
		props.putIfAbsent("deviceid", UUID.randomUUID().toString());

		JPanel contentPane = new JPanel(new GridLayout(0, 2, 5, 5));
		contentPane.setBorder(new EmptyBorder(10, 10, 10, 10));
		setContentPane(contentPane);
		contentPane.add(new JLabel("Auflösung"));
		contentPane.add(aufloesung);
		contentPane.add(new JLabel("Fenster"));
		contentPane.add(fenstermode);
		contentPane.add(new JLabel("Sound"));
		contentPane.add(allowsounds);
		contentPane.add(new JLabel("Highscore"));
		contentPane.add(allowhighscore);
		contentPane.add(new JLabel("Titel"));
		contentPane.add(title);
		contentPane.add(new JLabel("Nickname"));
		contentPane.add(nickname);
		contentPane.add(new JLabel(""));
		JButton btnSave = new JButton("Speichern");
		btnSave.addActionListener(e -> {
			save();
			dispose();
		});
		contentPane.add(btnSave);
		pack();
		if (!complete)
			save();
	}

	/**
	 * Indexes are written as decimal text and checkboxes as true or false, the forms the
	 * constructor parses back.
	 */
	void save() {
		props.setProperty("aufloesung", "" + aufloesung.getSelectedIndex());
		props.setProperty("fenstermode", "" + fenstermode.isSelected());
		props.setProperty("allowsounds", "" + allowsounds.isSelected());
		props.setProperty("allowhighscore", "" + allowhighscore.isSelected());
		props.setProperty("title", "" + title.getSelectedIndex());
		props.setProperty("nickname", nickname.getText());
		try (FileOutputStream out = new FileOutputStream(System.getProperty("user.home") + "/.stargame.conf")) {
			props.store(out, "Star Game");
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Die Einstellungen konnten nicht gespeichert werden: " + e.getMessage());
		}
		// Also reached after a failed write, since the catch only shows a message.
		starGame.loadProps();
	}
}
