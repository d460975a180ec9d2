package com.ralnerix.math;

/**
 * Math functions that java.lang.Math lacks: the base-2 logarithm and the normalized sinc.
 */
public class SLabsMath {
    
    /**
     * Base-2 logarithm; log2(8) gives 3 and log2(0) gives -Infinity.
     */
    public static double log2(double x){
        // Change of base, ln(x)/ln(2); a negative x gives NaN.
        return Math.log(x)/Math.log(2);
    }
    
    /**
     * Normalized sinc, sin(pi*x)/(pi*x), with sinc(0)=1.
     */
    public static double sinc(double x){
        // Without this exact check, 0 would give 0/0, which is NaN.
        if(x==0) return 1;
        return Math.sin(Math.PI*x)/(Math.PI*x);
    }
}
