/*
 * Trigger that counts a control value from start to end by step and reports each value to its
 * listener on a thread of its own, which start() launches. stop and pause only set the state,
 * which the loop checks before each value. When the loop ends, a run that passed end or was
 * stopped resets control to start, while a paused run keeps it so the next start resumes there.
 */
package com.ralnerix;

public class Loop extends Trigger implements Runnable{
    
    long delay;
    double start,end,step,control;
    volatile int state;
    /**
     * Run states; state is volatile, since stop and pause come from other threads than the
     * loop's own.
     */
    final static int STOPPED=0,RUNNING=1,PAUSED=2;

    public Loop(TriggerListener l) {
        // Counts 0, 1, 2, ... with no end, so only stop or pause ends the run.
        this(l, 0, Double.POSITIVE_INFINITY, 1);
    }

    public Loop(TriggerListener l, double start, double end, double step) {
        setListener(l);
        this.start=start;
        this.end=end;
        this.step=step;
        control=start;
        delay=0;
    }
    
    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public double getEnd() {
        return end;
    }

    public void setEnd(double end) {
        this.end = end;
    }

    public double getStart() {
        return start;
    }

    /**
     * Only start changes here; control takes the new start after the next run that ends stopped.
     */
    public void setStart(double start) {
        this.start = start;
    }

    public double getStep() {
        return step;
    }

    public void setStep(double step) {
        this.step = step;
    }

    @Override
    public void start() {
        state=RUNNING;
        Thread t=new Thread(this);
        t.start();
    }

    @Override
    public void stop() {
        state=STOPPED;
    }

    @Override
    public void pause() {
        state=PAUSED;
    }

    /**
     * Reports one value on the caller's thread and advances, with no end check and no state
     * change.
     */
    @Override
    public void step() {
        getListener().step(getId(),control);
        control+=step;
    }

    @Override
    public void run() {
        if(delay!=0){
            while(control<=end && state==RUNNING){
                getListener().step(getId(),control);
                control+=step;
                try{
                    Thread.sleep(delay);
                }catch(Exception e){}
            }
        }else{
            while(control<=end && state==RUNNING){
                getListener().step(getId(),control);
                control+=step;
            }
        }
        // Example: start 0, end 1, step 0.5 reports 0, 0.5 and 1; control becomes 1.5, which is
        // above end, so the state becomes STOPPED and control goes back to 0.
        if(control>end) state=STOPPED;
        if(state==STOPPED) control=start;
    }
    
}
