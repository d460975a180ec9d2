package com.ralnerix.modulation.digital;

import com.ralnerix.Complex;

/**
 * Implements an M-PSK modulator.
 * <p>M=2 corresponds to BPSK and M=4 corresponds to QPSK</p>
 * <p>A Complex type is used as output because types of PSK requires passband-to-baseband transformation
 * and therefore output is in complex domain.</p>
 * <p>Reference {@link <a href="https://en.wikipedia.org/wiki/Phase-shift_keying">here</a>}.</p>
 */
public class PSK {
	
	/**
	 * Modulation alphabet order.
	 */
	int M;

	/**
	 * PSK can be <code>BINARY</code> or <code>GRAY</code> encoded.
	 */
	int type;
	/**
	 * PSK can be <code>BINARY</code> or <code>GRAY</code> encoded.\
	 */
	public static final int BINARY = 0;
	/**
	 * PSK can be <code>BINARY</code> or <code>GRAY</code> encoded.
	 */
	public static final int GRAY = 1;
	
	/**
	 * Default constructor.
	 * <p>Construct a BPSK with <code>BINARY</code> encoding.</p>
	 */
	
	public PSK()
	{
		this(2,BINARY);
	}
	/**
	 * Overloaded constructor which takes as parameter the alphabet order.
	 * <p>Binary encoding is used by default.</p>
	 * @param M alphabet order.
	 */
	public PSK(int M)
	{
		this(M,BINARY);	
	}
	/**
	 * Overloaded constructor which takes as parameters the alphabet order and the encoding type.
	 * @param M alphabet order.
	 * @param type encoding technique.
	 */
	public PSK(int M, int type)
	{
		this.M = M;
		this.type = type;
	}
	/**
	 * Returns the alphabet order.
	 * @return alphabet order.
	 */
	public int getM() {
		return M;
	}
	/**
	 * Set the alphabet order.
	 * @param M new alphabet order.
	 */
	public void setM(int M) {
		this.M = M;
	}
	/**
	 * Returns the encoding of PSK.
	 * @return encoding of PSK.
	 */
	public int getType() {
		return type;
	}
	/**
	 * Set the encoding of PSK.
	 * <p>The encoding can be <code>BINARY</code> or <code>GRAY</code>.</p>
	 * @param type new encoding of PSK.
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Transform the input data to a passband complex signal in the base-band.
	 * @param x input data (must be <= M-1).
	 */
	public Complex output(int x)
	{
		if(type == GRAY)
		{
			int mask,bin;
			bin = 0;
			mask = M;
			// This converts a Gray code to binary from the top bit down. Each bit is the Gray bit
			// XOR the next higher binary bit. M must be a power of two of at least 2 so that mask
			// reaches exactly 1. With M = 4, Gray 3 decodes to 2.
			do{
				mask >>=1;
				bin|=(x&mask)^((bin>>1)&mask);
				
			}while(mask!=1);
			x = bin;
		}
		
		// Symbols sit 2*PI/M apart. With M = 4 they are a quarter turn apart, and x = 2 lands at
		// PI.
		return new Complex(1,2*Math.PI*x/M, Complex.POLAR);
	}
}
