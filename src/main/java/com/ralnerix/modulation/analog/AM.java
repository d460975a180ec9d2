package com.ralnerix.modulation.analog;

/**
 * Implements a AM modulator.
 * <p>Reference {@link <a href="https://en.wikipedia.org/wiki/Amplitude_modulation">here</a>}</p>
 */
public class AM extends DSBSC {

	/**
	 * modulation index 
	 */
	double m;
	/**
	 * Default constructor.
	 * <p>Set a value of <code>0.8</code> for the modulation index and then it invokes the 
	 * constructor of its parent.</p>
	 */
	public AM()
	{
		// The implicit super() call runs first, so the carrier is the parent's default 1 Hz unit
		// sinusoid before the index is set.
		m = 0.8;
	}
	/**
	 * Overloaded constructor which takes as input four parameters.
	 * @param m modulation index.
	 * @param A amplitude of the carrier signal.
	 * @param f frequency of the carrier signal in hertz.
	 * @param p phase of the carrier signal in radians.
	 */
	public AM(double A, double f, double p, double m)
	{
		super(A,f,p);
		this.m = m;
	}
	/**
	 * Returns the modulation index.
	 * @return modulation index.
	 */
	public double getModulationIndex(){
		return m;
	}
	/**
	 * Sets the modulation index.
	 * @param m new value modulation index.
	 */
	public void setModulationIndex(double m){
		this.m = m;
	}
	
	@Override
	public double output(double t, double x)
	{
		// The message is shifted to 1 + m*x before multiplying the carrier. With m = 0.8, x = 1
		// gives an envelope of 1.8 and x = -1 gives 0.2. The factor turns negative once m*x drops
		// below -1.
		return super.output(t, 1 + m*x);
	}
}
