import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import dodecahedron.Gadget;

/**
 * Stand-in for an applet host (a browser or appletviewer, which can't be had here):
 * it does the host's part and no more, creating the applet, calling init() and
 * showing it in a 500x500 window.
 * Run with: java -cp target/classes examples/AppletHost.java
 */
public class AppletHost {
   public static void main(String[] args) {
      Gadget applet = new Gadget();
      applet.init();
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            JFrame frame = new JFrame("Rubik's dodecahedron applet");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(applet);
            frame.setSize(500, 500);
            frame.setVisible(true);
         }
      });
   }
}
