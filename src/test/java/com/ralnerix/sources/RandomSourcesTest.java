/*
 * Checks the random sources by drawing many values and comparing the sample statistics with the
 * set parameters, within tolerances that allow for DRAWS draws.
 */
package com.ralnerix.sources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class RandomSourcesTest {

	static final int DRAWS = 20000;

	@Test
	void gaussianNoiseHasItsMeanAndSigma() {
		// WGN(1,2) is checked as mean 1 and standard deviation 2, where the deviation is sqrt(mean
		// of x^2 - mean^2).
		WGN noise = new WGN(1, 2);
		double sum = 0, squares = 0;
		for (int i = 0; i < DRAWS; i++) {
			double x = noise.output();
			sum += x;
			squares += x * x;
		}
		double mean = sum / DRAWS;
		assertEquals(1, mean, 0.1);
		assertEquals(2, Math.sqrt(squares / DRAWS - mean * mean), 0.1);
	}

	@Test
	void bernoulliFollowsP() {
		// p=0 and p=1 are checked exactly, since no draw may go the other way; only p=0.3 needs a
		// tolerance.
		BernoulliBinary source = new BernoulliBinary(0);
		int ones = 0;
		for (int i = 0; i < 1000; i++) {
			ones += source.nextBit();
		}
		assertEquals(0, ones);
		source.setP(1);
		for (int i = 0; i < 1000; i++) {
			assertEquals(1, source.nextBit());
		}
		source.setP(0.3);
		ones = 0;
		for (int i = 0; i < DRAWS; i++) {
			ones += source.nextBit();
		}
		assertEquals(0.3, (double) ones / DRAWS, 0.03);
	}

	@Test
	void randomIntegerCoversZeroToMMinusOne() {
		RandomInteger source = new RandomInteger(5);
		int[] counts = new int[5];
		for (int i = 0; i < DRAWS; i++) {
			counts[source.nextInteger()]++;
		}
		for (int count : counts) {
			// Each of the 5 values should get about 4000 draws, and the bound of 2000 checks only
			// that none is left out.
			assertTrue(count > DRAWS / 10, "every value is drawn");
		}
	}

	@Test
	void discreteSourceDrawsByProbabilityAndMeasuresEntropy() {
		DiscreteSource source = new DiscreteSource(new String[] { "a", "b", "c", "d" },
				new double[] { 0.5, 0.25, 0.125, 0.125 });
		// The entropy is 0.5*1 + 0.25*2 + 2*0.125*3 = 1.75 bits, and the maximum for four symbols
		// is log2(4) = 2.
		assertEquals(1.75, source.getEntropy(), 1e-12);
		assertEquals(2, source.getMaxEntropy(), 1e-12);
		int a = 0, b = 0;
		for (int i = 0; i < DRAWS; i++) {
			String s = source.nextSymbol();
			if (s.equals("a")) a++;
			if (s.equals("b")) b++;
		}
		assertEquals(0.5, (double) a / DRAWS, 0.03);
		assertEquals(0.25, (double) b / DRAWS, 0.03);
	}
}
