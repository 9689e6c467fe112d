package io.toro.coder.flux.core.util;

import org.eclipse.swt.graphics.Point;

public abstract class MathUtil {
	private MathUtil() {
		super();
	}


	/**
	 * Using linear interpolation, calculates a point on a line given an offset from the line's first end/vertex point
	 * 
	 * @param dist	Distance from one vertex/end to the other
	 * @param off	Offset distance and direction along the line to place the returned point
	 * @param x1	X coordinate for the first vertex of the line
	 * @param y1    Y coordinate for the first vertex of the line
	 * @param x2	X coordinate for the second vertex of the line
	 * @param y2    Y coordinate for the second vertex of the line
	 * @return the point on the line at the given offset
	 */
	public static Point getPointOnLine(float dist, float off, int x1, int y1, int x2, int y2) {
		// A zero distance leaves t at 0 and returns the first vertex, so there is no division by
		// zero. An offset below 0 or above dist extrapolates past the ends.
		float t = 0f;
		if(dist != 0) {
			t =  off/ dist;
		}
		float x0 = (1-t)*x1 + t*x2;
		float y0 = (1-t)*y1 + t*y2;
		
		// The cast truncates toward zero. For example, dist 10, off 5 and (0,0)-(10,4) give t 0.5
		// and point (5,2).
		return new Point((int)x0, (int)y0);
	}
	
	public static double getDistance(double x1, double y1, double x2, double y2) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		return Math.sqrt(dx * dx + dy * dy);
	}
}
