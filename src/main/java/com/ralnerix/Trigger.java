/*
 * Base for sources that push values to a TriggerListener, giving each instance an id so that one
 * listener can tell several triggers apart; subclasses supply start, stop, pause and step.
 */
package com.ralnerix;

public abstract class Trigger {
    
    private static int instanceCounter=0;
    private int id;
    private TriggerListener listener;

    public Trigger(){
        // The counter is shared by every subclass: the first instance gets 1, the next 2, and so
        // on.
        id=++instanceCounter;
    }
    
    public final int getId(){
        return id;
    }
    
    protected TriggerListener getListener() {
        return listener;
    }

    public final void setListener(TriggerListener l) {
        listener = l;
    }
    
    public abstract void start();
    
    public abstract void stop();
    
    public abstract void pause();
    
    public abstract void step();
}
