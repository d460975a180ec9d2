/*
 * Trigger that reports a time in seconds to its listener every timeStep milliseconds through a
 * java.util.Timer. start schedules a fresh task at a fixed rate, and each run adds timeStep/1000
 * to time until time passes endTime, at which point it stops itself. stop and pause both cancel
 * the task, but stop also rewinds time to startTime.
 */
package com.ralnerix;

import java.util.Timer;
import java.util.TimerTask;

public class SLabsTimer extends Trigger{
    
    Task task;
    Timer timer;
    long timeStep;
    double startTime,endTime,time;

    public SLabsTimer() {
        this(null, 1000);
    }
    
    public SLabsTimer(TriggerListener l) {
        this(l, 1000);
    }
    
    public SLabsTimer(TriggerListener l,long step) {
        setListener(l);
        // true runs the timer on a daemon thread, which does not keep the JVM alive.
        timer=new Timer(true);
        //Range by default.
        timeStep=step;
        startTime=0;
        endTime=Double.POSITIVE_INFINITY;
        time=0;
    }
    
    public double getEndTime() {
        return endTime;
    }

    public void setEndTime(double time) {
        this.endTime = time;
    }

    public double getStartTime() {
        return startTime;
    }

    public void setStartTime(double time) {
        this.startTime = time;
        this.time=this.startTime;
    }

    public long getTimeStep() {
        return timeStep;
    }

    public void setTimeStep(long step) {
        this.timeStep=step;
    }
    
    @Override
    public void start(){
        if(task!=null){
            task.cancel();
        }
        task=new Task();
        // The first run is immediate, and the period is read here, so a new timeStep changes the
        // schedule only at the next start.
        timer.scheduleAtFixedRate(task, 0, timeStep);
    }
    
    @Override
    public void stop(){
        task.cancel();
        time=startTime;
    }
    
    @Override
    public void pause(){
        task.cancel();
    }
    
    @Override
    public void step(){
        fire();
    }
    
    class Task extends TimerTask{
        
        @Override
        public void run(){
            fire();
        }
        
    }
    
    private void fire(){
        if(time<=endTime){
            if(getListener()!=null) getListener().step(getId(),time);
            // Example: a 1000 ms step adds 1.0 per call, so the times 0, 1, 2, ... are reported.
            time+=timeStep*0.001;
        }else{
            stop();
        }
    }
}
