/*
 * Checks Fourier.FFT against a direct DFT sum. Lengths 1 and 8 are kept as they are, and length 5
 * is zero-padded to 8, the next power of two.
 */
package com.ralnerix.math;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnerix.Complex;

import org.junit.jupiter.api.Test;

public class FourierTest {
    
    @Test
    void matchesTheDftOfTheZeroPaddedInput(){
        // The real parts rise 1, 2, 3, ... and the imaginary parts cycle through -1, 0, 1.
        for(int L:new int[]{1,5,8}){
            Complex[] x=new Complex[L];
            for(int n=0;n<L;n++){
                x[n]=new Complex(n+1,n%3-1);
            }
            Complex[] X=Fourier.FFT(x);
            int N=L==5?8:L;
            assertEquals(N,X.length);
            for(int k=0;k<N;k++){
                double re=0,im=0;
                for(int n=0;n<L;n++){
                    // Zero padding adds nothing to the sum, so n runs over the L given samples
                    // only, while N sets the bin frequencies.
                    double a=-2*Math.PI*k*n/N;
                    re+=x[n].getRe()*Math.cos(a)-x[n].getIm()*Math.sin(a);
                    im+=x[n].getRe()*Math.sin(a)+x[n].getIm()*Math.cos(a);
                }
                assertEquals(re,X[k].getRe(),1e-9);
                assertEquals(im,X[k].getIm(),1e-9);
            }
        }
    }
}
