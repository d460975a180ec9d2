package com.ralnerix.sources;

import java.util.Random;

/**
 * M-ary random number source
 *
 */
public class RandomInteger {
	/**
	 * Unseeded, so sequences differ between runs.
	 */
	Random r = new Random();
	int M;
	int symbol;
	
	public RandomInteger() {
		this(2);
	}
	
	public RandomInteger(int M) {
		this.M = M;
		this.symbol = 0;
	}
	
	/**
	 * Get M-ary encoder M
	 * @return M
	 */
	public int getM() {
		return M;
	}
	
	/**
	 * Set M-ary encoder M
	 * @param M number of symbols
	 */
	public void setM(int M) {
		this.M = M;
	}
	
	/**
	 * Generates a M-ary symbol
	 * @return next integer
	 */
	public int nextInteger() {
		// Yields 0..M-1; M must be positive or nextInt throws.
		this.symbol = r.nextInt(M);
		return symbol;
	}
	
	/**
	 * Output current integer
	 * @return current integer
	 */
	public int output() {
		return symbol;
	}
}
