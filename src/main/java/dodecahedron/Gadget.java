package dodecahedron;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.MouseInputAdapter;

/**
 * A Gadget displays a Rubik's dodecahedron as a two-dimensional view
 * of a 3-d solid, looking down through the top vertex.
 * It includes a menu for various operations, some of which
 * involve opening dialog boxes with their own menus.
 */
public class Gadget extends JApplet {
   
   /**
    * When true, debug(String) prints to standard output; the click trace in mouseClicked prints
    * whatever this is set to.
    */
   private boolean debug = false;
   
   // Viewing area.
   private static final int WIDTH = 500;
   private static final int HEIGHT = 500;
   
   // Some commonly-used values of trig functions.
   private static final double PI = Math.PI;
   /**
    * Sines and cosine of multiples of 18 degrees (PI/10), named by the angle in degrees: s18 = sin
    * 18° ≈ 0.309, c108 = cos 108° ≈ -0.309.
    */
   private static final double s18 = Math.sin(PI/10);
   private static final double s36 = Math.sin(2*PI/10);
   private static final double s54 = Math.sin(3*PI/10);
   private static final double s72 = Math.sin(4*PI/10);
   private static final double s108 = Math.sin(6*PI/10);
   private static final double s126 = Math.sin(7*PI/10);
   private static final double c108 = Math.cos(6*PI/10);
   
   // Specifications of the picture.
   private static final int XCENTER = WIDTH / 2;
   private static final int YCENTER = HEIGHT / 2;
   private static final int RADIUS = 50; // radius of circle at center
   /**
    * With RADIUS = 50: 50 * sin126 / sin18 ≈ 50 * 0.809 / 0.309 ≈ 130.9 pixels from the picture
    * center to each outer circle center.
    */
   private static final double BIGRADIUS = RADIUS * s126 / s18;
      // One of the five big circles has a radius to the 10 equidistant
      // points on it.
   private static final double OA = RADIUS;
   /**
    * Radii of triangle corners, for RADIUS = 50: OA = 50, OB ≈ 50 * 1.618 ≈ 80.9, OC ≈ 130.9, BC ≈
    * 50.0, BD ≈ 50 * 0.588 / 0.951 ≈ 30.9.
    */
   private static final double OB = RADIUS * (1 + s72*s72*s18
      /(s36*s54*s108));
   private static final double OC = BIGRADIUS;
   private static final double BC = OC - OB;
   private static final double BD = BC * s36 / s72;
   /**
    * Law of cosines with the 108° angle at B: sqrt(80.9² + 30.9² + 2·80.9·30.9·0.309) ≈ 95.1.
    */
   private static final double OD = Math.sqrt(OB*OB + BD*BD -
      2*OB*BD*c108);
   /**
    * Law of sines: asin(30.9 * 0.951 / 95.1) ≈ asin(0.309), so D lies about 18° (PI/10) off the 0
    * direction.
    */
   private static final double AOD = Math.asin(BD * s108/OD);
   
   // The "parent" can be either a JApplet or a JFrame.
   private JFrame frame;     // used when Gadget is used as an application
   private JPanel jp;        // used when Gadget is used as an applet
   
   private DodecahedronCanvas canvas;  // placeholder for the dodecahedron
   private Scramble scramble;          // sources of the user
   private Macro macro;                // interface's menu items
   private OpenDodecahedron openDodecahedron;
   private OpenMoveList openMoveList;
   private Help help;
   private Help about;
   private JPopupMenu popup;
   private MyListener myListener;
   private Map<String, Triangle> triangles;
        // map to store the pieces of the dodecahedron
        // which are visible from the top.
   private Map<String, VertexCircle> vertexCircles;
	    // map to store the circles which indicate vertices
        // that are visible from the top.
   private Triangle[] visibleTriangles;
        // Array to organize the visible Faces.
   private VertexCircle[] visibleVertices;
   private Dodecahedron dd;  // the dodecahedron being operated on
   private Vertex top;  // indicates which vertex is currently the top.
   /**
    * Shared with the Macro dialog, which displays it; reset clears it rather than replacing it so
    * both keep the same list.
    */
   private MoveList moveList; // sequence of moves made
	
   private boolean isApplet;
  
   /**
    * No-arg constructor required by JApplet.
    */
   public Gadget() {}
	  
   /**	
    * Constructor useful for running as an applet.
    * @param jp  JPanel that applet will add components to
    * @param isApplet  is it running as an applet? (true)
    */
   public Gadget(JPanel jp, boolean isApplet) {
      // openDodecahedron and openMoveList stay null in this mode, so the File menu must not be
      // offered here.
      this.isApplet = isApplet;
      this.jp = jp;
      moveList = new MoveList();
      jp.add(createContentPane());
      setup();
   }
	
   /**
    * Constructor for running as an application.
    */
   public Gadget(JFrame frame) {
      this.frame = frame;		
      moveList = new MoveList();
      // setup() must run before createContentPane() and createMenuBar(), which register myListener
      // on the canvas and the menu items.
      setup();
      openDodecahedron = new OpenDodecahedron(frame);
      openMoveList = new OpenMoveList(frame);
   }
	
   /**
    * Set up dialog boxes.
    */
   private void setup() {
      // In applet mode frame is null, so these dialogs are created with no owner frame.
      scramble = new Scramble(frame, "scramble Rubik's dodecahedron", this);
      macro = new Macro(frame, "Rubik's dodecahedron macro", this, moveList);
      help = new Help(frame, "help for Rubik's dodecahedron", "helpText.html", 500, 600);
      help.setLocation(510, 30);
      about = new Help(frame, "about Rubik's dodecahedron", "aboutText.html", 300, 200);
      about.setLocation(490, 10);
      myListener = new MyListener();
   }
	
   /**
    * Print diagnostic.
    */
   private void debug(String s) {
      if (debug) System.out.println(s);
   }
	
   /**
    * Construct the menu bar.
    * Use isFrame = true when running as an application.
    * @param isFrame  is it running as a frame? (vs applet)
    */
   public JMenuBar createMenuBar(boolean isFrame) {
      JMenuBar jmb = new JMenuBar();
      // File menu
      if (isFrame) {          // File menu is not needed for applet.
         JMenu file = new JMenu("File");
         jmb.add(file);
         addMenuItem(file, "open dodecahedron", myListener);
         addMenuItem(file, "save dodecahedron", myListener);
         addMenuItem(file, "replay moves", myListener);
         addMenuItem(file, "save moves", myListener);
      }
      // Tools menu
      JMenu tools = new JMenu("Tools");
      jmb.add(tools);
      addMenuItem(tools, "undo", myListener);
      addMenuItem(tools, "redo", myListener);
      addMenuItem(tools, "reset", myListener);
      addMenuItem(tools, "scramble", myListener);
      addMenuItem(tools, "macro", myListener);
      // Help menu
      JMenu help = new JMenu("Help");
      jmb.add(help);
      addMenuItem(help, "help", myListener);
      addMenuItem(help, "about", myListener);
      return jmb;
   }
	
   /**
    * Construct the content pane.
    */
   public JPanel createContentPane() {
      JPanel contentPane = new JPanel(new BorderLayout());
      contentPane.setOpaque(true);
      canvas = new DodecahedronCanvas();
      contentPane.add(canvas);
      PopupListener pl = new PopupListener();
      canvas.addMouseListener(pl);
      canvas.addKeyListener(myListener);
      popup = new JPopupMenu();  // Popup is triggered by clicking on a Vertex.
      addMenuItem(popup, "pyramid", pl);
      addMenuItem(popup, "star", pl);
      addMenuItem(popup, "set as top", pl);
      addMenuItem(popup, "set as bottom", pl);
      // Every Triangle and VertexCircle constructor registers itself in these maps, so both must
      // exist before buildTriangles() and buildVertexCircles().
      triangles = new TreeMap<String, Triangle>();
         // in case the process has been run more than once.
      vertexCircles = new TreeMap<String, VertexCircle>();
         // in case the process has been run more than once.
      buildTriangles();
      buildVertexCircles();
      // Sets dd and top, which paintComponent dereferences; must precede the first paint.
      reset();
      return contentPane;
   }
   
   /**
    * Reset the dodecahedron according to the given parameters.
    * Also clear moveList.
    * @param randomSeed random number seed, 0 for an unseeded scramble
    * @param moveCount  number of random moves to make
    */
   protected void reset(int randomSeed, int moveCount) {
      dd = new Dodecahedron(randomSeed, moveCount);
      // The view always starts from vertex "A", matching the center circle.
      top = dd.getVertex("A");
      moveList.clear();
   }
   
   /**
    * Initialize dodecahedron, top.  (Possibly dodecahedron read
    * from a file.)
    */
   private void reset(Dodecahedron d) {
      // As in reset(int, int), the moves are bound to this dodecahedron and moveList is cleared:
      // the recorded moves belong to the replaced one.
      dd = d;
      Move.init(d);
      top = dd.getVertex("A");
      moveList.clear();
   }
   
   /**
    * Reset to standard configuration.
    * Wrapper for reset(int, int) used as a utility.
    */
   private void reset() {
      reset(0, 0);
   }
	
   /**
    * Undo the last move made (if any).
    * Remove it from moveList.
    */
   private void undo() {
      // A null from pop() means there is nothing to undo.
      Move last = moveList.pop();
      if (last != null) {
         // Four further applications reverse the move; this relies on five applications restoring
         // the prior state.
         last.make();
         last.make();
         last.make();
         last.make();
      }
   }
	
   /**
    * Redo the next move (if any)
    * Don't remove it from moveList.
    */
   private void redo() {
      // The move is made again and recorded again, so it can itself be undone.
      Move next = moveList.last();
      if (next != null) {
         next.make();
         moveList.add(next);
      }
   }
	
   /**
    * Set Vertex as the one which appears at the top of the picture.
    */
   private void setTop(Vertex vertex) {
      top = vertex;
   }
	
   /**
    * Execute a sequence of moves.
    * @param moveList  the moves to perform.
    */
   public void execute(MoveList moveList) {
      // Moves are applied before being appended, so if execute() throws, the history is not
      // extended.
      moveList.execute();
      this.moveList.append(moveList);
      canvas.repaint();
   }
	
	/**
    * Cause a Vertex to be twisted in either "pyramid" or "star" mode.
    * Also record the Move.
    * @param vertex   The Vertex to be twisted.
    * @param mode     "pyramid" or "star"
    */
   private void makeMove(Vertex vertex, String mode) {
      Move m = Move.getMove(vertex, mode);
      m.make();
      moveList.add(m);
      try {
         // Pauses the calling thread, which is the event thread when called from a listener, for
         // 100 ms; an interrupt just ends the pause early.
         Thread.sleep(100L);
      }
      catch (InterruptedException ie) {}
      canvas.repaint();
   }
   
   /**
    * Add an item to a menu.
    * @param menu     the menu to which the item is to be added
    * @param name     the item's text (and action command)
    * @param listener the listener for this item
    */
   private void addMenuItem(JMenu menu, String name, ActionListener listener) {
      JMenuItem jmi = new JMenuItem(name);
      menu.add(jmi);
      jmi.addActionListener(listener);
   }
	
   /**
    * Add an item to a popup menu.
    * @param popup    the popup menu to which the item is to be added
    * @param name     the item's text (and action command)
    * @param listener the listener for this item
    */
   private void addMenuItem(JPopupMenu popup, String name, ActionListener listener) {
      JMenuItem jmi = new JMenuItem(name);
      popup.add(jmi);
      jmi.addActionListener(listener);
   }

   /** 
    * Set up the list of VertexCircles.
    */
   private void buildVertexCircles() {
      // The VertexCircle whose name is "A" appears in the center
      // of the two-dimensional view.
      // Set up an array of the other VertexCircles.
      // Slot 0 is the center; slots 1-10 lie on the ring at BIGRADIUS, 36° (PI/5) apart, e.g. slot
      // 5 at 180°. Click handling and labels use this index into top.getVisibleVertices(), so the
      // order must match that array.
      visibleVertices = new VertexCircle[11];
      String[] vertexNames = {"A", "b", "E", "c", "F", "d", "B", "e", "C", "f", "D"};
      visibleVertices[0] = new VertexCircle(0, "A", RADIUS, 0, 0);
      for (int i = 1; i < 11; i++) {
         visibleVertices[i] = new VertexCircle(i, vertexNames[i], RADIUS, BIGRADIUS, i*PI/5);
      }
   }
	
   /**
    * Set up the map to store the data about all
    * 30 visible triangles.
    * These will not change.
    * (Saves time needed to recalculate them.)
    */
   private void buildTriangles() {
      visibleTriangles = new Triangle[30];
      
      // Build the visible triangles.
      Triangle Ab = new Triangle("Ab", 0, 1, RADIUS, 0, RADIUS,
         2*PI/5); // This one is listed explicitly; others rotate.
      // Each copy is turned by a multiple of 72° and registers itself in triangles, so the return
      // value is not needed.
      Ab.rotate("Ac", 2*PI/5);
      Ab.rotate("Ad", 4*PI/5);
      Ab.rotate("Ae", 6*PI/5);
      Ab.rotate("Af", 8*PI/5);
      // Corners at radius 50 on the 0 direction, on the outer ring at 36°, and at radius 50 at
      // 72°.
      Triangle bA = new Triangle("bA", RADIUS, 0, OC, 2*PI/10, RADIUS,
         2*PI/5);
      bA.rotate("cA", 2*PI/5);
      bA.rotate("dA", 4*PI/5);
      bA.rotate("eA", 6*PI/5);
      bA.rotate("fA", 8*PI/5);
      // bf and fb mirror each other across the 0 direction, the outer corner at +36° or -36°.
      Triangle bf = new Triangle("bf", RADIUS, 0, OB, 0, OC, 2*PI/10);
      bf.rotate("cb", 2*PI/5);
      bf.rotate("dc", 4*PI/5);
      bf.rotate("ed", 6*PI/5);
      bf.rotate("fe", 8*PI/5);
      Triangle fb = new Triangle("fb", RADIUS, 0, OB, 0, OC, -2*PI/10);
      fb.rotate("bc", 2*PI/5);
      fb.rotate("cd", 4*PI/5);
      fb.rotate("de", 6*PI/5);
      fb.rotate("ef", 8*PI/5);
      // Db and Df mirror each other; the third corner sits at radius OD ≈ 95.1, about ±18°.
      Triangle Db = new Triangle("Db", OB, 0, OC, 0, OD, AOD);
      Db.rotate("Ec", 2*PI/5);
      Db.rotate("Fd", 4*PI/5);
      Db.rotate("Be", 6*PI/5);
      Db.rotate("Cf", 8*PI/5);
      Triangle Df = new Triangle("Df", OB, 0, OC, 0, OD, -AOD);
      Df.rotate("Eb", 2*PI/5);
      Df.rotate("Fc", 4*PI/5);
      Df.rotate("Bd", 6*PI/5);
      Df.rotate("Ce", 8*PI/5);
      
      // Put them into an array for easy access.
      String[] triNames = {"Ab", "bA", "bc", "bf", "Eb", "Db",
         "Ac", "cA", "cd", "cb", "Fc", "Ec",
         "Ad", "dA", "de", "dc", "Bd", "Fd", 
         "Ae", "eA", "ef", "ed", "Ce", "Be",
         "Af", "fA", "fb", "fe", "Df", "Cf"};
      // Six triangles per 72° sector, in the order getVisibleFaces() must return faces; each name
      // must have been registered above.
      for (int i = 0; i < 30; i++) {
         visibleTriangles[i] = triangles.get(triNames[i]);

      }
   }
   
   /**
    * Nested class defining the peripherals shown on the perimeter
    * of the two-dimensional view.
    */
   private class VertexCircle {
      // Fields.
      private String name;    // name of circle (one of the Vertices)
      private double radius;  // radius of circle
      private double distance;// distance from center to center of circle
      private int x;          // x-coordinate of center of circle
      private int y;          // y-coordinate of center of circle
      private double rSquared;// radius-squared
      private int index;      //index in visibleVertices corresp. to top("A")
      
      // Constructor.
      public VertexCircle(int index, String name, 
         double radius,   // radius of circle
         double r,        // distance from center of picture to center of circle
         double theta) {  // orientation (radians) of circle
         this.index = index;
         this.name = name;
         this.radius = radius;
         x = x(r, theta);
         y = y(r, theta);
         rSquared = radius * radius;
         // Registered by name; a repeated name replaces the earlier circle in the TreeMap.
         vertexCircles.put(name, this);
      }
   
      /**
       * Does this VertexCircle contain given point?
       * @param xpos     the x-coordinate of the point
       * @param ypos     the y-coordinate of the point
       */
      public boolean contains(int xpos, int ypos) {
         // A point on the boundary counts as inside.
         return ((xpos-x) * (xpos-x) + (ypos-y) * (ypos-y) <= rSquared);
      }
      
      /**
       * Return the index.
       */
      public int getIndex() {return index;}
      
      /**
       * Return the name.
       */
      public String getName() {return name;}
      
      /**
       * Return the x-center.
       */
      public int getX() {return x;}
      
      /**
       * Return the y-center.
       */
      public int getY() {return y;}
   } // End of nested class VertexCircle
   
   /**
    * Nested class defining the triangles shown on the picture.
    */
   private class Triangle {
      private String name; // identifies the Face/Vertex combination
         // produced via a constructor or a rotate operation.
      private int[] xcoords; // an array containing the X values of the coordinates
      private int[] ycoords; // an array containing the Y values of the coordinates
      private double[] r;  // relative radius of vertices
      private double[] theta; // relative angle of vertices
      
      // Constructor specifies coordinates as a triangle in polar coordinates.
      // Internally converts to a rectangular coordinate system.
      public Triangle(String name, double r0, double theta0, double r1,
         double theta1, double r2, double theta2) {
         this.name = name;
         xcoords = new int[3];
         ycoords = new int[3];
         xcoords[0] = (x(r0, theta0));  // Don't subtract 0.5.
         ycoords[0] = (y(r0, theta0));  // Don't subtract 0.5.
         xcoords[1] = (x(r1, theta1));  // Don't subtract 0.5.
         ycoords[1] = (y(r1, theta1));  // Don't subtract 0.5.
         xcoords[2] = (x(r2, theta2));  // Don't subtract 0.5.
         ycoords[2] = (y(r2, theta2));  // Don't subtract 0.5.
         // Save the radii and angles for use in rotate().
         r = new double[3];
         theta = new double[3];
         r[0] = r0;
         r[1] = r1;
         r[2] = r2;
         theta[0] = theta0;
         theta[1] = theta1;
         theta[2] = theta2;
         // Add to list of Triangles.
         triangles.put(name, this);
      }
   
      /**
       * Produce a rotated version of the Triangle.
       */
      public Triangle rotate(
         String newName,   // name for new Triangle
         double rTheta) {  // increase in theta
         
         // Only the angles change; radii are kept, and the new triangle registers itself under
         // newName.
         return new Triangle(newName,r[0],rTheta+theta[0],r[1],
         rTheta+theta[1],r[2],rTheta+theta[2]);
      }
      
      /**
       * Return a string representation of the Triangle.
       */
      public String toString() {
         return new StringBuilder("(").append(xcoords[0]).append(", ").
           append(ycoords[0]).append(") ").append("(").
           append(xcoords[1]).append(", ").append(ycoords[1]).
           append(") ").append("(").append(xcoords[2]).append
           (", ").append(ycoords[2]).append(")").toString();
      }
   
      /**
       * Paint the triangle on the canvas in the specified color.
       * @param g        the Graphics object
       * @param ourColor the color this Face should have
       */
      public void paint(Graphics g, Color ourColor) {
         g.setColor(ourColor);
         g.fillPolygon(xcoords, ycoords, 3);
         g.setColor(Color.BLACK);
         g.drawLine(xcoords[0], ycoords[0], xcoords[1], ycoords[1]);
         g.drawLine(xcoords[1], ycoords[1], xcoords[2], ycoords[2]);
         g.drawLine(xcoords[2], ycoords[2], xcoords[0], ycoords[0]);
      }
   } // End of nested class Triangle
   
   
   /**
    * Nested class defines drawing region for dodecahedron.
    */
   private class DodecahedronCanvas extends JPanel {
      public DodecahedronCanvas() {
         super(true);  // Enable double buffering.
         setFocusable(true);
         // Keyboard moves need focus on the canvas; this request can fail while the panel is not
         // yet displayable.
         requestFocusInWindow();
      }
      
      /**
       * Paint the canvas.
       */
      public void paintComponent(Graphics g) {
         super.paintComponent(g);
         
         // Draw the face pieces (triangles).
         Face[] shownFaces = top.getVisibleFaces();   
         
         for (int i = 0; i < 30; i++) {  // Face[] must be in same order
            Triangle tri = visibleTriangles[i];
            Face f = shownFaces[i];
            tri.paint(g, f.getColor());
         }
         
         // Draw the vertex labels.
         Vertex[] vertices = top.getVisibleVertices();  
         
         g.setColor(Color.BLACK);
         for (int i = 0; i < 11; i++) {
            VertexCircle vc = visibleVertices[i];
            // The label's baseline starts at the circle center, so the text sits above and to the
            // right of it.
            g.drawString(vertices[i].getName(), vc.getX(), vc.getY());
         }
      }
   } // End of nested class DodecahedronCanvas
   
   
   /**
    * Nested class defines event handling used with many interface
    * components (including macro, save).
    */
   private class MyListener implements ActionListener, MenuListener,
      KeyListener {
   
      private Gadget gadget;
      private boolean isVertexMode = true; // true when choosing a new vertex
                                    // false when hit key represents a move
      private Vertex currentVertex;
   
      public MyListener() {}
	   
      /**
      * Respond to the selection of menu options.
      */
      public void actionPerformed (ActionEvent e) {
         // Action commands equal the item text given to addMenuItem.
         String query = e.getActionCommand();
         if (query.equals("open dodecahedron")) {
            Dodecahedron d = openDodecahedron.get();
            // A null from get() leaves the current dodecahedron in place.
            if (d != null) reset(d);
            canvas.repaint();
         }
         else if (query.equals("save dodecahedron")) {
            openDodecahedron.save(dd); 	
         }
         else if (query.equals("replay moves")) {
            MoveList ml = openMoveList.get(dd);
            // A null from get() (cancelled or unreadable) replays nothing.
            if (ml != null) execute(ml);	
         }
         else if (query.equals("save moves")) {
            openMoveList.save(moveList); 	
         }
         else if (query.equals("undo")) {
            undo();
            canvas.repaint();
         }
         else if (query.equals("redo")) {
            redo();
            canvas.repaint();
         }
         else if (query.equals("reset")) {
            reset();
            canvas.repaint();
         }
         else if (query.equals("scramble")) {
            // Dialogs open at screen point (250, 250).
            scramble.setLocation(WIDTH/2, HEIGHT/2);
            scramble.setVisible(true);
            canvas.repaint();
         }	
         else if (query.equals("macro")) {
            macro.setLocation(WIDTH/2, HEIGHT/2);
            macro.setVisible(true);
            canvas.repaint();
         }	
         else if (query.equals("help")) {
            help.setVisible(true);
         }
         else if (query.equals("about")) {
            about.setVisible(true);
         }	
      }
	   
   /**
   * Respond to a key pressed.
   */
      public void keyTyped(KeyEvent e) {
      
         char keyPressed = e.getKeyChar();
         // Undo and redo are tested first, so these keys never select a vertex and they cancel a
         // pending vertex choice.
         if (keyPressed == 'u' || keyPressed == 'U' ||
            keyPressed == '\b') { // Undo last move.            
            undo();
            isVertexMode = true;
            canvas.repaint();
         }
         else if (keyPressed == 'r' || keyPressed == 'R') { // Redo move.
            redo();
            isVertexMode = true;
            canvas.repaint();
         }
         else { // Alternate between choosing a Vertex and a func. to apply to it.
            // Two keystrokes per action: a vertex name, then p, s, t or b.
            if (isVertexMode) {  // User should choose Vertex using key.
               // A key naming no vertex is ignored and the listener stays in vertex mode.
               currentVertex = dd.getVertex(keyPressed);
                  if (currentVertex != null) {
                     isVertexMode = false;
                  }
            }
            else {  // User should choose Vertex function.
               switch (keyPressed) {
                  case 'p': case 'P': 
                     makeMove(currentVertex, "pyramid");
                     break;
                  case 's': case 'S':
                     makeMove(currentVertex, "star");
                     break;
                  case 't': case 'T': setTop(currentVertex);
                     break;
                  // In this mode 'b' means bottom, although in vertex mode the same key may name a
                  // vertex.
                  case 'b': case 'B': setTop(currentVertex.getOpposite());
                     break;
                  default:
                     return; // Unknown key: keep waiting for a function.
               }               
               canvas.repaint();
               currentVertex = null;
               isVertexMode = true;
            }
         }
      }
   
         // Stubs (null methods).
      public void keyPressed(KeyEvent e){}
      public void keyReleased(KeyEvent e){}
      public void menuCanceled(MenuEvent e) {}
      public void menuDeselected(MenuEvent e) {}
      public void menuSelected(MenuEvent e) {}
   }//End of nested class MyListener
   
   
   /**
    * Nested class listens for mouse operations and action operations
    * related to JPopupMenus;
    * triggered by clicking on a VertexCircle  
    */
   private class PopupListener extends MouseInputAdapter
      implements ActionListener {
   
      private VertexCircle vc;
      public PopupListener() {}  
   
      /**
       * Respond to a mouse click - either a move or popup menu operation.
       * @param e        the MouseEvent representing the result
       */
      public void mouseClicked(MouseEvent e) {
         System.out.println("clicked " + e.getButton());
         // Kept in the field so that a popup selection acts on the circle right-clicked last.
         vc = getVertexCircle(e.getX(), e.getY());
         if (vc != null) {
            debug("" + e.getClickCount());
            // The circle index selects whichever vertex occupies that position for the current
            // top.
            Vertex vertex = top.getVisibleVertices()[vc.getIndex()];
            // From the triggered VertexCircle, get its corresponding vertex in neutral gadget. 
            if (e.getButton() == MouseEvent.BUTTON1) { // first button
               makeMove(vertex, "pyramid");
               canvas.repaint();
            }
            if (e.getButton() == MouseEvent.BUTTON2) { // middle button
               makeMove(vertex, "star");
               canvas.repaint();
            }
            if (e.getButton() == MouseEvent.BUTTON3) { // Right button
               popup.show(canvas, vc.getX()+5, vc.getY());
            }
         }
      }
   
      /**
       * Respond to selection of menu option.
       * @param e        the ActionEvent representing the result
       */
      public void actionPerformed(ActionEvent e) {
         // This method is heard when a selection is made on a popup menu.
         
         Vertex vertex = top.getVisibleVertices()[vc.getIndex()];
            if (e.getActionCommand().equals("pyramid")) {
               makeMove(vertex, "pyramid");
            }
            if (e.getActionCommand().equals("star")) {
               makeMove(vertex, "star");
            }
            if (e.getActionCommand().equals("set as top")) {
               setTop(vertex);
            }
            if (e.getActionCommand().equals("set as bottom")) {
               setTop(vertex.getOpposite());
            }
            canvas.repaint();
         }
   } // End of nested class PopupListener
   
   /**
    * Find (and return) the VertexCircle which the given point is in.
    * If the point is not in any VertexCircle, return null.
    */
   private VertexCircle getVertexCircle(int x, int y) {
      // Neighboring ring circles overlap, as their centers are 2 * 130.9 * sin18 ≈ 80.9 apart with
      // radius 50; the lower index wins.
      for (int i = 0; i < 11; i++) {
         if (visibleVertices[i].contains(x, y)) {
            return visibleVertices[i];
         }
      }
      return null;
   }
				
   /**
    * Polar to screen: theta 0 points straight down because screen y grows downward, and rising
    * theta turns toward +x. The int cast truncates toward zero, so offsets of 0.7 and -0.7 both
    * become 0.
    */
   private int x(double r, double theta) {
      return XCENTER + (int) (r * Math.sin(theta));
   }
   
   private int y(double r, double theta) {
      return YCENTER + (int) (r * Math.cos(theta));
   }
   
   public Dodecahedron getDodecahedron() {return dd;}  
   
   /**
    *  Initialization methods, reqd. to enable viewing as a browser applet. 
    */
   public void init() {
      try {
         // Builds the GUI on the event thread and blocks init() until done; a failure is only
         // logged.
         SwingUtilities.invokeAndWait(
            new Runnable() {    
               public void run() {
                     // The argument is the Runnable containing the GUI's
                     // initialization code.
                  initApplet();
               }
            });
      } 
      catch (Exception e) {
         System.err.println("initApplet failed"); 
      }
   }
   private void initApplet() {
      System.out.println("initApplet");
      JPanel jp = new JPanel();
      Gadget gadget = new Gadget(jp, true);
      JPanel contentPane = gadget.createContentPane();
      getContentPane().add(contentPane);
      // No File menu, because this Gadget never creates the open and save dialogs.
      this.setJMenuBar(gadget.createMenuBar(false));
   }
	
   private static void createAndShowGUI() {
      //Create and set up the window.
      JFrame frame = new JFrame("Rubik's dodecahedron");
      // Closing the window ends the JVM.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
   
      //Create and set up the content pane.
      Gadget gadget = new Gadget(frame);
      // Built after the constructor has run setup(), so myListener already exists.
      frame.setContentPane(gadget.createContentPane());
   
      //Create and set up the menu bar.
      frame.setJMenuBar(gadget.createMenuBar(true));
      frame.setSize(WIDTH, HEIGHT);
      frame.setVisible(true);
   }
	
   public static void main(String[] args) {
      //Schedule a job for the event dispatching thread:
         //creating and showing this application's GUI.
      javax.swing.SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            createAndShowGUI();
         }
      });
   }
}
