/*
 * Callback that receives the reporting trigger's id and a variable number of values whose count
 * and meaning depend on the trigger.
 */
package com.ralnerix;

public interface TriggerListener {

    void step(int id,double... input);
}
