package com.ralnerix.systems;

/**
 * Computes the integral of function using trapezoidal approximation
 * 
 * Calls to this function should be made with increasing time argument.
 * The function automatically adjusts its output in case of decreasing time argument, but the result will not be meaningful.
 *
 */
public class Integrator {
	double time;
	double xk_1;
	double y;
	
	public Integrator() {
		time = 0;
		xk_1 = 0;
		y = 0;
	}
	
	/**
	 * Reset integrator to zero
	 */
	public void reset() {
		// Only the sum is cleared; the previous time and sample remain and feed the next
		// trapezoid.
		y = 0;
	}
	
	/**
	 * Computes integral over time using trapezoidal method
	 * @param t time
	 * @param x sample
	 * @return integral up to t
	 */
	public double output(double t, double x) {
		// A time earlier than the last call starts a new run, clearing the stored sample and the
		// sum.
		if (t<time) { //new iteration
			time = t;
			xk_1 = 0;
			y = 0;
		}		 
		// Trapezoid area; samples 2 then 4 at t=0 and t=1 add 3.
		y += (t-time)*(x+xk_1)/2.0;
		xk_1 = x;		
		time = t;		
		
		return y;
	}	
}
