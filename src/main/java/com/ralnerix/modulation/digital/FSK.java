package com.ralnerix.modulation.digital;

import com.ralnerix.Complex;

/**
 * Implements an M-ary FSK modulator.
 * <p>M = 2 corresponds to BFSK</p>
 * <p>A Complex type is used as output because BFSK requires passband-to-baseband transformation
 * and therefore output is in complex domain.</p>
 * <p>Reference {@link <a href="https://en.wikipedia.org/wiki/Frequency-shift_keying">here</a>}.</p>
 */

public class FSK {
	
	int M;
	double df;
	int type;
	double[] tones;
	//used for continuos-phase
	double phase;
	double time;
	int lastSymbol;
	
	/**
	 * FSK can be implemented with continuos-phase or discontinuos-phase.
	 */
	public static final int CONTINUOS = 0;
	/**
	 * FSK can be implemented with continuos-phase or discontinuos-phase.
	 */
	public static final int DISCONTINUOS = 1;
	/**
	 * Default constructor.
	 * <p>Use a 2-FSK scheme with a frequency separation of 1 and a continuos-phase implementation.</p>
	 */
	public FSK()
	{
		this(2,1,CONTINUOS);
	}
	/**
	 * Overloaded constructor which takes as input the alphabet order.
	 * <p>Use a frequency separation of 1 and a continuos-phase implementation.</p>
	 * @param M alphabet order.
	 */
	public FSK(int M)
	{
		this(M,1,CONTINUOS);
	}
	/**
	 * Overloaded constructor which takes as input the alphabet order and the 
	 * frequency separation between symbols.</p>
	 * <p>Implementation is the continuos-phase.</p>
	 * @param M alphabet order.
	 * @param df frequency separation.
	 */
	public FSK(int M, double df)
	{
		this(M,df,CONTINUOS);
	}
	/**
	 * Overloaded constructor which takes as input the alphabet order, 
	 * the frequency separation between symbols and the type of implementation
	 * (i.e continuos-phase or discontinuos-phase).
	 * @param M alphabet order.
	 * @param df frequency separation.
	 * @param type continuos or discontinuos phase.
	 */
	public FSK(int M, double df, int type)
	{
		this.df = df;
		this.type = type;
		phase = 0;
		time = 0;
		lastSymbol = 0;
		// This runs last because the tone table it builds reads df. It also resets lastSymbol.
		setM(M);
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
		//code for setting tones
		tones = new double[M];
		//general FSK
		for(int i=0;i<M;i++){
			// Tones are centred on zero and spaced df apart. With M = 2 and df = 1 they are -0.5
			// and 0.5. With M = 4 they are -1.5, -0.5, 0.5 and 1.5.
			tones[i] = df*(i-((double)(M-1)/2));
		}
		// This keeps lastSymbol a valid index into the new tone table. The accumulated phase is
		// not reset.
		lastSymbol = 0;
			
	}
	/**
	 * Returns the frequency separation between symbols.
	 * @return frequency separation between symbols.
	 */
	public double getDf() {
		return df;
	}
	/**
	 * Sets the frequency separation between symbols.
	 * @param df new frequency separation between symbols.
	 */
	public void setDf(double df) {
		//tones are recalculated
		for(int i=0;i<M;i++){
			// Each tone is rescaled by the ratio of new to old df. This needs this.df to still
			// hold the old value, so the assignment follows the loop. An old df of 0 gives 0/0
			// here.
			tones[i] = df*(tones[i]/this.df);
		}
		this.df = df;
	}
	/**
	 * Returns the type of implementation.
	 * @return type of implementation.
	 */
	public int getType() {
		return type;
	}
	/**
	 * Sets the type of implementation.
	 * <p>The type can be <code>CONTINUOS</code> or <code>DISCONTINUOS</code>.</p>
	 * @param type new type for the implementation.
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Transform the input data to a passband complex signal in the base-band.
	 * @param t current time.
	 * @param x input data (must be <= M-1).
	 */
	public Complex output(double t, int x)
	{
		if(type==DISCONTINUOS)
		{
			
			// The angle restarts from tones[x]*t, so it can jump whenever the symbol changes. x
			// must lie in 0..M-1, otherwise the array access throws.
			return new Complex(1,2*Math.PI*tones[x]*t,Complex.POLAR);
		}
		//Continuos-phase
		//This algorithm carry a phase for compensating the different behavior in each symbol.
		else
		{
			// Time moving backwards is taken as a fresh run, so the accumulated phase starts over.
			if(t<time)
			{
				phase = 0;
			}
			
			time = t;
			
			if(x!=lastSymbol){
				// At the switching time t, this offset makes the new tone's angle equal the old
				// tone's angle. Switching from -0.5 to 0.5 at t = 2 adds 2*PI*(-1)*2 = -4*PI.
				phase += 2*Math.PI*(tones[lastSymbol]-tones[x])*t;
				lastSymbol = x;
			}
			
			return new Complex(1,2*Math.PI*tones[x]*t+phase,Complex.POLAR);
		}
	}

}
