/*
 * Checks Plot by saving it as a PNG and reading pixel colours back. The image is 420x420, with
 * 50-pixel margins around a 320-pixel graph area. A polar Point is drawn as dots, a polar Complex
 * as a vector, and log10 and log2 axes are mapped. Curves are drawn in red so the checks can find
 * them.
 */
package com.ralnerix.sinks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnerix.Complex;
import com.ralnerix.Point;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PlotTest {
	
	@TempDir
	Path dir;
	
	/**
	 * Saves through Graph.save into the JUnit temp directory and reads the file back, so the
	 * checks see what was written.
	 */
	BufferedImage saved(Graph graph) throws IOException{
		File file=dir.resolve("graph.png").toFile();
		graph.save(file.getPath());
		return ImageIO.read(file);
	}
	
	static boolean red(BufferedImage image,int x,int y){
		return image.getRGB(x,y)==Color.RED.getRGB();
	}
	
	@Test
	void savesCurvesInsideTheMargins() throws IOException{
		Plot plot=new Plot();
		plot.setCurveColor(0,Color.RED);
		plot.add(0,0,0);
		plot.add(0,1,1);
		BufferedImage image=saved(plot);
		assertEquals(420,image.getWidth());
		assertEquals(420,image.getHeight());
		// The diagonal runs from (0,319) to (319,0) inside the 50-pixel margins.
		assertEquals(true,red(image,50,369));
		// Adding the 50-pixel margin puts data (0,0) at image pixel (50,369), the midpoint at
		// (210,209) and (1,1) at (369,50).
		assertEquals(true,red(image,210,209));
		assertEquals(true,red(image,369,50));
		// (40,380) lies in the margin, below and left of the curve's start.
		assertEquals(false,red(image,40,380));
	}
	
	@Test
	void drawsPolarAndComplexPointsAsTheirCurveType() throws IOException{
		Plot plot=new Plot();
		plot.setRange(-1,1,Graph.XAXIS);
		plot.setRange(-1,1,Graph.YAXIS);
		plot.setCurveColor(0,Color.RED);
		plot.setCurveType(0,CurveSettings.DOTS);
		// Modulus 1 at angle pi/2 is (0,1), and the Complex of modulus 1 at angle pi is (-1,0).
		plot.add(0,new Point(1,Math.PI/2,Point.POLAR));
		plot.setCurveColor(1,Color.RED);
		plot.setCurveType(1,CurveSettings.VECTOR);
		plot.add(1,new Complex(1,Math.PI,Complex.POLAR));
		BufferedImage image=saved(plot);
		// (0,1) is the top middle; the vector runs from the origin to (-1,0).
		assertEquals(true,red(image,50+160,50+1));
		assertEquals(true,red(image,50+80,50+159));
		// The right half of the centre row stays clear, so the vector runs only from the origin to
		// its tip.
		assertEquals(false,red(image,50+240,50+159));
	}
	
	@Test
	void mapsLogarithmicAxes() throws IOException{
		Plot plot=new Plot();
		plot.setRange(1,100,Graph.XAXIS);
		plot.setRange(1,16,Graph.YAXIS);
		plot.setAxisType(Graph.LOG10,Graph.XAXIS);
		plot.setAxisType(Graph.LOG2,Graph.YAXIS);
		plot.setCurveColor(0,Color.RED);
		plot.setCurveType(0,CurveSettings.SQUARES);
		// 10 lies halfway on [1,100] and 4 halfway on [1,16].
		plot.add(0,10,4);
		// Pixels 2 to each side of the centre are red, so the square is drawn around the point.
		BufferedImage image=saved(plot);
		assertEquals(true,red(image,50+160-2,50+159-2));
		assertEquals(true,red(image,50+160+2,50+159+2));
	}
}
