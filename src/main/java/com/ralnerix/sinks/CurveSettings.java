package com.ralnerix.sinks;

import java.awt.Color;

/**
 * This class contains the attributes related to the painting
 * of the curve associated to a data series.
 */
public class CurveSettings {

	
	/**
	 * Holds one of the constants below. setType stores any int without checking it.
	 */
	private int type;
	private Color color;
	private double offset;
	
	/**
	 * Joins consecutive points with straight lines.
	 */
	public static final int LINE = 0;
	/**
	 * Represents each point with a dot.
	 */
	public static final int DOTS = 1;
	/**
	 * Represents each point with a circle.
	 */
	public static final int CIRCLES = 2;
	/**
	 * Represents each point with a square.
	 */
	public static final int SQUARES = 3;
	/**
	 * Represents each point with a stem starting in the offset.
	 */
	public static final int STEM = 4;
	/**
	 * Represents each point with a vector starting in the offset.
	 */
	public static final int VECTOR = 5;
	
	/**
	 * Creates a default curve settings with the type <i>LINE</i>,
	 * color <i>BLACK</i> and offset <i>0.0</i>. The constructor is 
	 * in package scope.
	 */
	CurveSettings(){
		this.type = LINE;
		// The default is a black line with zero offset.
		this.color = Color.BLACK;
		this.offset = 0.0;
	}
	
	/**
	 * Gets the type of curve settings.
	 * @return type of curve settings.
	 */
	int getType() {
		return type;
	}

	/**
	 * Sets the type of curve settings.
	 * @param type new type of curve settings.
	 */
	void setType(int type) {
		this.type = type;
	}

	/**
	 * Gets the color of the curve.
	 * @return color of the curve.
	 */
	Color getColor() {
		return color;
	}
	/**
	 * Sets the color of the curve.
	 * @param color new color of the curve.
	 */
	void setColor(Color color) {
		// The colour is stored as given, and null is not rejected.
		this.color = color;
	}
	/**
	 * Gets the offset of the curve that will be used for painting
	 * <i>STEM</i> or <i>VECTOR</i> curve types.
	 * @return offset of the curve.
	 */
	double getOffset() {
		return offset;
	}
	
	/**
	 * Sets the offset of the curve.
	 * @param offset new offset of the curve.
	 */
	void setOffset(double offset) {
		// Only STEM and VECTOR drawing uses the offset. Accessors are package-private, so only
		// com.ralnerix.sinks can change settings.
		this.offset = offset;
	}
	
	
}
