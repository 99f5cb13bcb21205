/*
 * Wraps a rejected move string in a GadgetException whose message names the move and why it was
 * refused.
 */
package dodecahedron;

public class BadMoveException extends GadgetException {
	public BadMoveException(String move, boolean star) {
		super(move + " is not " + ((star ? "a vertex" : " p or s ")));
	}
	public BadMoveException(String move) {
		super(move + " is not a legal move");
	}
}
