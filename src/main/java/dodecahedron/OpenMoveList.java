/*
 * Provides a Swing file chooser for move-list files with the "mvl" extension. get asks for a file,
 * then readMoveList parses it through MoveList.buildMoveList against the given dodecahedron. save
 * writes the text of MoveList.toString, one move per line, which is the same format the reader
 * accepts. Both paths add the extension if it is missing and show any exception in an error dialog
 * whose title speaks of reading, even when saving.
 */
package dodecahedron;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class OpenMoveList extends JFileChooser {

    private JFrame parent;
    private FileExtensionFilter filter;
    private String extension;

    public OpenMoveList(JFrame p) {
	parent = p;
	filter = new FileExtensionFilter();
	extension = "mvl";
	filter.addExtension(extension);
	filter.setDescription(" stellated dodecahedron move lists");
	setFileFilter(filter);     
    }

    /**
     * Returns null on cancel or on any read error, including an unknown move line; the error is
     * reported in a dialog.
     */
    public MoveList get(Dodecahedron dd) {
	int returnVal = showOpenDialog(parent);
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    String filename = getSelectedFile().getPath();	    
	    try {
		return readMoveList(filename,dd);
	    } catch(Exception e) {
		reportError(parent,e);
		return null;
	    }
	}
	return null;
    }

    public void save(MoveList ml) {
	int returnVal = showSaveDialog(parent);
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    String filename = getSelectedFile().getPath();
	    try {
		saveMoveList(ml,filename);
	    } catch(Exception e) {
		reportError(parent,e);
	    }
	}
    }

    /* Add extension if missing */
    protected String fixExtension(String name) {
	// "game" becomes "game.mvl" and "game.mvl" stays the same. endsWith is case-sensitive, so
	// "game.MVL" becomes "game.MVL.mvl".
	if ( !name.endsWith("." + extension) ) {
	    name = name + "." + extension;
	}
	return name;
    }

    /* expose fixed name */
    protected String getFilename() throws Exception {
	return fixExtension(getName(getSelectedFile()));
    }

    /* read move list from file */
    protected MoveList readMoveList(String name, Dodecahedron dd) 
	throws Exception  {
	// The try-with-resources closes the reader even when buildMoveList throws on a bad line.
	try (BufferedReader in
	     = new BufferedReader(new FileReader(fixExtension(name)))) {
	    return MoveList.buildMoveList(in,dd);
	}
    }

    /* save move list to file */
    protected void saveMoveList(MoveList ml, String name) 
	throws Exception {
	PrintWriter out = 
	    new PrintWriter(new FileOutputStream(fixExtension(name)));
	// Each move is written as "name aspect" followed by a newline, which matches the keys that
	// buildMoveList looks up.
	out.write(ml.toString());
	out.close();
    }


    /* report read/save errors to user */
    protected void reportError(JFrame parent, Exception x) {
	JOptionPane.showMessageDialog(parent, x.getMessage(),
				      "CANNOT READ FROM FILE", 
				      JOptionPane.ERROR_MESSAGE);
	System.err.println(x);
    }
}
