/*
 * Iterative radix-2 fast Fourier transform: FFT puts the input in bit-reversed order in a new
 * array of power-of-two length, then runs butterfly stages of size M = 2, 4, ..., N in place. An
 * empty input gives an empty result.
 */
package com.ralnerix.math;

import com.ralnerix.Complex;

public class Fourier {
    
    public static Complex[] FFT(Complex[] x){
        
        int L,N,j,k,M;
        Complex temp,W;
        L=x.length;
        //Round the size up to a power of two; missing samples are zero.
        N=Integer.highestOneBit(L);
        // Example: 5 samples give highestOneBit 4, which differs from 5, so N is 8.
        if(N!=L) N<<=1;
        Complex[] X=new Complex[N];
        //Bit reverse order.
        for(k=0;k<N;k++){
            // Reverses the low log2(N) bits of k; for N = 8, k = 1 (001) reads sample 4 (100).
            j=Integer.reverse(k)>>>Integer.numberOfLeadingZeros(N-1);
            if(j>=L) X[k]=new Complex(0,0); else X[k]=x[j];
        }
        //FFT.
        for(M=2;M<=N;M+=M){
            for(k=0;k<M/2;k++){
                W=new Complex(1,-2*k*Math.PI/M,Complex.POLAR);
                for(j=0;j<N/M;j++){
                    temp=W.times(X[j*M+k+M/2]);
                    X[j*M+k+M/2]=X[j*M+k].minus(temp);
                    X[j*M+k]=X[j*M+k].plus(temp);
                }
            }
        }
        return X;
    }
}
