/*
 * Represents one turn of the puzzle, which is a vertex plus a choice between a pyramid move and a
 * star move; make() passes it on to that vertex. A shared static table holds one Move per vertex
 * name and kind, so equal moves are the same object. init must run before either getMove, because
 * the table is only created there.
 */
package dodecahedron;

import java.util.TreeMap;

public class Move {

    private Vertex vertex;
    private boolean isPyramid;

    private static TreeMap<String,Move> moves;
    /**
     * Fills the shared table keyed "<name> p" and "<name> s" for every vertex name;
     * getMove returns null until this has run.
     */
    public static void init(Dodecahedron dd) {
	// the vertices to move
	moves = new TreeMap<String,Move>();
	for(int i = 0; i<Dodecahedron.vnames.length; i++) {
	    String vertexname = Dodecahedron.vnames[i];
	    Vertex v = dd.getVertex(vertexname);
	    moves.put(vertexname + " p", new Move(v,true));
	    moves.put(vertexname + " s", new Move(v,false));
	}
    }
    public static Move getMove(Vertex v, String aspect) {
	// The key is the name, a space and the first character of aspect, so vertex "A" with "pyramid"
	// gives "A p"; the match is case-sensitive, so "Pyramid" gives "A P" and finds nothing.
	String key = ""+v.getName()+" "+aspect.charAt(0);
	return moves.get(key);
    }
    public static Move getMove(String key) {
	return moves.get(key);
    }
    private Move(char vName,char aspect,Dodecahedron dd) throws BadMoveException {
	vertex = dd.getVertex(vName);
	if( vertex == null )
	    throw new BadMoveException(""+vName, true);
	switch(aspect) {
	case 'p': case 'P':
	    isPyramid = true;
	    break;
	case 's': case 'S':
	    isPyramid = false;
	    break;
	default:
	    throw new BadMoveException(""+aspect, false);
	}
    }
    private Move(Vertex v, boolean aspect) {
	vertex = v;
	isPyramid = aspect;
    }
    public Vertex getVertex() {
	return vertex;
    }
    public boolean isPyramid() {
	return isPyramid;
    }
    public void make() {
	if( isPyramid ) {
	    vertex.pyramidMove();
	} else {
	    vertex.starMove();
	}
    }
    public String toString() {
	// This gives the same text as the table keys, so getMove(toString()) returns this move, and
	// saved move lists can be read back.
	return vertex.getName() + (isPyramid ? " p" : " s");
    }
}
