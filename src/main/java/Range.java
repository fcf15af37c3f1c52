/**
 * range of x and y values with their min and max
 */
public class Range {
///////////////////////////////////////////////////////// Variable ///////////////////////////////////////

	// range coordinates
		public double xMin;
		public double xMax;

		public double yMin;
		public double yMax;
	
///////////////////////////////////////////////////////// Constructor ///////////////////////////////////////

	//** blank constructor == zero range
	public Range() {
		xMin = 0.0D;
		xMax = 0.0D;

		yMin = 0.0D;
		yMax = 0.0D;
	}
	//** explicit constructor
	public Range(double xMin, double xMax, double yMin, double yMax) {
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
	}
	//** copy constructor
	public Range(Range range) {
		// A null range throws NullPointerException.
		this.xMin = range.xMin;
		this.xMax = range.xMax;
		this.yMin = range.yMin;
		this.yMax = range.yMax;
	}
///////////////////////////////////////////////////////// Manipulation Methods ///////////////////////////////////////

	public void maxRange(Range range) {
		// The range only grows to cover both ranges, never shrinks. Merging into a blank range
		// keeps 0 inside: x 5 to 8 merged into a blank range gives 0 to 8.
		xMin = Math.min(xMin, range.xMin);
		xMax = Math.max(xMax, range.xMax);
		yMin = Math.min(yMin, range.yMin);
		yMax = Math.max(yMax, range.yMax);
	}
}
