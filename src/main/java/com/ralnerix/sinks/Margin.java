package com.ralnerix.sinks;

/**
 * The margins around a graph, in pixels, given in the order of java.awt.Insets.
 */
class Margin {
	
	private int top;
	private int left;
	private int bottom;
	private int right;
	
	Margin(){
		this(0,0,0,0);
	}
	
	/**
	 * Nothing is checked, so negative values are kept as given.
	 */
	Margin(int top,int left,int bottom,int right){
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}
	
	int getTop() {
		return top;
	}
	
	int getLeft() {
		return left;
	}
	
	int getBottom() {
		return bottom;
	}
	
	int getRight() {
		return right;
	}
}
