package com.ralnerix.systems;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class IntegratorTest {

	@Test
	void integratesByTrapezoidsAndStartsOverWhenTimeGoesBack() {
		Integrator integrator = new Integrator();
		assertEquals(0, integrator.output(0, 2), 0);
		// Trapezoids: (2+4)/2*1 = 3, then 3 + (4+4)/2 = 7.
		assertEquals(3, integrator.output(1, 4), 0);
		assertEquals(7, integrator.output(2, 4), 0);
		// Time went back: a new run from 0.5, with no sample before it.
		assertEquals(0, integrator.output(0.5, 2), 0);
		assertEquals(2, integrator.output(1.5, 2), 0);
	}
}
