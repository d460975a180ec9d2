package com.ralnerix.modulation.analog;

import com.ralnerix.sources.SineWave;

/**
 * Implements a DSBSC modulator.
 * <p>Reference {@link <a href="https://en.wikipedia.org/wiki/Modulation#Baseband_modulation_types">here</a>}</p>
 * <p>Double Side Band Supressed Carrier Amplitude.</p>
 */
public class DSBSC {

	/**
	 * All amplitude, frequency and phase accessors delegate to this object, so it is the only copy
	 * of those values.
	 */
	SineWave carrier;
	
	/**
	 * Default constructor which sets the carrier as an 1Hz unit sinusoid. 
	 */
	public DSBSC(){
		// Amplitude 1, frequency 1 Hz and phase 0 radians.
		this(1,1,0);
	}
	/**
	 * Overloaded constructor which takes as inputs three parameters.
	 * @param A amplitude of the carrier signal.
	 * @param f frequency of the carrier signal in hertz.
	 * @param p phase of the carrier signal in radians.
	 */
	public DSBSC(double A, double f, double p) {
		carrier = new SineWave(A,f,p);
	}
	/**
	 * Returns the amplitude of carrier signal.
	 * @return amplitude of carrier signal.
	 */
	public double getAmplitud(){
		return carrier.getAmplitude();
	}
	/**
	 * Sets the amplitude of carrier signal.
	 * @param A new value for the amplitude of the carrier signal.
	 */
	public void setAmplitud(double A){
		carrier.setAmplitude(A);
	}
	/**
	 * Returns the frequency of carrier signal in hertz.
	 * @return frequency of carrier signal.
	 */
	public double getFrequency(){
		return carrier.getFrequency();
	}
	/**
	 * Sets the frequency of carrier signal.
	 * @param f new value for the frequency of the carrier signal in hertz.
	 */
	public void setFrequency(double f){
		carrier.setFrequency(f);
	}
	/**
	 * Returns the phase of carrier signal.
	 * @return phase of carrier signal in radians.
	 */
	public double getPhase(){
		return carrier.getPhase();
	}
	/**
	 * Sets the phase of carrier signal.
	 * @param p new value for the phase of the carrier signal in radians.
	 */
	public void setPhase(double p){
		carrier.setPhase(p);
	}
	
	/**
	 * Performs the modulation.
	 * @param t current time.
	 * @param x modulating signal.
	 * @return the modulated signal at time t.
	 */
	public double output(double t, double x)
	{
		// The message scales the carrier directly, so x = 0 yields exactly 0 and no carrier term
		// remains. AM reuses this by passing a shifted message.
		return x*carrier.output(t);
	}

}
