/*
 * Checks DSBSC, AM, FM and PM at points where the expected output can be worked out by hand.
 */
package com.ralnerix.modulation.analog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class AnalogModulationTest {

	@Test
	void dsbscAndAmMultiplyTheCarrier() {
		DSBSC dsbsc = new DSBSC(2, 1, 0);
		// 2 times the message 0.5 gives 1, and a message of 0 gives 0.
		assertEquals(1, dsbsc.output(0.25, 0.5), 1e-12);
		assertEquals(0, dsbsc.output(0.25, 0), 0);
		AM am = new AM(2, 1, 0, 0.5);
		// The expected 3 and 1 fit 2*(1+0.5*x) for x=1 and x=-1.
		assertEquals(3, am.output(0.25, 1), 1e-12);
		assertEquals(1, am.output(0.25, -1), 1e-12);
	}

	@Test
	void fmIntegratesTheMessage() {
		FM fm = new FM(2, 1, 0.5);
		// With x = 1 from t = 0 the integral is t, so the phase is 2*pi*(1+0.5)*t.
		for (int i = 0; i <= 100; i++) {
			double t = i * 0.01;
			assertEquals(2 * Math.cos(2 * Math.PI * 1.5 * t), fm.output(t, 1), 1e-9);
		}
	}

	@Test
	void pmAddsTheMessageToThePhase() {
		PM pm = new PM(2, 1, Math.PI / 2);
		// A sensitivity of pi/2 with x=1 puts the phase at pi/2 when t=0, and the cosine there is
		// 0; at t=0.1 the message 0.5 adds pi/4.
		assertEquals(0, pm.output(0, 1), 1e-12);
		assertEquals(2 * Math.cos(2 * Math.PI * 0.1 + Math.PI / 4), pm.output(0.1, 0.5), 1e-12);
	}
}
