package com.ralnerix.sources;

import java.util.Random;

/**
 * Create a wideband Gaussian noise source with mean mu 
 * and standard deviation (sqrt(variance)) sigma
 *
 */
public class WGN {
	/**
	 * Unseeded, so each instance produces a different noise sequence per run.
	 */
	Random r = new Random();
	double mu;
	double sigma;
	
	/**
	 * Create a zero mean, unit standard deviation WGN source
	 */
	public WGN() {
		this(0.0,1.0);
	}
	
	/**
	 * Create a WGN source with mean m and standard deviation (var^1/2) s
	 * @param m mean
	 * @param s standard deviation (square root of variance)
	 */
	public WGN(double m, double s) {
		this.mu = m;
		this.sigma = s;
	}
	
	/**
	 * Get mean of the Gaussian source
	 * @return mean
	 */
	public double getMean() {
		return mu;
	}
	
	public void setMean(double m) {
		mu = m;
	}
	
	/**
	 * Get standard deviation (square root of variance) of the Gaussian source
	 * @return standard deviation
	 */
	public double getSigma() {
		return sigma;
	}
	
	/**
	 * Set standard deviation (square root of variance) of the Gaussian source
	 * @param s standard deviation
	 */
	public void setSigma(double s) {
		// Sigma is a standard deviation, not a variance.
		sigma = s;
	}
	
	public double output() {
		// nextGaussian is standard normal, so scaling by sigma and shifting by mu gives mean mu
		// and standard deviation sigma; sigma=2, mu=1 gives variance 4.
		return mu+sigma*r.nextGaussian();
	}
}
