/*
 * Holds an ordered list of moves that observers can watch: add, append and pop each notify them,
 * passing the list itself. buildMoveList reads the text that toString writes, one move key per
 * line.
 */
package dodecahedron;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class MoveList extends Observable {

    public static MoveList buildMoveList(BufferedReader in, Dodecahedron dd) 
	throws Exception {
	MoveList ml = new MoveList();
	String line;
	while((line = in.readLine() ) != null) {
	    line = line.trim();
	    // Blank lines are skipped. Every other trimmed line must equal a key such as "A p"
	    // exactly, or the whole read fails.
	    if( line.equals("") ) continue;
	    if( Move.getMove(line) == null ) {
		throw new BadMoveException(line);
	    }
	    ml.add(Move.getMove(line));
	}
	return ml;
    }	 
    private List<Move> moves = new ArrayList<Move>(50);

    public String toString() {
	StringBuffer b = new StringBuffer(3*moves.size());
	for(Move move: moves) {
	    b.append(move.toString()+'\n');
	}
	return b.toString();
    }

    public void execute() {
	for(Move m : moves) {
	    m.make();
	}
    }
    /**
     * Observers are notified once for each copied move and once more at the end.
     */
    public void append(MoveList ml) {
	for(Move m: ml.moves) {
	    add(m);
	}
	setChanged();
	notifyObservers(this);
    }
    public void add(Move m) {
	moves.add(m);
	setChanged();
	notifyObservers(this);
    }
    public Move pop() {
	if( moves.isEmpty() ) return null;
	Move m = moves.remove(moves.size()-1);
	setChanged();
	notifyObservers(this);
	return m;
    }
    public Move last() {
	if( moves.isEmpty() ) return null;
	return moves.get(moves.size()-1);
    }
    public void clear() {
	moves.clear();
    }
}
