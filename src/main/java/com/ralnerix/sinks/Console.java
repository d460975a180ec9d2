/*
 * Shows a read-only scrolling text pane that starts with a welcome line and a ":" prompt. Each
 * echo call appends to the end of the pane's document. echo(String) writes in the style held by
 * as, which setBold and setFontColor change for text written after the change. echo() starts a new
 * ":" prompt line in das, which none of these methods change.
 */
package com.ralnerix.sinks;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class Console extends JPanel {
	
	JTextPane textPane;
	SimpleAttributeSet as;
	SimpleAttributeSet das;
	
	/**
	* Create a new Console
	*/
	public Console() {
		this.setLayout(new BorderLayout());
			
		JScrollPane scrollPane = new JScrollPane();
		
		this.textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setText("Welcome to SLabs!\n\n:");
		scrollPane.setViewportView(textPane);
		this.add(scrollPane,BorderLayout.CENTER);
		as = new SimpleAttributeSet();
		das = new SimpleAttributeSet();
		
		this.setPreferredSize(new Dimension(320,320));
	}
	
	public void echo(String s)
	{
		try { 
			// Inserting at the current document length appends the text; a failed insert is
			// printed to standard output instead of being thrown.
			textPane.getStyledDocument().insertString(textPane.getStyledDocument().getLength(), s, as);
		} catch (Exception e) { System.out.println(e); }  
		
	}

	public void echo()
	{
		try { 
			textPane.getStyledDocument().insertString(textPane.getStyledDocument().getLength(), "\n:", das);
		} catch (Exception e) { System.out.println(e); }  
	}
	
	public void echo(Object o)
	{
		// A null argument throws NullPointerException here.
		this.echo(o.toString());
	
	}
	
	public void setBold(boolean b){
		StyleConstants.setBold(as, b);
		}
	
	public void setFontColor(Color c){		
		StyleConstants.setForeground(as,c);
	}
	
}
