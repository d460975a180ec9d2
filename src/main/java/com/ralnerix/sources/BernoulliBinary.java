package com.ralnerix.sources;

import java.util.Random;

/**
 * Binary source with P(0)=1-p, P(1)=p
 *
 */
public class BernoulliBinary {
	/**
	 * Unseeded, so each instance gives a different sequence per run.
	 */
	Random r = new Random();
	double p;
	int symbol;
	
	public BernoulliBinary() {
		this(0.5);
	}
	
	public BernoulliBinary(double p) {
		this.p = p;
		this.symbol = 0;
	}
	
	/**
	 * Get probability of "1"
	 * @return probability of 1
	 */
	public double getP() {
		return p;
	}
	
	/**
	 * Set probability of "1"
	 * @param p probability of "1"
	 */
	public void setP(double p) {
		this.p = p;
	}
	
	/**
	 * Generates a 0/1 sample
	 * @return next digital symbol
	 */
	public int nextBit() {
		// nextDouble is in [0,1), so p=0 always yields 0 and p=1 always yields 1; the result is
		// also stored for output().
		if (r.nextDouble() < 1.0-p)
			symbol = 0;
		else
			symbol = 1;
		
		return symbol;
	}
	
	/**
	 * Output current digital symbol (0/1)
	 * @return current digital symbol
	 */
	public int output() {
		return symbol;
	}
}
