/*
 * Polygon that stores a colour and a bold flag and draws itself as an open polyline. A bold
 * element gets four more copies of the line, each shifted one pixel in a different direction.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

//
// GraphElement Object  (Polygon)
//
class GraphElement2 extends Polygon {
    public GraphElement2() {
        super();
    }

    /**
     * Copies only the points and the colour; isBold stays false.
     */
    public GraphElement2(GraphElement o) {
        super(o.xpoints, o.ypoints, o.npoints);
        this.color = o.color;
    }

    public GraphElement2(GraphElement2 o) {
        super(o.xpoints, o.ypoints, o.npoints);
        this.color = o.color;
        this.isBold = o.isBold;
    }

    //
    // properties
    //
    public Color color = Color.black;
    public boolean isBold = false;

    //
    // draw
    //
    public void draw(Graphics g) {
        // The offsets below are applied to this copy, so the element's own points stay where they
        // are.
        GraphElement2 p = new GraphElement2(this);

        g.setColor(p.color);
        g.drawPolyline(p.xpoints, p.ypoints, p.npoints);

        if (p.isBold) {
            // The cumulative translations place the copies at (-1,0), (+1,0), (0,-1) and (0,+1)
            // from the original, giving a line about three pixels thick.
            p.translate(-1, 0);
            g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
            p.translate(2, 0);
            g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
            p.translate(-1, -1);
            g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
            p.translate(0, 2);
            g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
        }
    }
}
