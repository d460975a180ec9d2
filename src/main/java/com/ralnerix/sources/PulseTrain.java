/*
 * Generates a periodic rectangular pulse: output(t) returns A inside a window of width tau centred
 * on d plus each multiple of To, and 0 elsewhere.
 */
package com.ralnerix.sources;

/**
 * Creates a periodic pulse
 *
 */
public class PulseTrain {
	double A;
	double To;
	double tau;
	double d;
	
	/**
	 * Creates a train of pulse of freq 1Hz,
	 * amplitude 0dB, 50% On, 0 delay
	 */
	public PulseTrain() {
		this(1,1,0.5,0.0);
	}
	
	public PulseTrain(double A, double To, double tau, double d ) {
		this.A = A;
		this.To = To;
		this.tau = tau;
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
	
	public void setPeriod(double T) {
		To = T;
	}
	
	public double getTau() {
		return tau;
	}

	public void setTau(double tau) {
		this.tau = tau;
	}

	public double getDelay() {
		return d;
	}
	
	public void setDelay(double d) {
		this.d = d;
	}
	
	public double output(double t) {
		// Adding tau/2 centres the pulse on d; with the defaults, t=0.9 gives 1.15%1=0.15, below
		// 0.5, so A.
		t = (t-d+tau/2)%To;
		// Java's % keeps the sign of the dividend, so a negative remainder is wrapped into [0,To).
		if (t<0)
			t+=To;
		return (t<tau) ? A : 0;
	}
}
