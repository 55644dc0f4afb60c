package app.path;

import java.util.ArrayList;

import anim.Animation;

import math.Cell;

/**
 * 
 * <p> A path walker that can be ordered by its progress along the path amongst other PathProgress objects. </p>
 * 
 *
 */
public final class PathProgress extends PathWalker implements Comparable{

	public int index = -1;
	public int place = 0;
	public boolean finished = false;
	
	public PathProgress(ArrayList<Cell> path, Animation animation, float w, int index) {
		
		super(path, w, w, animation);
		
		this.index = index;
	}

	/**
	 * Compares the progress on the path with the progress of another PathProgress object.
	 * 
	 * @param other PathProgress object to be compared against this one
	 * @return -1 if behind, 0 on same progress, 1 iff ahead.
	 */
	public final int compareProgress(PathProgress other) {
		
		// Laps decide first. Only on equal laps does getProgress break the tie.
		if (this.lap>other.lap) return 1;
		else if (this.lap<other.lap) return -1;
		else {
			
			return Double.compare(getProgress(), other.getProgress());
		}
	}

	/**
	 * Progress within the lap: the current node's index plus the share of the segment walked.
	 */
	public final float getProgress() {

		return getCurrentIndex() + position.distance(path.nodes[getCurrentIndex() * 4], path.nodes[getCurrentIndex() * 4 + 1]) / segmentLength;
	}

	@Override
	public final int compareTo(Object another){
	
		// Any other type fails this cast with a ClassCastException.
		final PathProgress cpProgress = (PathProgress) another;
	    return this.compareProgress(cpProgress);
	}
}
