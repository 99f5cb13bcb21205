/*
 * Checks the model and file rules without any window: every move on every vertex, seeded
 * scrambling, reading move lists, adding file extensions and the file filter. colours, faces and
 * turned are shared with GadgetJobsTest, which uses them to state what a move should do to the
 * colours.
 */
package dodecahedron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the jobs rest on: moves, scrambling, move lists, file names and the file filter.
 */
public class RulesTest {

   @Rule public TemporaryFolder folder = new TemporaryFolder();

   @Test
   public void oneMoveTurnsOnlyItsFiveFacesAndFiveRestoreThem() {
      for (String name : Dodecahedron.vnames) {
         for (boolean pyramid : new boolean[] {true, false}) {
            // A fresh puzzle for each vertex and move kind, so one case's moves do not carry into
            // the next.
            Dodecahedron d = new Dodecahedron(11, 50);
            Vertex v = d.getVertex(name);
            List<Color> before = colours(d), faces = faces(v, pyramid);
            Move move = Move.getMove(v, pyramid ? "p" : "s");
            move.make();
            assertEquals(turned(faces), faces(v, pyramid));
            List<Color> after = colours(d);
            // Index i stands for vertex i/5 and its pyramid face i%5, the same order colours uses;
            // for example, i=7 is face 2 of the second vertex; every face outside the five turned
            // must keep its colour.
            for (int i = 0; i < 60; i++) {
               Face f = d.getVertex(Dodecahedron.vnames[i / 5]).getPyramidFace(i % 5);
               if (!turnedFaces(v, pyramid).contains(f))
                  assertEquals(f.getName(), before.get(i), after.get(i));
            }
            // Four more moves make five, a full turn, which must restore every colour.
            for (int i = 0; i < 4; i++) move.make();
            assertEquals(before, colours(d));
         }
      }
   }

   @Test
   public void aSeedAboveZeroScramblesReproducibly() {
      List<Color> solved = colours(new Dodecahedron());
      List<Color> first = colours(new Dodecahedron(7, 30));
      assertNotEquals(solved, first);
      // A second puzzle built with the same two numbers must have the same colours.
      assertEquals(first, colours(new Dodecahedron(7, 30)));
   }

   @Test
   public void aMoveListSkipsBlankLinesAndRejectsAnUnknownLine() throws Exception {
      Dodecahedron d = new Dodecahedron();
      // Blank lines and the spaces around a move are skipped; toString gives one move per line.
      assertEquals("A p\nb s\n", read("\n A p \n\nb s\n", d).toString());
      try {
         read("A p\nQ p\n", d);
         fail("Q p was read");
      } catch (BadMoveException e) {
         assertEquals("Q p is not a legal move", e.getMessage());
      }
   }

   @Test
   public void fixExtensionAddsTheExtensionOnlyWhenMissing() {
      // A null parent is enough here, since only fixExtension is used.
      OpenDodecahedron puzzles = new OpenDodecahedron(null);
      assertEquals("p.sdd", puzzles.fixExtension("p"));
      assertEquals("p.sdd", puzzles.fixExtension("p.sdd"));
      // The extension is added unless the name already ends with it; psdd still gets one because
      // the dot is missing.
      assertEquals("psdd.sdd", puzzles.fixExtension("psdd"));
      OpenMoveList moves = new OpenMoveList(null);
      assertEquals("m.mvl", moves.fixExtension("m"));
      assertEquals("m.mvl", moves.fixExtension("m.mvl"));
      assertEquals("mmvl.mvl", moves.fixExtension("mmvl"));
   }

   @Test
   public void theFileFilterAcceptsFoldersAndItsOwnExtensionOnly() throws Exception {
      FileExtensionFilter filter = new FileExtensionFilter();
      filter.addExtension("sdd");
      // A folder passes whatever its name; a file needs the dot plus a listed extension.
      assertTrue(filter.accept(folder.newFolder("x.mvl")));
      assertTrue(filter.accept(new File(folder.getRoot(), "p.sdd")));
      assertFalse(filter.accept(new File(folder.getRoot(), "psdd")));
      assertFalse(filter.accept(new File(folder.getRoot(), "p.mvl")));
   }

   /** The colours after one move: each face takes the next one's. */
   static List<Color> turned(List<Color> c) {
      // Rotates left by one place: [c0, c1, c2, c3, c4] becomes [c1, c2, c3, c4, c0].
      List<Color> t = new ArrayList<Color>(c.subList(1, 5));
      t.add(c.get(0));
      return t;
   }

   /** All 60 face colours; each face is a pyramid face of one vertex. */
   static List<Color> colours(Dodecahedron d) {
      List<Color> c = new ArrayList<Color>();
      for (String name : Dodecahedron.vnames)
         for (int i = 0; i < 5; i++) c.add(d.getVertex(name).getPyramidFace(i).getColor());
      return c;
   }

   private static MoveList read(String text, Dodecahedron d) throws Exception {
      return MoveList.buildMoveList(new BufferedReader(new StringReader(text)), d);
   }

   private static List<Face> turnedFaces(Vertex v, boolean pyramid) {
      List<Face> f = new ArrayList<Face>();
      // Pyramid or star faces, taken in index order 0 to 4, the order turned rotates.
      for (int i = 0; i < 5; i++) f.add(pyramid ? v.getPyramidFace(i) : v.getStarFace(i));
      return f;
   }

   static List<Color> faces(Vertex v, boolean pyramid) {
      List<Color> c = new ArrayList<Color>();
      for (Face f : turnedFaces(v, pyramid)) c.add(f.getColor());
      return c;
   }
}
