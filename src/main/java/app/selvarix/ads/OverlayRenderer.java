/*
 * Draws a scene of walkers, opponents, pause markers and obstacle zones onto a Canvas in one mode,
 * and in two other modes wires up ad signal providers from a bw component graph and builds rm0
 * services from them. Each constructor fixes the mode and fills the shared Object fields its own
 * way: mode 0 keeps a LevelController, the GL graphics and a Canvas, while modes 1 and 2 store
 * providers wrapped by xe1.b. Modes 1 and 2 put the same kinds of provider into different fields,
 * so a field's name does not tell which provider it holds. drawItems reads the mode-0 fields and
 * overwrites currentItem and currentObstacle as it goes, while createService and getRenderer read
 * the providers back according to mode.
 */
package app.selvarix.ads;

import android.content.Context;
import android.content.pm.PackageInfo;

import config.RuntimeConfig;
import graphics.GLGraphics;
import graphics.Canvas;
import graphics.GlRenderState;
import network.HttpProviders;
import ui.Zone;
import app.path.PathWalker;
import request.UrlProviders;
import signals.SignalProviders;

import com.google.android.gms.internal.ads.ae;
import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.as;
import com.google.android.gms.internal.ads.bf1;
import com.google.android.gms.internal.ads.bw;
import com.google.android.gms.internal.ads.cm0;
import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.df1;
import com.google.android.gms.internal.ads.dr0;
import com.google.android.gms.internal.ads.ee;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.ff1;
import com.google.android.gms.internal.ads.hl0;
import com.google.android.gms.internal.ads.hx0;
import com.google.android.gms.internal.ads.jj0;
import com.google.android.gms.internal.ads.ka0;
import com.google.android.gms.internal.ads.kk0;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.kr;
import com.google.android.gms.internal.ads.lq0;
import com.google.android.gms.internal.ads.nj0;
import com.google.android.gms.internal.ads.nl0;
import com.google.android.gms.internal.ads.nq0;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.o0_2;
import com.google.android.gms.internal.ads.oc0;
import com.google.android.gms.internal.ads.oo;
import com.google.android.gms.internal.ads.p40;
import com.google.android.gms.internal.ads.pq0;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.ads.qj0;
import com.google.android.gms.internal.ads.qv;
import com.google.android.gms.internal.ads.rm0;
import com.google.android.gms.internal.ads.tl0;
import com.google.android.gms.internal.ads.ua0;
import com.google.android.gms.internal.ads.uk0;
import com.google.android.gms.internal.ads.Assets;
import com.google.android.gms.internal.ads.vl0;
import com.google.android.gms.internal.ads.xe1;
import com.google.android.gms.internal.ads.xk0;
import com.google.android.gms.internal.ads.yw;
import com.google.android.gms.internal.ads.zr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class OverlayRenderer {
	// 0: overlay drawing, 1 and 2: two different signal pipeline setups sharing the fields below
	public final int mode;
	/**
	 * Holds this object in modes 1 and 2. In mode 0 it holds a GlRenderState built from the
	 * graphics.
	 */
	public final Object renderState;
	/**
	 * Holds the LevelController in mode 0 and the bw component graph in modes 1 and 2. Every
	 * method casts it to the type its mode expects.
	 */
	public final Object owner;
	/**
	 * Holds the GLGraphics in mode 0, the em0 request in mode 1 and the vl0 state in mode 2.
	 * createService casts it by mode.
	 */
	public final Object input;
	/**
	 * Holds the Canvas in mode 0 and the yw signal source in mode 1. In mode 2 it holds the
	 * xe1.b-wrapped cm0 provider, which createService reads as the tracker.
	 */
	public final Object canvas;
	/**
	 * drawItems overwrites this with each PathWalker it visits. Mode 2 stores the GMS signals
	 * provider here and mode 1 the build-URL provider.
	 */
	public Object currentItem;
	/**
	 * Holds the build-URL provider in mode 2 and the HTTP provider in mode 1.
	 */
	public Object buildUrlProvider;
	/**
	 * Holds the HTTP provider in mode 2 and the pre-process provider in mode 1.
	 */
	public Object httpProvider;
	/**
	 * Holds the pre-process provider in mode 2 and the built bf1 signal bundle in mode 1.
	 */
	public Object preProcessBundle;
	/**
	 * Holds the bf1 bundle in mode 2 and the xe1.b-wrapped qe provider in mode 1.
	 */
	public Object signalsProvider;
	/**
	 * Holds the xe1.b-wrapped qe provider in mode 2 and the df1 built around it in mode 1.
	 */
	public Object frameProvider;
	/**
	 * Holds the Zone being drawn in mode 0 and the pq0 handler in mode 2. In mode 1 it holds the
	 * xe1.b-wrapped oc0 provider that getRenderer reads.
	 */
	public Object currentObstacle;
	/**
	 * Holds the oc0 provider in mode 2, which getRenderer reads. In mode 1 it holds the cm0
	 * provider, which createService reads as the tracker. It is null in mode 0.
	 */
	public Object rendererProvider;

	/**
	 * Builds the mode-2 chain. Four signal providers are registered in a p40 keyed by lq0 values
	 * and built into a bf1 bundle. A qe provider combines that bundle with a yw source over the
	 * state and the graph's dependencies. That provider becomes the single entry of a df1, which
	 * pq0 wraps, and oc0 combines the pq0 with the shared factory and context.f into the renderer
	 * provider.
	 */
	public OverlayRenderer(bw context, vl0 state) {
		mode = 2;
		renderState = this;
		owner = context;
		this.input = state;
		ff1 _context = context.r;
		// The cm0 over context.r is kept in canvas, and createService uses it as the tracker in
		// this mode.
		this.canvas = xe1.b(new cm0(_context, 6));
		yw signalSource = new yw(2, state);
		currentItem = xe1.b(SignalProviders.gmsSignals);
		this.buildUrlProvider = xe1.b(UrlProviders.buildUrl);
		this.httpProvider = xe1.b(HttpProviders.http);
		this.preProcessBundle = xe1.b(UrlProviders.preProcess);
		int v = bf1.b;
		p40 builder = new p40(4);
		// Each provider is registered under its own lq0 key. The mode-1 constructor builds the
		// same map from fields shifted by one slot.
		builder.S0(lq0.GMS_SIGNALS, (ff1) currentItem);
		builder.S0(lq0.BUILD_URL, (ff1) buildUrlProvider);
		builder.S0(lq0.HTTP, (ff1) httpProvider);
		builder.S0(lq0.PRE_PROCESS, (ff1) preProcessBundle);
		bf1 signalBundle = builder.b1();
		this.signalsProvider = signalBundle;
		qv dependencies = context.d;
		ka0 factory = SignalProviders.sharedFactory;
		this.frameProvider = xe1.b(new qe(signalSource, dependencies, factory, signalBundle, 13));
		int setSize = df1.c;
		// The first list stays empty and the second holds only the qe provider. df1 is built from
		// both lists in that order.
		List prev = Assets.newList(0);
		List next = Assets.newList(1);
		ff1 prevItem = (ff1) this.frameProvider;
		next.add(prevItem);
		df1 successfulAdRequests = new df1(prev, next);
		pq0 baseHandler = new pq0(successfulAdRequests);
		this.currentObstacle = baseHandler;
		// The pq0 is also kept in currentObstacle, but only this oc0-based provider is read back
		// later, by getRenderer.
		this.rendererProvider = xe1.b(new oc0(factory, context.f, baseHandler, 17));
	}

	/**
	 * Only valid in mode 0. In other modes owner is a bw and the cast fails. Draw order is
	 * walkers, opponents A, B and C, then pause markers, then obstacles, then a redraw of
	 * everything lying inside an obstacle's range, so those items end up above the obstacle.
	 */
	public final void drawItems() {
		LevelController level = (LevelController) owner;
		ArrayList walkersArr = level.world.walkers;
		// An empty or null walker list returns before opponents, obstacles or markers are drawn, so
		// nothing is drawn at all.
		if(walkersArr == null || walkersArr.size() == 0)
			return;

		Canvas baseCanvas = (Canvas) canvas;
		PathWalker car;
		Zone ob;

		//draw walkers
		baseCanvas.beginBatch(level.world.texture);
		for(int i = 0; i<level.world.walkers.size(); ++i)
		{
			currentItem = car = level.world.walkers.get(i);
			// Inactive items are skipped in every pass, including the redraws above obstacles.
			if(!car.active) continue;
			// A direction from 2 to 4 draws with positive height, and 1 draws with negated height,
			// which flips the sprite. Any other direction draws nothing for this item.
			int dir = car.getDirection();
			// The first item, with highlightLeader set, uses the world animation and takes its width from
			// its height in a 922:264 ratio. For example, a height of 26.4 gives a width of 92.2.
			if(i==0 && level.world.highlightLeader) {
				if(dir >= 2 && dir <= 4)
				{
					// A wobbling first walker is always drawn flipped, with key frame 1 at time 0,
					// and 540 * wobbleTime * stage is added to its rotation. For example,
					// wobbleTime 0.5 and stage 2 add 540.
					if(level.wobbling && i==0)
					{
						baseCanvas.draw(car.position.x, car.position.y, 922f * car.size.height / 264f, -car.size.height, car.getRotation()+540*level.wobbleTime*level.stage, level.world.walkerAnimation.getKeyFrame( 1, 0));
					}else
					{
						baseCanvas.draw(car.position.x, car.position.y, 922f * car.size.height / 264f, car.size.height, car.getRotation(), level.world.walkerAnimation.getKeyFrame( 0, car.stateTime));
					}

				}
				else if(dir == 1)
				{
					if(level.wobbling && i==0)
					{
						baseCanvas.draw(car.position.x, car.position.y, 922f * car.size.height / 264f, -car.size.height, car.getRotation()+540*level.wobbleTime*level.stage, level.world.walkerAnimation.getKeyFrame( 1, 0));
					}else
					{
						baseCanvas.draw(car.position.x, car.position.y, 922f * car.size.height / 264f, -car.size.height, car.getRotation(), level.world.walkerAnimation.getKeyFrame( 0, car.stateTime));
					}

				}
			}
			else {
				if (dir >= 2 && dir <= 4) {
					if (level.wobbling && i == 0) {
						baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation() + 540 * level.wobbleTime*level.stage, car.animation.getKeyFrame(1, 0));
					} else {
						baseCanvas.draw(car.position.x, car.position.y, car.size.width, car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
					}

				} else if (dir == 1) {
					if (level.wobbling && i == 0) {
						baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation() + 540 * level.wobbleTime*level.stage, car.animation.getKeyFrame(1, 0));
					} else {
						baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
					}

				}
			}
		}


		//draw opponents A
		for(int i = 0; i<level.world.opponentsA.size(); ++i)
		{
			currentItem = car = level.world.opponentsA.get(i);
			if(!car.active) continue;
			int dir = car.getDirection();
			if(i==0 && level.world.highlightLeader) {

				if(dir >= 2 && dir <= 4)
				{
					baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, car.size.height, car.getRotation(), level.world.opponentAAnimation.getKeyFrame( 0, car.stateTime));
				}
				else if(dir == 1)
				{
					baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, -car.size.height, car.getRotation(), level.world.opponentAAnimation.getKeyFrame( 0, car.stateTime));
				}
			}
			else {
				if (dir >= 2 && dir <= 4) {
					baseCanvas.draw(car.position.x, car.position.y, car.size.width, car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
				} else if (dir == 1) {
					baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
				}
			}
		}

		//draw opponents B
		for(int i = 0; i<level.world.opponentsB.size(); ++i)
		{
			currentItem = car = level.world.opponentsB.get(i);
			if(!car.active) continue;
			int dir = car.getDirection();
			if(i==0 && level.world.highlightLeader) {

				if(dir >= 2 && dir <= 4)
				{
					baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, car.size.height, car.getRotation(), level.world.opponentBAnimation.getKeyFrame( 0, car.stateTime));
				}
				else if(dir == 1)
				{
					baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, -car.size.height, car.getRotation(), level.world.opponentBAnimation.getKeyFrame( 0, car.stateTime));
				}
			}
			else {
				if (dir >= 2 && dir <= 4) {
					baseCanvas.draw(car.position.x, car.position.y, car.size.width, car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
				} else if (dir == 1) {
					baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
				}
			}
		}


		//draw opponents C
		for(int i = 0; i<level.world.opponentsC.size(); ++i)
		{
			currentItem = car = level.world.opponentsC.get(i);
			if(!car.active) continue;
			int dir = car.getDirection();
			if(i==0 && level.world.highlightLeader) {

				if(dir >= 2 && dir <= 4)
				{
					baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, car.size.height, car.getRotation(), level.world.opponentCAnimation.getKeyFrame( 0, car.stateTime));
				}
				else if(dir == 1)
				{
					baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, -car.size.height, car.getRotation(), level.world.opponentCAnimation.getKeyFrame( 0, car.stateTime));
				}
			}
			else {
				if (dir >= 2 && dir <= 4) {
					baseCanvas.draw(car.position.x, car.position.y, car.size.width, car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
				} else if (dir == 1) {
					baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
				}
			}
		}
		baseCanvas.endBatch();

		// opponentsA.get(0) has no size check here, so opponentsA must hold at least one entry or
		// this throws IndexOutOfBoundsException. Opponents B and C are size-checked.
		baseCanvas.beginBatch(Assets.raceTexture);
		currentItem = car = level.world.opponentsA.get(0);
		if(car.active)
		{
			if(level.pausedA)
			{
				// The marker is a square half the item's height on a side, turned 90 further than
				// the item. For example, a height of 40 gives a 20 by 20 marker.
				baseCanvas.draw(car.position.x, car.position.y,  car.size.height/2,  car.size.height/2, car.getRotation()+90, Assets.refuelIcon);
			}
		}
		if(level.world.opponentsB.size()>0)
		{
			currentItem = car = level.world.opponentsB.get(0);
			if(car.active)
			{
				if(level.pausedB)
				{
					baseCanvas.draw(car.position.x, car.position.y,  car.size.height/2,  car.size.height/2, car.getRotation()+90, Assets.refuelIcon);
				}
			}
		}
		if(level.world.opponentsC.size()>0)
		{
			currentItem = car = level.world.opponentsC.get(0);
			if(car.active)
			{
				if(level.pausedC)
				{
					baseCanvas.draw(car.position.x, car.position.y,  car.size.height/2,  car.size.height/2, car.getRotation()+90, Assets.refuelIcon);
				}
			}
		}


		baseCanvas.endBatch();
		//draw obstacles
		if(level.world.obstacles == null || level.world.obstacles.length == 0)
		{
			if(level.wobbling && level.wobbleTime>1)
			{
				baseCanvas.beginBatch(Assets.raceTexture);
				// walkers cannot be empty here, because the early return at the top already left
				// on an empty list.
				currentItem = car = level.world.walkers.get(0);
				baseCanvas.drawTexture(car.position.x, car.position.y, 54.6f, 54.6f, Assets.highlight.getKeyFrame(0, level.elapsed));
				baseCanvas.endBatch();
			}
			return;
		}
		baseCanvas.beginBatch(Assets.raceTexture);
		// Obstacle types 1, 2 and 3 pick zone1, zone2 and zone3. Any other type draws nothing, but
		// the zone still takes part in the redraw passes below.
		for(int i = 0; i<level.world.obstacles.length; ++i)
		{
			currentObstacle = ob = level.world.obstacles[i];
			if(ob.type == 3)
				baseCanvas.draw(ob.position.x, ob.position.y, ob.size.width, ob.size.height, ob.rotation, Assets.zone3);
			if(ob.type == 1)
				baseCanvas.draw(ob.position.x, ob.position.y, ob.size.width, ob.size.height, ob.rotation, Assets.zone1);
			if(ob.type == 2)
				baseCanvas.draw(ob.position.x, ob.position.y, ob.size.width, ob.size.height, ob.rotation, Assets.zone2);
		}
		baseCanvas.endBatch();


		// redraw everything whose path index lies inside an obstacle's range on top of it
		baseCanvas.beginBatch(level.world.texture);
		// For every obstacle, items whose current index lies between startIndex and end are
		// drawn again, with both ends inclusive. For example, startIndex 10 and end 14 cover
		// indices 10 to 14. An item inside several ranges is drawn once per obstacle, so the cost
		// grows with obstacles times items.
		for(int j = 0; j<level.world.obstacles.length; ++j) {
			currentObstacle = ob = level.world.obstacles[j];
			//draw walkers


			for (int i = 0; i < level.world.walkers.size(); ++i) {
				currentItem = car = level.world.walkers.get(i);

				if(!car.active) continue;
				// getCurrentIndex is compared on each pass. An item outside every range is drawn
				// only in the first pass, which lies beneath the zones.
				if (car.getCurrentIndex() >= ob.startIndex && car.getCurrentIndex() <= ob.end)
				{
					int dir = car.getDirection();
					if(i==0 && level.world.highlightLeader) {
						if(dir >= 2 && dir <= 4)
						{
							if(level.wobbling && i==0)
							{
								baseCanvas.draw(car.position.x, car.position.y, 922f * car.size.height / 264f, -car.size.height, car.getRotation()+540*level.wobbleTime*level.stage, level.world.walkerAnimation.getKeyFrame( 1, 0));
							}else
							{
								baseCanvas.draw(car.position.x, car.position.y, 922f * car.size.height / 264f, car.size.height, car.getRotation(), level.world.walkerAnimation.getKeyFrame( 0, car.stateTime));
							}

						}
						else if(dir == 1)
						{
							if(level.wobbling && i==0)
							{
								baseCanvas.draw(car.position.x, car.position.y, 922f * car.size.height / 264f, -car.size.height, car.getRotation()+540*level.wobbleTime*level.stage, level.world.walkerAnimation.getKeyFrame( 1, 0));
							}else
							{
								baseCanvas.draw(car.position.x, car.position.y, 922f * car.size.height / 264f, -car.size.height, car.getRotation(), level.world.walkerAnimation.getKeyFrame( 0, car.stateTime));
							}

						}
					}
					else {
						if (dir >= 2 && dir <= 4) {
							if (level.wobbling && i == 0) {
								baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation() + 540 * level.wobbleTime*level.stage, car.animation.getKeyFrame(1, 0));
							} else {
								baseCanvas.draw(car.position.x, car.position.y, car.size.width, car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
							}

						} else if (dir == 1) {
							if (level.wobbling && i == 0) {
								baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation() + 540 * level.wobbleTime*level.stage, car.animation.getKeyFrame(1, 0));
							} else {
								baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
							}

						}
					}
				}
			}


			//draw opponents A
			for(int i = 0; i<level.world.opponentsA.size(); ++i)
			{
				currentItem = car = level.world.opponentsA.get(i);
				if(!car.active) continue;
				if (car.getCurrentIndex() >= ob.startIndex && car.getCurrentIndex() <= ob.end)
				{
					int dir = car.getDirection();
					if(i==0 && level.world.highlightLeader) {
						if(dir >= 2 && dir <= 4)
						{
							baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, car.size.height, car.getRotation(), level.world.opponentAAnimation.getKeyFrame( 0, car.stateTime));
						}
						else if(dir == 1)
						{
							baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, -car.size.height, car.getRotation(), level.world.opponentAAnimation.getKeyFrame( 0, car.stateTime));
						}
					}
					else {
						if (dir >= 2 && dir <= 4) {
							baseCanvas.draw(car.position.x, car.position.y, car.size.width, car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
						} else if (dir == 1) {
							// In this pass a non-leader opponent facing direction 1 takes its key
							// frame at time 0 instead of at stateTime.
							baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation(), car.animation.getKeyFrame(0, 0));
						}
					}
					// Items with a negative fuel get an extra refuelIcon overlay at the 922:264 width, and
					// only in this pass.
					if(car.fuel<0)
					{
						baseCanvas.draw(car.position.x, car.position.y,  922f*car.size.height/264f,  car.size.height, car.getRotation(), Assets.refuelIcon);
					}
				}
			}


			//draw opponents B
			for(int i = 0; i<level.world.opponentsB.size(); ++i)
			{
				currentItem = car = level.world.opponentsB.get(i);
				if(!car.active) continue;
				if (car.getCurrentIndex() >= ob.startIndex && car.getCurrentIndex() <= ob.end)
				{
					int dir = car.getDirection();
					if(i==0 && level.world.highlightLeader) {
						if(dir >= 2 && dir <= 4)
						{
							baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, car.size.height, car.getRotation(), level.world.opponentBAnimation.getKeyFrame( 0, car.stateTime));
						}
						else if(dir == 1)
						{
							baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, -car.size.height, car.getRotation(), level.world.opponentBAnimation.getKeyFrame( 0, car.stateTime));
						}
					}
					else {
						if (dir >= 2 && dir <= 4) {
							baseCanvas.draw(car.position.x, car.position.y, car.size.width, car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
						} else if (dir == 1) {
							baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation(), car.animation.getKeyFrame(0, 0));
						}
					}
					if(car.fuel<0)
					{
						baseCanvas.draw(car.position.x, car.position.y,  922f*car.size.height/264f,  car.size.height, car.getRotation(), Assets.refuelIcon);
					}
				}

			}

			//draw opponents C
			for(int i = 0; i<level.world.opponentsC.size(); ++i)
			{
				currentItem = car = level.world.opponentsC.get(i);
				if(!car.active) continue;
				if (car.getCurrentIndex() >= ob.startIndex && car.getCurrentIndex() <= ob.end)
				{
					int dir = car.getDirection();
					if(i==0 && level.world.highlightLeader) {
						if(dir >= 2 && dir <= 4)
						{
							baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, car.size.height, car.getRotation(), level.world.opponentCAnimation.getKeyFrame( 0, car.stateTime));
						}
						else if(dir == 1)
						{
							baseCanvas.draw(car.position.x, car.position.y,  922f * car.size.height / 264f, -car.size.height, car.getRotation(), level.world.opponentCAnimation.getKeyFrame( 0, car.stateTime));
						}
					}
					else {
						if (dir >= 2 && dir <= 4) {
							baseCanvas.draw(car.position.x, car.position.y, car.size.width, car.size.height, car.getRotation(), car.animation.getKeyFrame(0, car.stateTime));
						} else if (dir == 1) {
							baseCanvas.draw(car.position.x, car.position.y, car.size.width, -car.size.height, car.getRotation(), car.animation.getKeyFrame(0, 0));
						}
					}
					if(car.fuel<0)
					{
						baseCanvas.draw(car.position.x, car.position.y,  922f*car.size.height/264f,  car.size.height, car.getRotation(), Assets.refuelIcon);
					}
				}

			}
		}
		// The pause-marker redraw that follows needs raceTexture again, so this batch has to end
		// first.
		baseCanvas.endBatch();

		// Pause markers are drawn again per obstacle so they sit above it. This again needs
		// opponentsA to be non-empty.
		baseCanvas.beginBatch(Assets.raceTexture);
		for(int j = 0; j<level.world.obstacles.length; ++j) {
			currentObstacle = ob = level.world.obstacles[j];
			// The marker is redrawn only when the item's index lies inside this obstacle's range,
			// so a paused item outside all ranges keeps only the marker from the earlier pass.
			currentItem = car = level.world.opponentsA.get(0);
			if(car.active)
			{
				if(level.pausedA)
				{
					if (car.getCurrentIndex() >= ob.startIndex && car.getCurrentIndex() <= ob.end)
					{
						baseCanvas.draw(car.position.x, car.position.y,  car.size.height/2,  car.size.height/2, car.getRotation()+90, Assets.refuelIcon);
					}
				}
			}
			if(level.world.opponentsB.size()>0)
			{
				currentItem = car = level.world.opponentsB.get(0);
				if(car.active)
				{
					if(level.pausedB)
					{
						if (car.getCurrentIndex() >= ob.startIndex && car.getCurrentIndex() <= ob.end)
						{
							baseCanvas.draw(car.position.x, car.position.y,  car.size.height/2,  car.size.height/2, car.getRotation()+90, Assets.refuelIcon);
						}
					}
				}
			}
			if(level.world.opponentsC.size()>0)
			{
				currentItem = car = level.world.opponentsC.get(0);
				if(car.active)
				{
					if(level.pausedC)
					{
						if (car.getCurrentIndex() >= ob.startIndex && car.getCurrentIndex() <= ob.end)
						{
							baseCanvas.draw(car.position.x, car.position.y,  car.size.height/2,  car.size.height/2, car.getRotation()+90, Assets.refuelIcon);
						}
					}
				}
			}

		}
		baseCanvas.endBatch();
		// The highlight is drawn last, so it ends up above the walkers, markers and zones. It sits
		// at the first walker's position at a fixed 54.6 by 54.6.
		if(level.wobbling && level.wobbleTime>0.6f)
		{
			baseCanvas.beginBatch(Assets.raceTexture);
			currentItem = car = level.world.walkers.get(0);
			baseCanvas.drawTexture(car.position.x, car.position.y, 54.6f, 54.6f, Assets.highlight.getKeyFrame(0, level.elapsed));
			baseCanvas.endBatch();
		}
	}

	/**
	 * Builds an rm0 from the graph's Context in graph.b.j, the executor as.a, a collection of
	 * sources, a tracker and the reporter from graph.D. The sources and the tracker depend on the
	 * mode. Mode 1 takes case 1, and any other mode takes the default branch, which expects owner
	 * to be a bw and input a vl0 as set up by the mode-2 constructor.
	 */
	public final rm0 createService() {
		int currentMode = mode;
		Object request = this.input;
		Object component = owner;
		switch (currentMode) {
			case 1: {
				bw graph = (bw) component;
				Context context = (Context) graph.b.j;
				// Each checkNotNull stops construction before a null value can reach a constructor
				// further down.
				Assets.checkNotNull(context);
				km sink = new km(null);
				zr executor = as.a;
				Assets.checkNotNull(executor);
				// The string is read through the em0 request's i field, cast to co, and fed to an
				// nj0 variant selected by 7.
				String version = ((co) ((em0) request).i).m;
				Assets.checkNotNull(version);
				nj0 versionSource = new nj0(sink, executor, version, 7);
				ScheduledExecutorService scheduler = (ScheduledExecutorService) graph.f.f();
				// In mode 1 the cm0 provider lives in rendererProvider, so the tracker comes from
				// there instead of from canvas.
				dr0 tracker = (dr0) ((ff1) rendererProvider).f();
				ua0 reporter = (ua0) graph.D.f();
				HashSet sources = new HashSet<>();
				// This is the only source in mode 1, wrapped in an xk0 with a 0L delay value and a
				// scheduler from graph.f.
				sources.add(new xk0(versionSource, 0L, scheduler));
				return new rm0(context, executor, sources, tracker, reporter);
			}
			default: {
				bw graph = (bw) component;
				Context context = (Context) graph.b.j;
				Assets.checkNotNull(context);
				zr executor = as.a;
				Assets.checkNotNull(executor);
				// The default branch reads the ad unit id through config.n several times, and each
				// read is null-checked before use.
				vl0 config = (vl0) request;
				Assets.checkNotNull(config.n());
				uk0 emptySource = new uk0();
				ff1 ticker = graph.f;
				ScheduledExecutorService service = (ScheduledExecutorService) ticker.f();
				// An empty uk0 source wrapped with a 0L value becomes the first of the collected
				// sources.
				xk0 timerService = new xk0(emptySource, 0L, service);
				km sinkForAdapter = new km(null);
				// Each wrapper obtains its scheduler with a fresh call to ticker.f().
				ScheduledExecutorService itemService = (ScheduledExecutorService) ticker.f();
				nv ref = graph.b;
				Context contextA = (Context) ref.j;
				Assets.checkNotNull(contextA);
				nj0 worker = new nj0(sinkForAdapter, itemService, contextA, 9);
				ScheduledExecutorService timerService2 = (ScheduledExecutorService) ticker.f();
				ae key = ee.p3;
				// The timeout is looked up in the runtime config map under ee.p3 and unboxed. The
				// map must hold a Long for that key: a missing entry throws NullPointerException
				// on unboxing, and any other type throws ClassCastException.
				long timeout = (Long) RuntimeConfig.instance.values.get(key);
				xk0 timeoutWrapper = new xk0(worker, timeout, timerService2);
				km managerSink = new km(null);
				Context managerContext = (Context) ref.j;
				Assets.checkNotNull(managerContext);
				ScheduledExecutorService managerService = (ScheduledExecutorService) ticker.f();
				int setting = config.e();
				boolean enabled = config.q();
				boolean restricted = config.r();
				// The tl0 takes an int setting and two flags straight from the vl0 config, along
				// with its own sink, context, scheduler and the shared executor.
				tl0 manager = new tl0(managerSink, managerContext, managerService, executor, setting, enabled, restricted);
				ScheduledExecutorService wrapperService = (ScheduledExecutorService) ticker.f();
				xk0 managerWrapper = new xk0(manager, 0L, wrapperService);
				kk0 cleaner = new kk0(executor, 3);
				ScheduledExecutorService schedulerService = (ScheduledExecutorService) ticker.f();
				xk0 schedule = new xk0(cleaner, 0L, schedulerService);
				Context unitContext = (Context) ref.j;
				Assets.checkNotNull(unitContext);
				String adUnitId = config.n();
				Assets.checkNotNull(adUnitId);
				nj0 unitSource = new nj0(unitContext, adUnitId, executor);
				// These six sources are passed to hx0.o as its trailing array, after the five
				// sources built above, for eleven in all.
				nl0[] array = new nl0[6];
				o0_2 firstSink = new o0_2();
				Context firstContext = (Context) ref.j;
				Assets.checkNotNull(firstContext);
				array[0] = new nj0(firstSink, executor, firstContext, 6);
				o0_2 secondSink = new o0_2();
				int variant = config.h;
				List entries;
				// config.h chooses how config.j is read. Variant 0 treats it as an ao, and any
				// other value as an oo. The same choice is made again below for the package info.
				switch (variant) {
					case 0:
						entries = ((ao) config.j).n;
						break;
					default:
						entries = ((oo) config.j).l;
						break;
				}
				Assets.checkNotNull(entries);
				// The list taken from config.j must not be null. A null list stops construction at
				// the check just above.
				array[1] = new nj0(secondSink, executor, entries, 8);
				km packageSink = new km(null);
				String packageName = config.p();
				Assets.checkNotNull(packageName);
				PackageInfo info;
				switch (variant) {
					case 0:
						info = ((ao) config.j).j;
						break;
					default:
						info = ((oo) config.j).m;
						break;
				}
				// qj0 receives the package name from config.p together with the PackageInfo taken
				// from the same ao or oo object.
				array[2] = new qj0(packageSink, executor, packageName, info);
				km loader = new km(null);
				Context loaderContext = (Context) ref.j;
				Assets.checkNotNull(loaderContext);
				ff1 storeProvider = graph.J;
				kr store = (kr) storeProvider.f();
				ScheduledExecutorService loaderService = (ScheduledExecutorService) ticker.f();
				String canvasParam = config.n();
				Assets.checkNotNull(canvasParam);
				// hl0 receives the store from graph.J and the ad unit id, read through config.n
				// again.
				array[3] = new hl0(loader, loaderContext, store, loaderService, executor, canvasParam);
				// This entry is not built here: it comes straight from the graph's j0 provider and
				// is cast to nl0.
				array[4] = (nl0) graph.j0.f();
				String lastUnitId = config.n();
				Assets.checkNotNull(lastUnitId);
				o0_2 lastSink = new o0_2();
				kr lastStore = (kr) storeProvider.f();
				ScheduledExecutorService lastService = (ScheduledExecutorService) ticker.f();
				// The last source is a jj0, which shares the graph.J store provider with the hl0
				// entry, each taking its store from its own call to f().
				array[5] = new jj0(lastUnitId, lastSink, lastStore, lastService, executor);
				hx0 sources = hx0.o(timerService, timeoutWrapper, managerWrapper, schedule, unitSource, array);
				// In mode 2 the cm0 provider was stored in canvas, so the tracker is read from
				// there.
				dr0 tracker = (dr0) ((ff1) canvas).f();
				ua0 reporter = (ua0) graph.D.f();
				return new rm0(context, executor, sources, tracker, reporter);
			}
		}
	}

	/**
	 * Both branches return the oc0-based provider's value, which mode 1 stored in currentObstacle
	 * and mode 2 in rendererProvider. A mode-0 object holds null in rendererProvider, so the call
	 * throws NullPointerException.
	 */
	public final nq0 getRenderer() {
		switch (this.mode) {
			case 1:
				return (nq0) ((ff1) currentObstacle).f();
			default:
				return (nq0) ((ff1) rendererProvider).f();
		}
	}

	/**
	 * Builds the mode-1 chain, the same as mode 2 but with every provider one field over. The yw
	 * built over the request is stored in canvas and used directly as the qe source. The qe
	 * provider goes in signalsProvider, the df1 in frameProvider and the oc0 provider in
	 * currentObstacle.
	 */
	public OverlayRenderer(bw context, em0 request) {
		mode = 1;
		renderState = this;
		owner = context;
		this.input = request;
		this.canvas = new yw(3, request);
		ff1 gmsSignals = xe1.b(SignalProviders.gmsSignals);
		currentItem = xe1.b(UrlProviders.buildUrl);
		buildUrlProvider = xe1.b(HttpProviders.http);
		httpProvider = xe1.b(UrlProviders.preProcess);
		int v = bf1.b;
		p40 builder = new p40(4);
		// The GMS signals provider is kept only in this local and in the bundle, since currentItem
		// here holds the build-URL provider.
		builder.S0(lq0.GMS_SIGNALS, gmsSignals);
		builder.S0(lq0.BUILD_URL, (ff1) currentItem);
		builder.S0(lq0.HTTP, (ff1) buildUrlProvider);
		builder.S0(lq0.PRE_PROCESS, (ff1) httpProvider);
		bf1 signalBundle = builder.b1();
		preProcessBundle = signalBundle;
		qv dependencies = context.d;
		ka0 factory = SignalProviders.sharedFactory;
		this.signalsProvider = xe1.b(new qe((ff1) canvas, dependencies, factory, signalBundle, 13));
		int setSize = df1.c;
		List prev = Assets.newList(0);
		List next = Assets.newList(1);
		ff1 prevItem = (ff1) this.signalsProvider;
		next.add(prevItem);
		df1 successfulAdRequests = new df1(prev, next);
		frameProvider = successfulAdRequests;
		pq0 baseHandler = new pq0(successfulAdRequests);
		currentObstacle = xe1.b(new oc0(factory, context.f, baseHandler, 17));
		// The cm0 provider is created last and stored in rendererProvider, where createService
		// reads it as the mode-1 tracker.
		rendererProvider = xe1.b(new cm0(context.r, 6));
	}

	/**
	 * Sets up mode 0 for drawing. Every provider field starts null, and drawItems later fills
	 * currentItem and currentObstacle with the items and zones it draws.
	 */
	public OverlayRenderer(GLGraphics graphics, Canvas baseCanvas, LevelController worldController) {
		mode = 0;
		currentItem = null;
		buildUrlProvider = null;
		httpProvider = null;
		preProcessBundle = null;
		signalsProvider = null;
		frameProvider = null;
		currentObstacle = null;
		rendererProvider = null;
		this.input = graphics;
		this.owner = worldController;
		// The GlRenderState is built from the same graphics that is stored in input.
		this.renderState = new GlRenderState(graphics);
		this.canvas = baseCanvas;
	}
}
