package com.ralnerix.sinks;

import com.ralnerix.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents a data series. It involves a synchronized list of points
 * in order to allow the adding of new points from different threads and avoiding 
 * problems with concurrent access. The constructor is in package scope.
 **/
public class DataSeries {
	List<Point> list;
	
	DataSeries(){
		// Single calls are synchronized, but a size() followed by get() is not atomic. Another
		// thread may add points in between.
		list = Collections.synchronizedList(new ArrayList<Point>());
	}
	
	void add(Point p){
		list.add(p);
	}

	Point get(int index){
		return list.get(index);
	}
	
	int size(){
		return list.size();
	}
	
}
