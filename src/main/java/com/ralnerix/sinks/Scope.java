package com.ralnerix.sinks;

import com.ralnerix.Point;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("serial")
/**
 * Scope shows waveforms varying with time.
 * Only ten time divisions are plotted at once.
 *
 */
public class Scope extends Graph{
	/** @hidden */
	Timer timer;
	/** @hidden */
	Task task;
	/** @hidden */
	boolean running;	
	/** @hidden */	
	double dt;
	/** @hidden */	
	double dv;
	/** @hidden */	
	double time;
	
	/**
	 * Instantiates the scope.
	 * The initial x axis range will be [0;10] and y axis [-1;1].
	 */
	public Scope(){
		// A fixed grid gives ten time divisions and eight volt divisions, matching the 10*dt and
		// 8*dv ranges used below.
		super(400,320,false,new Point(0,-1),new Point(10,1),true);
		
		timer=new Timer(true);
		running=false;
		dt=1.0;
		dv=0.25;
		time=0;
		
		setToolTipText(dv+" volts/div, "+dt+" sec/div");
	}
	
	/**
	 * Adds a point to a curve.
	 * 
	 * @param sid the sid is the id of the curve.
	 * @param t the time coordinate.
	 * @param v the voltage coordinate.
	 */
	public void add(int sid,double t,double v){		
		double[] range=super.getRange(XAXIS);
		
		// A time just past the window pages forward by one whole window, like a sweep.
		if(t>range[1]&&t<range[1]+10.0*dt){
			setRange(range[1],range[1]+10.0*dt,XAXIS);
		}
		else if(t<time||t>range[1]+10.0*dt){
			// Time going backward restarts the trace; a jump beyond the next window starts a new
			// window at t.
			if(t<time){
				super.clearData();
			}
			setRange(t,t+10.0*dt,XAXIS);
		}	
		
		super.add(sid,new Point(t,v));
		time=t;		
				
		// The first add starts a repaint every 40 ms on the daemon timer.
		if(!running){
			running=true;			
			task=new Task();
			timer.scheduleAtFixedRate(task,0,40);
		}
	}
	
	/**
	 * Gets the volts per division.
	 * 
	 * @return the volts per division.
	 */
	public double getVoltsDivision(){
		return dv;
	}
	
	/**
	 * Sets the volts per division. This implies the y axis range.
	 * 
	 * @param dv the volts per division.
	 */
	public void setVoltsDivision(double dv){
		if(this.dv!=dv){
			// Keeps eight divisions centred on zero; setRange then recomputes dv.
			setRange(-4*dv,4*dv,YAXIS);
		}	
	}
	
	/**
	 * Gets the time per division.
	 * 
	 * @return the time per division.
	 */
	public double getTimeDivision(){
		return dt;
	}
	
	/**
	 * Sets the time per division. This implies the x axis range.
	 * 
	 * @param dt the time per division.
	 */
	public void setTimeDivision(double dt){
		if(this.dt<dt){
			double min=super.getRange(XAXIS)[0];
			
			// A longer division keeps the window start; a shorter one starts the window at the
			// last time.
			setRange(min,min+10.0*dt,XAXIS);
		}
		else if(this.dt>dt){
			setRange(time,time+10.0*dt,XAXIS);
		}
	}
        
        /**
	 * Sets the scope range by passing the new minimum and maximum values.
	 * Also redraws the points.
         *
         * @param min the new minimum.
         * @param max the new maximum.
         * @param axis the axis.
         * @see #XAXIS
         * @see #YAXIS
         */
        @Override
        public void setRange(double min,double max,int axis){
            super.setRange(min,max,axis);
            
            if(axis==XAXIS){
                // dt and dv are always derived from the current range, keeping the tooltip in
                // step.
                dt=(max-min)/10.0;
            }
            else if(axis==YAXIS){
                dv=(max-min)/8.0;
            }
            
            setToolTipText(dv+" volts/div, "+dt+" sec/div");
        }

        /**
         * Gets the curve offset.
         *
         * @param sid the sid is the id of the curve.
         * @return the curve offset.
         */
        @Override
        public double getCurveOffset(int sid){
            return super.getCurveOffset(sid);
        }

        /**
         * Sets the curve offset.
         *
         * @param sid the sid is the id of the curve.
         * @param offset the offset to be applied.
         */
        @Override
        public void setCurveOffset(int sid,double offset){
            super.setCurveOffset(sid,offset);
        }
	
	/**
	 * Erases all values in memory and other necessary updates.
	 */
	public void clear(){
		super.clearData();
		setRange(0,10.0*dt,XAXIS);
	}
	
	/** @hidden */
	@Override
	void drawPoints(int sid){	
		// Scope draws only the points inside its current time window.
		super.drawPointsInDomain(sid);
	}
	
	/**
	 * Stops the scope window updating its waveforms.
	 */
	public void stop(){
		running=false;
		// Throws if called before any add has created the task.
		task.cancel();
	}
	
	class Task extends TimerTask{
		public void run(){
			repaint();
		}
	}
}
