package com.ralnerix.modulation.digital;

import com.ralnerix.Complex;

/**
 * Implements an ASK modulator. 
 * <p>A Complex type is used as output because ASK requires passband-to-baseband transformation
 * and therefore output is in complex domain.</p>
 * <p>Reference {@link <a href="https://en.wikipedia.org/wiki/Amplitude-shift_keying">here</a>}.</p>
 */
public class ASK {
	/**
	 * Default constructor. it just invokes the constructor of its parent class.
	 */
	public ASK()
	{
		
	}
	/**
	 * Convert the data in input to a complex signal.
	 * @param x input data.
	 * @return a complex representation of input data.
	 */
	public Complex output(int x)
	{
		// The symbol becomes the real part with a zero imaginary part, so 1 maps to 1+0j and 0 to
		// 0. The value is not range-checked.
		return new Complex(x,0); 
	}
}
