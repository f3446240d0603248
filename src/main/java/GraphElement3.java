/*
 * Polyline element with a pen width. When the width is not 1, each segment is filled as a hexagon
 * by drawBoldLine, using two vertex arrays shared by every instance. A width of 0 means the width
 * comes from isBold: draw uses 2 for bold and 1 otherwise for that call, then restores 0.
 */
import java.awt.Color;
import java.awt.Graphics;

//
// GraphElement Object  (GraphElement2 with pen width)
//
class GraphElement3 extends GraphElement2 {
    public GraphElement3() {
        super();
    }

    public GraphElement3(GraphElement2 o) {
        super(o);
        this.color = o.color;
        this.isBold = o.isBold;
        // Converting from GraphElement2 turns the bold flag into a concrete width: 2 when bold,
        // otherwise 1.
        this._width = isBold ? 2 : 1;
    }

    public GraphElement3(GraphElement3 o) {
        super(o);
        this.color = o.color;
        this.isBold = o.isBold;
        this._width = o._width;
    }

    //
    // properties
    //
    public Color color = Color.black;
    /**
     * These fields hide GraphElement2's color and isBold; the constructors set both copies,
     * through super and then here, and draw reads only these.
     */
    public boolean isBold = false;
    public int _width = 0;

    //
    // draw
    //
    public void draw(Graphics g) {
        GraphElement3 p = new GraphElement3(this);

        g.setColor(p.color);

        // _width is swapped for the call so drawBoldLine sees the derived width; it is put back at
        // the end.
        int last_width = _width;
        if (_width == 0) {
            _width = isBold ? 2 : 1;
        }
        // Each pair of consecutive points is filled separately, so an element with a single point
        // draws nothing on this path.
        if (_width != 1 && p.npoints > 0) {
            int n = p.npoints;
            int x1 = p.xpoints[0];
            int y1 = p.ypoints[0];
            for (int i = 1; i < n; i++) {
                int x0 = x1;
                int y0 = y1;
                x1 = p.xpoints[i];
                y1 = p.ypoints[i];
                drawBoldLine(g, x0, y0, x1, y1);
            }
        } else {
            g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
        }
        _width = last_width;
    }

    /**
     * Scratch vertices for the six-sided pen shape, shared by all instances and overwritten for
     * each segment.
     */
    static int[] _xpts = new int[6];
    static int[] _ypts = new int[6];

    public void drawBoldLine(Graphics g, int x0, int y0, int x1, int y1) {
        int pen_width = _width;
        int pen_hw = pen_width / 2; // width/2

        // A mostly horizontal segment gets its thickness vertically, any other segment
        // horizontally; equal spans take the vertical branch. Example: (0,0)-(10,0) at width 3
        // gives a half width of 1, x = 0,-1,0,10,11,10 and y = -1,0,2,2,0,-1. That is a band from
        // y -1 to 2 whose points jut one pixel past each end.
        if (Math.abs(x0 - x1) > Math.abs(y0 - y1)) {
            // Drawing line isHorizon
            if (x0 < x1) {
                _xpts[1] = x0 - pen_hw;
                _xpts[4] = x1 + pen_hw;
            } else {
                _xpts[1] = x0 + pen_hw;
                _xpts[4] = x1 - pen_hw;
            }
            _xpts[2] = _xpts[0] = x0;
            _xpts[3] = _xpts[5] = x1;

            _ypts[0] = y0 - pen_hw;
            _ypts[1] = y0;
            _ypts[2] = y0 + (pen_width - pen_hw);
            _ypts[3] = y1 + (pen_width - pen_hw);
            _ypts[4] = y1;
            _ypts[5] = y1 - pen_hw;
        } else {
            // Drawing line isVertical
            if (y0 < y1) {
                _ypts[1] = y0 - pen_hw;
                _ypts[4] = y1 + pen_hw;
            } else {
                _ypts[1] = y0 + pen_hw;
                _ypts[4] = y1 - pen_hw;
            }
            _ypts[2] = _ypts[0] = y0;
            _ypts[3] = _ypts[5] = y1;

            _xpts[0] = x0 - pen_hw;
            _xpts[1] = x0;
            _xpts[2] = x0 + (pen_width - pen_hw);
            _xpts[3] = x1 + (pen_width - pen_hw);
            _xpts[4] = x1;
            _xpts[5] = x1 - pen_hw;
        }

        g.fillPolygon(_xpts, _ypts, 6);
    }
}
