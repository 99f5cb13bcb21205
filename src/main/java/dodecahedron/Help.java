package dodecahedron;

import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLDocument;

/**
 * A Help represents a dialog window in which help text is
 * to be displayed.
 * The html file name is prefixed with "/" so it can be found.
 * If the file containing the help text cannot be found, a
 * warning message is printed.
 */
public class Help extends JDialog {
	
	// Source of the help text (an html file).
	private static final String helpFile = "helpText.html";
	
	private HTMLDocument helpDoc;  // placeholder for text
	private JEditorPane text = new JEditorPane();
	private JScrollPane pane;
	
	public Help(JFrame frame, String title, String helpFile, int w, int h) {
		super(frame, title);
		text.setEditable(false);
		// The leading "/" resolves the name from the classpath root rather than this package; a
		// missing file or a read failure is only logged and leaves the pane empty.
		URL helpURL = Help.class.getResource("/" + helpFile);
		if (helpURL != null) {
			try {
				text.setPage(helpURL);
			}
			catch (IOException e) {
				System.err.println("Attempted to read a bad URL: " + helpURL);
			}
		}
		else {
			System.err.println("Couldn't find file: " + helpFile);
		}
		// Use a JScrollPane so there won't be a scroll bar for the entire dialog,
		// but rather just for the text display.
		pane = new JScrollPane(text);
		add(pane);
		// Width and height in pixels as given by the caller.
		this.setSize(w,h);
		text.setVisible(true);
	}
	
}
