/*
 * Builds the game's start window: a logo, a row of three difficulty toggles, a clickable highscore
 * link, and buttons to open the settings or start a game. Clicking a toggle writes the chosen
 * Schwierigkeit into the shared starGame's difficulty field. Starting disposes this frame and then
 * passes it to starGame.play. If starGame's props are empty, the start button is disabled until
 * the settings button is pressed; that button reloads the props and opens a Settings dialog.
 */
package name.telnerix.game2d.mygame;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class WelcomeScreen extends JFrame {
	private JPanel contentPane;

	/**
	 * Create the frame.
	 */
	public WelcomeScreen(final StarGame starGame, JFrame parent) {
		setResizable(false);
		setTitle("Star Game");
		setIconImage(new ImageIcon(getClass().getClassLoader().getResource("logo.png")).getImage());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		if (parent != null)
			this.setLocationRelativeTo(parent);
		// The look and feel is set before any component below is constructed, so those components
		// pick it up. Nimbus is used when installed, otherwise the cross-platform one; any failure
		// is only printed and the frame keeps the current look and feel.
		try {
			boolean wasset = false;
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					UIManager.setLookAndFeel(info.getClassName());
					wasset=true;
					break;
				}
			}
			if(!wasset)
	           UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setBounds(100, 100, 420, 380);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		JButton btnEinstellungen = new JButton("Einstellungen");

		SpringLayout sl_contentPane = new SpringLayout();
		// Einstellungen spans from 237 px below the top to 10 px above the bottom, and from x=197
		// to 10 px from the right edge. Starten takes the space to its left.
		sl_contentPane.putConstraint(SpringLayout.NORTH, btnEinstellungen, 237, SpringLayout.NORTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.WEST, btnEinstellungen, 197, SpringLayout.WEST, contentPane);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, btnEinstellungen, -10, SpringLayout.SOUTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.EAST, btnEinstellungen, -10, SpringLayout.EAST, contentPane);
		contentPane.setLayout(sl_contentPane);

		JLabel lblLogo = new JLabel("");
		lblLogo.setHorizontalAlignment(SwingConstants.CENTER);
		lblLogo.setVerticalAlignment(SwingConstants.BOTTOM);
		sl_contentPane.putConstraint(SpringLayout.NORTH, lblLogo, 13, SpringLayout.NORTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, lblLogo, 73, SpringLayout.NORTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.EAST, lblLogo, -13, SpringLayout.EAST, contentPane);
		ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("stargame-sm.png"));
		lblLogo.setIcon(icon);

		sl_contentPane.putConstraint(SpringLayout.WEST, lblLogo, 10, SpringLayout.WEST, contentPane);
		contentPane.add(lblLogo);
		contentPane.add(btnEinstellungen);
		JButton btnStarten = new JButton("Starten");
		// The logo's bottom edge is 73 px from the top, so 164 below it puts Starten's top at 237,
		// level with Einstellungen.
		sl_contentPane.putConstraint(SpringLayout.NORTH, btnStarten, 164, SpringLayout.SOUTH, lblLogo);
		sl_contentPane.putConstraint(SpringLayout.WEST, btnStarten, 0, SpringLayout.WEST, contentPane);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, btnStarten, -10, SpringLayout.SOUTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.EAST, btnStarten, -6, SpringLayout.WEST, btnEinstellungen);
		btnStarten.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is disposed before play runs, so the welcome window is gone by then;
				// the disposed frame is still handed to play.
				dispose();
				starGame.play(WelcomeScreen.this);
			}
		});
		contentPane.add(btnStarten);

		JPanel panel = new JPanel();
		// The logo's bottom is at 73, so the toggle panel spans y=104 to y=171. It shares the
		// logo's left and right edges.
		sl_contentPane.putConstraint(SpringLayout.NORTH, panel, 31, SpringLayout.SOUTH, lblLogo);
		sl_contentPane.putConstraint(SpringLayout.WEST, panel, 0, SpringLayout.WEST, lblLogo);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, panel, 98, SpringLayout.SOUTH, lblLogo);
		sl_contentPane.putConstraint(SpringLayout.EAST, panel, 0, SpringLayout.EAST, lblLogo);
		contentPane.add(panel);

		final JToggleButton tglbtnEasy = new JToggleButton("Easy");
		tglbtnEasy.setToolTipText("<html><p width=\"200\">- Mehr Powerups<br>- Weniger Asteroiden<br>- Viel weniger Punkte<br></p></html>");
		final JToggleButton tglbtnMedium = new JToggleButton("Medium");
		tglbtnMedium.setToolTipText("<html><p width=\"200\">- Mittlere Menge an Powerups<br>- Mittlere Menge an Asteroiden<br>- weniger Punkte<br></p></html>");
		// Medium starts selected and yellow. starGame.difficulty is only written once a toggle is
		// clicked.
		tglbtnMedium.setSelected(true);
		tglbtnMedium.setBackground(Color.YELLOW);
		final JToggleButton tglbtnHard = new JToggleButton("Hard");
		tglbtnHard.setToolTipText("<html><p width=\"200\">- Weniger Powerups<br>- Viele Asteroiden<br>- Viele Punkte<br></p></html>");
		// One listener serves all three toggles and tells them apart by event source. It forces
		// exactly one toggle on. Clicking an already-selected toggle would otherwise deselect it,
		// but setSelected(true) turns it back on. Green, yellow and red mark easy, medium and
		// hard.
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == tglbtnEasy) {
					starGame.difficulty = Schwierigkeit.EASY;
					tglbtnEasy.setSelected(true);
					tglbtnMedium.setSelected(false);
					tglbtnHard.setSelected(false);
					tglbtnEasy.setBackground(Color.GREEN);
					tglbtnMedium.setBackground(null);
					tglbtnHard.setBackground(null);
				} else if (e.getSource() == tglbtnMedium) {
					starGame.difficulty = Schwierigkeit.MEDIUM;
					tglbtnEasy.setSelected(false);
					tglbtnMedium.setSelected(true);
					tglbtnHard.setSelected(false);
					tglbtnEasy.setBackground(null);
					tglbtnMedium.setBackground(Color.YELLOW);
					tglbtnHard.setBackground(null);
				} else if (e.getSource() == tglbtnHard) {
					starGame.difficulty = Schwierigkeit.HARD;
					tglbtnEasy.setSelected(false);
					tglbtnMedium.setSelected(false);
					tglbtnHard.setSelected(true);
					tglbtnEasy.setBackground(null);
					tglbtnMedium.setBackground(null);
					tglbtnHard.setBackground(Color.RED);
				}
			}
		};
		tglbtnEasy.addActionListener(al);
		tglbtnMedium.addActionListener(al);
		tglbtnHard.addActionListener(al);
		// Zero rows lets the grid add rows as needed, and three columns put the three toggles side
		// by side in one row.
		panel.setLayout(new GridLayout(0, 3, 0, 0));

		panel.add(tglbtnEasy);
		panel.add(tglbtnMedium);
		panel.add(tglbtnHard);

		JLabel lblHighscore = new JLabel("Highscore");
		lblHighscore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The tooltip shows the target URL before it is clicked.
		lblHighscore.setToolTipText(Settings.onlineStartUrl);
		lblHighscore.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					// If the URI is malformed or the browser cannot be opened, the URL is printed
					// to standard output so the user can open it by hand.
					Desktop.getDesktop().browse(new URI(Settings.onlineStartUrl));
				} catch (IOException | URISyntaxException e1) {
					System.out.println("Fehler beim Öffnen der URL. Bitte manuell öffnen.");
					System.out.println("URL: " + Settings.onlineStartUrl);
				}
			}
		});
		lblHighscore.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblHighscore.setForeground(Color.BLUE);
		sl_contentPane.putConstraint(SpringLayout.WEST, lblHighscore, 0, SpringLayout.WEST, lblLogo);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, lblHighscore, -6, SpringLayout.NORTH, btnStarten);
		contentPane.add(lblHighscore);

		btnEinstellungen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Props are reloaded so the dialog receives their current contents. Starten is
				// enabled as soon as this button is pressed, whatever is then done in the dialog.
				starGame.loadProps();
				btnStarten.setEnabled(true);
				Settings set = new Settings(starGame.getProps(), starGame);
				set.setLocationRelativeTo(WelcomeScreen.this);
				set.setVisible(true);
			}
		});

		// Empty props disable starting and explain why in a tooltip. The tooltip is not cleared
		// later when the settings button enables the button.
		if (starGame.getProps().size() == 0) {
			btnStarten.setEnabled(false);
			btnStarten.setToolTipText("Du musst vorher die Einstellungen überprüfen.");
		}
	}
}
