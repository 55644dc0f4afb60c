package app.selvarix.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.pelrano.games.selvarix.SelvaRixGame;
import com.pelrano.games.selvarix.R;
import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.ads.Assets;

import framework.GameScreen;

import graphics.GLGraphics;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class MenuScreen extends GameScreen {
	public final graphics.GlRenderState renderer;
	public final SelvaRixGame game;
	public final graphics.Canvas canvas;
	/**
	 * Panel is 403/3 ≈ 134.3 by 45.2. The draw code centres it at x ≈ 67.2, y ≈ 297.4, so it
	 * touches the top-left corner.
	 */
	public final math.Cell panelSize = new math.Cell(403f / 3f, 45.229164f);
	public final math.Cell menuIconSize = new math.Cell(105f / 3f, 105f / 3f);
	public final math.Cell menuIconPos = new math.Cell(20f, 300f);
	/**
	 * Bounds are built as centre minus half size. Here (20, 300) with size 35 gives (2.5, 282.5,
	 * 35, 35).
	 */
	public final math.Rect menuIconBounds = new math.Rect(menuIconPos.x - menuIconSize.x / 2f, menuIconPos.y - menuIconSize.y / 2f, menuIconSize.x, menuIconSize.y);
	public boolean menuPressed = false;
	public final math.Rect pauseBounds = new math.Rect(32f, 262f, 30, 30);
	public boolean paused = false;
	/**
	 * Top grid: row at y 280 with x 270, 350 and 430. The second row sits 70 lower and 30 further
	 * right.
	 */
	public final math.Cell soundIconPos = new math.Cell(270f, 280f), soundIconSize = new math.Cell(210f / 3f, 59.788235f);
	public final math.Cell musicIconPos = new math.Cell(soundIconPos.x + 80f, soundIconPos.y - 0f), musicIconSize = new math.Cell(210f / 3f, 59.788235f);
	public final math.Cell sfxIconPos = new math.Cell(musicIconPos.x + 80f, soundIconPos.y - 0f), sfxIconSize = new math.Cell(210f / 3f, 59.788235f);
	public final math.Cell vibIconPos = new math.Cell(soundIconPos.x + 30f, soundIconPos.y - 70f), vibIconSize = new math.Cell(210f / 3f, 59.788235f);
	public final math.Cell storeIconPos = new math.Cell(musicIconPos.x + 30f, soundIconPos.y - 70f), storeIconSize = new math.Cell(210f / 3f, 59.788235f);
	public final math.Cell shareIconPos = new math.Cell(sfxIconPos.x + 30f, soundIconPos.y - 70f), shareIconSize = new math.Cell(210f / 3f, 59.788235f);
	/**
	 * Bottom grid: row at y 120 with x 290, 370 and 450. The second row sits 75 lower and 30
	 * further right.
	 */
	public final math.Cell creditsIconPos = new math.Cell(290f, 120f), creditsIconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell rateIconPos = new math.Cell(creditsIconPos.x + 80f, creditsIconPos.y - 0f), rateIconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell aboutIconPos = new math.Cell(rateIconPos.x + 80f, creditsIconPos.y - 0f), aboutIconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell helpIconPos = new math.Cell(creditsIconPos.x + 30f, creditsIconPos.y - 75f), helpIconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell quitIconPos = new math.Cell(rateIconPos.x + 30f, creditsIconPos.y - 75f), quitIconSize = new math.Cell(210f / 3f, 212f / 3f);
	public final math.Cell scoreIconPos = new math.Cell(aboutIconPos.x + 30f, creditsIconPos.y - 75f), scoreIconSize = new math.Cell(210f / 3f, 212f / 3f);
	/**
	 * Example: sound at (270, 280), size 70 by 59.79, gives (235, 250.1, 70, 59.79).
	 */
	public final math.Rect soundBounds = new math.Rect(soundIconPos.x - soundIconSize.x / 2f, soundIconPos.y - soundIconSize.y / 2f, soundIconSize.x, soundIconSize.y);
	public final math.Rect musicBounds = new math.Rect(musicIconPos.x - musicIconSize.x / 2f, musicIconPos.y - musicIconSize.y / 2f, musicIconSize.x, musicIconSize.y);
	public final math.Rect sfxBounds = new math.Rect(sfxIconPos.x - sfxIconSize.x / 2f, sfxIconPos.y - sfxIconSize.y / 2f, sfxIconSize.x, sfxIconSize.y);
	public final math.Rect vibBounds = new math.Rect(vibIconPos.x - vibIconSize.x / 2f, vibIconPos.y - vibIconSize.y / 2f, vibIconSize.x, vibIconSize.y);
	public final math.Rect storeBounds = new math.Rect(storeIconPos.x - storeIconSize.x / 2f, storeIconPos.y - storeIconSize.y / 2f, storeIconSize.x, storeIconSize.y);
	public final math.Rect shareBounds = new math.Rect(shareIconPos.x - shareIconSize.x / 2f, shareIconPos.y - shareIconSize.y / 2f, shareIconSize.x, shareIconSize.y);
	public final math.Rect creditsBounds = new math.Rect(creditsIconPos.x - creditsIconSize.x / 2f, creditsIconPos.y - creditsIconSize.y / 2f, creditsIconSize.x, creditsIconSize.y);
	public final math.Rect rateBounds = new math.Rect(rateIconPos.x - rateIconSize.x / 2f, rateIconPos.y - rateIconSize.y / 2f, rateIconSize.x, rateIconSize.y);
	public final math.Rect aboutBounds = new math.Rect(aboutIconPos.x - aboutIconSize.x / 2f, aboutIconPos.y - aboutIconSize.y / 2f, aboutIconSize.x, aboutIconSize.y);
	public final math.Rect helpBounds = new math.Rect(helpIconPos.x - helpIconSize.x / 2f, helpIconPos.y - helpIconSize.y / 2f, helpIconSize.x, helpIconSize.y);
	public final math.Rect quitBounds = new math.Rect(quitIconPos.x - quitIconSize.x / 2f, quitIconPos.y - quitIconSize.y / 2f, quitIconSize.x, quitIconSize.y);
	public final math.Rect scoreBounds = new math.Rect(scoreIconPos.x - scoreIconSize.x / 2f, scoreIconPos.y - scoreIconSize.y / 2f, scoreIconSize.x, scoreIconSize.y);
	public boolean soundPressed = false, musicPressed = false, sfxPressed = false, vibPressed = false, storePressed = false, sharePressed = false, creditsPressed = false, ratePressed = false, aboutPressed = false, helpPressed = false, quitPressed = false, scorePressed = false;
	/**
	 * The more, exit and play store buttons share one row at y 30, 53 units apart.
	 */
	public final math.Cell moreIconPos = new math.Cell(32f, 30f);
	public final math.Cell moreIconSize = new math.Cell(56.687115f, 35f);
	public final math.Rect moreBounds = new math.Rect(moreIconPos.x - moreIconSize.x / 2f, moreIconPos.y - moreIconSize.y / 2f, moreIconSize.x, moreIconSize.y);
	public boolean morePressed = false;
	public final math.Cell exitIconPos = new math.Cell(85f, 30f);
	public final math.Cell exitIconSize = new math.Cell(56.687115f, 35f);
	public final math.Rect exitBounds = new math.Rect(exitIconPos.x - exitIconSize.x / 2f, exitIconPos.y - exitIconSize.y / 2f, exitIconSize.x, exitIconSize.y);
	public boolean exitPressed = false;
	public final math.Cell playStoreIconPos = new math.Cell(138f, 30f);
	public final math.Cell playStoreIconSize = new math.Cell(56.687115f, 35f);
	public final math.Rect playStoreBounds = new math.Rect(playStoreIconPos.x - playStoreIconSize.x / 2f, playStoreIconPos.y - playStoreIconSize.y / 2f, playStoreIconSize.x, playStoreIconSize.y);
	public boolean playStorePressed = false;
	public final math.Cell touchPoint;
	public final math.Cell logoPos = new math.Cell(227f, 180f);
	public float panelX = 480f;
	public float starTimer = 0, pauseTimer = 0, logoTimer = 0;
	public ArrayList touches;
	public framework.TouchEvent currentTouch;
	public ArrayList messages;
	public final objects.PhysicsBody logoSprite;

	public MenuScreen(SelvaRixGame adventureGame) {
		super(adventureGame);
		this.game = adventureGame;
		renderer = new graphics.GlRenderState((GLGraphics) activity);
		canvas = game.viewport;
		touchPoint = new math.Cell();

		// init logo button
		game.Path path = new game.Path(2, false, true);
		// Start point x = 91.8125 / 2 + 520 ≈ 565.9, which is past the 520-wide screen. The end
		// point at x ≈ 45.9 leaves the logo flush left. y = 320 - 20.29 - 2 ≈ 297.7.
		path.addPoint(91.8125f / 2f + 520f, 320f - 40.581123f / 2f - 2f, 15f, 1);
		path.addPoint(91.8125f / 2f, 320f - 40.581123f / 2f - 2f, 15f, 0);
		logoSprite = new objects.PhysicsBody(path, 91.8125f, 40.581123f);
	}

	/**
	 * Input is read once per update. touchPoint is overwritten for each touch event, so it only
	 * ever holds the latest one.
	 */
	@Override
	public final void update(float deltaTime) {
		starTimer += deltaTime;
		logoTimer += deltaTime;

		touches = ((app.engine.GameActivity) engine).input.getTouchEvents();
		messages = ((app.engine.GameActivity) engine).input.getKeyEvents();

		logoSprite.update(deltaTime);

		for(int i = 0; i < messages.size(); i++)
		{
			// Every matching event calls finish(), and the loop keeps going over the remaining
			// events.
			framework.InputEvent event = (framework.InputEvent)messages.get(i);
			
			// key code 4 is the back key
			if(event.type == 1 && event.keyCode == 4)
				game.finish();
		}

		for(int i = 0; i < touches.size(); i++)
		{
			framework.TouchEvent event = (framework.TouchEvent)touches.get(i);
			currentTouch = event;
			// Type 0 only records which button went down. Nothing runs until a type 1 event
			// arrives, and every other event type is ignored.
			if(event.type == 0)
			{
				touchPoint.x = event.x;
				touchPoint.y = event.y;
				renderer.touchToWorld(touchPoint);

				// Each new touch-down clears every flag, including paused, so an earlier
				// unreleased press can never fire alongside the new one.
				menuPressed = false;
				soundPressed = false;
				sfxPressed = false;
				musicPressed = false;
				vibPressed = false;
				storePressed = false;
				sharePressed = false;
				creditsPressed = false;
				ratePressed = false;
				aboutPressed = false;
				helpPressed = false;
				quitPressed = false;
				scorePressed = false;
				exitPressed = false;
				morePressed = false;
				playStorePressed = false;

				paused = false;

				// The chain stops at the first rectangle that passes u01.contains, so one touch-down sets
				// at most one flag. The pause rectangle is tested first and wins over every
				// rectangle after it.
				if(u01.contains(pauseBounds, touchPoint))
					paused = true;
				else if(u01.contains(menuIconBounds, touchPoint))
					menuPressed = true;
				else if(u01.contains(soundBounds, touchPoint))
					soundPressed = true;
				else if(u01.contains(musicBounds, touchPoint))
					sfxPressed = true;
				else if(u01.contains(sfxBounds, touchPoint))
					musicPressed = true;
				else if(u01.contains(vibBounds, touchPoint))
					vibPressed = true;
				else if(u01.contains(storeBounds, touchPoint))
					storePressed = true;
				else if(u01.contains(shareBounds, touchPoint))
					sharePressed = true;
				else if(u01.contains(creditsBounds, touchPoint))
					creditsPressed = true;
				else if(u01.contains(rateBounds, touchPoint))
					ratePressed = true;
				else if(u01.contains(aboutBounds, touchPoint))
					aboutPressed = true;
				else if(u01.contains(helpBounds, touchPoint))
					helpPressed = true;
				else if(u01.contains(quitBounds, touchPoint))
					quitPressed = true;
				else if(u01.contains(scoreBounds, touchPoint))
					scorePressed = true;
				else if(u01.contains(exitBounds, touchPoint))
					exitPressed = true;
				else if(u01.contains(moreBounds, touchPoint))
					morePressed = true;
				else if(game.adsEnabled && u01.contains(playStoreBounds, touchPoint))
					playStorePressed = true;
			}
			else if(currentTouch.type == 1)
			{				
				// The action fires only if the release also passes the u01.contains test for the
				// rectangle recorded on touch-down. Sliding off a button and lifting cancels the
				// press.
				touchPoint.x = currentTouch.x;
				touchPoint.y = currentTouch.y;
				renderer.touchToWorld(touchPoint);

				// Releasing anywhere restarts the hold time that the pause overlay waits for.
				pauseTimer = 0;

				if(menuPressed)
				{
					if(u01.contains(menuIconBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						game.finish();
					}
				}
				if(soundPressed)
				{
					if(u01.contains(soundBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						// store the chosen level, then open the level screen
						u01.level = 1;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				// sfxPressed is set from musicBounds and musicPressed from sfxBounds. The release
				// checks and the draw code use the same pairing, so renaming one place means
				// renaming all three.
				if(sfxPressed)
				{
					if(u01.contains(musicBounds, touchPoint))
					{
						u01.level = 2;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(musicPressed)
				{
					if(u01.contains(sfxBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 3;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(vibPressed)
				{
					if(u01.contains(vibBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 4;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(storePressed)
				{
					if(u01.contains(storeBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 5;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(sharePressed)
				{
					if(u01.contains(shareBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 6;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(creditsPressed)
				{
					if(u01.contains(creditsBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 12;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(ratePressed)
				{
					if(u01.contains(rateBounds, touchPoint))
					{
						u01.level = 22;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(aboutPressed)
				{
					if(u01.contains(aboutBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 32;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(helpPressed)
				{
					if(u01.contains(helpBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 42;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(quitPressed)
				{
					if(u01.contains(quitBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 52;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(scorePressed)
				{
					if(u01.contains(scoreBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						u01.level = 62;
						game.levelScreen.prepare();
						((app.engine.GameActivity) engine).setScreen(game.levelScreen);
					}
				}
				if(exitPressed)
				{
					if(u01.contains(exitBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);
						androidx.activity.result.d_2.z(SelvaRixGame.storeCode);

						Intent sendIntent;
						String shareBody = "";
						// Only store codes 1 to 4 get share text. Any other code leaves shareBody
						// empty, and the chooser still opens with empty text.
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
						sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, SelvaRixGame.appName);
						sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						game.startActivity(Intent.createChooser(sendIntent, game.getResources().getString(R.string.social_share) + "\"" + SelvaRixGame.appName + "\""));
					}
				}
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

						// If the store link cannot be opened, the https page is tried next. A
						// second failure is swallowed, so the tap then does nothing.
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
				if(playStorePressed && game.adsEnabled)
				{
					// A press needs adsEnabled on touch-down, and the release also needs
					// adsDisabled to be false. This matches the draw condition, so a hidden button
					// cannot fire.
					if(playStorePressed && !game.adsDisabled && u01.contains(playStoreBounds, touchPoint))
					{
						Assets.play(Assets.clickSound);

						// Without premiumFlag, message 10 carries the play_store_err text as its
						// object. Otherwise only the empty message 6 is sent.
						if(!game.premiumFlag)
							game.messageHandler.sendMessage(Message.obtain(game.messageHandler, 10, game.getResources().getString(R.string.play_store_err)));
						else
							game.messageHandler.sendEmptyMessage(6);
					}
				}

				// All flags are cleared after every release, so a flag only lives between one
				// touch-down and its release.
				menuPressed = false;
				soundPressed = false;
				sfxPressed = false;
				musicPressed = false;
				vibPressed = false;
				storePressed = false;
				sharePressed = false;
				creditsPressed = false;
				ratePressed = false;
				aboutPressed = false;
				helpPressed = false;
				quitPressed = false;
				scorePressed = false;
				exitPressed = false;
				morePressed = false;
				playStorePressed = false;

				paused = false;
			}
		}
	}

	@Override
	public final void present(float deltaTime) {
		// panelX moves 15 units per drawn frame, not per second, so the slide speed follows the
		// frame rate. From 480 it reaches 160 on the 22nd frame: after 21 steps it is 165, then
		// the next step gives 150, which is clamped back to 160.
		if(panelX > 160) panelX -= 15f;
		// The draw offset panelX - 160 starts at 320 and settles at 0. A pressed button is drawn
		// at its settled spot, 3 units smaller, with no offset, so pressing during the slide makes
		// it jump into place.
		if(panelX < 160) panelX = 160;

		GL10 gl = (GL10) ((GLGraphics) activity).gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		renderer.apply();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// draw background
		canvas.beginBatch(Assets.menuTexture);
		// A 520 by 320 quad centred on (260, 160) covers the whole screen area used here.
		canvas.drawTexture(260f, 160f, 520f, 320f, Assets.menuBackground);
		
		// draw logo button
		canvas.drawTexture(logoSprite.position.x, logoSprite.position.y, logoSprite.size.width, logoSprite.size.height, Assets.logo);
		
		// draw Panel
		canvas.drawTexture(panelSize.x / 2f, 320f - panelSize.y / 2f, panelSize.x, panelSize.y, Assets.panel);

		// draw logo button animation
		if(logoTimer > 2f){
			// Three rotated copies trail each other by 0.07 seconds of animation time and shrink
			// from 50.4 to 16.8 wide.
			canvas.draw(logoPos.x + 40f, logoPos.y + 16f, 50.4f, 38.4f, 70f, Assets.logoEffect.getKeyFrame(0, logoTimer + 0.07f));
			canvas.draw(logoPos.x + 15f, logoPos.y + 2f, 33.600002f, 25.6f, 140f, Assets.logoEffect.getKeyFrame(0, logoTimer + 0.14f));
			canvas.draw(logoPos.x, logoPos.y, 16.800001f, 12.8f, 210f, Assets.logoEffect.getKeyFrame(0, logoTimer + 0.21f));
		}

		// The logo effect shows for about 0.6 seconds of every 2.6-second cycle. logoTimer grows
		// in update and is wrapped here.
		if(logoTimer > 2.6f)
			logoTimer = 0f;

		// draw menu button
		if(!menuPressed)
			canvas.drawTexture(panelX - 160f + menuIconPos.x, menuIconPos.y, menuIconSize.x, menuIconSize.y, Assets.menuButton);
		else
			canvas.drawTexture(menuIconPos.x, menuIconPos.y, menuIconSize.x - 3f, menuIconSize.y - 3f, Assets.menuButton);

		// draw sound button
		if(!soundPressed)
			canvas.drawTexture(panelX - 160f + soundIconPos.x, soundIconPos.y, soundIconSize.x, soundIconSize.y, Assets.level1Button);
		else
			canvas.drawTexture(soundIconPos.x, soundIconPos.y, soundIconSize.x - 3f, soundIconSize.y - 3f, Assets.level1Button);
		// draw music button
		if(!sfxPressed)
			canvas.drawTexture(panelX - 160f + musicIconPos.x, musicIconPos.y, musicIconSize.x, musicIconSize.y, Assets.level2Button);
		else
			canvas.drawTexture(musicIconPos.x, musicIconPos.y, musicIconSize.x - 3f, musicIconSize.y - 3f, Assets.level2Button);
		// draw sfx button
		if(!musicPressed)
			canvas.drawTexture(panelX - 160f + sfxIconPos.x, sfxIconPos.y, sfxIconSize.x, sfxIconSize.y, Assets.level3Button);
		else
			canvas.drawTexture(sfxIconPos.x, sfxIconPos.y, sfxIconSize.x - 3f, sfxIconSize.y - 3f, Assets.level3Button);
		// draw vibrator button
		if(!vibPressed)
			canvas.drawTexture(panelX - 160f + vibIconPos.x, vibIconPos.y, vibIconSize.x, vibIconSize.y, Assets.level4Button);
		else
			canvas.drawTexture(vibIconPos.x, vibIconPos.y, vibIconSize.x - 3f, vibIconSize.y - 3f, Assets.level4Button);
		// draw store button
		if(!storePressed)
			canvas.drawTexture(panelX - 160f + storeIconPos.x, storeIconPos.y, storeIconSize.x, storeIconSize.y, Assets.level5Button);
		else
			canvas.drawTexture(storeIconPos.x, storeIconPos.y, storeIconSize.x - 3f, storeIconSize.y - 3f, Assets.level5Button);
		// draw share button
		if(!sharePressed)
			canvas.drawTexture(panelX - 160f + shareIconPos.x, shareIconPos.y, shareIconSize.x, shareIconSize.y, Assets.level6Button);
		else
			canvas.drawTexture(shareIconPos.x, shareIconPos.y, shareIconSize.x - 3f, shareIconSize.y - 3f, Assets.level6Button);
		// draw credits button
		if(!creditsPressed)
			canvas.drawTexture(panelX - 160f + creditsIconPos.x, creditsIconPos.y, creditsIconSize.x, creditsIconSize.y, Assets.level12Button);
		else
			canvas.drawTexture(creditsIconPos.x, creditsIconPos.y, creditsIconSize.x - 3f, creditsIconSize.y - 3f, Assets.level12Button);
		// draw rate button
		if(!ratePressed)
			canvas.drawTexture(panelX - 160f + rateIconPos.x, rateIconPos.y, rateIconSize.x, rateIconSize.y, Assets.level22Button);
		else
			canvas.drawTexture(rateIconPos.x, rateIconPos.y, rateIconSize.x - 3f, rateIconSize.y - 3f, Assets.level22Button);
		// draw about button
		if(!aboutPressed)
			canvas.drawTexture(panelX - 160f + aboutIconPos.x, aboutIconPos.y, aboutIconSize.x, aboutIconSize.y, Assets.level32Button);
		else
			canvas.drawTexture(aboutIconPos.x, aboutIconPos.y, aboutIconSize.x - 3f, aboutIconSize.y - 3f, Assets.level32Button);
		// draw help button
		if(!helpPressed)
			canvas.drawTexture(panelX - 160f + helpIconPos.x, helpIconPos.y, helpIconSize.x, helpIconSize.y, Assets.level42Button);
		else
			canvas.drawTexture(helpIconPos.x, helpIconPos.y, helpIconSize.x - 3f, helpIconSize.y - 3f, Assets.level42Button);
		// draw quit button
		if(!quitPressed)
			canvas.drawTexture(panelX - 160f + quitIconPos.x, quitIconPos.y, quitIconSize.x, quitIconSize.y, Assets.level52Button);
		else
			canvas.drawTexture(quitIconPos.x, quitIconPos.y, quitIconSize.x - 3f, quitIconSize.y - 3f, Assets.level52Button);
		// draw score button
		if(!scorePressed)
			canvas.drawTexture(panelX - 160f + scoreIconPos.x, scoreIconPos.y, scoreIconSize.x, scoreIconSize.y, Assets.level62Button);
		else
			canvas.drawTexture(scoreIconPos.x, scoreIconPos.y, scoreIconSize.x - 3f, scoreIconSize.y - 3f, Assets.level62Button);
		// draw exit button
		if(!exitPressed)
			canvas.drawTexture(panelX - 160f + exitIconPos.x, exitIconPos.y, exitIconSize.x, exitIconSize.y, Assets.shareButton);
		else
			canvas.drawTexture(exitIconPos.x, exitIconPos.y, exitIconSize.x - 3f, exitIconSize.y - 3f, Assets.shareButton);
		// draw more button
		if(!morePressed)
			canvas.drawTexture(panelX - 160f + moreIconPos.x, moreIconPos.y, moreIconSize.x, moreIconSize.y, Assets.moreButton);
		else
			canvas.drawTexture(moreIconPos.x, moreIconPos.y, moreIconSize.x - 3f, moreIconSize.y - 3f, Assets.moreButton);
		// draw play store button
		if(!game.adsDisabled && game.adsEnabled) {
			// The button is drawn only when adsDisabled is false and adsEnabled is true.
			if (!playStorePressed)
				canvas.drawTexture(panelX - 160f + playStoreIconPos.x, playStoreIconPos.y, playStoreIconSize.x, playStoreIconSize.y, Assets.noAdsButton);
			else
				canvas.drawTexture(playStoreIconPos.x, playStoreIconPos.y, playStoreIconSize.x - 3f, playStoreIconSize.y - 3f, Assets.noAdsButton);
		}

		// draw sparkle animation on each button in turn
		if(starTimer > 3f)
			canvas.drawTexture(soundIconPos.x, soundIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 3));
		// These checks stack, so each sparkle keeps being drawn after the next one starts. At
		// starTimer 10 the sound, music and sfx icons all sparkle.
		if(starTimer > 6f)
			canvas.drawTexture(musicIconPos.x, musicIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 6));
		if(starTimer > 9f)
			canvas.drawTexture(sfxIconPos.x, sfxIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 9));
		if(starTimer > 12f)
			canvas.drawTexture(vibIconPos.x, vibIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 12));
		if(starTimer > 15f)
			canvas.drawTexture(storeIconPos.x, storeIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 15));
		if(starTimer > 18f)
			canvas.drawTexture(shareIconPos.x, shareIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 18));
		if(starTimer > 21f)
			canvas.drawTexture(creditsIconPos.x, creditsIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 21));
		if(starTimer > 24f)
			canvas.drawTexture(rateIconPos.x, rateIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 24));
		if(starTimer > 27f)
			canvas.drawTexture(aboutIconPos.x, aboutIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 27));
		if(starTimer > 30f)
			canvas.drawTexture(helpIconPos.x, helpIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 30));
		if(starTimer > 33f)
			canvas.drawTexture(quitIconPos.x, quitIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 33));
		if(starTimer > 36f)
			canvas.drawTexture(scoreIconPos.x, scoreIconPos.y, 54.6f, 54.6f, Assets.sparkle.getKeyFrame(1, starTimer - 36));
		// The reset goes to 3, not 0, so the 3-second lead-in only happens the first time. There
		// are no new sparkles between 36 and 42.
		if(starTimer > 42f)
			starTimer = 3f;
		
		canvas.endBatch();

		if(paused)
		{
			pauseTimer += deltaTime;
			// paused stays true only while a finger is held after landing in pauseBounds, because
			// release clears it. The overlay therefore appears only after a hold of more than 2
			// seconds.
			if(pauseTimer > 2)
			{
				canvas.beginBatch(Assets.pauseTexture);
				// 498 / 2 gives a 249-unit square centred on the screen.
				canvas.drawTexture(260f, 160f, 498 / 2f, 498 / 2f, Assets.pauseOverlay);
				canvas.endBatch();
			}
		}else
		{
			pauseTimer = 0;
		}

		// Blending is turned off again before the frame ends, but GL_TEXTURE_2D is left enabled.
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public final void pause() {}

	/**
	 * Returning panelX to 480 replays the slide-in, and zeroing the timers restarts the logo and
	 * sparkle cycles from their lead-in.
	 */
	public final void reset() {
		panelX = 480f;
		game.sendAdState(true);
		starTimer = 0;
		logoTimer = 0;
		pauseTimer = 0;
	}

	@Override
	public final void resume() {
		Assets.playMusic(Assets.menuMusic);
		game.sendAdState(true);
	}

	@Override
	public final void dispose() {}

	@Override
	public final void prepare() {
		// Only the slide is restarted here. The timers keep the values they had.
		panelX = 480f;
	}
}
