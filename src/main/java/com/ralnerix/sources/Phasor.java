package com.ralnerix.sources;

import com.ralnerix.Complex;

/**
 * Create complex sine tone with amplitude A, frequency f (Hz), phase p in radians
 */
public class Phasor {
	double A;
	double f;
	double p;
	
	public Phasor() {
		this(1.0,1.0,0.0);
	}
	
	/**
	 * Frequency is in Hz, so the angle uses 2*pi*f; the phase is in radians and is added
	 * unchanged.
	 */
	public Phasor(double A, double f, double p) {
		this.A = A;
		this.f = f;
		this.p = p;
	}
	
	/**
	 * Get phasor amplitude
	 * @return phasor amplitude
	 */
	public double getAmplitude() {
		return A;
	}
	
	/**
	 * Set phasor amplitude
	 * @param A amplitude
	 */
	public void setAmplitude(double A) {
		this.A = A;
	}
	
	/**
	 * Get phasor frequency
	 * @return phasor frequency
	 */
	public double getFrequency() {
		return f;
	}

	/**
	 * Set phasor frequency
	 * @param f frequency
	 */
	public void setFrequency(double f) {
		this.f = f;
	}
	
	/**
	 * Get phasor phase
	 * @return phasor phase
	 */
	public double getPhase() {
		return p;
	}
	
	/**
	 * Set phasor phase
	 * @param p phase 
	 */
	public void setPhase(double p) {
		this.p = p;
	}
	
	/**
	 * Compute phasor value at given time
	 * @param t time to compute phasor amplitude
	 * @return complex number representing phasor at time t
	 */
	public Complex output(double t) {
		// Returns A*e^(j(2*pi*f*t+p)); with A=1, f=1, p=0 at t=0.25 this gives about (0, 1).
		return new Complex(A*Math.cos(2.0*Math.PI*f*t+p),A*Math.sin(2.0*Math.PI*f*t+p));
	}
}
