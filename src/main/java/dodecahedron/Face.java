/*
 * Holds one face whose name is its pyramid vertex letter followed by its star vertex letter, with
 * a colour that stays null until setColor is called.
 */
package dodecahedron;

import java.awt.Color;
import java.io.Serializable;

public class Face implements Serializable{

	private String name;
	private Color color;
	private Vertex pyramidVertex;
	private Vertex starVertex;
	
	
	public Face(Vertex pv, Vertex sv) {
		// Pyramid vertex A with star vertex b gives "Ab".
		name = pv.getName() + sv.getName();
		pyramidVertex = pv;
		starVertex = sv;
	}

	public String getName() {
		return name;
	}
	public String toString() {
		return name + ' ' + color;
	}
	public Vertex getPyramidVertex() {
		return pyramidVertex;
	}
	public Vertex getStarVertex() {
		return starVertex;
	}
	public void setColor(Color color) {
		this.color=color;
	}
	public Color getColor() {
		return color;
	}
}
