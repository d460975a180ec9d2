package com.ralnerix.modulation.analog;

import com.ralnerix.systems.Integrator;

/**
 * Implements a FM modulator.
 * <p>Reference {@link <a href="https://en.wikipedia.org/wiki/Frequency_modulation">here</a>}</p>
 */
public class FM {

	double A;
	double f;
	/**
	 * The same Integrator instance serves every call to output.
	 */
	Integrator integrator;	
	double fd;
	
	/**
	 * Default constructor.
	 * <p>Set values of <code>1</code> for the frequency and <code>0.1</code> for 
	 * the frequency deviation of the carrier signal.</p>
	 */
	public FM()
	{
		// Amplitude 1, carrier 1 Hz and deviation 0.1.
		this(1,1,0.1);
	}
	/**
	 * Overloaded constructor which takes as input three parameters.
	 * @param A amplitude of carrier signal.
	 * @param f frequency of carrier signal in hertz.
	 * @param fd frequency deviation of carrier signal.
	 */
	public FM(double A, double f, double fd)
	{
		integrator = new Integrator();
		this.A = A;
		this.f = f;
		this.fd = fd;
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
	 * Returns the frequency deviation of carrier signal.
	 * @return frequency deviation of carrier signal.
	 */
	public double getFrequencyDeviation(){
		return fd;
	}
	/**
	 * Sets the frequency deviation of carrier signal.
	 * @param fd new value for the frequency deviation of the carrier signal.
	 */
	public void setFrequencyDeviation(double fd){
		this.fd = fd;
	}
	/**
	 * Performs the modulation.
	 * @param t current time.
	 * @param x modulating signal.
	 * @return the modulated signal at time t.
	 */
	public double output(double t, double x)
	{	
		// The phase in cycles is f*t plus fd times the integrator output, and 2*PI converts it to
		// radians. There is no carrier phase term. With f = 1, t = 2 and an integrator output of
		// 0, this gives A*cos(4*PI) = A.
		return A*Math.cos(2*Math.PI*(f*t+fd*integrator.output(t, x)));
	}
}
