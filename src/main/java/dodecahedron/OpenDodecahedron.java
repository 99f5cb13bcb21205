package dodecahedron;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
   Gui support for file I/O using dodecahedron files, ext = "sdd".
*/
public class OpenDodecahedron extends JFileChooser {

    private JFrame parent;
    private FileExtensionFilter filter;

    private String extension;

    public OpenDodecahedron(JFrame p) {
	parent = p;
	filter = new FileExtensionFilter();
	extension = "sdd";
	filter.addExtension(extension);
	filter.setDescription(" stellated dodecahedron files");
	setFileFilter(filter);     
    }

    /**
     * Returns null both when the dialog is cancelled and when reading fails; the failure is
     * reported in a dialog.
     */
    public Dodecahedron get() {
	int returnVal = showOpenDialog(parent);
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    String filename = getSelectedFile().getPath();	    
	    try {
		return readDodecahedron(filename);
	    } catch(Exception e) {
		reportError(parent,e);
		return null;
	    }
	}
	return null;
    }

    /**
     * The extension is added to the chosen path if missing, and errors are reported in a dialog.
     */
    public void save(Dodecahedron dd) {
	int returnVal = showSaveDialog(parent);
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    String filename = getSelectedFile().getPath();
	    try {
		saveDodecahedron(dd,filename);
	    } catch(Exception e) {
		reportError(parent,e);
	    }
	}
    }

    /* Add extension if missing */
    protected String fixExtension(String name) {
	if ( !name.endsWith("." + extension) ) {
	    name = name + "." + extension;
	}
	return name;
    }

    /* expose fixed name */
    protected String getFilename() throws Exception {
	return fixExtension(getName(getSelectedFile()));
    }

    /* read dodecahedron from file */
    protected Dodecahedron readDodecahedron(String name) 
	throws Exception  {
	try (FileInputStream file = new FileInputStream(fixExtension(name));
	     ObjectInputStream in = new ObjectInputStream(file)) {
	    // The filter must be set before readObject; it accepts classes in package dodecahedron and
	    // under java, and rejects all others.
	    in.setObjectInputFilter(
		ObjectInputFilter.Config.createFilter("dodecahedron.*;java.**;!*"));
	    // Any other object type throws ClassCastException, which get turns into null.
	    return (Dodecahedron) in.readObject();
	}
    }

    /* save dodecahedron to file */
    protected void saveDodecahedron(Dodecahedron dd, String name) 
	throws Exception {
	try (FileOutputStream file = new FileOutputStream(fixExtension(name));
	     ObjectOutputStream out = new ObjectOutputStream(file)) {
	    out.writeObject(dd);
	}
    }


    /* report read/save errors to user */
    protected void reportError(JFrame parent, Exception x) {
	// The title mentions reading even when the error comes from a save.
	JOptionPane.showMessageDialog(parent, x.getMessage(),
				      "CANNOT READ FROM FILE", 
				      JOptionPane.ERROR_MESSAGE);
	System.err.println(x);
	x.printStackTrace();
    }
}
