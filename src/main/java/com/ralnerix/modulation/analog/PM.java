package com.ralnerix.modulation.analog;

/**
 * Implements a PM modulator.
 * <p>Reference {@link <a href="https://en.wikipedia.org/wiki/Phase_modulation">here</a>}</p>
 */
public class PM {
	
	double A;
	double f;
	double pd;
	/**
	 * Default constructor.
	 * <p>Set values of <code>1</code> for the frequency and <code>Pi/2</code> for 
	 * the phase deviation of the carrier signal.</p>
	 */
	public PM()
	{
		// Amplitude 1, carrier 1 Hz and a deviation of PI/2 radians.
		this(1,1,Math.PI/2);
	}
	/**
	 * Overloaded constructor which takes as input three parameters.
	 * @param A amplitude of carrier signal.
	 * @param f frequency of carrier signal in hertz.
	 * @param p phase deviation in radians of carrier signal.
	 */
	public PM(double A, double f, double p)
	{
		this.A = A;
		this.f = f;
		// Here p is the phase deviation, not a carrier phase offset. The carrier always starts at
		// phase 0.
		this.pd = p;
	}
	/**
	 * Returns the amplitude of carrier signal.
	 * @return amplitude of carrier signal.
	 */
	public double getAmplitud(){
		return A;
	}
	/**
	 * Sets the amplitude of carrier signal.
	 * @param A new value for the amplitude of the carrier signal.
	 */
	public void setAmplitud(double A){
		this.A = A;
	}
	/**
	 * Returns the frequency of carrier signal in Hertz.
	 * @return frequency of carrier signal.
	 */
	public double getFrequency(){
		return f;
	}
	/**
	 * Sets the frequency of carrier signal.
	 * @param f new value for the frequency of the carrier signal in Hertz.
	 */
	public void setFrequency(double f){
		this.f = f;
	}
	/**
	 * Returns the phase deviation of carrier signal.
	 * @return phase deviation of carrier signal.
	 */
	public double getPhaseDeviation(){
		return pd;
	}
	/**
	 * Sets the phase deviation of carrier signal.
	 * @param pd new value for the phase deviation of the carrier signal.
	 */
	public void setPhaseDeviation(double pd){
		this.pd = pd;
	}
	/**
	 * Performs the modulation.
	 * @param t current time.
	 * @param x modulating signal.
	 * @return the modulated signal at time t.
	 */
	public double output(double t, double x)
	{
		// The message adds pd*x radians directly, without the 2*PI factor applied to f*t. With pd
		// = PI/2, x = 1 and t = 0, this gives A*cos(PI/2), which is 0. With x = 0 it gives the
		// plain cosine carrier.
		return A*Math.cos(2*Math.PI*f*t+pd*x);
	}
}
