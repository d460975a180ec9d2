package com.ralnerix.neurofuzzy;

import com.ralnerix.math.Function;

public class Unit {
	private double[] W;
	private double[] C;
	private double bias;
	private int n;
	private Function f;
	
	public static final int CorrelationBased = 0;
	public static final int RadialBasis = 1;
	public static final int WeightedRadial = 3;

	public Unit(int type, int ninputs, int n) {

		// W exists for CorrelationBased and WeightedRadial, and C for RadialBasis and
		// WeightedRadial. Type 2 allocates neither, and unallocated arrays stay null.
		if (type == CorrelationBased || type == Unit.WeightedRadial) {
			W = new double[ninputs];
		}
		if (type == RadialBasis || type == Unit.WeightedRadial) {
			C = new double[ninputs];
		}

		bias = 0.0;
		this.n = n;
	}

}
