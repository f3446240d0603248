import java.awt.Color;
import java.awt.Polygon;

//
// GraphElement Object  (Polygon with color)
//
class GraphElement extends Polygon {
    public Color color = Color.black;
}
