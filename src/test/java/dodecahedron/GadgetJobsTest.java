/*
 * Drives the program from end to end on the Swing event thread. start builds a 500x500 frame
 * around a Gadget. The helpers click and type straight into the canvas's own listeners and press
 * menu items and buttons found by their text. Results are read back by painting the canvas into an
 * image, or from the Dodecahedron model. A modal dialog blocks inside doClick, so each helper that
 * opens one first arms whenShown, whose Timer still fires while the dialog runs its own event loop
 * and answers it. history reads the recorded moves through the macro dialog.
 */
package dodecahedron;

import static dodecahedron.RulesTest.colours;
import static dodecahedron.RulesTest.faces;
import static dodecahedron.RulesTest.turned;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * One test a job of ../shared/JOBS.md, through Gadget as the program joins it: its menu items,
 * the canvas's mouse and key listeners and the dialogs' own buttons. Modal dialogs are driven
 * from a javax.swing.Timer.
 */
public class GadgetJobsTest {

   /**
    * The polling loops in job1 and page, and a modal dialog that whenShown never finds, would
    * otherwise hang the run.
    */
   @Rule public Timeout timeout = Timeout.seconds(60);
   /**
    * Gives each test a fresh directory for the files it saves and opens.
    */
   @Rule public TemporaryFolder folder = new TemporaryFolder();

   /** Face colours of the solved puzzle, taken before any Gadget exists. */
   private static final List<Color> SOLVED = colours(new Dodecahedron());
   /**
    * BLUE is the top-centre colour of the solved puzzle with A on top, as job7 and job13 expect;
    * RED is what job1 expects on A's star faces.
    */
   private static final Color BLUE = Color.BLUE, RED = Color.RED;

   /**
    * Set by start, or by job13 for the applet, and used by the helpers below that take no window
    * or canvas argument.
    */
   private JFrame frame;
   private Gadget gadget;
   private Component canvas;

   /** Builds the window as Gadget.createAndShowGUI does. */
   private void start() throws Exception {
      // onEdt waits for the frame to be visible, so canvasOf, which only accepts a showing canvas,
      // can find it right after.
      onEdt(() -> {
         frame = new JFrame("test of Rubik's dodecahedron");
         gadget = new Gadget(frame);
         // The content pane and menu bar come from the Gadget, so the listeners and menu items
         // driven below are the program's own.
         frame.setContentPane(gadget.createContentPane());
         frame.setJMenuBar(gadget.createMenuBar(true));
         frame.setSize(500, 500);
         frame.setVisible(true);
      });
      canvas = canvasOf(frame);
   }

   /**
    * Disposes every window, including frames from Gadget.main and dialogs that history left
    * hidden, so whenShown, which looks only at showing windows, cannot act on one from another
    * test.
    */
   @After
   public void disposeWindows() throws Exception {
      onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
   }

   // ---- the jobs ----

   @Test
   public void job1StartShowsTheSolvedPuzzleFromVertexA() throws Exception {
      // The loop polls every 50 ms until a showing frame with the program's title appears, since
      // the window may be built later on the event thread.
      Gadget.main(new String[0]);
      JFrame main = null;
      while (main == null) {
         Thread.sleep(50);
         for (Frame f : Frame.getFrames())
            if (f.isShowing() && f.getTitle().equals("Rubik's dodecahedron")) main = (JFrame) f;
      }
      assertEquals(500, main.getWidth());
      assertEquals(500, main.getHeight());
      assertEquals(Arrays.asList("File", "Tools", "Help"), menuNames(main.getJMenuBar()));
      Component view = canvasOf(main);
      // The five pyramid faces around the centre are read at radius 27, at angles π/5, 3π/5 …
      // 9π/5, and star faces at radius 70; for example k=0 reads pixel (250+15, 250+21) = (265,
      // 271).
      for (int k = 0; k < 5; k++) {
         double theta = (2 * k + 1) * Math.PI / 5;
         assertEquals(SOLVED.get(k), drawn(view, polar(27, theta)));   // A's k-th pyramid face
         assertEquals(RED, drawn(view, polar(70, theta)));             // A's k-th star face
      }
   }

   @Test
   public void job2MouseMakesPyramidAndStarMoves() throws Exception {
      start();
      // Colours are taken before the clicks, so each expected result is the old list rotated by
      // one place.
      List<Color> aPyramid = pyramid("A"), cStar = star("C");
      onEdt(() -> click(canvas, 0, MouseEvent.BUTTON1));   // centre circle: A
      onEdt(() -> click(canvas, 8, MouseEvent.BUTTON2));   // eighth ring circle: C
      // Button 1 turned A's pyramid faces and button 2 turned C's star faces, each by one step.
      assertEquals(turned(aPyramid), pyramid("A"));
      assertEquals(turned(cStar), star("C"));
      // The history holds one move per line: the vertex name, a space, then p or s.
      assertEquals("A p\nC s\n", history());
   }

   @Test
   public void job3PopupMovesAndSetsTopAndBottom() throws Exception {
      start();
      popup(1, "set as top");                                  // b
      Vertex b = vertex("b");
      // With b on top, the centre reading point shows b's first visible face, which is not the
      // starting BLUE.
      assertEquals(b.getVisibleFaces()[0].getColor(), centre());
      assertNotEquals(BLUE, centre());
      List<Color> pyramid = pyramid("b");
      popup(0, "pyramid");
      assertEquals(turned(pyramid), pyramid("b"));
      List<Color> star = star("b");
      popup(0, "star");
      assertEquals(turned(star), star("b"));
      popup(0, "set as bottom");                               // top is now B
      assertEquals(vertex("B").getVisibleFaces()[0].getColor(), centre());
      assertNotEquals(b.getVisibleFaces()[0].getColor(), centre());
      // Setting the top and the bottom records nothing; only the two popup moves are in the
      // history.
      assertEquals("b p\nb s\n", history());
   }

   @Test
   public void job4KeysMoveUndoRedoAndSetTheView() throws Exception {
      start();
      List<Color> cPyramid = pyramid("c");
      // A vertex letter followed by p makes a pyramid move; r then repeats the last move, turning
      // c's pyramid a second time.
      type("cp");
      assertEquals(turned(cPyramid), pyramid("c"));
      type("r");
      assertEquals(turned(turned(cPyramid)), pyramid("c"));
      List<Color> aStar = star("A");
      type("xAs");                           // x names no vertex and is ignored
      assertEquals(turned(aStar), star("A"));
      // u takes back the A s move.
      type("u");
      assertEquals(aStar, star("A"));
      // Backspace also undoes: it removes the c p that r repeated, leaving c's pyramid one step
      // turned and a single c p recorded.
      type("\b");
      assertEquals(turned(cPyramid), pyramid("c"));
      assertEquals("c p\n", history());
      // b then t sets b on top; A then b below sets A at the bottom, which brings a to the top;
      // neither view change enters the history.
      type("bt");
      assertEquals(vertex("b").getVisibleFaces()[0].getColor(), centre());
      type("Ab");                            // bottom A: a on top
      assertEquals(vertex("a").getVisibleFaces()[0].getColor(), centre());
      assertEquals("c p\n", history());
   }

   @Test
   public void job5UndoReversesTheLastMoveOnly() throws Exception {
      start();
      type("Ap");
      List<Color> afterFirst = colours(gadget.getDodecahedron());
      type("bs");
      // menu presses an item by its text anywhere in the frame, including the items in each menu's
      // popup.
      menu("undo");
      assertEquals(afterFirst, colours(gadget.getDodecahedron()));
      assertEquals("A p\n", history());
      menu("undo");
      menu("undo");                          // empty history: nothing happens
      assertEquals(SOLVED, colours(gadget.getDodecahedron()));
      assertEquals("", history());
   }

   @Test
   public void job6RedoMakesAndRecordsTheLastMoveAgain() throws Exception {
      start();
      List<Color> aPyramid = pyramid("A");
      type("Ap");
      // redo repeats the last move rather than reversing an undo: A's pyramid turns a second time
      // and a second A p is recorded.
      menu("redo");
      assertEquals(turned(turned(aPyramid)), pyramid("A"));
      assertEquals("A p\nA p\n", history());
   }

   @Test
   public void job7ResetGivesTheSolvedPuzzleWithAOnTop() throws Exception {
      start();
      // Two moves and a view change; reset must undo all three and clear the history.
      type("Apbsbt");
      menu("reset");
      assertEquals(SOLVED, colours(gadget.getDodecahedron()));
      assertEquals(BLUE, centre());
      assertEquals("", history());
   }

   @Test
   public void job8ScrambleWithASeedIsReproducibleAndEmptiesTheHistory() throws Exception {
      start();
      type("Ap");
      // Count 20 and seed 7 go through the scramble dialog; the same seed after a reset must give
      // the same colours, and scrambling clears the earlier A p.
      scramble(20, 7);
      List<Color> first = colours(gadget.getDodecahedron());
      assertNotEquals(SOLVED, first);
      assertEquals("", history());
      menu("reset");
      scramble(20, 7);
      assertEquals(first, colours(gadget.getDodecahedron()));
   }

   @Test
   public void job9MacroExecutesListsClearsAndRejectsABadLine() throws Exception {
      start();
      type("Ap");
      List<Color> aPyramid = pyramid("A"), cStar = star("C");
      // macro() opens the dialog from the Tools menu and finds it among the frame's owned windows.
      Macro macro = macro();
      JTextArea text = first(macro, JTextArea.class);
      onEdt(() -> {
         // The blank line and the spaces around C s are tolerated; both moves are made and
         // appended after the earlier A p.
         text.setText("A p\n\n C s \n");
         button(macro, "execute").doClick();
      });
      assertEquals(turned(aPyramid), pyramid("A"));
      assertEquals(turned(cStar), star("C"));
      onEdt(() -> button(macro, "movelist").doClick());
      assertEquals("A p\nA p\nC s\n", text.getText());
      onEdt(() -> button(macro, "clear").doClick());
      assertEquals("", text.getText());

      List<Color> before = colours(gadget.getDodecahedron());
      String[] error = new String[2];
      onEdt(() -> {
         text.setText("A p\nQ p\n");
         // Armed before execute, because the error dialog is modal and doClick only returns once
         // the Timer has answered it.
         whenShown(JOptionPane.class, pane -> answer(pane, error));
         button(macro, "execute").doClick();
      });
      assertEquals("BAD RUBIK MOVE", error[0]);
      // The bad second line rejects the whole macro: even the legal A p on the first line is not
      // made.
      assertEquals(before, colours(gadget.getDodecahedron()));
   }

   @Test
   public void job10SaveAndOpenAPuzzle() throws Exception {
      start();
      type("ApCs");
      List<Color> saved = colours(gadget.getDodecahedron());
      // The name has no extension; the save adds .sdd, as the check on puzzle.sdd shows.
      File file = new File(folder.getRoot(), "puzzle");
      chooseFile("save dodecahedron", file);
      File sdd = new File(folder.getRoot(), "puzzle.sdd");
      assertTrue(sdd.exists());
      menu("reset");
      // F s changes the puzzle before the open, so the comparison proves that the file's colours
      // replaced it.
      type("Fs");
      chooseFile("open dodecahedron", sdd);
      assertEquals(saved, colours(gadget.getDodecahedron()));
      // Robot reads the real screen rather than a fresh paint, so this checks that opening also
      // repaints the visible canvas; A's turned face now shows at the centre instead of BLUE.
      assertEquals(vertex("A").getVisibleFaces()[0].getColor(), centreOnScreen());
      assertNotEquals(BLUE, centreOnScreen());
      // Opening clears the history, yet a later undo returns to the opened puzzle, not to the
      // reset one.
      assertEquals("", history());
      List<Color> aPyramid = pyramid("A");
      type("Ap");
      assertEquals(turned(aPyramid), pyramid("A"));
      menu("undo");
      assertEquals(saved, colours(gadget.getDodecahedron()));

      File bad = folder.newFile("bad.sdd");
      Files.write(bad.toPath(), "not a puzzle".getBytes());
      Dodecahedron shown = gadget.getDodecahedron();
      String[] error = new String[2];
      onEdt(() -> whenShown(JOptionPane.class, pane -> answer(pane, error)));
      chooseFile("open dodecahedron", bad);
      assertEquals("CANNOT READ FROM FILE", error[0]);
      // assertSame shows that a failed read leaves the very same Dodecahedron object in place.
      assertSame(shown, gadget.getDodecahedron());

      String[] saveError = new String[2];
      onEdt(() -> whenShown(JOptionPane.class, pane -> answer(pane, saveError)));
      // The parent folder does not exist, so writing fails; the message names the file with .sdd
      // added.
      chooseFile("save dodecahedron", new File(folder.getRoot(), "no folder/puzzle"));
      assertTrue(saveError[1].contains("puzzle.sdd"));   // a failed save is reported too
   }

   @Test
   public void job11SaveAndReplayMoves() throws Exception {
      start();
      type("ApCs");
      // .mvl is added to the name, and the file holds the history one move per line.
      chooseFile("save moves", new File(folder.getRoot(), "moves"));
      File mvl = new File(folder.getRoot(), "moves.mvl");
      assertEquals("A p\nC s\n", new String(Files.readAllBytes(mvl.toPath())));
      menu("reset");
      type("Fs");
      List<Color> aPyramid = pyramid("A"), cStar = star("C");
      chooseFile("replay moves", mvl);
      assertEquals(turned(aPyramid), pyramid("A"));
      assertEquals(turned(cStar), star("C"));
      // Replay makes the file's moves on the current puzzle and appends them after F s, whereas
      // opening a puzzle clears the history.
      assertEquals("F s\nA p\nC s\n", history());

      List<Color> before = colours(gadget.getDodecahedron());
      chooseFile("replay moves", null);      // cancel
      File bad = folder.newFile("bad.mvl");
      Files.write(bad.toPath(), "A p\nQ p\n".getBytes());
      String[] error = new String[2];
      onEdt(() -> whenShown(JOptionPane.class, pane -> answer(pane, error)));
      chooseFile("replay moves", bad);
      assertEquals("CANNOT READ FROM FILE", error[0]);
      // A bad line rejects the whole file: neither the colours nor the history change, and the
      // title is the same as for a bad puzzle file.
      assertEquals(before, colours(gadget.getDodecahedron()));
      assertEquals("F s\nA p\nC s\n", history());
   }

   @Test
   public void job12HelpAndAboutShowTheirPages() throws Exception {
      start();
      assertTrue(page("help", "one move a line"));
      assertTrue(page("about", "stellated dodecahedron"));
   }

   @Test
   public void job13AppletShowsThePuzzleWithToolsAndHelpMenus() throws Exception {
      // Applet form: no-argument constructor and init, hosted in a plain frame; its menu bar has
      // only Tools and Help.
      Gadget applet = new Gadget();
      applet.init();
      onEdt(() -> {
         frame = new JFrame("applet host");
         frame.add(applet);
         frame.setSize(500, 500);
         frame.setVisible(true);
      });
      assertEquals(Arrays.asList("Tools", "Help"), menuNames(applet.getJMenuBar()));
      canvas = canvasOf(applet);
      assertEquals(BLUE, centre());          // Ab
      onEdt(() -> click(canvas, 0, MouseEvent.BUTTON1));
      assertEquals(Color.YELLOW, centre());  // Ac's colour turned onto Ab
      type("Ap");
      assertEquals(Color.GREEN, centre());   // then Ad's
   }

   @Test
   public void job14PrintsEachVertexWithTheElevenVisibleWithIt() throws Exception {
      // Dodecahedron.main prints to System.out, so the output is captured, and System.out is
      // restored in finally even if main throws.
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed, true));
      try {
         Dodecahedron.main(new String[0]);
      } finally {
         System.setOut(out);
      }
      // Blank lines separate a title block and one block per vertex, thirteen in all.
      String[] blocks = printed.toString().trim().split("\n\n");
      assertEquals(13, blocks.length);
      assertEquals("Unit test Dodecahedron constructor", blocks[0]);
      // The block for A: its name, then A itself and the ten other vertices listed with it.
      assertEquals("A\nA\nb\nE\nc\nF\nd\nB\ne\nC\nf\nD", blocks[1]);
      for (int i = 1; i < 13; i++) {
         List<String> lines = Arrays.asList(blocks[i].split("\n"));
         String name = lines.get(0);
         // Upper and lower case of one letter name opposite vertices; a vertex's opposite must not
         // appear in its block.
         String opposite = Character.isUpperCase(name.charAt(0))
            ? name.toLowerCase() : name.toUpperCase();
         assertEquals(12, lines.size());
         assertEquals(name, lines.get(1));
         // Twelve lines with the name repeated once leave eleven distinct vertices: every one
         // except the opposite.
         assertEquals(11, lines.stream().distinct().count());
         assertFalse(lines.contains(opposite));
      }
   }

   // ---- driving the program ----

   private static void onEdt(Runnable r) throws Exception {
      // invokeAndWait wraps a failure in InvocationTargetException; rethrowing the cause lets
      // JUnit report the assertion error or exception itself.
      try {
         SwingUtilities.invokeAndWait(r);
      } catch (InvocationTargetException e) {
         if (e.getCause() instanceof Error) throw (Error) e.getCause();
         throw (Exception) e.getCause();
      }
   }

   private void menu(String item) throws Exception {
      onEdt(() -> first(frame, JMenuItem.class, item).doClick());
   }

   /** Presses a File menu item and, from a Timer, approves its chooser with file (null: cancel). */
   private void chooseFile(String item, File file) throws Exception {
      onEdt(() -> {
         // Armed before the click, because the chooser is modal and doClick waits inside it until
         // the Timer approves or cancels.
         whenShown(JFileChooser.class, chooser -> {
            if (file == null) {
               chooser.cancelSelection();
            } else {
               chooser.setSelectedFile(file);
               chooser.approveSelection();
            }
         });
         first(frame, JMenuItem.class, item).doClick();
      });
   }

   private void scramble(int count, int seed) throws Exception {
      onEdt(() -> {
         whenShown(JSpinner.class, spinner -> {
            // The dialog is reached through its first spinner; the first spinner takes the count
            // and the second the seed.
            Window dialog = SwingUtilities.getWindowAncestor(spinner);
            List<JSpinner> spinners = all(dialog, JSpinner.class);
            spinners.get(0).setValue(count);
            spinners.get(1).setValue(seed);
            button(dialog, "OK").doClick();
         });
         first(frame, JMenuItem.class, "scramble").doClick();
      });
   }

   private Macro macro() throws Exception {
      menu("macro");
      // A dialog that history left hidden is skipped unless pressing the menu item showed it
      // again.
      for (Window w : frame.getOwnedWindows())
         if (w instanceof Macro && w.isShowing()) return (Macro) w;
      throw new AssertionError("no macro dialog");
   }

   /** The recorded moves, as the macro dialog's movelist button shows them. */
   private String history() throws Exception {
      Macro macro = macro();
      onEdt(() -> button(macro, "movelist").doClick());
      // The dialog is hidden, not disposed, so its text area still holds the list that is read
      // next.
      onEdt(() -> macro.setVisible(false));
      return first(macro, JTextArea.class).getText();
   }

   /** Whether the dialog that the Help menu item opens shows these words within 5 seconds. */
   private boolean page(String item, String words) throws Exception {
      menu(item);
      for (Window w : frame.getOwnedWindows()) {
         if (w instanceof Help && w.isShowing()) {
            JEditorPane pane = first(w, JEditorPane.class);
            // Polls every 50 ms, up to 100 times, since the page text may still be loading after
            // the dialog shows.
            for (int i = 0; i < 100 && !pane.getText().contains(words); i++) Thread.sleep(50);
            w.dispose();
            return pane.getText().contains(words);
         }
      }
      throw new AssertionError("no help dialog");
   }

   private void popup(int circle, String item) throws Exception {
      onEdt(() -> click(canvas, circle, MouseEvent.BUTTON3));
      onEdt(() -> first(frame, JMenuItem.class, item).doClick());
   }

   /** Records the error dialog's title and message, then presses its OK button. */
   private static void answer(JOptionPane pane, String[] error) {
      // The option pane sits in a JDialog, whose title is the error heading, such as BAD RUBIK
      // MOVE.
      error[0] = ((JDialog) SwingUtilities.getWindowAncestor(pane)).getTitle();
      error[1] = String.valueOf(pane.getMessage());
      // Clicking the pane's first button closes the modal dialog and lets the blocked doClick
      // return.
      first(pane, JButton.class).doClick();
   }

   /** From a Timer, hands the first component of this type in a showing window to the action. */
   private static <T extends Component> void whenShown(Class<T> type, Consumer<T> action) {
      // Created without a listener so that the lambda can stop its own timer; every 50 ms it
      // checks each showing window for a component of the type.
      Timer timer = new Timer(50, null);
      timer.addActionListener(e -> {
         for (Window w : Window.getWindows()) {
            List<T> found = w.isShowing() ? all(w, type) : new ArrayList<T>();
            if (!found.isEmpty()) {
               // Stopped before the action, so the action runs only once even if the window stays
               // open.
               timer.stop();
               action.accept(found.get(0));
               return;
            }
         }
      });
      timer.start();
   }

   /** Clicks the centre of vertex circle i: 0 in the middle, 1 to 10 on the ring. */
   private static void click(Component canvas, int circle, int button) {
      // Ring circles sit at radius 130 and angle i·π/5; for example circle 1 is at (250+76,
      // 250+105) = (326, 355), and circle 0 is at the centre (250, 250).
      Point p = polar(circle == 0 ? 0 : 130, circle * Math.PI / 5);
      MouseEvent e = new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1,
         false, button);
      // Calls the canvas's listeners directly instead of posting to the event queue, so the move
      // is done by the time onEdt returns.
      for (MouseListener l : canvas.getMouseListeners()) l.mouseClicked(e);
   }

   private void type(String keys) throws Exception {
      onEdt(() -> {
         for (char c : keys.toCharArray()) {
            // A KEY_TYPED event carries no key code, VK_UNDEFINED, and passes the character as its
            // key char.
            KeyEvent e = new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
            for (KeyListener l : canvas.getKeyListeners()) l.keyTyped(e);
         }
      });
   }

   // ---- reading the result ----

   /** The point of the picture at radius r and angle theta, as Gadget places it. */
   private static Point polar(double r, double theta) {
      // x uses the sine and y the cosine, so angle 0 points straight down from (250, 250) and
      // larger angles go counterclockwise on screen; the int casts truncate toward zero.
      return new Point(250 + (int) (r * Math.sin(theta)), 250 + (int) (r * Math.cos(theta)));
   }

   /** The colour of the top vertex's first pyramid face, as the canvas paints it. */
   private Color centre() throws Exception {
      return drawn(canvas, polar(27, Math.PI / 5));
   }

   /** The colour on the screen at the canvas's centre face, once all painting is done. */
   private Color centreOnScreen() throws Exception {
      // waitForIdle lets pending paints reach the screen first; the canvas's screen position turns
      // the picture point into a screen point.
      Robot robot = new Robot();
      robot.waitForIdle();
      Point p = canvas.getLocationOnScreen();
      Point face = polar(27, Math.PI / 5);
      return robot.getPixelColor(p.x + face.x, p.y + face.y);
   }

   /** The colour the canvas paints at p. */
   private static Color drawn(Component canvas, Point p) throws Exception {
      // Paints into an off-screen 500x500 image on the event thread, so the reading does not
      // depend on what the screen shows.
      BufferedImage image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
      onEdt(() -> canvas.paint(image.getGraphics()));
      return new Color(image.getRGB(p.x, p.y));
   }

   private static Component canvasOf(Container root) {
      for (Component c : all(root, Component.class))
         if (c.getClass().getSimpleName().equals("DodecahedronCanvas") && c.isShowing()) return c;
      throw new AssertionError("no canvas");
   }

   private static List<String> menuNames(JMenuBar bar) {
      List<String> names = new ArrayList<String>();
      for (int i = 0; i < bar.getMenuCount(); i++) names.add(bar.getMenu(i).getText());
      return names;
   }

   private Vertex vertex(String name) {
      return gadget.getDodecahedron().getVertex(name);
   }

   private List<Color> pyramid(String name) {
      return faces(vertex(name), true);
   }

   private List<Color> star(String name) {
      return faces(vertex(name), false);
   }

   private static JButton button(Container root, String text) {
      return first(root, JButton.class, text);
   }

   private static <T extends Component> T first(Container root, Class<T> type) {
      return all(root, type).get(0);
   }

   private static <T extends AbstractButton> T first(Container root, Class<T> type, String text) {
      for (T item : all(root, type))
         if (text.equals(item.getText())) return item;
      // Fails with the missing text, so a renamed item or button is named in the failure.
      throw new AssertionError("no " + text);
   }

   /**
    * Searches the component tree depth first; a JMenu keeps its items in its popup menu, not among
    * its components, so the popup is searched too.
    */
   private static <T extends Component> List<T> all(Container root, Class<T> type) {
      List<T> found = new ArrayList<T>();
      for (Component c : root.getComponents()) {
         if (type.isInstance(c)) found.add(type.cast(c));
         if (c instanceof JMenu) found.addAll(all(((JMenu) c).getPopupMenu(), type));
         if (c instanceof Container) found.addAll(all((Container) c, type));
      }
      return found;
   }
}
