package com.ralnerix.sinks;

import com.ralnerix.Complex;
import com.ralnerix.Point;

import java.awt.Color;

@SuppressWarnings("serial")
/**
 * Plot draws curves on a configurable grid.
 *
 */
public class Plot extends Graph{
	
	/**
	 * Instantiates a Plot.
	 * The initial x axis range will be [0;1] and y axis [0;1].
	 */
	public Plot(){
		super(320,320,true,new Point(0,0),new Point(1,1),false);
	}
	
	/**
         * Adds a point to a curve using a Point type object.
         * This method may be used for rectangular or polar type points.
         * The help for class Point is recommended.
         * Instantiating a Point object:
         * <pre>
         * {@code
         * <code>Point</code> a = new Point(1.0,1.0);
	 * Point b = new Point(2.0,2.0);
	 * Point c = new Point(Math.PI,0.0,Point.POLAR);
	 * <code>sink</code>.add(0,a);
	 * <code>sink</code>.add(1,b);
	 * <code>sink</code>.add(0,c);
         * }
         * </pre>
	 * 
	 * @param sid the sid is the id of the curve.
	 * @param p a Point type object.
	 */
	@Override
	public void add(int sid,Point p){
		// Graph.add does not repaint, so each public add repaints afterwards.
		super.add(sid,p);
		repaint();
	}
	
	/**
	 * Adds a point to a curve entering coordinates separated.
	 * 
	 * @param sid the sid is the id of the curve.
	 * @param x1 the x coordinate of the point.
	 * @param x2 the y coordinate of the point.
         */        
        public void add(int sid,double x1,double x2){
            super.add(sid,new Point(x1,x2));
            repaint();
        }
        
        /**
         * Adds a point to a curve. The third parameter informs the point
         * coordinate system.
         * 
         * @param sid the sid is the id of the curve.
         * @param x1 the x coordinate of the point or the modulus if polar type.
         * @param x2 the y coordinate of the point or the argument if polar type.
         * @param cs the coordinate system where (x1, x2) belongs.
         * @see com.ralnerix.Point#CARTESIAN
         * @see com.ralnerix.Point#POLAR
         */
        public void add(int sid,double x1,double x2,int cs){
            super.add(sid,new Point(x1,x2,cs));
            repaint();
        }
        
        /**
         * Adds a point to a curve using a Complex type object.
         * Instantiating a Complex.
         * <pre>
         * {@code
         * <code>Complex</code> cart = new Complex(1.0,2.0,Complex.RECTANGULAR);
         * Complex pol = new Complex(1.0,Math.PI/2,Complex.POLAR);
         * }
         * </pre>
         *
	 * @param sid the sid is the id of the curve.
	 * @param c a Complex type object.
         * @see com.ralnerix.Complex#RECTANGULAR
         * @see com.ralnerix.Complex#POLAR
         */
        public void add(int sid,Complex c){
            // Passes the Complex to Graph.add(int, Point).
            super.add(sid,c);
            repaint();
        }
	
	/**
	 * Sets the curve color.
	 * 
	 * @param sid the sid is the id of the curve.
	 * @param color the color of the curve.
	 */
	@Override
	public void setCurveColor(int sid,Color color){
		super.setCurveColor(sid,color);
		
		// Only redraws the curve when it already has data; settings for an unseen curve are just
		// stored. Old pixels are overdrawn, not cleared.
		if(super.contains(sid)){
			super.drawPoints(sid);
			repaint();
		}
	}
	
	/**
	 * Sets the curve type.
	 * There are some different curves for plot.
	 * 
	 * @param sid the sid is the id of the curve.
	 * @param type the plot type of the curve.
	 */
	@Override
	public void setCurveType(int sid,int type){
		super.setCurveType(sid,type);	
		
		if(super.contains(sid)){
			// Changing a curve's shape needs a full clear, since the previous shapes would
			// otherwise stay visible.
			super.clearScreen();
			super.drawPoints();
			repaint();
		}
	}
        
        /**
         * Returns the axis type.
         * The axis type may be LINEAR, LOG10 or LOG2.
         *
         * @return the axis type.
         * @see com.ralnerix.sinks.Graph#LINEAR
         * @see com.ralnerix.sinks.Graph#LOG10
         * @see com.ralnerix.sinks.Graph#LOG2
         * @see com.ralnerix.sinks.Graph#XAXIS
         * @see com.ralnerix.sinks.Graph#YAXIS
         */
        @Override
        public int getAxisType(int axis){
            return super.getAxisType(axis);
        }

        /**
         * Sets the axis type.
         * The axis type may be LINEAR, LOG10 or LOG2.
         *
         * @param type the axis type.
         * @see com.ralnerix.sinks.Graph#LINEAR
         * @see com.ralnerix.sinks.Graph#LOG10
         * @see com.ralnerix.sinks.Graph#LOG2
         * @see com.ralnerix.sinks.Graph#XAXIS
         * @see com.ralnerix.sinks.Graph#YAXIS
         */
        @Override
        public void setAxisType(int type,int axis){
            super.setAxisType(type,axis);
        }
	
	/**
	 * Erases the drawn curves from the screen.
	 */
	@Override
	public void clearScreen(){
		super.clearScreen();
	}
}
