package com.ralnerix.sinks;

import com.ralnerix.Complex;
import com.ralnerix.Point;
import com.ralnerix.math.Fourier;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* Basic implementation of FFTScope with just a few features.
* The class extends the Graph object and implements the 
* FFT display functionality. The FFT lenght and overlap can be
* configured dynamically.  
*/

public class FFTScope extends Graph {
	
	int N;
	int L;
	double Fs;
	Map<Integer,List<Complex>> buffers;
	Map<Integer,Integer> counters;
	
	public FFTScope(){
		this(10);
	}
	
	public FFTScope(double Fs){
		super(400,200,true,new Point(-Fs/2,0),new Point(Fs/2,1),false);
		// FFT length 128 with a hop of 64 samples, so the overlap is 64.
		N = 128;
		L = 64;
		this.Fs = Fs;
		buffers = Collections.synchronizedMap(new HashMap<Integer,List<Complex>>());
		counters = Collections.synchronizedMap(new HashMap<Integer,Integer>());
	}

	public void add(int sid, Complex x) {
		Complex[] X;
		int counter,i;
		//a new series starts with N-1 zeros in its buffer
		if(!buffers.containsKey(sid))
		{
			buffers.put(sid,Collections.synchronizedList(new ArrayList<Complex>()));
			// A new series is pre-filled with N-1 zeros and its counter set to N-1. Its very first
			// sample therefore triggers an FFT over N values.
			counters.put(sid,N-1);
			for(i=0;i<N-1;i++){
				buffers.get(sid).add(new Complex());
			}
		}
		buffers.get(sid).add(x);
		counter = counters.get(sid);
		// After the add, the buffer holds counter+1 samples, so every FFT sees exactly N.
		if(counter==N-1){
			X = Fourier.FFT(buffers.get(sid).toArray(new Complex[0]));
			//Points are added in this order in order to display the FFT in the
			//correct way
			clearData(sid);
			clearScreen();
			drawPoints();
			// Bins N/2..N-1 are negative frequencies and are added first so points run left to
			// right. With N = 128 and Fs = 10, bin 64 lands at -5 and bins are 10/128 apart.
			// Magnitudes are divided by N.
			for(i=(N/2);i<N;i++){
				add(sid,new Point((i-N)*Fs/N,X[i].getMagnitude()/N));
			}
			for(i=0;i<(N/2);i++){
				add(sid,new Point((i*Fs/N),X[i].getMagnitude()/N));
			}
			repaint();
			//remove first L elements from buffer (overlap=N-L)
			if(L<N){
				// This keeps a copy of the last N-L samples, so the dropped ones are freed, and sets
				// the counter to match.
				buffers.put(sid,Collections.synchronizedList(new ArrayList<Complex>(buffers.get(sid).subList(L,N))));
			}
			else{
				buffers.put(sid,Collections.synchronizedList(new ArrayList<Complex>()));
			}
			counters.put(sid,N-L);
		}	
		else
			counters.put(sid,counter+1);
	}
	
	public void add(int sid, double x) {
		add(sid,new Complex(x,0));
	}
	
	@Override
	public void delete(int sid){
		super.delete(sid);
		// Dropping the buffer means a re-added sid restarts with fresh zero padding.
		buffers.remove(sid);
		counters.remove(sid);
	}
	
	public void clear(){
		super.deleteAll();
		buffers.clear();
		counters.clear();
	}
	
	public int getFFTLength(){
		return N;
	}
	
	public void setFFTLength(int N){
		this.N = N;
		// L is capped at N, and every series restarts with zero padding at the new length.
		if(L>N)
			L = N;
		buffers.clear();
		counters.clear();
	}
	
	public int getOverlap(){
		return N-L;
	}
	
	public void setOverlap(int overlap){
		// An overlap of N or more is ignored and leaves L unchanged.
		if(overlap<N)
			L = N-overlap;
	}
	
	public double getFs(){
		return Fs;
	}
	
	public void setFs(double Fs){
		this.Fs = Fs;
		setRange(-Fs/2,Fs/2,XAXIS); 
	}
	
	@Override
	public void setCurveColor(int sid, Color color){
		super.setCurveColor(sid, color);
		if(contains(sid)){
			drawPoints(sid);
			repaint();
		}
	}
	
	@Override
	public void setCurveType(int sid, int type){
		super.setCurveType(sid, type);
		if(contains(sid)){
			clearScreen();
			drawPoints();
			repaint();
		}
	}

}
