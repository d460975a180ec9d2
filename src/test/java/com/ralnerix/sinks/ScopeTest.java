/*
 * Checks Scope. It saves with no margins at 400x320. Time moves forward in pages ten time
 * divisions wide and restarts when time goes back. The volts division sets a fixed range of eight
 * divisions. Grid lines are placed starting from the low end of the range.
 */
package com.ralnerix.sinks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ScopeTest {
	
	@TempDir
	Path dir;
	
	@Test
	void savesTheWaveformWithoutMargins() throws IOException{
		Scope scope=new Scope();
		for(int i=0;i<=100;i++){
			scope.add(0,i*0.1,Math.sin(i*0.1));
		}
		scope.stop();
		File file=dir.resolve("scope.png").toFile();
		scope.save(file.getPath());
		BufferedImage image=ImageIO.read(file);
		// With no margin the image is just the 400x320 graph area.
		assertEquals(400,image.getWidth());
		assertEquals(320,image.getHeight());
		// sin(0)=0 is drawn in black at the left edge, at y=159.
		assertEquals(0xFF000000,image.getRGB(0,159));
	}
	
	@Test
	void pagesForwardAndRestartsWhenTimeGoesBack(){
		Scope scope=new Scope();
		scope.setTimeDivision(0.5);
		scope.setVoltsDivision(2);
		// 2 volts per division over eight divisions gives -8 to 8.
		assertArrayEquals(new double[]{-8,8},scope.getRange(Graph.YAXIS));
		scope.add(0,0,1);
		scope.add(1,2,1);
		// 0.5 s per division over ten divisions makes a 5-second page starting at 0.
		assertArrayEquals(new double[]{0,5},scope.getRange(Graph.XAXIS));
		scope.add(1,6,1);
		// t=6 passes the end at 5, so the page moves to 5..10; t=20 jumps straight to the page
		// that holds it, 20..25.
		assertArrayEquals(new double[]{5,10},scope.getRange(Graph.XAXIS));
		scope.add(1,20,1);
		assertArrayEquals(new double[]{20,25},scope.getRange(Graph.XAXIS));
		assertTrue(scope.contains(0));
		// Time going back to 3 restarts the page at 3 and drops curve 0.
		scope.add(1,3,1);
		assertArrayEquals(new double[]{3,8},scope.getRange(Graph.XAXIS));
		assertFalse(scope.contains(0));
		// clear removes every curve and returns the page to 0..5.
		scope.clear();
		assertFalse(scope.contains(1));
		assertArrayEquals(new double[]{0,5},scope.getRange(Graph.XAXIS));
		scope.stop();
	}
	
	@Test
	void drawsItsFixedGridFromTheRange() throws IOException{
		Scope scope=new Scope();
		scope.setRange(-0.95,9.05,Graph.XAXIS);
		scope.setGridColor(Color.RED);
		File file=dir.resolve("grid.png").toFile();
		scope.save(file.getPath());
		BufferedImage image=ImageIO.read(file);
		// Lines stand one second apart from -0.95, so one is at 0.05 s (x=40), none at 0 s (x=38).
		assertEquals(0xFFFF0000,image.getRGB(40,100));
		assertEquals(0xFFFFFFFF,image.getRGB(38,100));
		
		// On a log axis the ten divisions of a narrow range are a ratio apart.
		scope.setRange(1,100,Graph.XAXIS);
		scope.setAxisType(Graph.LOG10,Graph.XAXIS);
		scope.setRange(1,2,Graph.XAXIS);
		// assertTimeoutPreemptively fails if redrawing the grid for the log range 1..2 takes
		// longer than 5 seconds.
		assertTimeoutPreemptively(Duration.ofSeconds(5),()->scope.setGridColor(Color.BLUE));
	}
}
