package dodecahedron;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.StringReader;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A macro represents a dialog window in which strings defining
 * Move instances can entered and run.
 */
public class Macro extends JDialog implements ActionListener {
	
	private Gadget gadget;
	private JTextArea macroText;
	private JScrollPane scrollPane;
	private MoveList moveList;
   private JFrame owner;
	
   /**
    * Constructor.
    * @param owner  frame owning the dialog box
    * @param title  dialog window title
    * @param gadget Rubik's dodecahedron gadget that will do macro
    * @param ml     movelist of the moves made so far
    */
	public Macro(JFrame owner, String title, Gadget gadget, MoveList ml) {
		// Non-modal, so the main window stays usable while the macro dialog is open.
		super(owner, title, false);
      this.owner = owner;
		this.gadget = gadget;
      // The Gadget's own move list, so "movelist" shows the live history.
      moveList = ml;
      
		Box vb = Box.createVerticalBox();
		this.add(vb, BorderLayout.NORTH);

      vb.add(Box.createVerticalStrut(15));
      macroText = new JTextArea(25, 25);
      scrollPane = new JScrollPane(macroText);
      vb.add(scrollPane);
      vb.add(Box.createVerticalStrut(15));
      
      // "clear" button.
      JButton jb = new JButton("clear");
      jb.addActionListener(this);
      Box buttons = Box.createHorizontalBox();
		buttons.add(Box.createGlue());
		buttons.add(jb);
		buttons.add(Box.createGlue());
      
      // "execute" button.
      jb = new JButton("execute");
      jb.addActionListener(this);
      buttons.add(Box.createGlue());
		buttons.add(jb);
		buttons.add(Box.createGlue());
      
		// "movelist" button.
      jb = new JButton("movelist");
      jb.addActionListener(this);
      buttons.add(Box.createGlue());
		buttons.add(jb);
		buttons.add(Box.createGlue());
		       
      vb.add(buttons);
      vb.add(Box.createVerticalStrut(15));
      this.pack();
   }
   
      
   /**
    * Perform the selected operation ("clear", "movelist", or "execute").
    * @param e contains the name of the operation to be performed
    */
   public void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("clear")) {
         macroText.setText("");
         return;
      }
      if (e.getActionCommand().equals("movelist")) {
         macroText.setText(moveList.toString());
         return;
      }
      if (e.getActionCommand().equals("execute")) {
         String s = macroText.getText();
         BufferedReader macroReader = new BufferedReader(new StringReader(s));
         MoveList ml = null;
         try {
            // Parsed against the dodecahedron currently shown, before any move is applied.
            ml = MoveList.buildMoveList(macroReader, gadget.getDodecahedron());
         } catch (BadMoveException bme) {
            System.out.println(bme);
            reportError(owner, bme);
            return;
         } catch (Exception ex) {
            System.out.println(ex);
         }
         // On success the moves run and are appended to the Gadget's history.
         gadget.execute(ml);
         return;
      } 
    }
    
   /* Show an error message.
    * Displays the message of the BadMoveException
    * in an error dialog.
    * @param frame    the owner of the dialog
    * @param e        the exception that was generated
    */
   protected void reportError(JFrame frame, BadMoveException e) {
      JOptionPane.showMessageDialog(frame, e.getMessage(),
         "BAD RUBIK MOVE", JOptionPane.ERROR_MESSAGE);
   }
}
