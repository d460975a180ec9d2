/*
 * Checks SLabsTimer, which reports the elapsed seconds in input[0] once every period, given in
 * milliseconds. It stops after passing an end time. A pause keeps the time, a stop resets it to
 * the start time, and one stop is enough after two starts.
 */
package com.ralnerix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

public class SLabsTimerTest {
    
    List<Double> times=Collections.synchronizedList(new ArrayList<Double>());
    TriggerListener listener=(id,input)->times.add(input[0]);
    
    @Test
    void reportsElapsedSecondsUntilEndTime() throws InterruptedException{
        // A 10 ms period with an end of 0.045 s gives the times 0, 0.01, 0.02, 0.03 and 0.04, so
        // five triggers.
        SLabsTimer timer=new SLabsTimer(listener,10);
        timer.setEndTime(0.045);
        timer.start();
        Thread.sleep(300);
        assertEquals(5,times.size());
        for(int i=0;i<5;i++){
            assertEquals(i*0.01,times.get(i),1e-9);
        }
        // Passing the end stopped it and reset the time to startTime.
        timer.step();
        assertEquals(0,times.get(5),1e-9);
    }
    
    @Test
    void pauseKeepsTheTimeAndStopResetsIt() throws InterruptedException{
        SLabsTimer timer=new SLabsTimer(listener,10);
        timer.setStartTime(2);
        timer.start();
        Thread.sleep(100);
        timer.pause();
        Thread.sleep(30);
        int paused=times.size();
        Thread.sleep(50);
        assertEquals(paused,times.size());
        timer.step();
        // A step after the pause reports the next time, 2 + paused*0.01.
        assertEquals(2+paused*0.01,times.get(paused),1e-9);
        
        timer.stop();
        timer.step();
        // The stop reset the time to the start time of 2.
        assertEquals(2,times.get(paused+1),1e-9);
    }
    
    @Test
    void stopEndsARunStartedTwice() throws InterruptedException{
        SLabsTimer timer=new SLabsTimer(listener,10);
        // The count must hold still after one stop even though start was called twice.
        timer.start();
        timer.start();
        Thread.sleep(50);
        timer.stop();
        Thread.sleep(30);
        int stopped=times.size();
        Thread.sleep(50);
        assertEquals(stopped,times.size());
    }
}
