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

		// W exists for types 0 and WeightedRadial, and C for types 1 and WeightedRadial. Type 2
		// allocates neither, and unallocated arrays stay null.
		if (type == 0 || type == Unit.WeightedRadial) {
			W = new double[ninputs];
		}
		if (type == 1 || type == Unit.WeightedRadial) {
			C = new double[ninputs];
		}

		bias = 0.0;
		this.n = n;
	}

}
