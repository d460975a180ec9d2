/*
 * Checks FFTScope, which gathers samples taken at the given rate and draws each window as a
 * magnitude spectrum of points. The subclass records every point passed to add(int,Point). A point
 * at x1=-8, the lowest bin at a 16 Hz rate, starts a new spectrum.
 */
package com.ralnerix.sinks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralnerix.Complex;
import com.ralnerix.Point;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class FFTScopeTest {
	
	List<Point> spectrum=new ArrayList<Point>();
	int spectra=0;
	
	FFTScope scope=new FFTScope(16){
		@Override
		void add(int sid,Point p){
			if(p.x1==-8){
				spectrum.clear();
				spectra++;
			}
			spectrum.add(p);
			super.add(sid,p);
		}
	};
	
	@Test
	void showsTheMagnitudeSpectrumOfATone(){
		scope.setFFTLength(32);
		// An overlap of 16 in a 32-sample window gives a new spectrum every 16 samples, so 33
		// samples give spectra after samples 1, 17 and 33.
		scope.setOverlap(16);
		// The first sample already gives a spectrum, then every 16 samples another.
		for(int n=0;n<33;n++){
			scope.add(0,Math.cos(2*Math.PI*2*n/16));
		}
		assertEquals(3,spectra);
		assertEquals(32,spectrum.size());
		// Bins are Fs/N = 0.5 Hz apart from -8 to 7.5; the 2 Hz tone shows at +-2, half high.
		for(Point p:spectrum){
			// The 32-sample window is 2 s long and holds exactly 4 periods of the tone, so the
			// unit cosine shows as two bins of 0.5 with nothing in the rest.
			assertEquals(Math.abs(p.x1)==2?0.5:0,p.x2,1e-9,"at "+p.x1);
		}
	}
	
	@Test
	void releasesTheSamplesThatLeaveTheWindow() throws InterruptedException{
		scope.setFFTLength(4);
		scope.setOverlap(2);
		Complex x=new Complex(1,0);
		WeakReference<Complex> sample=new WeakReference<Complex>(x);
		scope.add(0,x);
		// Once this reference is dropped only the scope holds the sample, and 8 more samples
		// through a 4-sample window must let it go.
		x=null;
		for(int n=0;n<8;n++){
			scope.add(0,0.0);
		}
		// System.gc is only a request, so it is repeated for up to half a second.
		for(int i=0;i<50 && sample.get()!=null;i++){
			System.gc();
			Thread.sleep(10);
		}
		assertNull(sample.get());
	}
}
