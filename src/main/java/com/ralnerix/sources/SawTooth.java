package com.ralnerix.sources;

/**
 * Creates a sawtooth signal
 *
 */
public class SawTooth {
	double A;
	double To;
	double d;
	
	/**
	 * Creates a default sawtooth waveform with amplitude 1, period 1 and 0 delay
	 */
	public SawTooth() {
		this(1,1,0);
	}
	
	public SawTooth(double A, double To, double d) {
		this.A = A;
		this.To = To;
		this.d = d;
	}
	
	public double getAmplitude() {
		return A;
	}
	
	public void setAmplitude(double A) {
		this.A = A;
	}

	public double getPeriod() {
		return To;
	}
	
	public void setPeriod(double To) {
		this.To = To;
	}
	
	public double getDelay() {
		return d;
	}
	
	public void setDelay(double d) {
		this.d = d;
	}
	
	public double output(double t) {
		// Ramps from 0 at t=d to just below A at t=d+To; with A=1, To=2, d=0, t=3 gives 0.5.
		t = (t-d)%To;
		// Negative remainders from % are shifted into [0, To).
		if (t<0)
			t+=To;
		return (A*t/To);
	}
}
