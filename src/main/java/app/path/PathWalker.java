package app.path;

import java.util.ArrayList;

import anim.Animation;

import game.DynamicGameObject;
import game.Path;

import math.Cell;

/**
 * 
 * <p> A {@link DynamicGameObject} that walks along a {@link Path} between its nodes</p>
 * 
 *
 */
public abstract class PathWalker extends DynamicGameObject{
	
	
	public static float FULL_TANK = 80.0f;		// a full tank
	
	public float fuel = FULL_TANK;
	public float speed = 40f;
	/**
	 * number of laps around the path
	 */
	public int lap = 0;
	/**
	 * indicates whether the saved path is restored when the end of the current path is near
	 */
	public boolean hasTargets = false;

	/**
	 * a path definition can be saved in a float array and later be restored
	 */
	public float[] targets = null;
	
	public final Animation animation;
	public long pauseStart = -1;
	public long pauseDuration = -1;
	public boolean stunned = false;

	
	
	/**
	 * Needs at least two cells, since the first segment reads node 1. Each node takes four floats:
	 * x, y, a speed read here, and a waiting time.
	 */
	public PathWalker(ArrayList<Cell> path, float width, float height, Animation animation){
		
		super(new Path(path.size(), true, true), width, height);
		
		for (int t=0; t<path.size(); t++) {

			super.path.addPoint(path.get(t).x, path.get(t).y, 40, t);
		}
		
		if (super.path==null) throw new IllegalStateException("The DynamicGameObject has no path!");
		
		// | start at the first node...
		super.position.x = super.path.nodes[0];
		super.position.y = super.path.nodes[1];
		
		// | ...adjust the rectangle to the position...
		super.size.origin.x = super.position.x;
		super.size.origin.y = super.position.y;
		
		
		// | ...and center the rectangle on the position.

		super.size.origin.sub(super.size.width/2, super.size.height/2);
		
		super.velocity.x = 0f;
		super.velocity.y = 0f;
		
		super.acceleration.x = 0f;
		super.acceleration.y = 0f;
		
		super.targetVelocity.x = 0f;
		super.targetVelocity.y = 0f;
		
		super.path.currentIndex = 0;
		
		// The first segment runs from node 0 to node 1.
		segmentLength = (float) super.position.distance(super.path.nodes[4], super.path.nodes[5]);
		
		float dx = super.path.nodes[4] - super.path.nodes[0];
		float dy = super.path.nodes[5] - super.path.nodes[1];
		
		// Direction scaled to node 0's speed: dx 30, dy 40, length 50 and speed 40 give velocity
		// (24, 32).
		super.velocity.x = (dx * super.path.nodes[2]) / segmentLength;
		super.velocity.y = (dy * super.path.nodes[2]) / segmentLength;
		
		super.targetVelocity.x = super.velocity.x;
		super.targetVelocity.y = super.velocity.y;
		
		// store the animation
		this.animation = animation;
	}

	/**
	 * <p> Walks along the current path </p>
	 * 
	 * @param delta time elapsed since the last update
	 */
	@Override
	public final void update(float delta) {

		if (active== false) return;
		
		if (stunned == true) {
							
			// The pause ends once more than pauseDuration milliseconds have passed since
			// pauseStart.
			if (pauseStart < System.currentTimeMillis() - pauseDuration ) {
				
				pauseStart = 0;
				stunned = false;
				
			}
			// Returns even on the frame the pause ends, so movement resumes on the next update.
			return;
		}
		
		boolean switchPath = false;
		// Switches to the saved path at the third-to-last node. With 10 nodes that is index 7.
		if (hasTargets  && (super.path.currentIndex)>=(super.path.nodes.length/4)-3) {
			switchPath = true;
		}
		
		if (switchPath) {
			
			super.path.nodes = targets;
			super.path.closed = true;
			
			hasTargets = false;	// prevent from starting another reverse
		}
		

		// The segment is done once the distance walked from the current node reaches its length.
		if (super.position.distance(super.path.nodes[(super.path.currentIndex*4)], super.path.nodes[(super.path.currentIndex*4)+1]) >= segmentLength) {
		
			super.path.currentIndex = super.path.nextIndex();
			if (super.path.closed == true  && super.path.nextIndex()==1) lap++;	// count laps in a closed path
			
			// Snapping to the node drops any overshoot from the last step.
			super.position.x = super.path.nodes[(super.path.currentIndex*4)];
			super.position.y = super.path.nodes[(super.path.currentIndex*4)+1];

			
			// At the last node of an open path the walker stops. The huge segment length keeps the
			// check above from firing again.
			if ((((super.path.closed) == false)) && (super.path.nextIndex()==0)) {
				
				super.velocity.x = 0f;
				super.velocity.y = 0f;
				super.targetVelocity.x = 0f;
				super.targetVelocity.y = 0f;
				segmentLength = 1E15f;
			}
			else {
			
				segmentLength = (float) super.position.distance(super.path.nodes[(super.path.nextIndex()*4)], super.path.nodes[(super.path.nextIndex()*4)+1]);
				
				// Unlike the constructor, later segments use speed instead of the node's
				// speed.
				float dx = super.path.nodes[(super.path.nextIndex()*4)] - super.path.nodes[(super.path.currentIndex*4)];
				float dy = super.path.nodes[(super.path.nextIndex()*4)+1] - super.path.nodes[(super.path.currentIndex*4)+1];
				
				dx *= (speed);
				dx /= segmentLength;
				dy *= (speed);
				dy /= segmentLength;
	
				super.targetVelocity.x = dx;
				super.targetVelocity.y = dy;
				// The node's waiting time counts from arrival.
				nodeTime = 0f;
				
				// stand still while the node's waiting time runs
				if (super.path.nodes[(super.path.currentIndex*4)+3] > 0f) {
					
					super.velocity.x = 0f;
					super.velocity.y = 0f;
				}
			}
		}

		// The target velocity is applied only after the current node's waiting time has run.
		if (nodeTime >= super.path.nodes[(super.path.currentIndex*4)+3]) {
			
			super.velocity.set(super.targetVelocity);
			
			// Clears the stop marker set at the end of an open path.
			// Only a path closed since (the saved path's switch) leads on; an open one keeps it.
			if (segmentLength==1E15f && super.path.closed) segmentLength=0f;
			
			// With speed 40 and delta 1, fuel drops by 1600/75000, about 0.021.
			fuel = fuel - ((speed*speed)*delta/75000);
			float mx = super.velocity.x * delta;
			float my = super.velocity.y * delta;
	
			super.position.x = super.position.x + mx;
			super.position.y = super.position.y + my;
			
			super.size.origin.x = super.position.x;
			super.size.origin.y = super.position.y;
			super.size.origin.sub(super.size.width/2, super.size.height/2);	
		}

		// Counts during waiting as well, so the wait can end.
		nodeTime += delta;
		elapsedTime += delta;
		
		
		boolean finished = false;
		if ((super.path.currentIndex)==((super.path.nodes.length/4)-1)) finished = true;
		
		// Persistent paths keep the walker active at the last node.
		if (finished == true && super.path.persistent==false) {
			
			active = false;			// the end of the path has been reached
		}
	}
	
	/**
	 * Stops all updates for ms milliseconds from now.
	 */
	public final void stun(long ms) {
		
		stunned = true;
		pauseDuration = ms;
		pauseStart = System.currentTimeMillis();
	}
	
	public final int getDirection() {
		
		float angle = 0f;

		try {
			// 57.295776 is 180/π, converting radians to degrees.
			angle = (float) Math.atan2(path.nodes[(path.nextIndex()*4)+1] - path.nodes[(path.currentIndex*4)+1]  , path.nodes[(path.nextIndex()*4)] - path.nodes[(path.currentIndex*4)])  * (57.295776f  );
			
			if (angle < 0) {		// move in range 0 to 360 degrees, not -180 to 180
				
				angle += 360;
			}
		} catch (Exception e) {
			
			// angle stays 0f
		}
		
		// Direction codes: 4 is near 0°, 2 near 90°, 1 near 180° and 3 near 270°. After an
		// exception the angle is 0, so 4 is returned.
		if (angle >= 315 || angle < 45) return 4;
		else if (angle>=225 && angle<315) return 3;
		else if (angle>=45 && angle<135) return 2;
		else if (angle>=135 && angle<225) return 1;
		
		return -1;
	}
	
	/**
	 * Recomputes both velocities for the current segment so the change applies at once. A
	 * speed of 40 adjusted by -50 is clamped to 0, which stops the walker.
	 */
	public final void addSpeed(float adjustment) {
		
		speed = speed + adjustment;
		
		if (speed<=0) speed = 0;
		
		float dx = path.nodes[(path.nextIndex()*4)] - path.nodes[(path.currentIndex*4)];
		float dy = path.nodes[(path.nextIndex()*4)+1] - path.nodes[(path.currentIndex*4)+1];
		
		dx = ((dx * speed) / segmentLength);
		dy = ((dy * speed) / segmentLength);

		velocity.x = dx;
		velocity.y = dy;

		dx = path.nodes[(path.nextIndex()*4)] - path.nodes[(path.currentIndex*4)];
		dy = path.nodes[(path.nextIndex()*4)+1] - path.nodes[(path.currentIndex*4)+1];
		
		dx = ((dx * speed) / segmentLength);
		dy = ((dy * speed) / segmentLength);

		targetVelocity.x = dx;
		targetVelocity.y = dy;
	}
	
	public final int getCurrentIndex() {

		return path.currentIndex;
	}

	/**
	 * Moves the walker to node i at once and sets it off towards the next node at its speed. Past
	 * the last node of a closed path it wraps round to the start and counts a lap, as arriving
	 * there would.
	 */
	public final void jumpTo(int i) {
		int count = path.nodes.length / 4;
		if (i >= count && path.closed) lap++;
		path.currentIndex = i % count;
		position.x = path.nodes[path.currentIndex * 4];
		position.y = path.nodes[path.currentIndex * 4 + 1];
		size.origin.set(position).sub(size.width / 2, size.height / 2);
		segmentLength = position.distance(path.nodes[path.nextIndex() * 4], path.nodes[path.nextIndex() * 4 + 1]);
		nodeTime = 0f;
		addSpeed(0f);
	}

	/**
	 * Puts the clock of the walker's exhaust animation (stateTime) on the time it has driven.
	 */
	public final void updateSmoke() {
		stateTime = elapsedTime;
	}
}
