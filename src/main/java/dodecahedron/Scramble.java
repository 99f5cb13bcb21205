/*
 * Shows a modal dialog where the user sets how many random moves to make and a seed. Pressing OK
 * passes both values to Gadget.reset and closes the dialog. Closing the window without OK makes no
 * call to reset.
 */
package dodecahedron;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public class Scramble extends JDialog implements ActionListener {

    private Gadget gadget;

    private JSpinner count, seed;

    private JTextArea text;

    private static final String instructions = 
	"Scramble Rubik's dodecahedron by generating random moves.\n\n"
	+ "count:\tnumber of moves to generate\n"
	+ "seed:\tuse a value > 0 to get reproducible scrambles";

    public Scramble(JFrame p, String title, Gadget g) {
	// The true argument makes the dialog modal, so showing it blocks the caller until it is
	// closed.
	super(p,title,true);
	gadget = g;

	Box b = Box.createVerticalBox();
	this.getContentPane().add(b,BorderLayout.NORTH);
	b.add(Box.createVerticalStrut(15));
	// instructions shown to the user
	text = new JTextArea(instructions);
	text.setEditable(false);
	b.add(text);
	b.add(Box.createVerticalStrut(15));
	// panel to set the move count
	count = new JSpinner();
	// The count starts at 1 and may range from 0 to 10000000 in steps of 1.
	SpinnerModel sm = new SpinnerNumberModel(1,0,10000000,1);
	count.setModel(sm);

	Box p1 = Box.createHorizontalBox();
	p1.add(Box.createGlue());
	p1.add(new JLabel("count"));
	p1.add(Box.createGlue());
	p1.add(count);
	p1.add(Box.createGlue());
	b.add(p1);
	b.add(Box.createVerticalStrut(15));
	seed = new JSpinner();
	// The seed starts at 0. Per the instructions, a value above 0 gives a scramble that can be
	// repeated.
	sm = new SpinnerNumberModel(0,0,10000000,1);
	seed.setModel(sm);

	Box p2 = Box.createHorizontalBox();
	p2.add(Box.createGlue());
	p2.add(new JLabel("seed "));
	p2.add(Box.createGlue());
	p2.add(seed);
	p2.add(Box.createGlue());
	b.add(p2);
	b.add(Box.createVerticalStrut(15));

	// button to accept settings
	JButton accept = new JButton("OK");
	accept.addActionListener(this);

	Box p3 = Box.createHorizontalBox();
	p3.add(Box.createGlue());
	p3.add(accept);
	p3.add(Box.createGlue());
	b.add(p3);

	b.add(Box.createVerticalStrut(15));
	this.pack();
    }

    public void actionPerformed(ActionEvent ev) {
	// Both models were built from int arguments, so they hold Integer values and these casts
	// match.
	int move_count = (Integer) count.getValue();
	int seedvalue = (Integer) seed.getValue();
	// Reset runs before dispose, so the scramble is applied while the modal dialog is still open.
	gadget.reset(seedvalue,move_count);
	this.dispose();
    }
}
