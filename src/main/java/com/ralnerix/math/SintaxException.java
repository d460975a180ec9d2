/*
 * Checked exception that Function throws when an expression is empty, holds an invalid token or
 * fails a syntax check.
 */
package com.ralnerix.math;

public class SintaxException extends Exception{

    public SintaxException(String message) {
        super(message);
    }
    
}
