package com.ralnerix.sources;

/**
 * Square-wave clock signal, high during the first half of each period
 *
 */
public class ClockSignal {
	double period;
	
	/**
	 * Initialize with period 1
	 */
	public ClockSignal() {
		this(1);
	}

	/**
	 * Initialize clock signal with given period
	 * @param period clock period
	 */
	public ClockSignal(double period) {
		this.period = period;
	}
	
	/**
	 * Return clock signal period
	 * @return period
	 */
	public double getPeriod() {
		return period;
	}
	
	/**
	 * Set clock period
	 * @param T period
	 */
	public void setPeriod(double T) {
		this.period = T;
	}
	
	/**
	 * Compute clock signal at given time
	 * @param t time
	 * @return signal amplitude (0 or 1)
	 */
	public int output(double t) {
		// Java's % keeps the sign of t, so negative times give a negative remainder that is
		// shifted back into [0, period).
		t %= period;
		if (t<0)
			t += period;
		// With period 2, t=0.9 gives 1 and t=1.0 gives 0.
		return (t < period/2.0) ? 1 : 0;
	}
}
