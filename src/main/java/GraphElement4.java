/*
 * Adds a timestamp to GraphElement3, plus a one-line text form of the element. to_string writes
 * space-separated time, color and width tokens followed by one p:x,y token per point, and the
 * String constructor reads the same tokens back.
 */
import java.awt.Color;
import java.util.StringTokenizer;

//
// GraphElement Object  (GraphElement3 with time data )
//
class GraphElement4 extends GraphElement3 {
    public GraphElement4() {
        super();
    }

    /**
     * Only the colour is copied from a GraphElement; no points are taken, and the element gets
     * width 1 and time 0.
     */
    public GraphElement4(GraphElement o) {
        super();
        this.color = o.color;
        this.isBold = false;
        this._width = 1;
        this._time = 0;
    }

    public GraphElement4(GraphElement2 o) {
        super(o);
        this._time = 0;
    }

    public GraphElement4(GraphElement3 o) {
        super(o);
        this._time = 0;
    }

    public GraphElement4(GraphElement4 o) {
        super(o);
        this._time = o._time;
    }

    public GraphElement4(String str) {
        StringTokenizer cmds = new StringTokenizer(str);

        // Tokens are split at whitespace and then at ':'. A token without exactly two parts, an
        // unknown key, or a point without two coordinates is skipped. A number that fails to parse
        // throws NumberFormatException.
        while (cmds.hasMoreTokens()) {
            StringTokenizer cmd_val = new StringTokenizer(cmds.nextToken(), ":");
            if (cmd_val.countTokens() == 2) {
                String cmd = cmd_val.nextToken();
                String val = cmd_val.nextToken();

                if (cmd.equalsIgnoreCase("time")) {
                    _time = Long.parseLong(val);

                } else if (cmd.equalsIgnoreCase("color")) {
                    // The hidden GraphElement2 colour is set to match. new Color(int) ignores the
                    // alpha byte that to_string writes, so a loaded colour is opaque.
                    this.color = new Color(Integer.parseInt(val));
                    ((GraphElement2) this).color = this.color;

                } else if (cmd.equalsIgnoreCase("width")) {
                    // Without a width token _width stays 0, which draw treats as 1 because isBold
                    // is never set here.
                    this._width = Integer.parseInt(val);

                } else if (cmd.equalsIgnoreCase("p")) {
                    StringTokenizer x_y = new StringTokenizer(val, ",");
                    if (x_y.countTokens() == 2) {
                        int x_i = Integer.parseInt(x_y.nextToken());
                        int y_i = Integer.parseInt(x_y.nextToken());
                        this.addPoint(x_i, y_i);
                    }
                }
            }
        }
    }

    //
    // properties
    //
    public long _time = 0;

    //
    // to_string method
    //
    public String to_string() {
        String time_s = "time:" + _time + " ";
        String color_s = "color:" + color.getRGB() + " ";
        String width_s = "width:" + _width + " ";
        StringBuffer pts_sb = new StringBuffer();
        for (int i = 0; i < npoints; i++) {
            pts_sb.append("p:" + xpoints[i] + "," + ypoints[i] + " ");
        }
        return time_s + color_s + width_s + pts_sb.toString();
    }
}
