/*
 * Checks Function, which parses an expression string in its constructor and throws SintaxException
 * on bad input. evaluate binds its arguments to the variables in sorted order, and names given by
 * setValue become constants.
 */
package com.ralnerix.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

public class FunctionTest {
    
    static double eval(String expression,double... x) throws SintaxException{
        return new Function(expression).evaluate(x);
    }
    
    @Test
    void evaluatesEveryFunction() throws SintaxException{
        double v=0.5;
        String[] names={"signum","abs","sqrt","exp","ln","log","log2","sin","cos","tan","sinc",
            "arcsin","arccos","arctan","sinh","cosh","tanh"};
        // log2(0.5) is -1, and sinc(0.5) is sin(pi/2)/(pi/2), which is 2/pi.
        double[] expected={1,v,Math.sqrt(v),Math.exp(v),Math.log(v),Math.log10(v),-1,
            Math.sin(v),Math.cos(v),Math.tan(v),2/Math.PI,Math.asin(v),Math.acos(v),Math.atan(v),
            Math.sinh(v),Math.cosh(v),Math.tanh(v)};
        for(int i=0;i<names.length;i++){
            assertEquals(expected[i],eval(names[i]+"(x)",v),1e-12,names[i]);
        }
        assertEquals(3,eval("log2(8)"),1e-12);
        assertEquals(1,eval("sinc(0)"),1e-12);
        assertEquals(0,eval("sinc(1)"),1e-12);
    }
    
    @Test
    void followsPrecedenceSignsAndBrackets() throws SintaxException{
        // ^ groups to the right: 2^(3^2) is 512, not (2^3)^2=64. Minus and division group to the
        // left: 2-3-4 is -5 and 1/2/2 is 0.25.
        assertEquals(512,eval("2^3^2"),0);
        assertEquals(14,eval("2+3*4"),0);
        assertEquals(-5,eval("2-3-4"),0);
        assertEquals(0.25,eval("1/2/2"),0);
        // A leading minus binds more loosely than ^, so -2^2 is -(2^2)=-4. A sign after ^ takes
        // only the next operand, so 2^-3*4 is (2^-3)*4=0.5.
        assertEquals(-4,eval("-2^2"),0);
        assertEquals(-6,eval("2*-3"),0);
        assertEquals(1.5,eval("2^-1+1"),0);
        assertEquals(0.5,eval("2^-3*4"),0);
        assertEquals(-1,eval("-(+1)"),0);
        // All three kinds of bracket group, but they must match, as "(1+2]" in the bad list shows.
        assertEquals(27,eval("[1+2]*{3}*(4-1)"),0);
        assertEquals(Math.PI,eval("pi"),0);
    }
    
    @Test
    void takesVariablesInSortedOrderAndConstants() throws SintaxException{
        Function f=new Function("y+a*x");
        // The arguments are a, x, y.
        assertEquals(3+1*2,f.evaluate(1,2,3),0);
        // Giving a a value makes it a constant and takes it out of the argument list.
        f.setValue("a",10);
        // Now x, y.
        assertEquals(3+10*2,f.evaluate(2,3),0);
        // A missing argument counts as 0.
        assertEquals(20,f.evaluate(2),0);
    }
    
    @Test
    void rejectsBadExpressions(){
        // A function name needs a bracketed argument, and a juxtaposed product such as "2x" or "2
        // x" is rejected.
        String[] bad={"2*","*2","(1+2]","(1+2","1+2)","sin x","sin","2 x","2x","1.2.3","a$b","()"};
        for(String expression:bad){
            assertThrows(SintaxException.class,()->new Function(expression),expression);
        }
    }
}
