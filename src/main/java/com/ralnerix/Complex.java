/*
 * Complex numbers kept in the two inherited coordinates. The coordinates are read as real and
 * imaginary parts when the system is RECTANGULAR (0, the same value as CARTESIAN) and as magnitude
 * and phase in radians when it is POLAR. plus and minus work on rectangular parts and return
 * rectangular results, while times multiplies magnitudes, adds phases and returns a polar result.
 */
package com.ralnerix;

public class Complex extends Point{
    
    public static final int RECTANGULAR = 0;
    
    public Complex(){
        this(0,0,RECTANGULAR);
    }
    
    public Complex(double x1, double x2){
        this(x1,x2,RECTANGULAR);
    }
    
    /**
     * t is stored as given; any value other than POLAR makes the magnitude and phase getters read
     * x1 and x2 as rectangular parts.
     */
    public Complex(double x1, double x2, int t){
        this.x1=x1;
        this.x2=x2;
        coordinateSystem=t;
    }
    
    public double getRe(){
        if(this.coordinateSystem==RECTANGULAR) return x1;
        else return (x1*Math.cos(x2));
    }
    
    public double getIm(){
        if(this.coordinateSystem==RECTANGULAR) return x2;
        else return (x1*Math.sin(x2));
    }
    
    public double getModulus(){
        return getMagnitude();
    }
    
    public double getMagnitude(){
        if(this.coordinateSystem==POLAR) return x1;
        else return Math.sqrt(x1*x1+x2*x2);
    }
    
    public double getArgument(){
        return getPhase();
    }
    
    public double getPhase(){
        if(this.coordinateSystem==POLAR) return x2;
        else return Math.atan2(x2,x1);
    }
    
    public Complex plus(Complex c){
        return new Complex(getRe()+c.getRe(),getIm()+c.getIm());
    }

    public Complex minus(Complex c){
        return new Complex(getRe()- c.getRe(),getIm()- c.getIm());
    }
    
    /**
     * Example: magnitude 2 at phase 0.5 times magnitude 3 at phase 1 gives magnitude 6 at phase
     * 1.5; the sum of phases is not wrapped into any range.
     */
    public Complex times(Complex c){
        return new Complex(getMagnitude()*c.getMagnitude(),
                getPhase()+c.getPhase(),POLAR);
    }
}
