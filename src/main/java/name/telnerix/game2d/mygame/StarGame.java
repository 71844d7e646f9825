/*
 * Runs a falling-asteroid dodge game in which a rocket is steered with the keyboard, power-ups
 * drop alongside the asteroids, and a score grows with survival time. All drawable objects sit in
 * three lists inside goss, painted in order: background, player and game-over overlay first, then
 * asteroids and power-ups, then the HUD buttons and score. doChecks does the per-tick work:
 * sampling movement for the speed bonus, tracking mouse hover, spawning and culling obstacles on a
 * 50 ms cadence, turning held keys into velocity, and detecting collisions. Each new game is a
 * fresh instance made by handleDMenu, which calls init to load the settings file and build the
 * lists, then play(JFrame) to build the window. A loss calls handleLost, which posts the score on
 * a background thread and offers a restart that goes back through handleDMenu.
 */
package name.telnerix.game2d.mygame;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import name.telnerix.game2d.AbstractGameObj;
import name.telnerix.game2d.AudioFilePlayer;
import name.telnerix.game2d.ClickableGameObj;
import name.telnerix.game2d.Game;
import name.telnerix.game2d.GameObj;
import name.telnerix.game2d.SwingScreen;
import name.telnerix.game2d.Vertex;

public class StarGame implements Game{
	/**
	 * Picks the playfield size before anything reads width() or height(). In full-screen mode it
	 * matches the frame's screen device by ID string and takes that device's bounds, so f must
	 * already exist. Otherwise the "aufloesung" property is an index into
	 * ScreenResulution.values() and must hold a valid integer. relativetofullhd is the pixel count
	 * relative to 1920x1080: for example 2560x1440 gives 3686400/2073600 ≈ 1.78, and 1280x720
	 * gives about 0.44.
	 */
	private void setRes() {
		if(this.fullScreen) {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] gs = ge.getScreenDevices();
			for(int i = 0;i<gs.length;i++) {
				if(gs[i].getIDstring().equals(f.getGraphicsConfiguration().getDevice().getIDstring())){
					width = gs[i].getDefaultConfiguration().getBounds().width;
					height = gs[i].getDefaultConfiguration().getBounds().height;
				}
			}
		}else {
			this.width = ScreenResulution.values()[Integer.parseInt(this.props.getProperty("aufloesung"))].getWidth();
			this.height = ScreenResulution.values()[Integer.parseInt(this.props.getProperty("aufloesung"))].getHeight();
		}
		this.relativetofullhd =(this.width*this.height)/fullhdpixels;
	}
	public Properties getProps() {
		return this.props;
	}
	/**
	 * Filled by init with exactly three lists, in this order: index 0 holds the player (with the
	 * background inserted before it in play) and later the game-over overlay; index 1 holds
	 * asteroids and power-ups; index 2 holds the HUD. paintTo walks them in order, so later lists
	 * draw on top.
	 */
	List<List<? extends GameObj>> goss = new ArrayList<>();
	/**
	 * Static, so the window position survives from the game being closed by handleNewGame to the
	 * new instance; handleDMenu applies it only when both values are non-zero.
	 */
	public static int lastx = 0;
	public static int lasty = 0;
	Properties props = null;
	boolean isinit= false;
	AbstractGameObj player = null;
	boolean fullScreen = false;
	long gametimetracker = 0;
	boolean ismenuopen = false;
	boolean islost = false;
	/**
	 * The allowsounds property is honoured only while this is true, and play clears it. A later
	 * game in the same run therefore keeps whatever sound setting the user last toggled.
	 */
	public static boolean firstOpen = true;
	public static boolean soundallowed = false;
	AudioFilePlayer musicPlayer = new AudioFilePlayer();
	Schwierigkeit difficulty = Schwierigkeit.MEDIUM;
	ArrayList<Integer> pressedKeys = new ArrayList<Integer>();
	double currentScore = 0;
	boolean requestControlRemoval = false;
	boolean autostart = false;
	static final double fullhdpixels = 1920*1080;
	double relativetofullhd = 0;
	int width = 0;
	int height = 0;
	int extraLives = 0;
	boolean collectedpoints = false;
	/**
	 * Timestamp in milliseconds at which the Control power-up ends. Throughout the code,
	 * "increaseControl - now >= 0" is the test for whether the effect is still active.
	 */
	long increaseControl = 0;
	@Override
	public int width() {
		return this.width;
	}
	@Override
	public int height() {
		return this.height;
	}

	@Override
	public GameObj player() {
		if(this.player != null)return this.player;
		ArrayList<Color> colors = new ArrayList<Color>();
		colors.add(new Color(255,255,255));
		colors.add(new Color(248,248,248));
		colors.add(new Color(240,240,240));
		colors.add(new Color(224,224,224));
		colors.add(new Color(192,192,192));
		colors.add(new Color(128,128,128));
		colors.add(new Color(64,64,64));
		colors.add(new Color(32,32,32));
		// init calls this before setRes, so width() and height() are still 0 here; play moves the
		// player to the bottom centre once the size is known.
		AbstractGameObj mypl = new AbstractGameObj(new Vertex(width()/2., height()/10.), new Vertex(0.,-1.), 2,2) {
			ArrayList<movingbackgroundStar> stars = new ArrayList<>();
			boolean inited = false;
			Image image = null;
			Image deadimage = null;
			// Time of the first paint after the loss. The explosion image shows for 1000 ms from
			// that moment, and after that the player draws nothing.
			long died = 0;
			@Override
			public void paintTo(Graphics g) {
				if(islost) {
					// On the first lost frame the velocity is zeroed, so the explosion stays where
					// the collision happened.
					if(died == 0) {
						died = System.currentTimeMillis();
						this.velocity = new Vertex(0.,0.);
					}
					if(System.currentTimeMillis()-died<1000) {
						if(this.deadimage == null) {
							// The explosion image is loaded once and scaled to 30 % of its size.
							this.deadimage = new ImageIcon(this.getClass().getClassLoader().getResource("exp.png")).getImage();
							this.deadimage = this.deadimage.getScaledInstance((int)(this.deadimage.getWidth(null)*0.3), (int)(this.deadimage.getHeight(null)*0.3), Image.SCALE_SMOOTH);
						}
						g.drawImage(this.deadimage, (int)this.pos().x-this.deadimage.getWidth(null)/2, (int)this.pos().y-this.deadimage.getHeight(null)/2,null);
					}
					return;
				}
				// The rocket sprite is loaded and scaled to 10 % only on the first normal paint.
				if(!this.inited) {
					this.inited = true;
					ImageIcon iIcon = new ImageIcon(this.getClass().getClassLoader().getResource("rocket-g9b2911d2e_640.png"));
					double scale = 0.1;
					iIcon.setImage(iIcon.getImage().getScaledInstance((int)(iIcon.getIconWidth()*scale), (int)(iIcon.getIconHeight()*scale), Image.SCALE_SMOOTH));
					this.image = iIcon.getImage();
				}
				boolean bettercontrol = increaseControl-System.currentTimeMillis()>=0;
				// Four spawn attempts per paint, up to a cap of 300 particles, or 500 while
				// Control is active. A ship with zero velocity emits nothing.
				for(int round = 0;round<4;round++) {//morebackground stars
					int max = bettercontrol?500:300;
					if(stars.size()<max&&(this.velocity.x!=0||this.velocity.y!=0)){
						// starPos ends up at pos plus twice the velocity, and spawnloc is pos plus
						// a small jitter of ±0.5, or ±1 with Control. The particle velocity points
						// from starPos back toward the ship: for velocity (0,-2) and no jitter,
						// spawnloc.y - starPos.y = 4, so the particle drifts downward behind a
						// rocket flying up.
						Vertex starPos = new Vertex(this.pos.x,this.pos.y);
						starPos.add(this.velocity());
						Vertex spawnloc = new Vertex(this.pos.x,this.pos.y);
						double xmod = Math.random()*1-0.5;
						double ymod = Math.random()*1-0.5;
						double xvmod = (Math.random()*3)-1.5;
						double yvmod = (Math.random()*3)-1.5;
						double mod = bettercontrol?2:1;
						spawnloc.add(new Vertex(xmod*mod,ymod*mod));
						starPos.add(this.velocity());
						// Random speed factor of 0.5 to 1.0, raised by 1.5 times while Control is
						// active. The xvmod/yvmod terms spread the particles sideways by up to
						// ±1.5.
						double speedmod = Math.random()*0.5+0.5;
						if(bettercontrol)speedmod*=1.5;
						Vertex starVelocity = new Vertex(speedmod*(spawnloc.x-starPos.x+xvmod),speedmod*(spawnloc.y-starPos.y+yvmod));
						
						Color c = colors.get((int)(Math.random()*colors.size()));
						// The speed bonus tints about a fifth of the new particles yellow, and
						// Control tints about a fifth red; when both apply, red overrides yellow.
						if(movebonus&&(Math.random()>0.8))c=Color.yellow;
						if(bettercontrol&&(Math.random()>0.8))c=Color.red;
						// Each particle lives 600 to 650 ms and has a size of 5 px.
						stars.add(new movingbackgroundStar(spawnloc, starVelocity, (long)(System.currentTimeMillis()+600+Math.random()*50), 5,c));
					}
				}
				ArrayList<movingbackgroundStar> toremove = new ArrayList<>();
				stars.forEach(e->{if(e.despawntime<System.currentTimeMillis()) {toremove.add(e);}});
				stars.removeAll(toremove);
				// Positions are not stored per frame. Each particle is drawn at its spawn point
				// plus move times its age in steps, so it drifts independently of the paint rate.
				for(movingbackgroundStar star:stars) {
					Vertex curloc = new Vertex(star.v.x,star.v.y);
					curloc.add(star.move);
					// The step count is 20 minus the remaining lifetime divided by 50, using
					// integer division on longs, plus the one add above. With 600 ms left that is
					// 20-12+1 = 9 steps; at expiry it is 21.
					for(int locround = 0;locround<20-((star.despawntime-System.currentTimeMillis())/50);locround++) {
						curloc.add(star.move);
					}
					g.setColor(star.c);
					g.fillOval((int)curloc.x,(int)curloc.y,star.size,star.size);
				}
				g.setColor(Color.red);
				// Heading angle derived from the velocity. For straight-up flight (0,-1),
				// atan2(0,1) = 0 and the sprite stays unrotated; for (1,0) the value is -π/2, so
				// the sprite is turned a quarter turn toward the right.
				double radiant = -Math.atan2(this.velocity().x,-this.velocity().y);
				
				// The sprite is copied into an ARGB BufferedImage because AffineTransformOp.filter
				// works only on BufferedImages. The rotation is about the image centre, and the
				// result is drawn centred on pos.
				BufferedImage rotatedImage = new BufferedImage(this.image.getWidth(null), this.image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	            Graphics g2d = rotatedImage.getGraphics();
	            g2d.drawImage(this.image, 0, 0,null);
	            g2d.dispose();
	            
		        AffineTransform at = new AffineTransform();
		        at.rotate(-radiant,this.image.getWidth(null)/ 2.0,this.image.getHeight(null)/2.0);
		        AffineTransformOp op = new AffineTransformOp(at,AffineTransformOp.TYPE_BILINEAR);
		        BufferedImage bi = new BufferedImage(this.image.getWidth(null), this.image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		        bi = op.filter(rotatedImage, bi);
		        g.drawImage(bi,(int)this.pos().x-rotatedImage.getWidth(null)/2,(int)this.pos().y-rotatedImage.getHeight(null)/2,null);
		        
				g.setColor(Color.black);
				// Invincibility ring. dif is the remaining time, and degrees = 360 - dif/7000*360.
				// At 7000 ms left the blue arc is 0° and the cyan arc covers the whole circle; at
				// 3500 ms each covers 180°. Blue therefore grows as the shield runs out.
				if(invincible-System.currentTimeMillis()>=0) {
					Color c = Color.cyan;
					int dif = (int)(invincible-System.currentTimeMillis());
					g.setColor(c);
					int degrees = (int)(360-(((dif)/(7e3))*360));
					g.drawArc((int)this.pos().x-50, (int)this.pos().y-50, 100, 100, degrees, 360-degrees);
					g.setColor(Color.blue);
					g.drawArc((int)this.pos().x-50, (int)this.pos().y-50, 100, 100, 0, degrees);
					g.setColor(Color.black);

				}else {
				// The yellow ring shows a stored extra life, but only while no shield is drawn.
				if(extraLives==1) {
					g.setColor(Color.YELLOW);
					g.drawOval((int)this.pos().x-50, (int)this.pos().y-50, 100, 100);
				}
				}
			}
			@Override
			public void move(){
				this.pos().add(this.velocity());
				if(this.pos().x<0)this.pos().x=0;
				if(this.pos().x>StarGame.this.width())this.pos().x=StarGame.this.width();
				if(this.pos().y<0)this.pos().y=0;
				if(this.pos().y+50>StarGame.this.height())this.pos().y=StarGame.this.height()-50;
			}
		};
		this.player = mypl;
		return mypl;
	}
	@Override
	public void paintTo(Graphics g) {
		for(List<? extends GameObj> gos : goss())gos.forEach(go->go.paintTo(g));
	}
	private WelcomeScreen wcs;
	@Override
	public void init() {
		if(isinit)return;
		this.isinit = true;
		this.props = loadProps();
		this.wcs = new WelcomeScreen(this,f);
		if(f!=null)this.wcs.setLocationRelativeTo(f);
		if(f!=null&&this.sw!=null) {
			this.sw.disable();
		}
		// Sound is switched on from the settings only for the first game of the process;
		// afterwards the static flag carries the user's choice.
		if(firstOpen&&this.props.get("allowsounds")!=null&&this.props.get("allowsounds").equals("true"))soundallowed=true;
		
		List<GameObj> go = new ArrayList<>();
		go.add(this.player());
		this.goss.add(go);
		
		List<GameObj> asteroids = new ArrayList<>();
		this.goss.add(asteroids);
		
		List<GameObj> playerandotherimportant = new ArrayList<>();
		this.goss.add(playerandotherimportant);
		// With autostart, handleDMenu plays immediately and the welcome screen is never shown.
		if(!this.autostart)this.wcs.setVisible(true);
		// Disposes the window this instance was handed: the previous game frame when restarting or
		// returning to the menu.
		if(this.f!=null)this.f.dispose();
	}
	long lastAst =0;
	long lastMoveCheck =0;
	long lastHoverCheck =0;
	private JFrame f = null;
	private SwingScreen sw;
	public SwingScreen getSwingScreen() {return this.sw;}
	long lastPowerup = 0;
	boolean movebonus = false;
	long invincible = 0;
	int bonuscounter = 0;
	Vertex oldpos = new Vertex(0.,0.);
	ArrayList<ClickableGameObj> ishovering = new ArrayList<ClickableGameObj>();
	/**
	 * Maps each movement sample's timestamp to the distance travelled since the previous sample;
	 * entries older than 3 s are pruned.
	 */
	HashMap<Long, Double> moves = new HashMap<>();
	@Override
	public void doChecks() {
		// Samples movement about every 50 ms while alive. totaldist is really the mean distance
		// per sample. The bonus turns on when that mean exceeds 8 px and at least 30 samples
		// exist, which needs about 1.5 s of history.
		if(System.currentTimeMillis()-50>this.lastMoveCheck&&!islost) {
			this.lastMoveCheck = System.currentTimeMillis();
			double dist = distanceBetween(this.player().pos(),oldpos);
			oldpos = new Vertex(this.player().pos().x,this.player().pos().y);
			moves.put(System.currentTimeMillis(), dist);
			double totaldist = moves.values().stream().mapToDouble(Double::doubleValue).sum()/moves.size();
			if(totaldist>8&&moves.size()>=30)movebonus=true;else movebonus = false;
			moves.entrySet().removeIf(e->(e.getKey()<System.currentTimeMillis()-3000));
		}
		
		// Hover tracking probes a 20x20 object at the mouse position against every clickable.
		// ishovering makes onHover and onStopHover fire once per enter or leave, not on every
		// check. A null mouse position, meaning the pointer is outside the panel, skips the test.
		if(System.currentTimeMillis()-50>this.lastHoverCheck) {
			this.lastHoverCheck = System.currentTimeMillis();
			for(List<? extends GameObj> gos : goss())
			for(GameObj gob: gos) {
				if(gob instanceof ClickableGameObj clickable) {
					Point p = this.sw.getMousePosition();
					if(p==null)continue;
					double x = p.getLocation().x;
					double y = p.getLocation().y;
					AbstractGameObj gameob = new AbstractGameObj(new Vertex(x,y),new Vertex(),20,20) {};
					if(gameob.touches(clickable)) {
						if(!this.ishovering.contains(clickable)) {
							this.ishovering.add(clickable);
							clickable.onHover();
						}
					}
					else {
						if(this.ishovering.contains(clickable)) {
							this.ishovering.remove(clickable);
							clickable.onStopHover();
						}
					}
				}
			}
		}
		
		// Spawn tick, at most once per 50 ms and only while alive. Each tick also adds 1 point, or
		// 1.35 with the movement bonus, scaled by the difficulty factor.
		if(System.currentTimeMillis()-50>this.lastAst&&!islost) {
			ArrayList<GameObj> torem  = new ArrayList<GameObj>();//zu entfernende asteroiden
			this.lastAst=System.currentTimeMillis();
			
			//score
			this.currentScore+=(this.movebonus?1.35:1)*this.difficulty.getDifficultyScoreFactor();
			
			//Ratenberechnung
			double time = System.currentTimeMillis()-this.gametimetracker;
			// Spawn rate grows with elapsed game time, faster at higher levels. With level L = 2
			// after 18 s: 2/4 + 18000/(36000/2) = 0.5 + 1 = 1.5.
			double base = this.difficulty.getDifficultyLevel()/4d+time/(36_000d/this.difficulty.getDifficultyLevel());
			// Inside the middle band the value is reshaped by the polynomial, then lowered by 0.75
			// with a floor of 1.5. Large values are capped at 4.25, and the last branch keeps two
			// thirds, so 0.75 becomes 0.5.
			if(base>1.5&&base<12.5) {
				base = -2.65135e-08 * Math.pow(base,12) + 2.2459215e-06 * Math.pow(base,11) + -8.47686104e-05 * Math.pow(base,10) + 0.0018800292108 * Math.pow(base,9) + -0.0272047026565 * Math.pow(base,8) + 0.2696413277116 * Math.pow(base,7) + -1.8695525127683 * Math.pow(base,6) + 9.0942448605602 * Math.pow(base,5) + -30.6362243073935 * Math.pow(base,4) + 69.2474061397725 * Math.pow(base,3) + -98.9169336820611 * Math.
						        pow(base,2) + 80.0368253968274*base + -26.2000000000007;
				base = Math.max(base-0.75,1.5);
			}else if(base>12.5){
				base = 4.25d;
			}else {
				base -=base*(0.5/1.5d);
			}
			// Scales by screen area, so 2560x1440 gets about 1.78 times as many asteroids as Full
			// HD.
			base*=this.relativetofullhd;//höhere auflösung, mehr asteroiden
			
			
			ArrayList<GameObj> objlist = ((ArrayList<GameObj>)this.goss().get(1));//liste von allen hindernissen
			// Control cuts the spawn rate to a quarter.
			if(this.increaseControl-System.currentTimeMillis()>=0)base*=0.25;
			// Each whole unit of base spawns one asteroid, and the fractional rest spawns one with
			// that probability. For 2.3 that means two certain spawns and a 30 % third, after
			// which base reaches -0.7 and the loop ends. Asteroids start at a random x on the top
			// edge and fall at 0.5 to 4.5 per move.
			while(base>=0) {
				if(base>=1||Math.random()<base) {
					AbstractGameObj ob = new Asteroid(new Vertex((int)(Math.random()*this.width()),0.),new Vertex(0.,0.5+Math.random()*4),30,30);
					if(!StarGame.this.islost)objlist.add(ob);	
				}
				base--;
			}
			//Powerups
			if(System.currentTimeMillis()-this.lastPowerup>(7000-(500*(3-this.difficulty.getDifficultyLevel())))/(1+Math.max(0, this.relativetofullhd-1)/2)&&Math.random()>0.875) {
				this.lastPowerup = System.currentTimeMillis();
				// The type is drawn uniformly from all PowerUpType values.
				PowerUpType type = PowerUpType.values()[(int) (Math.random()*PowerUpType.values().length)];
				PowerUp pu = new PowerUp(new Vertex((int)(Math.random()*this.width()),0.),new Vertex(0.,0.5+Math.random()*4),40,40,type) {
					long last=System.currentTimeMillis();
					Color color = this.type.color;
					public void paintTo(Graphics g) {
						if(this.rewarded)return;
						// The ultra power-up changes to a random colour every 100 ms.
						if(this.type==PowerUpType.UltraPowerUp&&System.currentTimeMillis()-this.last>100) {
							this.last=System.currentTimeMillis();
							this.color = new Color((int)(Math.random()*255),(int)(Math.random()*255),(int)(Math.random()*255));
						}
						g.setColor(color);
						g.fillOval((int)this.pos().x, (int)this.pos().y, 30, 30);
					}
					// touches usually stays true for many moves, so this flag limits the reward to
					// once. After the reward the object stops drawing, but it stays in the list
					// until it falls below the screen.
					boolean rewarded = false;
					public void move() {
						super.move();
						if(this.touches(StarGame.this.player())) {
							if(this.rewarded)return;
							this.rewarded = true;
							if(StarGame.soundallowed) {
								AudioFilePlayer powerup = new AudioFilePlayer();
								powerup.play("powerupcollect.wav",false);
								powerup.setVolume(0.5);
							}
							// Control time stacks: the new end is now + 13 s plus whatever was
							// left, so 4 s remaining becomes 17 s. requestControlRemoval also
							// clears the asteroids near the player on the next spawn tick.
							if(this.type==PowerUpType.Control||this.type==PowerUpType.UltraPowerUp) {
								int diff = 0;
								if(StarGame.this.increaseControl>System.currentTimeMillis())diff = (int) (StarGame.this.increaseControl-System.currentTimeMillis());
								StarGame.this.increaseControl = System.currentTimeMillis()+13000+diff;
								StarGame.this.requestControlRemoval=true;
							}
							// Invincibility stacks the same way, adding 7 s.
							if(this.type==PowerUpType.INVINCIBILITY||this.type==PowerUpType.UltraPowerUp) {
								int diff = 0;
								if(StarGame.this.invincible>System.currentTimeMillis())diff = (int) (StarGame.this.invincible-System.currentTimeMillis());
								StarGame.this.invincible=System.currentTimeMillis()+7000+diff;
							}
							// Only one extra life can be held. A second one turns this pickup into
							// BONUS_POINTS so the next check pays points instead; the ultra type
							// keeps its own type and gets both effects.
							if(this.type==PowerUpType.ExtraLife||this.type==PowerUpType.UltraPowerUp) {
								if(StarGame.this.extraLives==1)this.type=PowerUpType.BONUS_POINTS;
								else StarGame.this.extraLives=1;
							}
							// Awards 100 points times the difficulty level. A java.util.Timer
							// clears collectedpoints after 2 s, which ends the green highlight on
							// the score.
							if(this.type==PowerUpType.BONUS_POINTS||this.type==PowerUpType.UltraPowerUp) {
								StarGame.this.currentScore+=100*StarGame.this.difficulty.getDifficultyLevel();
								StarGame.this.collectedpoints = true;
								Timer t = new Timer();
								t.schedule(new TimerTask(){
									public void run() {
										StarGame.this.collectedpoints = false;
									}
								}, 2000);
							}
						
						}
					}
				};
				if(!StarGame.this.islost)objlist.add(pu);
			}
			//remove asteroids
			if(this.requestControlRemoval) {
				double distancetoremove = 500+((1+Math.max(0, this.relativetofullhd-1))/2);
				for(GameObj gameObj:objlist)if(gameObj instanceof Asteroid) if(distanceBetween(this.player.pos(),gameObj.pos())<distancetoremove) torem.add(gameObj);
				for(GameObj gameObj:torem) {
					objlist.remove(gameObj);
				}
				this.requestControlRemoval=false;
			}
			// Everything below the bottom edge is dropped. torem may still hold asteroids removed
			// above, and removing them again finds nothing.
			for(GameObj myas:objlist) {
				if(myas.pos().y>this.height()) {
					torem.add(myas);
				}
			}
			for(GameObj gameObj:torem) {
				objlist.remove(gameObj);
			}
		}
		// ym and xm are each -1, 0 or 1. When any WASD key is held, the arrow keys are ignored
		// entirely, and after a loss no input is read.
		int ym = 0;
		int xm = 0;
		if(!islost) {
			boolean iswasd =this.pressedKeys.contains(KeyEvent.VK_W)||this.pressedKeys.contains(KeyEvent.VK_A)||this.pressedKeys.contains(KeyEvent.VK_S)||this.pressedKeys.contains(KeyEvent.VK_D);
			
			if(iswasd) {
				if(this.pressedKeys.contains(KeyEvent.VK_W))ym--;
				if(this.pressedKeys.contains(KeyEvent.VK_S))ym++;
				if(this.pressedKeys.contains(KeyEvent.VK_A))xm--;
				if(this.pressedKeys.contains(KeyEvent.VK_D))xm++;
			}else {
				if(this.pressedKeys.contains(KeyEvent.VK_UP))ym--;
				if(this.pressedKeys.contains(KeyEvent.VK_DOWN))ym++;
				if(this.pressedKeys.contains(KeyEvent.VK_LEFT))xm--;
				if(this.pressedKeys.contains(KeyEvent.VK_RIGHT))xm++;
			}
		}
		// Runs on every doChecks call, not on the 50 ms cadence. An axis without input decays by
		// dividing by 1.0125; an axis with input gains ±2/26 ≈ 0.077, or ±0.05 under Control,
		// which gives finer steering. Each axis is then clamped to ±2.
		double newxv = 0;
		double newyv = 0;
		double reduce = 26;
		if(this.increaseControl-System.currentTimeMillis()>=0)reduce=40;
		if(ym==0)newyv=this.player().velocity().y/1.0125;else newyv = this.player().velocity().y+((ym*2.)/reduce);
		if(xm==0)newxv=this.player().velocity().x/1.0125;else newxv = this.player().velocity().x+((xm*2.)/reduce);
		double speedlimit = 2;
		if(newxv>speedlimit)newxv=speedlimit;
		if(newxv<-speedlimit)newxv=-speedlimit;
		if(newyv>speedlimit)newyv=speedlimit;
		if(newyv<-speedlimit)newyv=-speedlimit;
		this.player().velocity().x=newxv;
		this.player().velocity().y=newyv;
		ArrayList<GameObj> objlist = ((ArrayList<GameObj>)this.goss().get(1));
		boolean hit = false;
		// Only Asteroid objects count as hits, and an active shield cancels any hit.
		for(GameObj myas:objlist) {
			if((myas instanceof Asteroid)&&myas.touches(this.player())) {
				hit=true;
			};
		}
		if(this.invincible-System.currentTimeMillis()>=0) {
			hit=false;
		}
		if(hit) {
			// A spare life absorbs the hit and grants 3.5 s of invincibility, so the ship is not
			// hit again on the next check while still overlapping.
			if(this.extraLives==1) {
				this.extraLives=0;
				this.invincible = System.currentTimeMillis()+1000*3+500;
			}else {
				// On a real loss every obstacle is flung away from the ship. The /20 cancels out
				// in the normalisation, and each component is scaled by its own random factor from
				// 5.5 to 8.
				for(GameObj myas:objlist) {
					double y = (myas.pos().y-this.player().pos().y)/20;
					double x = (myas.pos().x-this.player().pos().x)/20;
					double length = Math.sqrt(x*x+y*y);
					x/=length;
					y/=length;
					x*=(5.5+Math.random()*2.5);
					y*=(5.5+Math.random()*2.5);
					myas.velocity().x = x;
					myas.velocity().y = y;
				}
				this.handleLost();
			}
		}
	}

	@Override
	public void keyPressedReaction(KeyEvent ke) {
		if(ke.getID() == KeyEvent.KEY_PRESSED) {
			if(this.pressedKeys.contains(ke.getKeyCode()))return;
			this.pressedKeys.add(ke.getKeyCode());
		}else {
			if(ke.getID() == KeyEvent.KEY_RELEASED) {
				this.pressedKeys.remove((Integer)ke.getKeyCode());
			}
		}
		
		if(ke.getID() == KeyEvent.KEY_PRESSED) {
			// Escape opens the menu unless it is already open, and Space restarts only after a
			// loss.
			if(ke.getKeyCode() == KeyEvent.VK_ESCAPE&&!this.ismenuopen)this.openMenu();
			if(ke.getKeyCode()==KeyEvent.VK_SPACE&&this.islost) this.handleNewGame();
		}
	}
	@Override
	public boolean won() {
		return false;
	}
	@Override
	public boolean lost() {
		return false;
	}	

	@Deprecated(forRemoval = true)
	@Override
	public void play() {
		throw new IllegalArgumentException("Die Playmethode darf nicht mehr verwendet werden.");
	}
	/**
	 * Builds the game window for an instance that has already been through init. A new JFrame
	 * replaces source, and setRes must run before any line below that reads width() or height():
	 * the close button, sound button and background are all placed and sized from them.
	 */
	public void play(JFrame source) {
		this.f=source;
		this.init();
		this.props = this.loadProps();
		this.f = new JFrame();
		// In full-screen mode the window has no decorations.
		if(this.fullScreen)f.setUndecorated(true);
		this.f.setTitle("Star Game "+this.difficulty.name());
		this.f.setResizable(false);
		// The close button does nothing by itself; window events go to MyWindowListener.
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setRes();
		this.sw = new SwingScreen(this);
		this.f.add(sw);
		f.pack();
		this.f.setIconImage(new ImageIcon(this.getClass().getClassLoader().getResource("logo.png")).getImage());
		this.f.setLocationRelativeTo(null);
		this.f.addWindowListener(new MyWindowListener(this));
		// The score sits at (50,50) and turns green for 2 s after bonus points.
		AbstractGameObj score = new AbstractGameObj(new Vertex(50,50),new Vertex(),0,0) {
			@Override
			public void paintTo(Graphics g) {
				Color c = Color.lightGray;
				if(collectedpoints)c=Color.green;
				g.setColor(c);
				g.setFont(new Font("Arial",Font.BOLD,28));
				g.drawString("Score: "+(int)currentScore,(int)this.pos().x,(int)this.pos().y);
			}
		};
		
		// Close button: a red circle in the top-right 50x50 corner. The X is centred on (width-23,
		// 23) by subtracting half of its string bounds. A click opens the menu unless it is
		// already open.
		ClickableGameObj closebtn = new ClickableGameObj(new Vertex(StarGame.this.width()-50,0),new Vertex(0,0),50,50) {
			@Override
			public void paintTo(Graphics g) {
				g.setColor(Color.red);
				g.fillOval(StarGame.this.width()-50, 0, 50, 50);
				g.setColor(Color.black);
				g.setFont(new Font("Arial",Font.BOLD,20));
				

				Font f = g.getFont().deriveFont(Font.BOLD);
				FontMetrics metrics = g.getFontMetrics(f);
				Rectangle2D bounds = metrics.getStringBounds("X",g);
				double width = Math.ceil(bounds.getWidth()/2);
				double height = Math.ceil(bounds.getHeight()/2);
				g.setFont(f);
				g.drawString("X", (int)((StarGame.this.width()-23)-width), (int)(23+height));
			}

			@Override
			public void onClick() {
				if(StarGame.this.ismenuopen)return;
				StarGame.this.openMenu();
			}

			@Override
			public void onHover() {
				
			}

			@Override
			public void onStopHover() {
				
			}
		};
		// Both sound icons are scaled to 30x30 once here; the button only picks between them by
		// soundallowed on each paint.
		ImageIcon soundon = new ImageIcon(this.getClass().getClassLoader().getResource("sound on.png"));
		ImageIcon soundoff = new ImageIcon(this.getClass().getClassLoader().getResource("sound off.png"));
		Image img = soundon.getImage();
		Image newimg = img.getScaledInstance(30, 30,  java.awt.Image.SCALE_SMOOTH);
		soundon = new ImageIcon(newimg);
		img = soundoff.getImage();
		newimg = img.getScaledInstance(30, 30,  java.awt.Image.SCALE_SMOOTH);
		soundoff  = new ImageIcon(newimg);
		Image soundonImage = soundon.getImage();
		Image soundoffImage = soundoff.getImage();
		ClickableGameObj soundbtn = new ClickableGameObj(new Vertex(this.width()-110,0),new Vertex(0,0),50,50) {
			@Override
			public void paintTo(Graphics g) {
				Font f = new Font("SERIF",Font.PLAIN,28);
				g.setFont(f);
				ImageIcon img = null;
				if(soundallowed)img=new ImageIcon(soundonImage);
				else img=new ImageIcon(soundoffImage);
				double width = Math.ceil(img.getIconWidth()/2);
				double height = Math.ceil(img.getIconHeight()/2);
				g.drawImage(img.getImage(), (int)((StarGame.this.width()-87)-width), (int)(height), null);
			}

			@Override
			public void onClick() {
				// Toggles the static sound flag and pauses or resumes the looping music to match.
				soundallowed=!soundallowed;
				if(soundallowed)musicPlayer.resume();else musicPlayer.pause();
			}

			@Override
			public void onHover() {
				
			}

			@Override
			public void onStopHover() {
				
			}
		};
		ArrayList<GameObj> gobs = (ArrayList<GameObj>) (this.goss().get(2));
		gobs.add(closebtn);
		gobs.add(score);
		gobs.add(soundbtn);
		this.f.setVisible(true);
		// Every existing mouse listener is removed from the SwingScreen, so the adapter below
		// handles clicks alone.
		ArrayList<MouseListener> torem = new ArrayList<>();
		for(MouseListener ml : this.sw.getMouseListeners()) {
			torem.add(ml);
		}
		for(MouseListener ml : torem) {
			this.sw.removeMouseListener(ml);
		}
		this.sw.addMouseListener(new MouseAdapter() {
			// A click counts only when press and release land on the same clickable. The press
			// records the first clickable under a 5x5 probe, a press on empty space clears it, and
			// the release fires onClick only for that same object still under the pointer.
			ClickableGameObj clickab = null; 
			public void mousePressed(MouseEvent e) {
				for(List<? extends GameObj> gos : StarGame.this.goss())
					for(GameObj gob: gos) {
						if(gob instanceof ClickableGameObj clickable) {
							AbstractGameObj gameob = new AbstractGameObj(new Vertex(e.getX(),e.getY()),new Vertex(),5,5) {};
							if(gameob.touches(clickable)) {
								this.clickab=clickable;
								return;
							}
						}
					}
				this.clickab=null;
				super.mousePressed(e);
			}

			public void mouseReleased(MouseEvent e) {
				ArrayList<ClickableGameObj> toclick = new ArrayList<>();
				for(List<? extends GameObj> gos : StarGame.this.goss())
					for(GameObj gob: gos) {
						if(gob instanceof ClickableGameObj clickable) {
							AbstractGameObj gameob = new AbstractGameObj(new Vertex(e.getX(),e.getY()),new Vertex(),5,5) {};
							if(gameob.touches(clickable)&&(this.clickab!=null&&this.clickab==clickable)) {
								toclick.add(clickable);
							}
						}
					}
				for(ClickableGameObj clickableGameObj:toclick) {
					clickableGameObj.onClick();
				}
			};
		});
		// Full-screen backdrop: a dark fill redrawn each frame with short-lived white stars on
		// top.
		AbstractGameObj background = new AbstractGameObj(new Vertex(0,0),new Vertex(),StarGame.this.width(),StarGame.this.height()) {
			Color c = new Color(17,17,34);
			ArrayList<backgroundStar> starswithduration = new ArrayList<>();

			@Override
			public void paintTo(Graphics g) {
				// About 2 × relativetofullhd new stars per paint. At Full HD the loop runs with 2
				// and 1, and both always pass, since Math.random() < 1. At 1.78 it is three
				// certain stars plus a 56 % fourth. Each star lives 0.5 to 8.5 s and is 2 or 3 px.
				for(double repeat = StarGame.this.relativetofullhd*2;repeat>0;repeat--) {
					if(Math.random()<repeat) {
						Vertex pos = new Vertex((int)(Math.random()*this.width()),(int)(Math.random()*this.height()));
						backgroundStar star =new backgroundStar(pos, (long) (System.currentTimeMillis()+500+Math.round(Math.random()*8000)), 2+((int)(Math.random()*2)), Color.WHITE);
						starswithduration.add(star);
					}
				}
				starswithduration.removeIf(e->(e.despawntime<System.currentTimeMillis()));
				g.setColor(this.c);
				g.fillRect(0, 0, (int)this.width(), (int)this.height());
				for(backgroundStar mystar: starswithduration) {
					g.setColor(Color.WHITE);
					g.fillOval((int)mystar.v.x,(int)mystar.v.y,mystar.size,mystar.size);
				}
			}
			
			
		};
		ArrayList<GameObj> gos = (ArrayList<GameObj>) (this.goss().get(0));
		// Inserted at index 0 so it paints before the player.
		gos.add(0,background);
		// Starts the clock that drives the spawn-rate ramp; openMenu pushes it forward by the
		// pause length.
		this.gametimetracker=System.currentTimeMillis();
		this.musicPlayer.play("space.wav",true);
		this.musicPlayer.setVolume(0.8f);
		// Places the ship at the bottom centre, a tenth of the height above the bottom edge.
		this.player().pos().x=this.width()/2.0;
		this.player().pos().y=this.height()-(this.height()/10.0);
		// The music always starts and is paused straight away when sound is off, so the sound
		// button can resume it later.
		if(!soundallowed)this.musicPlayer.pause();
		this.firstOpen=false;
	}
	/**
	 * Reads ~/.stargame.conf. Any failure is swallowed: if the file cannot be read, an empty
	 * Properties is returned; if fenstermode is missing, the properties are kept but fullScreen
	 * stays unchanged.
	 */
	public Properties loadProps(){
		Properties prop = new Properties();
		File f = (new File(System.getProperty("user.home")+"/.stargame.conf"));
		try(FileReader myfr = new FileReader(f);) {
			prop.load(myfr);
			this.props = prop;
			if(this.props.get("fenstermode").equals("true"))this.fullScreen = true;else this.fullScreen=false;
		} catch (Exception e) {
			//silently ignore
		}
		return prop;
	}
	/**
	 * Pauses the game by stopping the SwingScreen timer and lowering the music. The modal option
	 * dialog runs on its own thread. Choice 0 exits the process, and choice 2 returns to the
	 * welcome screen through a new instance; any other result, including closing the dialog,
	 * resumes play.
	 */
	public void openMenu() {
		this.musicPlayer.setVolume(0.1);
		this.ismenuopen=true;
		long currenttime = System.currentTimeMillis();
		sw.getTimer().stop();
		Thread t = new Thread(()->{
			String[] options = new String[]{"Spiel beenden","Weiterspielen","Hauptmenü"};
			int choice = JOptionPane.showOptionDialog(f,"Was möchten Sie tun?","Menü",JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE,null,options,options[1]);
			if(choice == 0)System.exit(0);
			if(choice == 2) {
				this.musicPlayer.stop();
				this.sw.disable();
				handleDMenu(f,Schwierigkeit.MEDIUM,false);
			}
			if(soundallowed)StarGame.this.musicPlayer.setVolume(0.8f);
			// Shifting the start time by the pause length keeps the spawn-rate ramp from counting
			// time spent in the menu.
			this.gametimetracker=this.gametimetracker+System.currentTimeMillis()-currenttime;
			this.ismenuopen=false;
			javax.swing.Timer ti = sw.getTimer();
			if(ti!=null) {
				ti.start();
			}
		});
		t.start();
	}

	public static void main(String[] args) {
		// Starts at the welcome screen with no previous window and MEDIUM difficulty.
		handleDMenu(null,Schwierigkeit.MEDIUM,false);
	}
	/**
	 * Every game, restart and return to the menu goes through a new StarGame. With autostart it
	 * skips the welcome screen, sets the difficulty, plays at once and then disposes the welcome
	 * screen. The saved window position is restored only in windowed mode.
	 */
	public static void handleDMenu(JFrame f, Schwierigkeit s,boolean autostart) {
		StarGame st = new StarGame();
		st.f = f;
		st.autostart=autostart;
		st.init();
		if(autostart) {
			st.difficulty=s;
			st.play(st.wcs);
			if(lastx!=0&&lasty!=0&&!st.fullScreen)st.f.setLocation(lastx, lasty);
			st.wcs.dispose();
		}
	}
	/**
	 * Runs once per game because islost guards it. The score upload comes first; after that,
	 * setting islost stops spawning, scoring and steering, and switches the player to its
	 * explosion. The overlay and the restart button go into list 0.
	 */
	public void handleLost() {
		if(islost)return;
		try {
			transferScoreToOnlineLeaderboard();
		} catch (IOException e1) {
		}
		if(soundallowed) {
			AudioFilePlayer v = new AudioFilePlayer();
			v.play("hq-explosion-6288.wav",false);
			v.setVolume(0.4);
		}
		
		
		this.islost = true;
		ArrayList<String> texts = new ArrayList<>();
		texts.add("Gameover");
		// Typewriter text: one more character every 150 ms. After a full text has shown for 1400
		// ms the next one starts, and the last text stays fully shown.
		AbstractGameObj text = new AbstractGameObj(new Vertex(this.width()/2,this.height()/2),new Vertex(),1,1) {
			int chars = 0;
			long lastupdate = 0;
			int curtext = 0;
			public void paintTo(Graphics g) {
				if(System.currentTimeMillis()-this.lastupdate>150&&this.chars<texts.get(this.curtext).length()) {
					this.chars++;
					this.lastupdate = System.currentTimeMillis();
				}
				String todis = texts.get(this.curtext).substring(0, this.chars);
				if(this.chars==texts.get(this.curtext).length()&&System.currentTimeMillis()-this.lastupdate>1400) {
					this.chars=0;
					this.curtext ++;
					if(this.curtext>=texts.size()) {
						this.curtext --;
						this.chars=texts.get(this.curtext).length();
					}
					this.lastupdate = System.currentTimeMillis();
				}
				
				g.setColor(Color.RED);
				g.setFont(new Font("Arial",Font.BOLD,70));
				double x = this.pos().x-g.getFontMetrics().stringWidth(todis)/2;
				double y = this.pos().y+g.getFontMetrics().getHeight()/2;
				g.drawString(todis, (int)x,(int)y);
			}
		};
		ArrayList<GameObj> objlist = ((ArrayList<GameObj>)this.goss().get(0));
		objlist.add(text);
		String todis = "Neustart";
		// The button's size comes from the frame's font metrics at 70 pt bold; the button is
		// centred horizontally, 130 px below the panel's centre.
		this.f.setFont(new Font("Arial",Font.BOLD,70));
		double x = this.f.getGraphics().getFontMetrics().stringWidth(todis);
		double y = this.f.getGraphics().getFontMetrics().getHeight();
		ClickableGameObj replay = new ClickableGameObj(new Vertex(this.sw.getWidth()/2-x/2,this.sw.getHeight()/2+130),new Vertex(),x,y) {
			boolean hover = false;
			long created = System.currentTimeMillis();
			long lastinteraction = System.currentTimeMillis();
			@Override
			public void paintTo(Graphics g) {
				// Hidden for the first 1700 ms. After 5 s without hover it blinks with a 1.5 s
				// period; the long division already truncates, so for 7600 ms idle 7600/1500 = 5
				// is odd and the text turns dark red. Hovering resets the idle time.
				if(System.currentTimeMillis()-this.created<1700)return;
				Color c = Color.RED;
				if(this.hover) {
					c=Color.GREEN;
					this.lastinteraction = System.currentTimeMillis();
				}
				if(System.currentTimeMillis()-this.lastinteraction>5000) {
					if(Math.ceil((System.currentTimeMillis()-this.lastinteraction)/1500)%2==1) {
						c=new Color(100,0,0);
					}else {
						c=Color.RED;
					}
				}
				g.setFont(new Font("Arial",Font.BOLD,70));
				FontMetrics metrics = g.getFontMetrics(g.getFont());
				Rectangle2D bounds = metrics.getStringBounds(todis,g);
				double height = Math.ceil(bounds.getHeight());
				g.setColor(c);
				g.drawString(todis, (int)this.pos.x, (int)(((int)this.pos.y)+(height/2)));
			}

			@Override
			public void onClick() {
				StarGame.this.handleNewGame();
			}

			@Override
			public void onHover() {
				this.hover = true;
				StarGame.this.sw.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void onStopHover() {
				this.hover = false;
				StarGame.this.sw.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		};
		objlist.add(replay);
	}
	/**
	 * Saves the window position for the next instance, stops this game's music and screen, and
	 * starts a new game at the same difficulty. The new instance's init disposes the old frame.
	 */
	protected void handleNewGame() {
		lastx = StarGame.this.f.getX();
		lasty = StarGame.this.f.getY();
		StarGame.this.musicPlayer.stop();
		StarGame.this.sw.disable();
		handleDMenu(StarGame.this.f,StarGame.this.difficulty,true);
	}
	@Override
	public List<List<? extends GameObj>> goss() {
		return this.goss;
	}
	/**
	 * move is the displacement added per step, and despawntime is an absolute timestamp in
	 * milliseconds.
	 */
	record movingbackgroundStar(Vertex v,Vertex move,long despawntime,int size, Color c) {}
	record backgroundStar(Vertex v,long despawntime,int size, Color c) {}
	
	/**
	 * Sends only when allowhighscore is "true" and the score reaches 400 times the difficulty
	 * factor. An invalid URL in Settings surfaces as an IOException to handleLost. The POST runs
	 * on its own thread, so the game-over path never waits on the network, and errors there are
	 * printed or dropped.
	 */
	public void transferScoreToOnlineLeaderboard() throws IOException {
		if(!this.props.getProperty("allowhighscore").equals("true")){
			System.out.println("Highscore not allowed");
			return;
		}
		if(this.currentScore<400*this.difficulty.getDifficultyScoreFactor()) {
			System.out.println("Highscore too bad to be transferred");
			return;
		}
		System.out.println("Highscore allowed");
		String url = Settings.onlineUrl;
		String title = Settings.titles[Integer.parseInt(this.props.getProperty("title"))];
		String name = this.props.getProperty("nickname");
		// escape the nickname so it cannot break out of its JSON string
		if(name!=null)name = name.replace("\\","\\\\").replace("\"","\\\"");
		String score = ""+(int)currentScore;
		String dif = difficulty.name();
		// The date is sent as epoch milliseconds, wrapped in a JSON string like the score.
		long time = new Date().getTime();
		String uuid = this.props.getProperty("deviceid");
		String json = "{ \"title\":\"%s\",\"nickname\":\"%s\",\"score\":\"%s\",\"difficulty\":\"%s\",\"date\":\"%s\",\"deviceid\":\"%s\"}\n";
		json = String.format(json, title,name,score,dif,time,uuid);
		System.out.println(json);
	    URL obj = new URL(url);
	    String urlParameters = json;
	    String contentType = "application/json";
	    Thread th = new Thread() {
	    	public void run() {
	    		try 
			    {
			      HttpURLConnection con = (HttpURLConnection)obj.openConnection();
			      con.setRequestMethod("POST");

			      //add request header
			      con.setRequestProperty("Content-Type", contentType);

			      // Send post request
			      con.setDoOutput(true);
			      try(DataOutputStream wr = new DataOutputStream(con.getOutputStream());) 
			      {
			        // The body is sent as UTF-8 to match the declared JSON content type; the
			        // response body is read only on HTTP 200.
			        wr.write(urlParameters.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			        wr.flush();
			        wr.close();

			        int responseCode = con.getResponseCode();
			        if(responseCode==200)
			        {
			          try (BufferedReader in = new BufferedReader(
			                  new InputStreamReader(con.getInputStream()))) {

			          String inputLine;
			          StringBuffer response = new StringBuffer();

			          while ((inputLine = in.readLine()) != null) {
			            response.append(inputLine);
			          }
			          in.close();
			          System.out.println(response.toString());
					  System.out.println("Highscore transfered");
			          }
			          catch(Exception e)
			          {
			            e.printStackTrace();
			          }
			        }
			        else
			        {
			          // print result
			          System.out.println(responseCode);
					  System.out.println("Highscore not transfered");
			        }
			      } 
			      catch(Exception e) 
			      {
			        e.printStackTrace();
			      }

			    } 
			    catch(Exception e)
			    {
			    }
	    	}
	    };
	    th.start();
	}
	/**
	 * Euclidean distance between two points; for example, (0,0) and (3,4) give 5.
	 */
	public static double distanceBetween(Vertex a,Vertex b) {
		return Math.sqrt(Math.pow(a.x-b.x, 2)+Math.pow(a.y-b.y, 2));
	}
}
