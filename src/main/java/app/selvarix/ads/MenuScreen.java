/*
 * Runs the main menu. Each update reads key and touch events, turns a touch-down into one
 * pressed-button flag and fires that button's action on release. Each present slides the buttons
 * in and draws them with logo and sparkle animations. The pressed flags are the state shared by
 * both methods: update sets and clears them, and present draws a pressed button at its resting
 * centre with width and height 3 smaller. Level buttons store a number in u01.level and call
 * game.raceScreen.prepare() before switching to that screen. Share, more and no-ads buttons start
 * intents or post handler messages, and reset and prepare restart the slide-in from panelX 480.
 */
package app.selvarix.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;

import com.pelrano.games.selvarix.SelvaRixGame;
import com.pelrano.games.selvarix.R;
import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.ads.Assets;

import framework.GameScreen;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every button's centre, size and touch rectangle are fields computed once at construction, in the
 * coordinates that renderState.touchToWorld produces.
 */
public final class MenuScreen extends GameScreen {
	/**
	 * Built over the inherited graphics object. present calls apply() at the start of each frame,
	 * and update passes every touch through touchToWorld before any hit test.
	 */
	public final graphics.GlRenderState renderState;
	public final SelvaRixGame game;
	public final graphics.Canvas canvas;
	/**
	 * The panel is only drawn, never hit-tested. present centres it at (67.17, 297.39), so its
	 * left and top edges meet the corner of the 520 by 320 background.
	 */
	public final math.Cell panelSize = new math.Cell(403f / 3f, 45.229164f);
	public final math.Cell menuIconSize = new math.Cell(105f / 3f, 105f / 3f);
	public final math.Cell menuIconPos = new math.Cell(20f, 300f);
	/**
	 * Each Rect is built from a centre and size as (centre minus half size, size). For the menu
	 * icon, centre (20, 300) and size 35 by 35 give (2.5, 282.5, 35, 35).
	 */
	public final math.Rect menuIconBounds = new math.Rect(menuIconPos.x - menuIconSize.x / 2f, menuIconPos.y - menuIconSize.y / 2f, menuIconSize.x, menuIconSize.y);
	/**
	 * A touch-down inside menuIconBounds sets this flag, and the next touch-down or any release
	 * clears it. present reads it to draw the pressed look.
	 */
	public boolean menuPressed = false;
	/**
	 * Given directly as (32, 262, 30, 30) rather than from a centre. No icon is drawn for it; it
	 * only feeds the paused flag.
	 */
	public final math.Rect pauseBounds = new math.Rect(32f, 262f, 30, 30);
	/**
	 * True while a touch that went down in pauseBounds is still held. present counts pauseTimer up
	 * only while this is set.
	 */
	public boolean paused = false;
	/**
	 * Top row of the first level group: centres are 80 units apart at y 280, so levels 1, 2 and 3
	 * sit at x 270, 350 and 430.
	 */
	public final math.Cell level1IconPos = new math.Cell(270f, 280f), level1IconSize = new math.Cell(210f / 3f, 59.788235f);
	public final math.Cell level2IconPos = new math.Cell(level1IconPos.x + 80f, level1IconPos.y - 0f), level2IconSize = new math.Cell(210f / 3f, 59.788235f);
	public final math.Cell level3IconPos = new math.Cell(level2IconPos.x + 80f, level1IconPos.y - 0f), level3IconSize = new math.Cell(210f / 3f, 59.788235f);
	/**
	 * The second row shifts 30 units right and 70 down, giving level 4, 5 and 6 centres at (300,
	 * 210), (380, 210) and (460, 210).
	 */
	public final math.Cell level4IconPos = new math.Cell(level1IconPos.x + 30f, level1IconPos.y - 70f), level4IconSize = new math.Cell(210f / 3f, 59.788235f);
	public final math.Cell level5IconPos = new math.Cell(level2IconPos.x + 30f, level1IconPos.y - 70f), level5IconSize = new math.Cell(210f / 3f, 59.788235f);
	public final math.Cell level6IconPos = new math.Cell(level3IconPos.x + 30f, level1IconPos.y - 70f), level6IconSize = new math.Cell(210f / 3f, 59.788235f);
	/**
	 * The lower group repeats the same layout with taller 70 by 70.67 icons. Its top row is at y
	 * 120 (x 290, 370, 450) and its bottom row 75 units lower at y 45 (x 320, 400, 480).
	 */
	public final math.Cell level12IconPos = new math.Cell(290f, 120f), level12IconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell level22IconPos = new math.Cell(level12IconPos.x + 80f, level12IconPos.y - 0f), level22IconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell level32IconPos = new math.Cell(level22IconPos.x + 80f, level12IconPos.y - 0f), level32IconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell level42IconPos = new math.Cell(level12IconPos.x + 30f, level12IconPos.y - 75f), level42IconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell level52IconPos = new math.Cell(level22IconPos.x + 30f, level12IconPos.y - 75f), level52IconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell level62IconPos = new math.Cell(level32IconPos.x + 30f, level12IconPos.y - 75f), level62IconSize = new math.Cell(210f / 3f, 212f / 3f);
	/**
	 * Example: level 1 at (270, 280), size 70 by 59.79, gives (235, 250.1, 70, 59.79).
	 */
	public final math.Rect level1Bounds = new math.Rect(level1IconPos.x - level1IconSize.x / 2f, level1IconPos.y - level1IconSize.y / 2f, level1IconSize.x, level1IconSize.y);
	/**
	 * Level 2 centre (350, 280) gives (315, 250.1, 70, 59.79). Top-row rectangles are 70 wide with
	 * centres 80 apart, so a 10-unit gap lies between them.
	 */
	public final math.Rect level2Bounds = new math.Rect(level2IconPos.x - level2IconSize.x / 2f, level2IconPos.y - level2IconSize.y / 2f, level2IconSize.x, level2IconSize.y);
	public final math.Rect level3Bounds = new math.Rect(level3IconPos.x - level3IconSize.x / 2f, level3IconPos.y - level3IconSize.y / 2f, level3IconSize.x, level3IconSize.y);
	public final math.Rect level4Bounds = new math.Rect(level4IconPos.x - level4IconSize.x / 2f, level4IconPos.y - level4IconSize.y / 2f, level4IconSize.x, level4IconSize.y);
	public final math.Rect level5Bounds = new math.Rect(level5IconPos.x - level5IconSize.x / 2f, level5IconPos.y - level5IconSize.y / 2f, level5IconSize.x, level5IconSize.y);
	public final math.Rect level6Bounds = new math.Rect(level6IconPos.x - level6IconSize.x / 2f, level6IconPos.y - level6IconSize.y / 2f, level6IconSize.x, level6IconSize.y);
	/**
	 * Level 12 centre (290, 120) with size 70 by 70.67 gives (255, 84.67, 70, 70.67).
	 */
	public final math.Rect level12Bounds = new math.Rect(level12IconPos.x - level12IconSize.x / 2f, level12IconPos.y - level12IconSize.y / 2f, level12IconSize.x, level12IconSize.y);
	public final math.Rect level22Bounds = new math.Rect(level22IconPos.x - level22IconSize.x / 2f, level22IconPos.y - level22IconSize.y / 2f, level22IconSize.x, level22IconSize.y);
	public final math.Rect level32Bounds = new math.Rect(level32IconPos.x - level32IconSize.x / 2f, level32IconPos.y - level32IconSize.y / 2f, level32IconSize.x, level32IconSize.y);
	public final math.Rect level42Bounds = new math.Rect(level42IconPos.x - level42IconSize.x / 2f, level42IconPos.y - level42IconSize.y / 2f, level42IconSize.x, level42IconSize.y);
	public final math.Rect level52Bounds = new math.Rect(level52IconPos.x - level52IconSize.x / 2f, level52IconPos.y - level52IconSize.y / 2f, level52IconSize.x, level52IconSize.y);
	public final math.Rect level62Bounds = new math.Rect(level62IconPos.x - level62IconSize.x / 2f, level62IconPos.y - level62IconSize.y / 2f, level62IconSize.x, level62IconSize.y);
	/**
	 * One flag per level button. The touch-down chain in update sets at most one of them, and
	 * every release clears all of them.
	 */
	public boolean level1Pressed = false, level3Pressed = false, level2Pressed = false, level4Pressed = false, level5Pressed = false, level6Pressed = false, level12Pressed = false, level22Pressed = false, level32Pressed = false, level42Pressed = false, level52Pressed = false, level62Pressed = false;
	/**
	 * The more, share and no-ads buttons share one row at y 30, 53 units apart.
	 */
	public final math.Cell moreIconPos = new math.Cell(32f, 30f);
	/**
	 * All three bottom buttons share this size, so moreBounds comes to (3.66, 12.5, 56.69, 35).
	 */
	public final math.Cell moreIconSize = new math.Cell(56.687115f, 35f);
	public final math.Rect moreBounds = new math.Rect(moreIconPos.x - moreIconSize.x / 2f, moreIconPos.y - moreIconSize.y / 2f, moreIconSize.x, moreIconSize.y);
	public boolean morePressed = false;
	public final math.Cell shareIconPos = new math.Cell(85f, 30f);
	public final math.Cell shareIconSize = new math.Cell(56.687115f, 35f);
	/**
	 * shareBounds starts at x 56.66 while moreBounds ends at 60.35. A touch in that strip counts
	 * as share, because the chain tests share before more.
	 */
	public final math.Rect shareBounds = new math.Rect(shareIconPos.x - shareIconSize.x / 2f, shareIconPos.y - shareIconSize.y / 2f, shareIconSize.x, shareIconSize.y);
	public boolean sharePressed = false;
	public final math.Cell noAdsIconPos = new math.Cell(138f, 30f);
	public final math.Cell noAdsIconSize = new math.Cell(56.687115f, 35f);
	/**
	 * noAdsBounds is (109.66, 12.5, 56.69, 35) and overlaps shareBounds up to x 113.35, where
	 * share wins. It is tested only when game.adsEnabled is true.
	 */
	public final math.Rect noAdsBounds = new math.Rect(noAdsIconPos.x - noAdsIconSize.x / 2f, noAdsIconPos.y - noAdsIconSize.y / 2f, noAdsIconSize.x, noAdsIconSize.y);
	public boolean noAdsPressed = false;
	/**
	 * Reused for every touch event. Each event's raw x and y are written into it and converted in
	 * place by renderState.touchToWorld before the hit tests read it.
	 */
	public final math.Cell touchPoint;
	/**
	 * Anchor for the three logo-effect draws in present, which are offset from this point and not
	 * from logoSprite's position.
	 */
	public final math.Cell logoPos = new math.Cell(227f, 180f);
	/**
	 * Horizontal slide for unpressed buttons. present draws them at panelX - 160 plus their centre
	 * x, so they start 320 units to the right and reach their resting place when panelX hits 160.
	 */
	public float panelX = 480f;
	/**
	 * starTimer and logoTimer advance in update and wrap in present. pauseTimer grows only in
	 * present while paused, and every release zeroes it.
	 */
	public float starTimer = 0, pauseTimer = 0, logoTimer = 0;
	/**
	 * Replaced by the input's current lists at the start of each update. Elements are cast to
	 * framework.InputEvent or framework.TouchEvent when read.
	 */
	public ArrayList touchEvents;
	/**
	 * The last touch event seen. The release branch reads its coordinates, which are those of the
	 * loop's current event.
	 */
	public framework.TouchEvent currentTouch;
	public ArrayList keyEvents;
	/**
	 * Follows the two-point path built in the constructor. update advances it, and present draws
	 * the logo texture at its position and size.
	 */
	public final objects.PhysicsBody logoSprite;

	public MenuScreen(SelvaRixGame game) {
		super(game);
		this.game = game;
		renderState = new graphics.GlRenderState(graphics);
		canvas = game.canvas;
		// Created once here and overwritten by every touch event in update.
		touchPoint = new math.Cell();

		// init logo button
		game.Path path = new game.Path(2, false, true);
		// Both points share y 297.71, which puts the top of the 40.58-tall logo at 318 if centred
		// there. The first point's x, 565.91, is the second's, 45.91, plus 520, the background
		// width; 45.91 is half the logo width.
		path.addPoint(91.8125f / 2f + 520f, 320f - 40.581123f / 2f - 2f, 15f, 1);
		path.addPoint(91.8125f / 2f, 320f - 40.581123f / 2f - 2f, 15f, 0);
		// The body size, 91.81 by 40.58, is the same pair whose halves positioned the path points.
		logoSprite = new objects.PhysicsBody(path, 91.8125f, 40.581123f);
	}

	/**
	 * Handles one frame of input: advances two timers, steps the logo, handles back keys, then
	 * walks touch events in order. A touch-down records which button was hit, and a release acts
	 * only if the point is still inside that button, then clears every flag. A down and an up in
	 * the same list therefore fire the action within one update.
	 */
	@Override
	public final void update(float deltaTime) {
		starTimer += deltaTime;
		logoTimer += deltaTime;

		// Both lists are fetched fresh each frame. The cast requires engine to be an
		// app.engine.GameActivity.
		touchEvents = ((app.engine.GameActivity) engine).input.getTouchEvents();
		keyEvents = ((app.engine.GameActivity) engine).input.getKeyEvents();

		logoSprite.update(deltaTime);

		for(int i = 0; i < keyEvents.size(); i++)
		{
			framework.InputEvent event = (framework.InputEvent)keyEvents.get(i);
			
			// Event type 1 with the back key ends the game through game.finish(). Other keys are
			// ignored, and each matching event in the list triggers the call.
			if(event.type == 1 && event.keyCode == KeyEvent.KEYCODE_BACK)
				game.finish();
		}

		for(int i = 0; i < touchEvents.size(); i++)
		{
			framework.TouchEvent event = (framework.TouchEvent)touchEvents.get(i);
			// Only types 0 and 1 are handled. Any other touch type just updates currentTouch.
			currentTouch = event;
			if(event.type == 0)
			{
				touchPoint.x = event.x;
				touchPoint.y = event.y;
				renderState.touchToWorld(touchPoint);

				// All flags are cleared before the hit test, so a new touch-down drops any earlier
				// press that was never released.
				menuPressed = false;
				level1Pressed = false;
				level2Pressed = false;
				level3Pressed = false;
				level4Pressed = false;
				level5Pressed = false;
				level6Pressed = false;
				level12Pressed = false;
				level22Pressed = false;
				level32Pressed = false;
				level42Pressed = false;
				level52Pressed = false;
				level62Pressed = false;
				sharePressed = false;
				morePressed = false;
				noAdsPressed = false;

				// Clearing paused here means a touch-down outside pauseBounds also makes present
				// zero pauseTimer.
				paused = false;

				// The chain stops at the first rectangle that passes u01.contains, so one touch-down sets
				// at most one flag. The pause rectangle is tested first and wins over every
				// rectangle after it.
				if(u01.contains(pauseBounds, touchPoint))
					paused = true;
				else if(u01.contains(menuIconBounds, touchPoint))
					menuPressed = true;
				else if(u01.contains(level1Bounds, touchPoint))
					level1Pressed = true;
				else if(u01.contains(level2Bounds, touchPoint))
					level2Pressed = true;
				else if(u01.contains(level3Bounds, touchPoint))
					level3Pressed = true;
				else if(u01.contains(level4Bounds, touchPoint))
					level4Pressed = true;
				else if(u01.contains(level5Bounds, touchPoint))
					level5Pressed = true;
				else if(u01.contains(level6Bounds, touchPoint))
					level6Pressed = true;
				else if(u01.contains(level12Bounds, touchPoint))
					level12Pressed = true;
				else if(u01.contains(level22Bounds, touchPoint))
					level22Pressed = true;
				else if(u01.contains(level32Bounds, touchPoint))
					level32Pressed = true;
				else if(u01.contains(level42Bounds, touchPoint))
					level42Pressed = true;
				else if(u01.contains(level52Bounds, touchPoint))
					level52Pressed = true;
				else if(u01.contains(level62Bounds, touchPoint))
					level62Pressed = true;
				else if(u01.contains(shareBounds, touchPoint))
					sharePressed = true;
				else if(u01.contains(moreBounds, touchPoint))
					morePressed = true;
				else if(game.adsEnabled && u01.contains(noAdsBounds, touchPoint))
					noAdsPressed = true;
			}
			else if(currentTouch.type == 1)
			{				
				// The action fires only if the release also passes the u01.contains test for the
				// rectangle recorded on touch-down. Sliding off a button and lifting cancels the
				// press.
				touchPoint.x = currentTouch.x;
				touchPoint.y = currentTouch.y;
				renderState.touchToWorld(touchPoint);

				// Zeroing pauseTimer here, with paused cleared at the end of this branch, makes a
				// shown pause overlay disappear on release. Another hold must exceed 2 units
				// before it reappears.
				pauseTimer = 0;

				// This exits through game.finish(), the same call the back key makes.
				if(menuPressed)
				{
					if(u01.contains(menuIconBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						game.finish();
					}
				}
				if(level1Pressed)
				{
					if(u01.contains(level1Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						// store the chosen level, then open the level screen
						u01.level = 1;
						// prepare() runs after u01.level is stored and before setScreen, so it
						// sees the new number.
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level2Pressed)
				{
					if(u01.contains(level2Bounds, touchPoint))
					{
						u01.level = 2;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level3Pressed)
				{
					if(u01.contains(level3Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 3;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level4Pressed)
				{
					if(u01.contains(level4Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 4;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level5Pressed)
				{
					if(u01.contains(level5Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 5;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level6Pressed)
				{
					if(u01.contains(level6Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 6;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level12Pressed)
				{
					if(u01.contains(level12Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						// The stored number is the button's own label, 12 here, not its position
						// among the twelve level buttons.
						u01.level = 12;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level22Pressed)
				{
					if(u01.contains(level22Bounds, touchPoint))
					{
						u01.level = 22;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level32Pressed)
				{
					if(u01.contains(level32Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 32;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level42Pressed)
				{
					if(u01.contains(level42Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 42;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level52Pressed)
				{
					if(u01.contains(level52Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 52;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				if(level62Pressed)
				{
					if(u01.contains(level62Bounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 62;
						game.raceScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.raceScreen);
					}
				}
				// Builds a plain-text send intent and shows it in a chooser titled with
				// R.string.social_share followed by the quoted app name.
				if(sharePressed)
				{
					if(u01.contains(shareBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						androidx.activity.result.StoreCodes.isKnown(SelvaRixGame.storeCode);

						Intent sendIntent;
						String shareBody = "";
						// storeCode picks the store line. Codes 1, 2, 4 and 3 each append their
						// own store name and link after the two resource strings, and any other
						// code leaves shareBody empty.
						if(SelvaRixGame.storeCode == 1)
							shareBody = game.getResources().getString(R.string.social_sharemsg1) + " \"" + SelvaRixGame.appName + "\"" + 
							"\n\n" + game.getResources().getString(R.string.social_sharemsg2) + " Google Play:\nhttps://play.google.com/store/apps/details?id=" + SelvaRixGame.packageName + "\n\n";
						if(SelvaRixGame.storeCode == 2)
							shareBody = game.getResources().getString(R.string.social_sharemsg1) + " \"" + SelvaRixGame.appName + "\"" + 
							"\n\n" + game.getResources().getString(R.string.social_sharemsg2) + " Amazon:\nhttp://www.amazon.com/gp/mas/dl/android?p=" + SelvaRixGame.packageName + "\n\n";
						if(SelvaRixGame.storeCode == 4)
							shareBody = game.getResources().getString(R.string.social_sharemsg1) + " \"" + SelvaRixGame.appName + "\"" + 
							"\n\n" + game.getResources().getString(R.string.social_sharemsg2) + " Samsung Apps:\nsamsungapps://ProductDetail/" + SelvaRixGame.packageName + "\n\n";
						if(SelvaRixGame.storeCode == 3)
							shareBody = game.getResources().getString(R.string.social_sharemsg1) + " \"" + SelvaRixGame.appName + "\"" + 
							"\n\n" + game.getResources().getString(R.string.social_sharemsg2) + " Opera:\n" +
									"http://apps.opera.com/badge.php?a=c&v=dark_v2&did=DEVELOPER_ID&pid=PRODUCT_ID\n\n";
						// EXTRA_SUBJECT carries the app name and EXTRA_TEXT carries the body built
						// above.
						sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, SelvaRixGame.appName);
						sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						game.startActivity(Intent.createChooser(sendIntent, game.getResources().getString(R.string.social_share) + "\"" + SelvaRixGame.appName + "\""));
					}
				}
				// Opens a store page chosen by storeCode. Codes 2, 4 and 3 have their own links,
				// and every other code, including 1, uses the market scheme.
				if(morePressed)
				{
					if(u01.contains(moreBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						Intent intent = new Intent(Intent.ACTION_VIEW);

						if(SelvaRixGame.storeCode == 2)
							intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + SelvaRixGame.packageName + "&showAll=1"));
						else if(SelvaRixGame.storeCode == 4)
							intent.setData(Uri.parse("samsungapps://SellerDetail/SELLER_ID"));
						else if(SelvaRixGame.storeCode == 3)
							intent.setData(Uri.parse("http://apps.opera.com/badge.php?a=c&v=dark_v2&did=DEVELOPER_ID"));
						else
							intent.setData(Uri.parse("market://details?id=com.example.sweeper"));

						// If starting the activity throws, for example when no installed app can
						// open the link, the same intent is retried with a web address. A second
						// failure is swallowed and the menu carries on.
						try {
							game.startActivity(intent);
						} catch (Exception e) {
							intent.setData(Uri.parse("https://games.example/"));
							try {
								game.startActivity(intent);
							} catch (Exception ex) {

							}
						}
					}
				}
				// Fires only if game.adsEnabled was true at touch-down and at release and
				// game.adsDisabled is false at release. These are the same two flags present
				// checks before drawing the button.
				if(noAdsPressed && game.adsEnabled)
				{
					if(noAdsPressed && !game.adsDisabled && u01.contains(noAdsBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);

						// Without premiumFlag, message 10 is posted with the play_store_err string
						// as its object; with it, empty message 6 is posted. Both are queued on
						// game.messageHandler rather than handled here.
						if(!game.premiumFlag)
							game.messageHandler.sendMessage(Message.obtain(game.messageHandler, 10, game.getResources().getString(R.string.play_store_err)));
						else
							game.messageHandler.sendEmptyMessage(6);
					}
				}

				// Clearing every flag after the checks ends the press whether or not an action
				// fired, so the next present draws all buttons unpressed.
				menuPressed = false;
				level1Pressed = false;
				level2Pressed = false;
				level3Pressed = false;
				level4Pressed = false;
				level5Pressed = false;
				level6Pressed = false;
				level12Pressed = false;
				level22Pressed = false;
				level32Pressed = false;
				level42Pressed = false;
				level52Pressed = false;
				level62Pressed = false;
				sharePressed = false;
				morePressed = false;
				noAdsPressed = false;

				paused = false;
			}
		}
	}

	/**
	 * Draws one frame: moves panelX, clears the screen, applies the render state with alpha
	 * blending and draws the menu batch from Assets.menuTexture. A separate pause batch follows
	 * when the overlay is due. It also wraps logoTimer and starTimer and counts pauseTimer, so
	 * animation timing relies on update and present both running each frame.
	 */
	@Override
	public final void present(float deltaTime) {
		// panelX moves 15 units per call, not per deltaTime. From 480 it reaches 165 after 21
		// frames and is clamped to 160 on the 22nd.
		if(panelX > 160) panelX -= 15f;
		if(panelX < 160) panelX = 160;

		GL10 gl = graphics.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		renderState.apply();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// draw background
		canvas.beginBatch(Assets.menuTexture);
		// The background fills 520 by 320 centred at (260, 160), the same extent the other
		// coordinates in this class assume.
		canvas.drawTexture(260f, 160f, 520f, 320f, Assets.menuBackground);
		
		// draw logo button
		canvas.drawTexture(logoSprite.position.x, logoSprite.position.y, logoSprite.size.width, logoSprite.size.height, Assets.logo);
		
		// draw Panel
		canvas.drawTexture(panelSize.x / 2f, 320f - panelSize.y / 2f, panelSize.x, panelSize.y, Assets.panel);

		// draw logo button animation
		if(logoTimer > 2f){
			// Three copies of the effect, drawn only while logoTimer is between 2 and 2.6. Sizes
			// run in the ratio 3:2:1, offsets shrink toward logoPos, key-frame times step by 0.07,
			// and the fifth argument is 70, 140 or 210.
			canvas.draw(logoPos.x + 40f, logoPos.y + 16f, 50.4f, 38.4f, 70f, Assets.logoEffect.getKeyFrame(0, logoTimer + 0.07f));
			canvas.draw(logoPos.x + 15f, logoPos.y + 2f, 33.600002f, 25.6f, 140f, Assets.logoEffect.getKeyFrame(0, logoTimer + 0.14f));
			canvas.draw(logoPos.x, logoPos.y, 16.800001f, 12.8f, 210f, Assets.logoEffect.getKeyFrame(0, logoTimer + 0.21f));
		}

		// Wrapping past 2.6 gives a 2.6-unit cycle, and the effect shows during its last 0.6.
		if(logoTimer > 2.6f)
			logoTimer = 0f;

		// draw menu button
		if(!menuPressed)
			canvas.drawTexture(panelX - 160f + menuIconPos.x, menuIconPos.y, menuIconSize.x, menuIconSize.y, Assets.menuButton);
		else
			canvas.drawTexture(menuIconPos.x, menuIconPos.y, menuIconSize.x - 3f, menuIconSize.y - 3f, Assets.menuButton);

		// draw level 1 button
		if(!level1Pressed)
			canvas.drawTexture(panelX - 160f + level1IconPos.x, level1IconPos.y, level1IconSize.x, level1IconSize.y, Assets.level1Button);
		else
			canvas.drawTexture(level1IconPos.x, level1IconPos.y, level1IconSize.x - 3f, level1IconSize.y - 3f, Assets.level1Button);
		// draw level 2 button
		if(!level2Pressed)
			canvas.drawTexture(panelX - 160f + level2IconPos.x, level2IconPos.y, level2IconSize.x, level2IconSize.y, Assets.level2Button);
		else
			canvas.drawTexture(level2IconPos.x, level2IconPos.y, level2IconSize.x - 3f, level2IconSize.y - 3f, Assets.level2Button);
		// draw level 3 button
		if(!level3Pressed)
			canvas.drawTexture(panelX - 160f + level3IconPos.x, level3IconPos.y, level3IconSize.x, level3IconSize.y, Assets.level3Button);
		else
			canvas.drawTexture(level3IconPos.x, level3IconPos.y, level3IconSize.x - 3f, level3IconSize.y - 3f, Assets.level3Button);
		// draw level 4 button
		if(!level4Pressed)
			canvas.drawTexture(panelX - 160f + level4IconPos.x, level4IconPos.y, level4IconSize.x, level4IconSize.y, Assets.level4Button);
		else
			canvas.drawTexture(level4IconPos.x, level4IconPos.y, level4IconSize.x - 3f, level4IconSize.y - 3f, Assets.level4Button);
		// draw level 5 button
		if(!level5Pressed)
			canvas.drawTexture(panelX - 160f + level5IconPos.x, level5IconPos.y, level5IconSize.x, level5IconSize.y, Assets.level5Button);
		else
			canvas.drawTexture(level5IconPos.x, level5IconPos.y, level5IconSize.x - 3f, level5IconSize.y - 3f, Assets.level5Button);
		// draw level 6 button
		if(!level6Pressed)
			canvas.drawTexture(panelX - 160f + level6IconPos.x, level6IconPos.y, level6IconSize.x, level6IconSize.y, Assets.level6Button);
		else
			canvas.drawTexture(level6IconPos.x, level6IconPos.y, level6IconSize.x - 3f, level6IconSize.y - 3f, Assets.level6Button);
		// draw level 12 button
		if(!level12Pressed)
			canvas.drawTexture(panelX - 160f + level12IconPos.x, level12IconPos.y, level12IconSize.x, level12IconSize.y, Assets.level12Button);
		else
			canvas.drawTexture(level12IconPos.x, level12IconPos.y, level12IconSize.x - 3f, level12IconSize.y - 3f, Assets.level12Button);
		// draw level 22 button
		if(!level22Pressed)
			canvas.drawTexture(panelX - 160f + level22IconPos.x, level22IconPos.y, level22IconSize.x, level22IconSize.y, Assets.level22Button);
		else
			canvas.drawTexture(level22IconPos.x, level22IconPos.y, level22IconSize.x - 3f, level22IconSize.y - 3f, Assets.level22Button);
		// draw level 32 button
		if(!level32Pressed)
			canvas.drawTexture(panelX - 160f + level32IconPos.x, level32IconPos.y, level32IconSize.x, level32IconSize.y, Assets.level32Button);
		else
			canvas.drawTexture(level32IconPos.x, level32IconPos.y, level32IconSize.x - 3f, level32IconSize.y - 3f, Assets.level32Button);
		// draw level 42 button
		if(!level42Pressed)
			canvas.drawTexture(panelX - 160f + level42IconPos.x, level42IconPos.y, level42IconSize.x, level42IconSize.y, Assets.level42Button);
		else
			canvas.drawTexture(level42IconPos.x, level42IconPos.y, level42IconSize.x - 3f, level42IconSize.y - 3f, Assets.level42Button);
		// draw level 52 button
		if(!level52Pressed)
			canvas.drawTexture(panelX - 160f + level52IconPos.x, level52IconPos.y, level52IconSize.x, level52IconSize.y, Assets.level52Button);
		else
			canvas.drawTexture(level52IconPos.x, level52IconPos.y, level52IconSize.x - 3f, level52IconSize.y - 3f, Assets.level52Button);
		// draw level 62 button
		if(!level62Pressed)
			canvas.drawTexture(panelX - 160f + level62IconPos.x, level62IconPos.y, level62IconSize.x, level62IconSize.y, Assets.level62Button);
		else
			canvas.drawTexture(level62IconPos.x, level62IconPos.y, level62IconSize.x - 3f, level62IconSize.y - 3f, Assets.level62Button);
		// draw share button
		if(!sharePressed)
			canvas.drawTexture(panelX - 160f + shareIconPos.x, shareIconPos.y, shareIconSize.x, shareIconSize.y, Assets.shareButton);
		else
			canvas.drawTexture(shareIconPos.x, shareIconPos.y, shareIconSize.x - 3f, shareIconSize.y - 3f, Assets.shareButton);
		// draw more button
		if(!morePressed)
			canvas.drawTexture(panelX - 160f + moreIconPos.x, moreIconPos.y, moreIconSize.x, moreIconSize.y, Assets.moreButton);
		else
			canvas.drawTexture(moreIconPos.x, moreIconPos.y, moreIconSize.x - 3f, moreIconSize.y - 3f, Assets.moreButton);
		// draw no-ads button
		if(!game.adsDisabled && game.adsEnabled) {
			// The no-ads button follows the same slide and pressed rules as the others, but is
			// skipped entirely unless adsEnabled is true and adsDisabled is false.
			if (!noAdsPressed)
				canvas.drawTexture(panelX - 160f + noAdsIconPos.x, noAdsIconPos.y, noAdsIconSize.x, noAdsIconSize.y, Assets.noAdsButton);
			else
				canvas.drawTexture(noAdsIconPos.x, noAdsIconPos.y, noAdsIconSize.x - 3f, noAdsIconSize.y - 3f, Assets.noAdsButton);
		}

		// draw sparkle animation on each button in turn
		if(starTimer > 3f)
			canvas.drawTexture(level1IconPos.x, level1IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 3));
		// These checks stack, so each sparkle keeps being drawn after the next one starts. At
		// starTimer 10 the level 1, 2 and 3 buttons all sparkle.
		if(starTimer > 6f)
			canvas.drawTexture(level2IconPos.x, level2IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 6));
		// Each sparkle starts 3 units after the previous one, from 3 for level 1 to 36 for level
		// 62, and its key-frame time counts from its own start.
		if(starTimer > 9f)
			canvas.drawTexture(level3IconPos.x, level3IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 9));
		if(starTimer > 12f)
			canvas.drawTexture(level4IconPos.x, level4IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 12));
		if(starTimer > 15f)
			canvas.drawTexture(level5IconPos.x, level5IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 15));
		if(starTimer > 18f)
			canvas.drawTexture(level6IconPos.x, level6IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 18));
		if(starTimer > 21f)
			canvas.drawTexture(level12IconPos.x, level12IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 21));
		if(starTimer > 24f)
			canvas.drawTexture(level22IconPos.x, level22IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 24));
		if(starTimer > 27f)
			canvas.drawTexture(level32IconPos.x, level32IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 27));
		if(starTimer > 30f)
			canvas.drawTexture(level42IconPos.x, level42IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 30));
		if(starTimer > 33f)
			canvas.drawTexture(level52IconPos.x, level52IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 33));
		if(starTimer > 36f)
			canvas.drawTexture(level62IconPos.x, level62IconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 36));
		// Past 42 the timer jumps back to 3, so the next frame shows only the level 1 sparkle from
		// a key-frame time near 0. The full sequence then repeats every 39 units.
		if(starTimer > 42f)
			starTimer = 3f;
		
		// Ends the menu batch before the pause batch begins with a different texture.
		canvas.endBatch();

		if(paused)
		{
			// deltaTime drives pauseTimer here while paused, so the overlay appears only after the
			// pause rectangle has been held for more than 2 units.
			pauseTimer += deltaTime;
			if(pauseTimer > 2)
			{
				canvas.beginBatch(Assets.pauseTexture);
				// The overlay is 249 by 249, centred at (260, 160) like the background.
				canvas.drawTexture(260f, 160f, 498 / 2f, 498 / 2f, Assets.pauseOverlay);
				canvas.endBatch();
			}
		}else
		{
			// Zeroed whenever not paused, so each new hold restarts its 2-unit wait from zero.
			pauseTimer = 0;
		}

		// Blending is switched off at the end of each frame, and every present switches it on
		// again after renderState.apply().
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Does nothing, so the timers, panelX and flags keep their values until reset or prepare.
	 */
	@Override
	public final void pause() {}

	/**
	 * Restarts the slide-in and all three timers and calls game.sendAdState(true). Unlike prepare,
	 * it also clears the animation timers.
	 */
	public final void reset() {
		panelX = 480f;
		game.sendAdState(true);
		starTimer = 0;
		logoTimer = 0;
		pauseTimer = 0;
	}

	/**
	 * Starts the menu music and sends ad state true on every resume. Panel position and timers are
	 * left as they were.
	 */
	@Override
	public final void resume() {
		Assets.playMusic(Assets.menuMusic);
		game.sendAdState(true);
	}

	@Override
	public final void dispose() {}

	/**
	 * Restarts only the slide-in: panelX returns to 480, while the timers and press flags keep
	 * their values.
	 */
	@Override
	public final void prepare() {
		panelX = 480f;
	}
}
