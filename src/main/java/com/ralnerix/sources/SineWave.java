package com.ralnerix.sources;

/**
 * Generate a sine tone with amplitude A, frequency f (Hz), phase p in radians
 */
public class SineWave {
	double A;
	double f;
	double p;
	
	public SineWave() {
		this(1,1,0.0);
	}
	
	/**
	 * Phase is in radians and frequency in Hz.
	 */
	public SineWave(double A, double f, double p) {
		this.A = A;
		this.f = f;
		this.p = p;
	}
	
	public double getAmplitude() {
		return A;
	}
	
	public void setAmplitude(double A) {
		this.A = A;
	}
	
	/**
	 * Get sine wave frequency in Hz
	 * @return frequency in Hz
	 */
	public double getFrequency() {
		return f;
	}
	
	public void setFrequency(double f) {
		this.f = f;
	}
	
	/** 
	 * Get sine wave phase (in radians)
	 * @return phase (in radians)
	 */
	public double getPhase() {
		return p;
	}
	
	public void setPhase(double p) {
		this.p = p;
	}
	
	public double output(double t) {
		// Default A=1, f=1, p=0 gives 1 at t=0.25 and 0 at t=0.5, in one-second periods.
		return A*Math.sin(2.0*Math.PI*f*t+p);
	}
}
