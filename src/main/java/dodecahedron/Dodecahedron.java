/*
 * Builds a twelve-vertex puzzle model in which upper- and lower-case letters of the same name
 * share a colour. Each vertex gets five pyramid faces, one per listed neighbour, each named by the
 * centre letter followed by the neighbour letter. Once every pyramid face exists, each vertex's
 * star faces are found by reversing those names. Visible faces are then set, and Move.init is
 * handed the finished model. The scrambling constructor starts from this solved state and applies
 * random pyramid or star moves.
 */
package dodecahedron;

import java.awt.Color;
import java.io.Serializable;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class Dodecahedron implements Serializable {
	private Map<String, Vertex> vertices= new TreeMap<String, Vertex>();
	private Map<String, Face> faces = new TreeMap<String, Face>();
	/**
	 * Twelve names; the scrambling constructor picks among them by array index, so index 3 selects
	 * "b".
	 */
	public final static String[] vnames= {"A", "a", "B", "b", "C", "c", "D", "d", "E", "e", "F", "f"};

	public Dodecahedron() {
		int i;
		for (i=0; i < vnames.length; i++)
			createVertex(vnames[i]);
		// The neighbour string order fixes each face's index at its centre vertex, and
		// setStarFaces reuses that index.
		createPyramidFaces("A", "bcdef");
		createPyramidFaces("a", "FEDCB");
		createPyramidFaces("b", "AfDEc");
		createPyramidFaces("B", "CedFa");
		createPyramidFaces("c", "AbEFd");
		createPyramidFaces("C", "DfeBa");
		createPyramidFaces("d", "AcFBe");
		createPyramidFaces("D", "EbfCa");
		createPyramidFaces("e", "AdBCf");
		createPyramidFaces("E", "FcbDa");
		createPyramidFaces("f", "AeCDb");
		createPyramidFaces("F", "BdcEa");
		getVertex("A").setColor(Color.RED);
		getVertex("a").setColor(Color.RED);
		getVertex("B").setColor(Color.BLUE);
		getVertex("b").setColor(Color.BLUE);
		getVertex("C").setColor(Color.YELLOW);
		getVertex("c").setColor(Color.YELLOW);
		getVertex("D").setColor(Color.GREEN);
		getVertex("d").setColor(Color.GREEN);
		getVertex("E").setColor(Color.ORANGE);
		getVertex("e").setColor(Color.ORANGE);
		getVertex("F").setColor(Color.MAGENTA);
		getVertex("f").setColor(Color.MAGENTA);
		// Must run after every createPyramidFaces call, since each star lookup needs the faces of
		// the other vertex to exist.
		setStarFaces();
		setVisibleFaces();
		Move.init(this);
	}
  
  // Scrambles the puzzle with random moves; a seed of 0 means an unseeded generator.
  public Dodecahedron(int randomSeed, int moveCount) {
    this();
    // A nonzero seed repeats the same scramble each run.
    Random random = randomSeed == 0 ? new Random() : new Random(randomSeed);
    for (int i = 0; i < moveCount; i++) {
      int index = random.nextInt(vnames.length);
      if (random.nextBoolean()) {
        getVertex(vnames[index]).pyramidMove();
      }
      else {
        getVertex(vnames[index]).starMove();
      }
    }
  }
	
	public Vertex getVertex(char name_letter) {
		// Turns the char into a one-letter string, so 'A' looks up "A".
		return getVertex(name_letter + "");
	}
	
	public Vertex getVertex(String name) {
		// Returns null for a name not in vnames.
		return vertices.get(name);
	}
	
	private void createVertex(String name) {
		vertices.put(name, new Vertex(name, this));
	}
	
	/**
	 * neighborNames needs exactly five vertex letters; face names join centre and neighbour, e.g.
	 * "A" + "b" gives "Ab".
	 */
	private void createPyramidFaces(String centername, String neighborNames) {
		Vertex centerVertex = vertices.get(centername);
		int k;
		for (k=0; k < 5; k++) {
			String neighborName = neighborNames.substring(k, k+1);
			Vertex neighborVertex = vertices.get(neighborName);
			String faceName = centername + neighborName;
			// Reusing a stored face keeps a single Face per name if a pair is listed twice.
			Face face = faces.get(faceName);
			if (face==null) {
				face = new Face(centerVertex, neighborVertex);
				faces.put(faceName, face);
			}
			centerVertex.addPyramidFace(face);
		}	
	}
	
	
	public void setVisibleFaces() {
		for (Vertex v : vertices.values())
			v.setVisibleFaces();	
	}
	
	public void setStarFaces() {
		String name;
		StringBuffer reverseName;
		for (Vertex v : vertices.values()) 
			for (int i=0; i < 5; i++) {
				Face pf;
				if ((pf=v.getPyramidFace(i)) != null) { 
					name = pf.getName();
					// Reversing "Ab" gives "bA", the face built when b listed A as a neighbour; a
					// name with no match stores null.
					reverseName = new StringBuffer(name).reverse();
					String starName = reverseName.toString();
					v.setStarFace(i, faces.get(starName));
				}
			}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// TreeMap orders the keys, so the upper-case vertices print before the lower-case ones.
		for (Vertex vertex : vertices.values()) {
			sb.append('\n');
			sb.append(vertex);
		}
		return sb.toString();
	}
	
	public static void main(String[] args) {
		Dodecahedron d = new Dodecahedron();
		System.out.println("Unit test Dodecahedron constructor");
		System.out.println(d);
	}
}
