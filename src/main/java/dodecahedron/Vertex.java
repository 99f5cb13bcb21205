package dodecahedron;

import java.awt.Color;
import java.io.Serializable;

/**
   The vertex class models a vertex of a dodecahedron. Each vertex model
   also knows about faces of the 'star pentagon'  with that apex, and the
   5 faces on the 'pyramid' with that apex.
    
   <p> 
   Be aware that moves only rotate colors among faces.  Hence, the
   concept of a face of the pyramid, is only a concept to the vertex.
   One consequence is that to do certain calculations, one often has
   to look at the face colors rather than using the faces directly. 
    
   <p>
   This class also constructs a model list of the faces visible symmetrically
   for a given vertex (30) and the (11) vertices visibly adjacent.
   
*/
public class Vertex implements Serializable {

    private String name;
    private Dodecahedron dd;

    private String opposite;
    private Face[] pyramidFaces, starFaces;
    private int pyramidIndex, starIndex;
    private Face[] visibleFaces;
    private Vertex[] visibleVertices;
    private Color color;

    /** 
	Set vertex name, e. g., "A", "b", ...
	@param s name of vertex 
	@param d dodecahedron used to create vertex
    */
    public Vertex(String s, Dodecahedron d) {
	name = s;
	dd = d;

	/* identify opposite vertex for later lookup */
	if( Character.isLowerCase(s.charAt(0)) )
	    opposite = s.toUpperCase();
	else
	    opposite = s.toLowerCase();

	pyramidFaces = new Face[5];
	starFaces = new Face[5];
	pyramidIndex = 0;
	starIndex = 0;

	// allocate array for visible faces
	visibleFaces = new Face[30];
    }

    private void rubikMove(Face[] faces, int n) {
	// the number of x (apex) moves in standard form, 0<= x < 5
	n %= 5;
	while(n<0) n += 5;
	for(int i = 0; i < n; i++) {
	    rubikMove(faces);
	}
    }

    /* rotate the colors of 5 faces one step */
    private void rubikMove(Face[] faces) {
	Color c = faces[0].getColor();
	for(int i = 0; i<4; i++) {
	    faces[i].setColor(faces[i+1].getColor());
	}
	faces[4].setColor(c);
    }

    /**
       rotate 5 faces surrounding apex: star move
       @param n the rotate, +: gadget to right, -: gadget to left
     */
    public void starMove(int n) {
	rubikMove(starFaces,n);
    }
    /* for the application, star moves are in one direction only ("gadget moves right") */ 
    public void starMove() {
	starMove(1);
    }
    /**
       rotate 5 faces around apex; always move in same direction--gadget to the right
    */
    public void pyramidMove() {
	// Always exactly one step in one direction; there is no count form as there is for star moves.
	rubikMove(pyramidFaces);
    }
    /**
       when we load a dodecahedron, these are set to specific values
       @param c color used to set the faces at the start
    */
    public void setColor(Color c) {
	color = c;
    }
    /**
     * The face takes this vertex's current color, so setColor must be called first.
     */
    public void setStarFace(int i, Face face) {
	starFaces[i] = face;
	face.setColor(color);
    }
    public Face getStarFace(int i) {
	// Wraps indices from -5 to 4; for example, -2 gives 3. Lower indices still go negative and
	// throw.
	return starFaces[(i+5)%5];
    }
    public void addPyramidFace(Face face) {
	// Accepts at most five faces; a sixth call throws ArrayIndexOutOfBounds.
	pyramidFaces[pyramidIndex++] = face;
    }
    public Face getPyramidFace(int i) {
	return pyramidFaces[(i+5)%5];
    }

    public Vertex getOpposite() {
	return dd.getVertex(opposite);
    }
    public Face[] getVisibleFaces() {
	return visibleFaces;
    }
    public Vertex[] getVisibleVertices() {
	return visibleVertices;
    }
    /*
      determine visible faces and vertices for move calculations
     */
    public void setVisibleFaces() {
	// Needs the star and pyramid faces of this vertex and its neighbours already set. For each i
	// it stores 6 faces (5 x 6 = 30) and 2 vertices after this one (1 + 5 x 2 = 11).
	visibleFaces = new Face[30];
	visibleVertices = new Vertex[11];
	visibleVertices[0] = this;
	int arrayIndex = 0;
	int vertexIndex = 1;
	for(int i = 0; i<5; i++) {
	    visibleFaces[arrayIndex++] = pyramidFaces[i];
	    Face fi = starFaces[i];
	    visibleFaces[arrayIndex++] = fi;
	    Vertex vi = fi.getPyramidVertex();
	    visibleVertices[vertexIndex++] = vi;
	    // k + 2 can reach 7 and k - 2 can reach -2; the (i+5)%5 wrap in the getters keeps both in
	    // range.
	    int k = vi.getPyramidIndex(fi);
	    visibleFaces[arrayIndex++] = vi.getPyramidFace(k-1);
	    visibleFaces[arrayIndex++] = vi.getPyramidFace(k+1);
	    visibleFaces[arrayIndex++] = vi.getStarFace(k-2);
	    visibleFaces[arrayIndex++] = vi.getStarFace(k+2);
	    visibleVertices[vertexIndex++] = vi.getStarFace(k-2).getPyramidVertex();
	}
    }
    /**
       given a face f with this apex, index f in the array
       @param f face used as example in pyramid
       @return index of given face in pyramid array
    */
    public int getPyramidIndex(Face f) {
	int i = 0;
	// Compares by identity and returns 5 when f is not one of the pyramid faces.
	while( i < 5 && pyramidFaces[i] != f ) { i++; }
	return i;
    }
    public String getName() { return name; }

    public String toString() {
	StringBuffer b = new StringBuffer(name);
	// Requires setVisibleFaces to have run; otherwise visibleVertices is null.
	for(int i = 0; i<11; i++) {
	    b.append('\n');
	    b.append(visibleVertices[i].getName());
	}
	b.append('\n');
	return b.toString();
    }
}
