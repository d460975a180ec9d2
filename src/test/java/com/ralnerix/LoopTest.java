/*
 * Checks Loop, which hands a TriggerListener a count in input[0]. It counts from start to end by a
 * step, and a pause keeps the count while a stop resets it. A run with no delay can also be
 * stopped from another thread. The list is synchronized because the listener can add to it from
 * another thread while the test reads it.
 */
package com.ralnerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

public class LoopTest {
    
    List<Double> values=Collections.synchronizedList(new ArrayList<Double>());
    TriggerListener listener=(id,input)->values.add(input[0]);
    
    @Test
    void countsFromStartToEndThenResets() throws InterruptedException{
        // Start 1, end 2 and step 0.25 give five values, both ends included.
        Loop loop=new Loop(listener,1,2,0.25);
        loop.start();
        Thread.sleep(200);
        assertEquals(List.of(1.0,1.25,1.5,1.75,2.0),values);
        // Running past the end reset the count, so a step by hand reports the start again.
        loop.step();
        assertEquals(1.0,values.get(5));
    }
    
    @Test
    void pauseKeepsTheCountAndStopResetsIt() throws InterruptedException{
        // With one argument the count starts at 0 and rises by 1, as the values.get(i)==i check
        // below shows.
        Loop loop=new Loop(listener);
        loop.setDelay(5);
        loop.start();
        Thread.sleep(100);
        loop.pause();
        Thread.sleep(50);
        // The 50 ms wait lets any trigger still in flight land before the count is taken.
        int paused=values.size();
        Thread.sleep(50);
        assertEquals(paused,values.size());
        
        loop.start();
        Thread.sleep(100);
        loop.stop();
        Thread.sleep(50);
        assertTrue(values.size()>paused);
        // The values run 0, 1, 2, ... across the pause, so the second start went on from the
        // paused count.
        for(int i=0;i<values.size();i++){
            assertEquals(i,values.get(i));
        }
        values.clear();
        loop.step();
        assertEquals(List.of(0.0),values);
    }
    
    @Test
    void stopsARunWithoutDelayFromAnotherThread() throws InterruptedException{
        // A one-element array lets the lambda change the count.
        int[] steps={0};
        Loop loop=new Loop((id,input)->steps[0]++);
        loop.start();
        Thread.sleep(500);
        loop.stop();
        Thread.sleep(100);
        int stopped=steps[0];
        Thread.sleep(100);
        assertEquals(stopped,steps[0]);
    }
}
