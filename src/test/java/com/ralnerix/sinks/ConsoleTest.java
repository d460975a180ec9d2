/*
 * Checks that Console echoes a value after the ":" prompt in the bold blue style set before it.
 * The next prompt is plain, the welcome line stays above, and the text pane is read-only.
 */
package com.ralnerix.sinks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

public class ConsoleTest {
	
	@Test
	void echoesStyledTextAfterThePrompt() throws BadLocationException{
		Console console=new Console();
		console.setBold(true);
		console.setFontColor(Color.BLUE);
		console.echo((Object) 42);
		console.echo();
		StyledDocument document=console.textPane.getStyledDocument();
		assertEquals("Welcome to SLabs!\n\n:42\n:",document.getText(0,document.getLength()));
		// The welcome line and the blank line take 19 characters and the prompt 1, so offset 20 is
		// the "4"; offset 23 is the next prompt.
		AttributeSet echoed=document.getCharacterElement(20).getAttributes();
		assertEquals(true,StyleConstants.isBold(echoed));
		assertEquals(Color.BLUE,StyleConstants.getForeground(echoed));
		// The next prompt is not bold, so the bold style stays with the echoed text.
		assertEquals(false,StyleConstants.isBold(document.getCharacterElement(23).getAttributes()));
		assertEquals(false,console.textPane.isEditable());
	}
}
