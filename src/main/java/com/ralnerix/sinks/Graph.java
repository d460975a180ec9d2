/*
 * Graph is a Swing panel that stores point series keyed by an integer id, each with its own curve
 * settings, and renders them through two off-screen images: a grid image that includes the margins
 * and holds grid lines, ticks and labels, and a trace image of plot-area size that holds the
 * curves. add stores a point and draws only that point onto the trace, while paintComponent just
 * copies the grid and then the trace, shifted by the margin. Changing range, axis type or size
 * recomputes tick spacing with setGrid, redraws the grid, clears the trace and replays every
 * stored point before repainting. mapX and mapY turn data values into pixel columns and rows,
 * scaling linearly or logarithmically between min and max.
 */
package com.ralnerix.sinks;

import com.ralnerix.Point;
import com.ralnerix.math.SLabsMath;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

@SuppressWarnings("serial")
/** @hidden */
class Graph extends JPanel{	
	
	/**
	 * Points per series id, kept in insertion order; LINE curves join consecutive indices, and
	 * drawPointsInDomain expects x1 to be ascending.
	 */
	private Map<Integer,DataSeries> data;
	/**
	 * Settings can exist without data, because the setters create them on demand and clearData
	 * keeps them.
	 */
	private Map<Integer,CurveSettings> cs;
	
	/**
	 * Size of the plot area only; the margin is added around it for the grid image and the
	 * preferred size.
	 */
	private int width;
	private int height;
	private boolean hasMargin;
	private Margin margin;
	/**
	 * x1 holds the x-axis bounds and x2 the y-axis bounds; setRange changes these objects in
	 * place.
	 */
	private Point min,max;
	/**
	 * LINEAR or LOG10 are tested explicitly, and any other value is handled as LOG2.
	 */
	private int xAxisType;
	private int yAxisType;
	private boolean fixedGrid;
	/**
	 * start is the first tick value; each gap is added per tick on a linear axis and multiplied
	 * per tick on a log axis.
	 */
	private Point start;
	private double xGap;
	private double yGap; 
	
	private Color scaleColor;
	private Color gridColor;
	
	private BufferedImage trace;
	private Graphics2D gTrace;
	private BufferedImage grid;
	private Graphics2D gGrid;
	
	public static final int LINEAR=0;
	public static final int LOG10=1;
	public static final int LOG2=2;
	public static final int XAXIS=0;
	public static final int YAXIS=1;
	
	Graph(int width,int height,boolean hasMargin,Point min,Point max,boolean fixedGrid){
		// Synchronized maps because points may be added from one thread while Scope's timer thread
		// repaints; iteration over keySet holds the map's lock.
		data=Collections.synchronizedMap(new HashMap<Integer,DataSeries>());
		cs=Collections.synchronizedMap(new HashMap<Integer,CurveSettings>());
		this.width=width;
		this.height=height;		
		this.hasMargin=hasMargin;
		if(this.hasMargin){
			// Labels are drawn only when hasMargin is set, since without a margin there is no room
			// outside the plot area.
			margin=new Margin(50,50,50,50);
		}
		else{
			margin=new Margin();
		}
		
		this.min=min;
		this.max=max;
		xAxisType=LINEAR;
		yAxisType=LINEAR;	
		
		this.fixedGrid=fixedGrid;
		if(this.fixedGrid){
			// A fixed grid has 10 x divisions and 8 y divisions, so [0,10]x[-1,1] gives xGap 1 and
			// yGap 0.25.
			setGrid((max.x1-min.x1)/10,(max.x2-min.x2)/8);
		}
		else{
			setGrid();
		}		

		setBackground(Color.WHITE);
		scaleColor=Color.GRAY;
		gridColor=new Color(230,230,230);
		
		trace=new BufferedImage(this.width,this.height,BufferedImage.TYPE_4BYTE_ABGR);
		gTrace=trace.createGraphics();
		// The transparent background makes clearRect erase to transparency, so the grid shows
		// through wherever nothing is traced.
		gTrace.setBackground(new Color(0,0,0,0));
		
		grid=new BufferedImage(this.width+margin.getLeft()+margin.getRight(),this.height+margin.getTop()+margin.getBottom(),BufferedImage.TYPE_4BYTE_ABGR);
		gGrid=grid.createGraphics();
		gGrid.setBackground(new Color(0,0,0,0));
						
		setPreferredSize(new Dimension(this.width+margin.getLeft()+margin.getRight(),this.height+margin.getTop()+margin.getBottom()));	
		
		// Drawn now so the grid image is valid before the first paint.
		drawGrid();		
	}
	
	final void setGrid(){
		start=new Point();
		
		double[] setup=calculateAxisSetup(min.x1,max.x1,width,xAxisType);
		xGap=setup[0];
		start.x1=setup[1];					
		
		setup=calculateAxisSetup(min.x2,max.x2,height,yAxisType);
		yGap=setup[0];
		start.x2=setup[1];
	}
	
	/**
	 * Returns {gap, first tick}, computed in value space for linear axes and in exponent space for
	 * log axes. Example: LINEAR over [0,1] with size 320 gives gap 0.2 and start 0.
	 */
	private double[] calculateAxisSetup(double min,double max,int size,int type){
		double[] setup=new double[2];
		double range;
		double lower;
		
		if(type==LINEAR){
			range=max-min;
			lower=min;
		}
		else if(type==LOG10){
			range=Math.log10(max/min);
			lower=Math.log10(min);
		}
		else{
			range=SLabsMath.log2(max/min);
			lower=SLabsMath.log2(min);
		}	
		
		setup[0]=calculateGap(range,size);			
		// % keeps the sign of lower. For lower -3 and gap 2 this gives -3+1 = -2. For positive
		// lower one gap is added after the remainder is removed, so lower 3 and gap 2 gives 4.
		setup[1]=lower-lower%setup[0]+(lower>0?setup[0]:0);
		
		switch(type){
			case LINEAR:{
				break;
			}
			case LOG10:{
				// On log axes the gap becomes a ratio. For LOG10 over [1,1000] with size 320, the
				// exponent gap 0.4 becomes a ratio of about 2.51 and the start exponent 0 becomes
				// 1.
				setup[0]=Math.pow(10,setup[0]);
				setup[1]=Math.pow(10,setup[1]);
				break;
			}
			case LOG2:{
				setup[0]=Math.pow(2,setup[0]);
				setup[1]=Math.pow(2,setup[1]);
				break;
			}
		}
		
		return setup;
	}
	
	/**
	 * Aims for one tick per 40 pixels, then rounds the mantissa up to an integer. Example: range 1
	 * and size 320 give 8 ticks and a raw gap of 0.125. That scales to 1.25 with i=-1, and ceil
	 * then gives a gap of 0.2.
	 */
	private double calculateGap(double range,int size){
		int ni=size/40;
		double gap=range/ni;
		int i=0;
		
		if(gap<1){
			while(gap<1){
				gap*=10;
				i--;
			}
		}
		else{
			while(gap>=10){
				gap/=10;
				i++;
			}
		}	
		
		return Math.ceil(gap)*Math.pow(10,i);
	}
	
	final void setGrid(double xGap,double yGap){
		// start is the same object as min, so later in-place changes to min also move the first
		// tick.
		this.start=min;
		this.xGap=xGap;
		this.yGap=yGap;	
	}
	
	final void drawGrid(){
		gGrid.clearRect(0,0,grid.getWidth(),grid.getHeight());
		gGrid.setColor(gridColor);
		
		// Linhas na posicao horizontal
		double pos=start.x1;
		// Ticks and labels use scaleColor, and the color is reset to gridColor before the next
		// line.
		while(pos<=max.x1){
			gGrid.drawLine(margin.getLeft()+mapX(pos),margin.getTop(),margin.getLeft()+mapX(pos),margin.getTop()+height-1);
			
			gGrid.setColor(scaleColor);
			
			if(hasMargin){
				String label=format(pos,xAxisType); 				
												
				// Centred under the grid line, 15 px below the plot area.
				gGrid.drawString(label,margin.getLeft()+mapX(pos)-gGrid.getFontMetrics().stringWidth(label)/2,margin.getTop()+height+15);
			}
			
			gGrid.drawLine(margin.getLeft()+mapX(pos),margin.getTop(),margin.getLeft()+mapX(pos),margin.getTop()+4);
			
			gGrid.drawLine(margin.getLeft()+mapX(pos),margin.getTop()+height-5,margin.getLeft()+mapX(pos),margin.getTop()+height-1);
			
			gGrid.setColor(gridColor);
			
			if(xAxisType==LINEAR){
				pos+=xGap;
				// Snaps accumulated floating-point noise to an exact zero, so the label reads 0
				// instead of a tiny value that format would show in E notation.
				if(Math.abs(pos)<xGap*1e-9){
					pos=0;
				}
			}
			else{
				pos*=xGap;
			}
		}
		
		// Linhas na posicao vertical
		pos=start.x2;
		while(pos<=max.x2){
			gGrid.drawLine(margin.getLeft(),margin.getTop()+mapY(pos),margin.getLeft()+width-1,margin.getTop()+mapY(pos));
			
			gGrid.setColor(scaleColor);
			
			if(hasMargin){
				String label=format(pos,yAxisType);
									
				// Right-aligned 5 px left of the plot area and roughly centred vertically on the
				// line.
				gGrid.drawString(label,margin.getLeft()-gGrid.getFontMetrics().stringWidth(label)-5,margin.getTop()+mapY(pos)+gGrid.getFontMetrics().getAscent()/2-2);
			}			
			
			gGrid.drawLine(margin.getLeft(),margin.getTop()+mapY(pos),margin.getLeft()+4,margin.getTop()+mapY(pos));
			
			gGrid.drawLine(margin.getLeft()+width-5,margin.getTop()+mapY(pos),margin.getLeft()+width-1,margin.getTop()+mapY(pos));
			
			gGrid.setColor(gridColor);
			
			if(yAxisType==LINEAR){
				pos+=yGap;
				if(Math.abs(pos)<yGap*1e-9){
					pos=0;
				}
			}
			else{
				pos*=yGap;
			}
		}	
		
		gGrid.setColor(scaleColor);
		// The frame is drawn last so it sits above the grid lines.
		gGrid.drawRect(margin.getLeft(),margin.getTop(),width-1,height-1);
	}
	
	/**
	 * Example: LOG10 shows 1000 as 1E3, and LOG2 shows 8 as 2^3. On a linear axis, nonzero values
	 * below 0.0001 switch to E notation.
	 */
	private String format(double value,int axisType){
		DecimalFormat formatter=new DecimalFormat();
		
		if(axisType==LOG10){	
			formatter.applyPattern("#.##E0");
			return formatter.format(value);
		}
		else if(axisType==LOG2){	
			formatter.applyPattern("#.####");
			return "2^"+formatter.format(SLabsMath.log2(value));
		}
		else{
			if(Math.abs(value)<0.0001&&value!=0){
				formatter.applyPattern("#.##E0");
			}
			else{
				formatter.applyPattern("#.####");
			}
			
			return formatter.format(value);
		}
	}	
	
	/**
	 * Settings are created only if absent, so a style set before the first point is kept. This
	 * method draws onto the trace but does not repaint.
	 */
	void add(int sid,Point p){
		if(!data.containsKey(sid)){
			data.put(sid,new DataSeries());
			
			if(!cs.containsKey(sid)){
				cs.put(sid,new CurveSettings());
			}	
		}
		data.get(sid).add(p);
		drawPoint(sid,data.get(sid).size()-1);
	}
	
	private void drawPoint(int sid,int pid){		
		// The offset shifts each y value before mapping, which moves the whole curve vertically.
		double offset=cs.get(sid).getOffset();
		Point point=map(data.get(sid).get(pid),offset);
		
		gTrace.setColor(cs.get(sid).getColor());
		
		switch(cs.get(sid).getType()){
			case CurveSettings.LINE:{	
				// The first point of a LINE series draws nothing, because there is no earlier
				// point to join.
				if(pid>0){							
					Point pant=map(data.get(sid).get(pid-1),offset);
					gTrace.drawLine((int)pant.x1,(int)pant.x2,(int)point.x1,(int)point.x2);
				}				
				break;
			}
			case CurveSettings.DOTS:{
				gTrace.fillOval((int)point.x1-1,(int)(point.x2-1),3,3);
				break;
			}
			case CurveSettings.CIRCLES:{				
				gTrace.drawOval((int)point.x1-2,(int) (point.x2-2),4,4);
				break;
			}
			case CurveSettings.SQUARES:{				
				gTrace.drawRect((int)point.x1-2,(int)(point.x2-2),4,4);
				break;
			}
			case CurveSettings.STEM:{
				// The stem starts at the curve's baseline, y=0 shifted by the offset.
				gTrace.drawLine((int)point.x1,mapY(offset),(int)point.x1,(int)point.x2);
				break;
			}
			case CurveSettings.VECTOR:{
				// A vector is drawn as a line from the data origin (0,0) to the point.
				gTrace.drawLine(mapX(0),mapY(0),(int)point.x1,(int)point.x2);
				break;
			}
		}
	}
	
	private Point map(Point p,double offset){
		// Any coordinate system other than CARTESIAN is treated as polar, with x1 the modulus and
		// x2 the angle in radians.
		if(p.getCoordinateSystem()==Point.CARTESIAN){
			return new Point(mapX(p.x1),mapY(p.x2+offset));	
		}
		else{
			double x=p.x1*Math.cos(p.x2);
			double y=p.x1*Math.sin(p.x2);
			return new Point(mapX(x),mapY(y+offset));			
		}		
	}
	
	/**
	 * Example: width 320 on [0,1] maps x=0.5 to round(159.5) = 160.
	 */
	private int mapX(double x){		
		return (int)Math.round(getxScaleFactor(x)*(width-1));
	}	
	
	private double getxScaleFactor(double x){		
		if(xAxisType==LINEAR){
			return (x-min.x1)/(max.x1-min.x1);
		}
		else if(xAxisType==LOG10){
			// Log scaling needs values with the same sign as the axis bounds.
			return Math.log10(x/min.x1)/Math.log10(max.x1/min.x1);
		}
		else{
			return SLabsMath.log2(x/min.x1)/SLabsMath.log2(max.x1/min.x1);
		}
	}
	
	private int mapY(double y){
		// Rows are flipped, so min.x2 maps to row height-1 and max.x2 to row 0.
		return (int)(height-1-Math.round(getyScaleFactor(y)*(height-1)));
	}
	
	double getyScaleFactor(double y){
		if(yAxisType==LINEAR){
			return (y-min.x2)/(max.x2-min.x2);
		}
		else if(yAxisType==LOG10){
			return Math.log10(y/min.x2)/Math.log10(max.x2/min.x2);
		}
		else{
			return SLabsMath.log2(y/min.x2)/SLabsMath.log2(max.x2/min.x2);
		}
	}
	
	/**
	 * Draws on top of the existing trace without clearing it first.
	 */
	void drawPoints(int sid){
		int n=data.get(sid).size();
		for(int i=0;i<n;i++){
			drawPoint(sid,i);
		}
	}
	
	void drawPoints(){
		synchronized(data){
			Iterator<Integer> sids=data.keySet().iterator();
			while(sids.hasNext()){
				drawPoints(sids.next());
			}
		}
	}
	
	void drawPointsInDomain(int sid){
		// -1 means min.x1 falls before the first point, so drawing starts at index 0.
		int first=search(data.get(sid),min.x1);
		if(first==-1){
			first=0;
		}		
		int last=search(data.get(sid),max.x1);
		// An index equal to size means max.x1 lies past the last point, so the loop stops at the
		// last index.
		if(last==data.get(sid).size()){
			last--;
		}	
		
		for(int i=first;i<=last;i++){
			drawPoint(sid,i);
		}
	}
	
	/**
	 * Binary search on x1. It returns the index of an exact match, otherwise the insertion point,
	 * or -1 when that point would be 0. For x1 values [1,2,3], searching 2.5 returns 2, searching
	 * 5 returns 3 and searching 0 returns -1. An empty series returns -1 without reading any
	 * element.
	 */
	private int search(DataSeries s,double d){
		int low=0;
		int high=s.size()-1;
		int mid=(low+high)/2;
			
		while(low<=high&&d!=s.get(mid).x1){				
			if(d<s.get(mid).x1){
				high=mid-1;
			}
			else{
				low=mid+1;
			}
			
			mid=(low+high)/2;
		}
		
		if(low<=high){
			return mid;
		}
		else{			
			return low==0?-1:low;
		}
	}
	
	void clearScreen(){
		// Clears pixels only; the stored data remains so it can be replayed.
		gTrace.clearRect(0,0,width,height);
	}
	
	/**
	 * Removes the points only, leaving the curve settings and the pixels already drawn.
	 */
	void clearData(int sid){
		data.remove(sid);
	}
	
	void clearData(){
		data.clear();
	}
	
	public void delete(int sid){
		data.remove(sid);
		cs.remove(sid);
		// The trace is rebuilt from the remaining series, so the deleted curve disappears.
		clearScreen();
		drawPoints();
		repaint();
	}
	
	public void deleteAll(){
		data.clear();
		cs.clear();
		clearScreen();
		repaint();
	}
	
	boolean contains(int sid){
		return data.containsKey(sid);
	}
	
	public final void save(String fileName){
		// Merges background, grid and trace into one PNG the size of the grid image.
		BufferedImage image=new BufferedImage(grid.getWidth(),grid.getHeight(),BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D gImage=image.createGraphics();
		gImage.setColor(getBackground());
		gImage.fillRect(0,0,image.getWidth(),image.getHeight());
		gImage.drawImage(grid,0,0,this);		
		gImage.drawImage(trace,margin.getLeft(),margin.getTop(),this);
						
		File imageFile=new File(fileName);		
		try{			
			ImageIO.write(image,"png",imageFile);						
		}
		catch(IOException ioe){			
		}
	}
	
	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);			
		g.drawImage(grid,0,0,this);
		g.drawImage(trace,margin.getLeft(),margin.getTop(),this);
	}
	
	public Dimension getDimension(){
		return new Dimension(width,height);
	}
	
	/**
	 * Both images are rebuilt at the new size, while the margins stay the same. With a fixed grid
	 * the existing gaps are kept.
	 */
	public void setDimension(int width,int height){
		this.width=width;
		this.height=height;	
		
		if(!fixedGrid){
			setGrid();
		}		
				
		trace=new BufferedImage(this.width,this.height,BufferedImage.TYPE_4BYTE_ABGR);
		gTrace=trace.createGraphics();
		gTrace.setBackground(new Color(0,0,0,0));
		
		grid=new BufferedImage(this.width+margin.getLeft()+margin.getRight(),this.height+margin.getTop()+margin.getBottom(),BufferedImage.TYPE_4BYTE_ABGR);
		gGrid=grid.createGraphics();
		gGrid.setBackground(new Color(0,0,0,0));
		
		setPreferredSize(new Dimension(this.width+margin.getLeft()+margin.getRight(),this.height+margin.getTop()+margin.getBottom()));
		
		drawGrid();
		drawPoints();
		
		repaint();
	}
	
	/**
	 * The array is newly filled on each call, and an axis that is neither XAXIS nor YAXIS yields
	 * {0,0}.
	 */
	public double[] getRange(int axis){
		double[] range=new double[2];
		
		if(axis==XAXIS){
			range[0]=min.x1;
			range[1]=max.x1;
		}
		else if(axis==YAXIS){
			range[0]=min.x2;
			range[1]=max.x2;
		}
		
		return range;		
	}
	
	public void setRange(double min,double max,int axis){
		if(axis==XAXIS){
			this.min.x1=min;
			this.max.x1=max;
		}
		else if(axis==YAXIS){
			this.min.x2=min;
			this.max.x2=max;
		}
		
		// With a fixed grid the gaps follow the new range but the grid image is not redrawn here.
		// On a log axis the gap is the ratio between ticks.
		if(fixedGrid){
			setGrid(xAxisType==LINEAR?(this.max.x1-this.min.x1)/10:Math.pow(this.max.x1/this.min.x1,1.0/10),
					yAxisType==LINEAR?(this.max.x2-this.min.x2)/8:Math.pow(this.max.x2/this.min.x2,1.0/8));
		}
		else{
			setGrid();
			drawGrid();		
		}		
		// The mapping has changed, so every point is cleared and replayed at its new pixel
		// position.
		clearScreen();
		drawPoints();
		
		repaint();
	}
	
	int getAxisType(int axis){
		if(axis==XAXIS){
			return xAxisType;
		}
		else{
			return yAxisType;
		}
	}
	
	/**
	 * Any axis other than XAXIS sets the y type. setGrid() recomputes automatic spacing even when
	 * fixedGrid is set, and it replaces start with a new Point.
	 */
	void setAxisType(int type,int axis){
		if(axis==XAXIS){
			xAxisType=type;
		}
		else{
			yAxisType=type;
		}
			
		setGrid();
		drawGrid();
		clearScreen();
		drawPoints();
		
		repaint();
	}
	
	public Color getScaleColor(){
		return scaleColor;
	}
	
	public void setScaleColor(Color scaleColor){
		this.scaleColor=scaleColor;
		drawGrid();
		repaint();
	}
	
	public Color getGridColor(){
		return gridColor;
	}
	
	public void setGridColor(Color gridColor){
		this.gridColor=gridColor;
		drawGrid();
		repaint();
	}
	
	public int getCurveType(int sid){
		if(cs.containsKey(sid)){
			return cs.get(sid).getType();
		}
		// -1 signals that no settings exist for this id.
		return -1;
	}
	
	public void setCurveType(int sid,int type){
		// Creating settings here lets a curve be styled before its first point. This method does
		// not redraw anything.
		if(!cs.containsKey(sid)){
			cs.put(sid,new CurveSettings());
		}		
		cs.get(sid).setType(type);
	}
	
	public Color getCurveColor(int sid){
		if(cs.containsKey(sid)){
			return cs.get(sid).getColor();
		}
		return null;
	}
	
	public void setCurveColor(int sid,Color color){
		if(!cs.containsKey(sid)){
			cs.put(sid,new CurveSettings());
		}		
		cs.get(sid).setColor(color);
	}
	
	double getCurveOffset(int sid){
		if(cs.containsKey(sid)){
			return cs.get(sid).getOffset();
		}
		// A series without settings is treated as having zero offset.
		return 0;
	}
	
	void setCurveOffset(int sid,double offset){
		if(!cs.containsKey(sid)){
			cs.put(sid,new CurveSettings());
		}		
		cs.get(sid).setOffset(offset);
	}
}
