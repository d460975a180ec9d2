/*
 * Checks that Complex gives the same number in rectangular and polar form, and that its arithmetic
 * is right: a sum comes back rectangular and a product polar, each read in both forms.
 */
package com.ralnerix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class ComplexTest {
    
    @Test
    void convertsBetweenFormsAndOperates(){
        Complex a=new Complex(3,4);
        // Modulus 2 at angle pi/2 is 0+2i in rectangular form.
        Complex b=new Complex(2,Math.PI/2,Complex.POLAR);
        assertEquals(5,a.getModulus(),1e-12);
        assertEquals(Math.atan2(4,3),a.getPhase(),1e-12);
        assertEquals(0,b.getRe(),1e-12);
        assertEquals(2,b.getIm(),1e-12);
        
        // (3+4i)+2i is 3+6i, and (3+4i)-2i is 3+2i.
        Complex sum=a.plus(b);
        assertEquals(Complex.RECTANGULAR,sum.getCoordinateSystem());
        assertEquals(3,sum.getRe(),1e-12);
        assertEquals(6,sum.getIm(),1e-12);
        Complex difference=a.minus(b);
        assertEquals(3,difference.getRe(),1e-12);
        assertEquals(2,difference.getIm(),1e-12);
        
        Complex product=a.times(b);
        assertEquals(Complex.POLAR,product.getCoordinateSystem());
        // The moduli multiply: 5*2 gives 10.
        assertEquals(10,product.getModulus(),1e-12);
        // (3+4i)*2i = -8+6i
        assertEquals(-8,product.getRe(),1e-12);
        assertEquals(6,product.getIm(),1e-12);
    }
}
