package dodecahedron;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
   A file filter for the file choosers: it accepts directories and the
   files whose names end in "." plus one of its extensions.
*/
public class FileExtensionFilter extends FileFilter {

    private List<String> extensions = new ArrayList<String>();
    private String description;

    /**
       @param extension an extension without the dot, e.g. "sdd"
    */
    public void addExtension(String extension) {
	extensions.add(extension);
    }

    public void setDescription(String description) {
	this.description = description;
    }

    public String getDescription() {
	return description;
    }

    public boolean accept(File f) {
	if( f.isDirectory() ) return true;
	for(String extension : extensions) {
	    if( f.getName().endsWith("." + extension) ) return true;
	}
	return false;
    }
}
