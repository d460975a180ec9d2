/*
 * Checks the signal sources at points worked out by hand, including negative times, which wrap
 * into the period.
 */
package com.ralnerix.sources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnerix.Complex;

import org.junit.jupiter.api.Test;

public class SignalSourcesTest {

	@Test
	void sineWaveAndPhasor() {
		// Amplitude 2 at 0.5 Hz gives 2 at t=0 and -2 half a period later, at t=1.
		SineWave sine = new SineWave(2, 0.5, Math.PI / 2);
		assertEquals(2, sine.output(0), 1e-12);
		assertEquals(-2, sine.output(1), 1e-12);
		// At 1 Hz and t=0.125 the angle is pi/4, so both parts are 2/sqrt(2) = sqrt(2).
		Complex c = new Phasor(2, 1, 0).output(0.125);
		assertEquals(Math.sqrt(2), c.getRe(), 1e-12);
		assertEquals(Math.sqrt(2), c.getIm(), 1e-12);
	}

	@Test
	void periodicWavesWrapNegativeTimes() {
		// A width of 0.5 centred on delay 0 keeps the pulse high from -0.25 to 0.25 in each
		// 1-second period, so 0.9 counts as -0.1 and is high.
		PulseTrain pulse = new PulseTrain(3, 1, 0.5, 0.0);
		// Pulses are centred on the delay.
		assertEquals(3, pulse.output(-0.2), 0);
		assertEquals(3, pulse.output(0.2), 0);
		assertEquals(0, pulse.output(0.3), 0);
		assertEquals(3, pulse.output(0.9), 0);

		SawTooth saw = new SawTooth(1, 2, 0.5);
		assertEquals(0.25, saw.output(1), 1e-12);
		assertEquals(0.5, saw.output(-0.5), 1e-12);

		ClockSignal clock = new ClockSignal(2);
		// With period 2 the clock is 1 in [0,1) and 0 in [1,2); -0.5 wraps to 1.5 and -1.5 wraps
		// to 0.5.
		assertEquals(1, clock.output(0.9));
		assertEquals(0, clock.output(1.0));
		assertEquals(0, clock.output(-0.5));
		assertEquals(1, clock.output(-1.5));
	}
}
