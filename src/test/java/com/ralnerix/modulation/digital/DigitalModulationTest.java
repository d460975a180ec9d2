/*
 * Checks the digital modulators, each of which maps a symbol index to a Complex constellation
 * point. Phases are compared through wrap, so angles that are whole turns apart compare equal.
 */
package com.ralnerix.modulation.digital;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnerix.Complex;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class DigitalModulationTest {

	static void assertPoint(double re, double im, Complex c) {
		assertEquals(re, c.getRe(), 1e-12);
		assertEquals(im, c.getIm(), 1e-12);
	}

	static double wrap(double phase) {
		// IEEEremainder subtracts the nearest multiple of 2*pi, leaving a phase in [-pi,pi].
		return Math.IEEEremainder(phase, 2 * Math.PI);
	}

	@Test
	void askIsARealSymbol() {
		assertPoint(3, 0, new ASK().output(3));
	}

	@Test
	void fskTonesAreCentredOnZero() {
		// Four tones 2 Hz apart and centred on zero sit at -3, -1, 1 and 3 Hz, and at t=0.1 each
		// phase is 2*pi*f*0.1.
		FSK fsk = new FSK(4, 2, FSK.DISCONTINUOS);
		double[] tones = { -3, -1, 1, 3 };
		for (int x = 0; x < 4; x++) {
			assertEquals(2 * Math.PI * tones[x] * 0.1, fsk.output(0.1, x).getPhase(), 1e-12);
			assertEquals(1, fsk.output(0.1, x).getModulus(), 0);
		}
	}

	@Test
	void fskContinuousPhaseDoesNotJump() {
		FSK continuous = new FSK(2, 1, FSK.CONTINUOS);
		FSK discontinuous = new FSK(2, 1, FSK.DISCONTINUOS);
		// With a spacing of 1 the tones are -0.5 and 0.5 Hz. Switching symbol at 1.3 s keeps the
		// phase in continuous mode but makes it jump in discontinuous mode.
		double before = continuous.output(1.3, 0).getPhase();
		assertEquals(wrap(before), wrap(continuous.output(1.3, 1).getPhase()), 1e-9);
		assertNotEquals(wrap(discontinuous.output(1.3, 0).getPhase()),
				wrap(discontinuous.output(1.3, 1).getPhase()), 1e-3);
		// After the switch the new tone runs on from there.
		assertEquals(wrap(before + 2 * Math.PI * 0.5 * 0.2), wrap(continuous.output(1.5, 1).getPhase()), 1e-9);
		// Time going back starts a new run with no phase carried.
		assertEquals(wrap(2 * Math.PI * 0.5 * 0.1), wrap(continuous.output(0.1, 1).getPhase()), 1e-9);
	}

	@Test
	void pskPlacesBinaryAndGraySymbols() {
		PSK binary = new PSK(4);
		// Binary order puts symbol k at angle 2*pi*k/4, so 2 lands at -1 and 3 at -i.
		assertPoint(-1, 0, binary.output(2));
		assertPoint(0, -1, binary.output(3));
		PSK gray = new PSK(8, PSK.GRAY);
		// Gray symbol x lands on binary position gray2bin[x]; for example, x=2 (bits 10) lands on
		// position 3 (bits 11).
		int[] gray2bin = { 0, 1, 3, 2, 7, 6, 4, 5 };
		for (int x = 0; x < 8; x++) {
			assertEquals(wrap(2 * Math.PI * gray2bin[x] / 8), wrap(gray.output(x).getPhase()), 1e-12);
		}
	}

	@Test
	void qamSquareConstellations() {
		QAM binary = new QAM(16);
		assertPoint(-3, 3, binary.output(0));
		assertPoint(-3, -1, binary.output(2));
		assertPoint(3, -3, binary.output(15));
		QAM gray = new QAM(16, QAM.GRAY);
		// I bits 01 and Q bits 10 are Gray for levels 1 and 3.
		assertPoint(-1, -3, gray.output(6));
	}

	@Test
	void qamOddOrdersAreCrossOrShifted() {
		// 32 points fit a 6x6 grid with levels up to ±5 once its four corners are removed (36-4).
		// The set checks that no point repeats.
		QAM cross = new QAM(32, QAM.BINARY);
		Set<String> points = new HashSet<String>();
		for (int x = 0; x < 32; x++) {
			Complex c = cross.output(x);
			double i = Math.abs(c.getRe()), q = Math.abs(c.getIm());
			assertTrue(i <= 5 && q <= 5 && !(i == 5 && q == 5), "6x6 less its corners");
			points.add(c.getRe() + "," + c.getIm());
		}
		assertEquals(32, points.size());

		QAM shifted = new QAM(8, QAM.GRAY);
		points.clear();
		for (int x = 0; x < 8; x++) {
			Complex c = shifted.output(x);
			// Every other point of a 4x4 grid.
			assertEquals(1, Math.floorMod((int) (c.getRe() + 3) / 2 + (int) (3 - c.getIm()) / 2, 2));
			points.add(c.getRe() + "," + c.getIm());
		}
		assertEquals(8, points.size());
	}
}
