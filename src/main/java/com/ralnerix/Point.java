/*
 * Pair of coordinates whose meaning depends on a flag, CARTESIAN (0) or POLAR (1); nothing here
 * converts between the two systems.
 */
package com.ralnerix;

public class Point {
    
    public double x1,x2;
    //Coordinate system.
    int coordinateSystem;
    //Coordinates system constants.
    public final static int CARTESIAN=0,POLAR=1;
    
    public Point(){
        this(0,0,CARTESIAN);
    }
    
    public Point(double x1, double x2){
        this(x1,x2,CARTESIAN);
    }
    
    public Point(double x1, double x2, int cs){
        this.x1=x1;
        this.x2=x2;
        coordinateSystem=cs;
    }
    
    public int getCoordinateSystem(){
        return coordinateSystem;
    }
    
    /**
     * Changes only the flag, so the same two numbers are then read in the other system.
     */
    public void setCoordinateSystem(int cs){
        coordinateSystem=cs;
    }
}
