package com.ralnerix.sources;

import com.ralnerix.math.SLabsMath;

import java.util.Random;

/**
 * M-ary source symbols and probabilities
 *
 */
public class DiscreteSource {
	Random r = new Random();
	String[] symbols;
	double[] cdf;
	String symbol;
	
	/**
	 * Creates a M-ary source with given symbols and probabilities
	 * @param s array of strings (symbols) of length M
	 * @param p array of probabilities associated with the M symbols in s
	 */
	public DiscreteSource(String[] s, double[] p) {
		this.symbols = s;
		
		// Build CDF
		cdf = new double[p.length];
		// Assumes p is non-empty and the same length as s; probabilities are not checked to sum to
		// 1.
		cdf[0] = p[0];
		for(int i=1;i<p.length;i++)
			cdf[i] = cdf[i-1] + p[i];
	}
	
	/**
	 * Get source entropy
	 * @return source entropy in bits
	 */
	public double getEntropy() {
		double entropy = 0;
		for(int i=0;i<cdf.length;i++) {
			// Each symbol probability is recovered as cdf[i]-cdf[i-1]; a zero probability adds
			// nothing, as 0*log2(0) is taken as 0.
			if(i==0)
				entropy = cdf[0]==0 ? 0 : -cdf[0]*SLabsMath.log2(cdf[0]);
			else if(cdf[i]!=cdf[i-1])
				entropy -= (cdf[i]-cdf[i-1])*SLabsMath.log2((cdf[i]-cdf[i-1]));
		}
		return entropy;
	}
	
	/**
	 * Get source maximum entropy
	 * @return source max entropy in bits
	 */
	public double getMaxEntropy() {
		// Uses the symbol count, which equals the CDF length only when s and p match.
		return SLabsMath.log2(symbols.length);
	}
	
	/**
	 * Generate the next symbol from the source
	 * @return next symbol (string)
	 */
	public String nextSymbol() {
		int i = 0;
		double r_ = r.nextDouble();
		// Picks the first symbol whose cumulative probability reaches r_; if the probabilities sum
		// below 1 and r_ exceeds the total, i reaches cdf.length and the array index fails.
		while(i<cdf.length && r_>cdf[i])
			i++;
		symbol = symbols[i];
		return symbol;
	}
	
	/**
	 * Output current symbol in string format
	 * @return current symbol
	 */
	public String output() {
		return symbol;
	}
}
