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
	public WelcomeScreen(final StarGame starGame, JFrame components) {
		setResizable(false);
		setTitle("Star Game");
		setIconImage(new ImageIcon(getClass().getClassLoader().getResource("logo.png")).getImage());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		if (components != null)
			this.setLocationRelativeTo(components);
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

		JButton btnNewButton_1 = new JButton("Einstellungen");

		SpringLayout sl_contentPane = new SpringLayout();
		sl_contentPane.putConstraint(SpringLayout.NORTH, btnNewButton_1, 237, SpringLayout.NORTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.WEST, btnNewButton_1, 197, SpringLayout.WEST, contentPane);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, btnNewButton_1, -10, SpringLayout.SOUTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.EAST, btnNewButton_1, -10, SpringLayout.EAST, contentPane);
		contentPane.setLayout(sl_contentPane);

		JLabel lblNewLabel = new JLabel("");
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		sl_contentPane.putConstraint(SpringLayout.NORTH, lblNewLabel, 13, SpringLayout.NORTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, lblNewLabel, 73, SpringLayout.NORTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.EAST, lblNewLabel, -13, SpringLayout.EAST, contentPane);
		ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("stargame-sm.png"));
		lblNewLabel.setIcon(icon);

		sl_contentPane.putConstraint(SpringLayout.WEST, lblNewLabel, 10, SpringLayout.WEST, contentPane);
		contentPane.add(lblNewLabel);
		contentPane.add(btnNewButton_1);
		JButton btnNewButton = new JButton("Starten");
		sl_contentPane.putConstraint(SpringLayout.NORTH, btnNewButton, 164, SpringLayout.SOUTH, lblNewLabel);
		sl_contentPane.putConstraint(SpringLayout.WEST, btnNewButton, 0, SpringLayout.WEST, contentPane);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, btnNewButton, -10, SpringLayout.SOUTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.EAST, btnNewButton, -6, SpringLayout.WEST, btnNewButton_1);
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
				starGame.play(WelcomeScreen.this);
			}
		});
		contentPane.add(btnNewButton);

		JPanel panel = new JPanel();
		sl_contentPane.putConstraint(SpringLayout.NORTH, panel, 31, SpringLayout.SOUTH, lblNewLabel);
		sl_contentPane.putConstraint(SpringLayout.WEST, panel, 0, SpringLayout.WEST, lblNewLabel);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, panel, 98, SpringLayout.SOUTH, lblNewLabel);
		sl_contentPane.putConstraint(SpringLayout.EAST, panel, 0, SpringLayout.EAST, lblNewLabel);
		contentPane.add(panel);

		final JToggleButton tglbtnNewToggleButton = new JToggleButton("Easy");
		tglbtnNewToggleButton.setToolTipText("<html><p width=\"200\">- Mehr Powerups<br>- Weniger Asteroiden<br>- Viel weniger Punkte<br></p></html>");
		final JToggleButton tglbtnNewToggleButton_1 = new JToggleButton("Medium");
		tglbtnNewToggleButton_1.setToolTipText("<html><p width=\"200\">- Mittlere Menge an Powerups<br>- Mittlere Menge an Asteroiden<br>- weniger Punkte<br></p></html>");
		tglbtnNewToggleButton_1.setSelected(true);
		tglbtnNewToggleButton_1.setBackground(Color.YELLOW);
		final JToggleButton tglbtnNewToggleButton_2 = new JToggleButton("Hard");
		tglbtnNewToggleButton_2.setToolTipText("<html><p width=\"200\">- Weniger Powerups<br>- Viele Asteroiden<br>- Viele Punkte<br></p></html>");
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == tglbtnNewToggleButton) {
					starGame.difficulty = Schwierigkeit.EASY;
					tglbtnNewToggleButton.setSelected(true);
					tglbtnNewToggleButton_1.setSelected(false);
					tglbtnNewToggleButton_2.setSelected(false);
					tglbtnNewToggleButton.setBackground(Color.GREEN);
					tglbtnNewToggleButton_1.setBackground(null);
					tglbtnNewToggleButton_2.setBackground(null);
				} else if (e.getSource() == tglbtnNewToggleButton_1) {
					starGame.difficulty = Schwierigkeit.MEDIUM;
					tglbtnNewToggleButton.setSelected(false);
					tglbtnNewToggleButton_1.setSelected(true);
					tglbtnNewToggleButton_2.setSelected(false);
					tglbtnNewToggleButton.setBackground(null);
					tglbtnNewToggleButton_1.setBackground(Color.YELLOW);
					tglbtnNewToggleButton_2.setBackground(null);
				} else if (e.getSource() == tglbtnNewToggleButton_2) {
					starGame.difficulty = Schwierigkeit.HARD;
					tglbtnNewToggleButton.setSelected(false);
					tglbtnNewToggleButton_1.setSelected(false);
					tglbtnNewToggleButton_2.setSelected(true);
					tglbtnNewToggleButton.setBackground(null);
					tglbtnNewToggleButton_1.setBackground(null);
					tglbtnNewToggleButton_2.setBackground(Color.RED);
				}
			}
		};
		tglbtnNewToggleButton.addActionListener(al);
		tglbtnNewToggleButton_1.addActionListener(al);
		tglbtnNewToggleButton_2.addActionListener(al);
		panel.setLayout(new GridLayout(0, 3, 0, 0));

		panel.add(tglbtnNewToggleButton);
		panel.add(tglbtnNewToggleButton_1);
		panel.add(tglbtnNewToggleButton_2);

		JLabel lblNewLabel_1 = new JLabel("Highscore");
		lblNewLabel_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblNewLabel_1.setToolTipText(Settings.onlineStartUrl);
		lblNewLabel_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					Desktop.getDesktop().browse(new URI(Settings.onlineStartUrl));
				} catch (IOException | URISyntaxException e1) {
					System.out.println("Fehler beim Öffnen der URL. Bitte manuell öffnen.");
					System.out.println("URL: " + Settings.onlineStartUrl);
				}
			}
		});
		lblNewLabel_1.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblNewLabel_1.setForeground(Color.BLUE);
		sl_contentPane.putConstraint(SpringLayout.WEST, lblNewLabel_1, 0, SpringLayout.WEST, lblNewLabel);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, lblNewLabel_1, -6, SpringLayout.NORTH, btnNewButton);
		contentPane.add(lblNewLabel_1);

		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				starGame.loadProps();
				btnNewButton.setEnabled(true);
				Settings set = new Settings(starGame.getProps(), starGame);
				set.setLocationRelativeTo(WelcomeScreen.this);
				set.setVisible(true);
			}
		});

		if (starGame.getProps().size() == 0) {
			btnNewButton.setEnabled(false);
			btnNewButton.setToolTipText("Du musst vorher die Einstellungen überprüfen.");
		}
	}
}
