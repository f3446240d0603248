/*
 * A freehand drawing canvas. Presses, drags and releases build strokes whose points are stored in
 * document coordinates, that is, screen position minus origin. Finished strokes go into graphs and
 * are painted through two images: imgback is rebuilt from graphs when isUpdated is set, then
 * copied into imgbuff with any edit-mode overlay and blitted to the screen. A thread started in
 * the constructor repaints on each tick and applies delayed auto-scrolling that mouseReleased
 * arms. Edit mode selects strokes with a rubber band for deletion, view mode draws everything
 * scaled to fit and a click recenters there, undo swaps graphs with undobuf, and exportPDF writes
 * the strokes as a one-page PDF.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Vector;

public class FreeCanvas
extends Canvas
implements Runnable,MouseListener,MouseMotionListener,ComponentListener{
	public static final int MODE_DRAW = 0;
	public static final int MODE_EDIT = 1;
	public static final int MODE_VIEW = 2;
	public static final int SCROLL_NONE = 0;
	public static final int SCROLL_VERTICAL = 1;
	public static final int SCROLL_HORIZONTAL = 2;
	public static final int SCROLL_BOTH = 3;
	public Color foreColor = Color.black;
	private int mode = MODE_DRAW;
	/**
	 * Finished GraphElement4 strokes in document coordinates; undobuf holds the state to return to
	 * on undo and is kept in step by mousePressed.
	 */
	public Vector graphs = new Vector();
	public Vector undobuf = new Vector();
	/**
	 * Strokes picked by the edit-mode band; a subset of graphs that editDelete removes and paint
	 * shows in light gray.
	 */
	private Vector edits = new Vector();
	/**
	 * gElm holds only the newest segment of the stroke being drawn, for incremental on-screen
	 * drawing; sElm holds the whole stroke and is null when no stroke is in progress, which
	 * runImpl uses to hold back repaints.
	 */
	private GraphElement4 gElm = new GraphElement4();
	private GraphElement4 sElm = null;
	/**
	 * Rubber band corners in screen coordinates; a negative stpos.x means the band has not started
	 * since the last press.
	 */
	private Point stpos = new Point(0, 0);
	private Point edpos = new Point(0, 0);
	private Thread myThread = null;
	/**
	 * isUpdated forces drawBuffer to rebuild imgback, isDrawing forces paint to recompose imgbuff,
	 * and isRefreshed only asks the thread to repaint.
	 */
	private boolean isUpdated = true;
	private boolean isDrawing = true;
	private boolean isRefreshed = true;
	private int scrollMode = SCROLL_NONE;
	/**
	 * Logical document extent; drawBuffer resets it to three times the component size when the
	 * images are created.
	 */
	private int screenWidth = 236;
	private int screenHeight = 280;
	protected Image imgback = null;
	private Image imgbuff = null;
	/**
	 * Added to document coordinates to get screen coordinates; the scroll code keeps both parts at
	 * or below zero.
	 */
	protected Point origin = new Point(0, 0);
	private boolean isGridOn = false;
	private boolean isBold = false;
	private int _width = 0;

	private int _x0, _y0;
	private ZPenEventHandler _pen_event_handler = null;
	private Thread _pen_thread = null;
	private boolean _isZaurus;


	/**
	 * The pen handler thread starts only when the handler reports isZaurus, and the motion
	 * listener is added only otherwise. The repaint thread starts last and loops forever.
	 */
	public FreeCanvas(){
		_pen_event_handler = new ZPenEventHandler( this );
		_isZaurus = _pen_event_handler.isZaurus();
		if( _isZaurus ) {
			_pen_thread = new Thread(_pen_event_handler);
			_pen_thread.start();
		}
		enable_mouse_listener();
		addComponentListener(this);
		if( !_isZaurus )addMouseMotionListener(this);
		myThread = new Thread(this);
		myThread.start();
	}

	public void enable_mouse_listener()	{
		addMouseListener(this);
	}

	public void disable_mouse_listener()	{
		removeMouseListener(this);
	}

	/**
	 * The snapshot is taken even when nothing is selected, so a later undo still returns to this
	 * state.
	 */
	public void editDelete() {
		if (MODE_EDIT == this.mode) {
			this.copyUndoBuf();
			for (int i = 0; i < edits.size(); i++) {
				graphs.removeElement(edits.elementAt(i));
			}
			if (edits.size() > 0) {
				edits.removeAllElements();
				this.resetScreenSize();
			}
			isUpdated = true;
			repaint();
		}
	}

	/**
	 * Copies element references, not the elements themselves.
	 */
	public void copyUndoBuf() {
		undobuf.removeAllElements();
		for (int i = 0; i < graphs.size(); i++) {
			undobuf.addElement(graphs.elementAt(i));
		}
	}

	/**
	 * Swaps the two lists, so a second undo restores what the first one took away.
	 */
	public void undo() {
		Vector tmp;
		tmp = graphs;
		graphs = undobuf;
		undobuf = tmp;
		isUpdated = true;
		repaint();
	}

	/**
	 * Does not repaint directly; the thread sees isUpdated on its next tick.
	 */
	public void editClear() {
		this.copyUndoBuf();
		graphs.removeAllElements();
		setOrigin(0, 0);
		this.resetScreenSize();
		isUpdated = true;
	}

	/**
	 * The extent is the larger of three times the component size and the farthest stroke edge. For
	 * a 200x300 component it is 600x900, or 700 wide if a stroke reaches x=700.
	 */
	public void resetScreenSize() {
		Rectangle r = this.getBounds();
		int wx = r.width * 3;
		int wy = r.height * 3;
		for (int i = 0; i < graphs.size(); i++) {
			GraphElement4 elm = (GraphElement4)graphs.elementAt(i);
			Rectangle rect = elm.getBounds();
			if (wx < rect.x + rect.width) {
				wx = rect.x + rect.width;
			}
			if (wy < rect.y + rect.height) {
				wy = rect.y + rect.height;
			}
		}
		screenWidth = wx;
		screenHeight = wy;
		System.gc();
	}

	/**
	 * Widens a rectangle outward to multiples of 100 and gives it at least one cell each way. For
	 * x=130, width=40, the result runs from 100 to 200; for x=200, width=0, it runs from 200 to
	 * 300. A negative start is clamped to 0.
	 */
	protected Rectangle getMatrix(Rectangle r) {
		int sy = (r.y % 100 == 0) ? r.y : (r.y / 100) * 100;
		int ey = ((r.y + r.height) % 100 == 0)
		? (r.y + r.height) : ((r.y + r.height) / 100 + 1) * 100;
		int sx = (r.x % 100 == 0) ? r.x : (r.x / 100) * 100;
		int ex = ((r.x + r.width) % 100 == 0)
		? (r.x + r.width) : ((r.x + r.width) / 100 + 1) * 100;
		if (sx == ex) {
			ex = sx + 100;
		}
		if (sy == ey) {
			ey = sy + 100;
		}
		if ( 0 > sx ) sx = 0;
		if ( 0 > sy ) sy = 0;
		return new Rectangle(sx, sy, ex - sx, ey - sy);
	}

	/**
	 * dx/dy are the pending scroll step; scrollCount is the number of ticks left before it is
	 * applied, and -1 means none is pending.
	 */
	private int dx = 0;
	private int dy = 0;
	private int scrollCount = -1;
	private int lx = 0;
	private int ly = 0;

	public void mouseMoved(MouseEvent evt) {
	}

	/**
	 * Draws straight to the screen without the buffers, then restarts gElm from its last point so
	 * each drag draws only the new segment.
	 */
	private void drawGraphElement4(GraphElement4 elm) {
		Graphics g = getGraphics();
		if (g != null) {
			GraphElement4 e = new GraphElement4(elm);
			e.translate(origin.x, origin.y);
			e.draw(g);
			g.dispose();
			int n = gElm.npoints;
			if (n > 0) {
				int x = gElm.xpoints[n - 1];
				int y = gElm.ypoints[n - 1];
				gElm = new GraphElement4();
				gElm.color = foreColor;
				gElm.isBold = isBold;
				gElm._width = _width;
				gElm.addPoint(x, y);
			}
		}
	}

	/**
	 * In edit mode the first drag after a press fixes the band start and clears the old selection.
	 */
	public void mouseDragged(int x, int y) {
		if (MODE_DRAW == mode) {
			if (sElm != null) {
				int px = x - origin.x;
				int py = y - origin.y;
				sElm.addPoint(px, py);
				gElm.addPoint(px, py);
				drawGraphElement4(gElm);
				isDrawing = true;
			}
		} else if (MODE_EDIT == mode) {
			if (stpos.x < 0) {
				stpos.setLocation(x, y);
				edits.removeAllElements();
			}
			edpos.setLocation(x, y);
			isDrawing = true;
		}
	}

	public void mouseDragged(MouseEvent evt) {
		if ( _isZaurus ) _pen_event_handler._handling = true;
		this.mouseDragged(evt.getX(), evt.getY());
	}

	/**
	 * In draw mode a stroke of exactly two identical points is not kept. A bare click has only the
	 * press point, so it passes the check and is stored with its release point.
	 */
	public void mouseReleased( int ex , int ey ) {
		if (MODE_DRAW == mode) {
			if (sElm != null) {
				if (2 != sElm.npoints
						|| sElm.xpoints[0] != sElm.xpoints[1]
												|| sElm.ypoints[0] != sElm.ypoints[1]) {
					int px = ex - origin.x;
					int py = ey - origin.y;
					sElm.addPoint(px, py);
					GraphElement4 elm = new GraphElement4();
					elm.color = sElm.color;
					elm.isBold = sElm.isBold;
					elm._width = sElm._width;
					if (2 < sElm.npoints) {
						int px1 = sElm.xpoints[0];
						int py1 = sElm.ypoints[0];
						int px2 = sElm.xpoints[1];
						int py2 = sElm.ypoints[1];
						elm.addPoint(px1, py1);
						elm.addPoint(px2, py2);
						// merge runs of points on the same vertical or horizontal line
						for (int i = 2; i < sElm.npoints - 1; i++) {
							px = sElm.xpoints[i];
							py = sElm.ypoints[i];
							if (px1 == px && px2 == px) {
								elm.ypoints[elm.npoints - 1] = py;
							} else if (py1 == py && py2 == py) {
								elm.xpoints[elm.npoints - 1] = px;
							} else {
								elm.addPoint(px, py);
							}
							px1 = px2;
							py1 = py2;
							px2 = px;
							py2 = py;
						}
						elm.addPoint(px2, py2);
						elm._time = System.currentTimeMillis();
						graphs.addElement(elm);
						// Thickness is taken from the current settings after the stroke is stored,
						// not from sElm.
						elm.isBold = isBold;
						elm._width = _width;
					} else {
						sElm._time = System.currentTimeMillis();
						graphs.addElement(sElm);
					}
					// scRect keeps the last stroke's 100-snapped bounds for indent, and the extent
					// only grows here.
					scRect = getMatrix(sElm.getBounds());
					if (screenWidth < scRect.x + scRect.width) {
						screenWidth = scRect.x + scRect.width;
					}
					if (screenHeight < scRect.y + scRect.height) {
						screenHeight = scRect.y + scRect.height;
					}
					// Drawing the raw stroke onto imgback shows it without a full rebuild, because
					// isUpdated is not set.
					Graphics g = imgback.getGraphics();
					GraphElement4 p = new GraphElement4(sElm);
					p.translate(origin.x, origin.y);
					p.draw(g);
					g.dispose();
				}
				// crect collects the screen bounds of strokes since the last scroll. If the union
				// comes within MatrixSize of an edge, a 64-pixel step is queued. Example: width
				// 240 with the union ending at x=220 > 208 gives dx=-64, and scrollCount starts
				// the countdown that runImpl applies.
				if (SCROLL_NONE != scrollMode) {
					Rectangle r = getBounds();
					Rectangle b = sElm.getBounds();
					b.translate(origin.x, origin.y);
					if (crect == null) {
						crect = b;
					} else {
						crect.add(b);
					}
					int x = crect.x;
					int y = crect.y;
					int wx = crect.x + crect.width;
					int wy = crect.y + crect.height;
					dx = 0;
					dy = 0;
					if (SCROLL_HORIZONTAL == scrollMode || SCROLL_BOTH == scrollMode) {
						if (r.width - MatrixSize < wx) {
							dx -= MatrixSize * 2;
							scrollCount = scrollInterval;
						}
						if (MatrixSize > x) {
							dx += MatrixSize * 2;
							scrollCount = scrollInterval;
						}
					}
					if (SCROLL_VERTICAL == scrollMode || SCROLL_BOTH == scrollMode) {
						if (r.height - MatrixSize < wy) {
							dy -= MatrixSize * 2;
							scrollCount = scrollInterval;
						}
						if (MatrixSize > y) {
							dy += MatrixSize * 2;
							scrollCount = scrollInterval;
						}
					}
				}
			}
			sElm = null;
			isDrawing = true;
			repaint();
		} else if (MODE_EDIT == mode) {
			edpos.setLocation(ex, ey);
			// A click with no drag leaves stpos at -1,-1, so the band starts and ends at the click.
			if (stpos.x < 0) {
				stpos.setLocation(ex, ey);
			}
			// Strokes with any point inside the band, converted to document coordinates, are
			// selected. A click gives a zero-size band, which Rectangle.contains never matches, so
			// the selection empties.
			edits.removeAllElements();
			Rectangle r = new Rectangle(Math.min(stpos.x, edpos.x),
					Math.min(stpos.y, edpos.y),
					Math.abs(edpos.x - stpos.x),
					Math.abs(edpos.y - stpos.y));
			r.translate(-origin.x, -origin.y);
			for (int i = 0; i < graphs.size(); i++) {
				GraphElement4 elm = (GraphElement4)graphs.elementAt(i);
				for (int j = 0; j < elm.npoints; j++) {
					if (r.contains(elm.xpoints[j], elm.ypoints[j])) {
						edits.addElement(elm);
						break;
					}
				}
			}
			// Setting stpos to the release point makes it equal edpos, so paint draws no band.
			stpos.setLocation(ex, ey);
			isDrawing = true;
			repaint();
		} else if (MODE_VIEW == mode) {
			resetScreenSize();
			mode = MODE_DRAW;
			Rectangle r = getBounds();
			int x = (int)(ex / scale_x) - r.width / 2;
			int y = (int)(ey / scale_y) - r.height / 2;
			if (x > screenWidth - r.width) {
				x = screenWidth - r.width;
			}
			if (y > screenHeight - r.height) {
				y = screenHeight - r.height;
			}
			if (x < 0) {
				x = 0;
			}
			if (y < 0) {
				y = 0;
			}
			this.setOrigin(-x, -y);
			scHandler.handleScroll();
			repaint();
		}
	}

	public void mouseReleased(MouseEvent e) {
		this.mouseReleased(e.getX(),e.getY());
	}

	/**
	 * If graphs is shorter than undobuf (after undo or delete), the snapshot is retaken; otherwise
	 * appending the last stroke makes undobuf equal graphs before the new stroke is added.
	 */
	public void mousePressed(int ex,int ey) {
		if (MODE_DRAW == mode ) {
			if (graphs.size() < undobuf.size()) {
				this.copyUndoBuf();
			} else {
				if (graphs.size() > 0) {
					undobuf.addElement(graphs.lastElement());
				}
			}
			gElm = new GraphElement4();
			sElm = new GraphElement4();
			gElm.addPoint(ex - origin.x, ey - origin.y);
			sElm.addPoint(ex - origin.x, ey - origin.y);
			gElm.color = sElm.color = foreColor;
			gElm.isBold = sElm.isBold = isBold;
			gElm._width = sElm._width = _width;
			isDrawing = true;
			// A press during a countdown cancels the scroll but keeps crect, so the union keeps
			// growing.
			if ( -1 == scrollCount) {
				crect = null;
			}
			scrollCount = -1;
		} else 	if (MODE_EDIT == mode ) {
			stpos.setLocation( -1, -1);
			isDrawing = true;
		}
	}

	public void mousePressed(MouseEvent e) {
		if ( _isZaurus ) _pen_event_handler._handling = true;
		mousePressed(e.getX(),e.getY());
	}

	/**
	 * Repaints synchronously through update on this component's own Graphics.
	 */
	public void setOrigin(int x, int y) {
		origin.setLocation( x, y);
		isUpdated = true;
		update(this.getGraphics());
	}

	public Point getOrigin(){
		return origin;
	}

	Color GridColor = new Color( 0xccffff );
	int MatrixSize = 32;
	float scale_x=1;
	float scale_y=1;

	/**
	 * Does nothing unless isUpdated. Both images are created at component size on first use or
	 * after componentResized drops imgbuff.
	 */
	private void drawBuffer() {
		if (!isUpdated) {
			return;
		}
		isUpdated = false;
		isDrawing = true;
		Rectangle rect = getBounds();
		if (imgbuff == null) {
			imgback = createImage(rect.width, rect.height);
			imgbuff = createImage(rect.width, rect.height);
			screenWidth = rect.width*3;
			screenHeight = rect.height*3;
		}
		rect.x = 0;
		rect.y = 0;
		Graphics g = imgback.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, rect.width, rect.height);
		if (MODE_VIEW != mode) {
			if (isGridOn) {
				g.setColor(GridColor);
				// The grid covers the visible area widened to 100-multiples in document space,
				// then shifted back to screen space and drawn in MatrixSize cells.
				Rectangle rp = this.getMatrix(new Rectangle(-origin.x, -origin.y, rect.width, rect.height));
				rp.translate(origin.x, origin.y);
				for (int i = rp.y; i < rp.y + rp.height; i += MatrixSize) {
					for (int j = rp.x; j < rp.x + rp.width; j += MatrixSize) {
						g.drawRect(j, i, MatrixSize, MatrixSize);
					}
				}
			}
			for (int i = 0; i < graphs.size(); i++) {
				GraphElement4 elm = (GraphElement4)graphs.elementAt(i);
				GraphElement4 p = new GraphElement4(elm);
				p.translate(origin.x, origin.y);
				Rectangle r = p.getBounds();
				// Rectangle.intersects is false for empty rectangles, so straight horizontal or
				// vertical strokes get a width or height of 1 before culling.
				r.width = r.width == 0 ? r.width + 1: r.width;
				r.height = r.height == 0 ? r.height + 1: r.height;
				if (rect.intersects(r)) {
					p.draw(g);
				}
			}
		} else {
			// Scales every stroke so the whole extent fits; for 240x280 bounds and a 720x840
			// extent both factors are 1/3, and mouseReleased uses them to map clicks back.
			this.resetScreenSize();
			Rectangle rp = getBounds();
			scale_x = (float)rp.width / this.screenWidth;
			scale_y = (float)rp.height / this.screenHeight;
			for (int i = 0; i < graphs.size(); i++) {
				GraphElement4 p = new GraphElement4((GraphElement4)graphs.elementAt(i));
				for (int j = 0; j < p.npoints; j++) {
					p.xpoints[j] = (int)(p.xpoints[j] * scale_x);
					p.ypoints[j] = (int)(p.ypoints[j] * scale_y);
				}
				p.draw(g);
			}
		}
		g.dispose();
	}

	/**
	 * Calls paint directly so the background is not cleared first, avoiding flicker.
	 */
	public void update(Graphics graphics) {
		paint(graphics);
	}

	/**
	 * Selected strokes are drawn over a copy of imgback in light gray; with no selection, the band
	 * outline is drawn when its corners differ.
	 */
	public void paint(Graphics graphics) {
		drawBuffer();
		if (isDrawing) {
			isDrawing = false;
			Graphics g = imgbuff.getGraphics();
			g.drawImage(imgback, 0, 0, this);
			if (mode != MODE_DRAW) {
				if (MODE_EDIT == mode) {
					if (edits.size() > 0) {
						for (int i = 0; i < edits.size(); i++) {
							GraphElement4 p = new GraphElement4((GraphElement4)edits.elementAt(i));
							p.translate(origin.x, origin.y);
							p.color = Color.lightGray;
							p.draw(g);
						}
					} else {
						if (false == stpos.equals(edpos)) {
							Rectangle r = new Rectangle(Math.min(stpos.x, edpos.x),
									Math.min(stpos.y, edpos.y),
									Math.abs(edpos.x - stpos.x),
									Math.abs(edpos.y - stpos.y));
							g.setColor(Color.black);
							g.drawRect(r.x, r.y, r.width, r.height);
						}
					}
				}
			}
			g.dispose();
		}
		if (imgbuff != null) {
			graphics.drawImage(imgbuff, 0, 0, this);
		} else {
			super.paint(graphics);
		}
		isRefreshed = false;
	}

	/**
	 * Clearing the band corners to equal points hides any band when the mode changes.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		edits.removeAllElements();
		stpos.setLocation(0, 0);
		edpos.setLocation(0, 0);
		isUpdated = true;
	}

	public int getMode() {
		return mode;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Only sets the flag; the next tick or paint does the work.
	 */
	public void update() {
		isUpdated = true;
	}

	public void refresh() {
		isRefreshed = true;
	}

	/**
	 * The page is at least 595x842 and grows to the largest stroke coordinate. The cm line flips
	 * the y axis so screen-style top-left coordinates draw upright. Coordinates are in document
	 * units, ignoring origin.
	 */
	public void exportPDF(String fname) throws IOException {
		final String CRLF = "\r\n";
		int wx = 595;
		int wy = 842;
		for (int i = 0; i < graphs.size(); i++) {
			GraphElement4 elm = (GraphElement4)graphs.elementAt(i);
			for (int j = 0; j < elm.npoints; j++) {
				int x = elm.xpoints[j] ;
				int y = elm.ypoints[j] ;
				if (wx < x) {
					wx = x;
				}
				if (wy < y) {
					wy = y;
				}
			}
		}
		int len = 0;
		String cm="1 0 0 -1 0 "+ wy +" cm"+CRLF;
		len += cm.length();
		// first pass: compute the content stream length
		for (int i = 0; i < graphs.size(); i++) {
			String s = "";
			GraphElement4 elm = (GraphElement4)graphs.elementAt(i);
			float r = elm.color.getRed() / 255.0f;
			float g = elm.color.getGreen() / 255.0f;
			float b = elm.color.getBlue() / 255.0f;
			s+="q\r\n";
			s += r + " " + g + " " + b + " RG" + CRLF;
			s += elm.xpoints[0] + " " + elm.ypoints[0] + " m" + CRLF;
			for (int j = 1; j < elm.npoints; j++) {
				s += elm.xpoints[j] + " " + elm.ypoints[j] + " l" + CRLF;
			}
			if (elm._width > 0) {
				s += elm._width + " w" +CRLF;
			} else if (elm.isBold) {
				s += "2 w\r\n";
			}
			s += "S\r\n";
			s += "Q\r\n";
			len += s.length();
		}
		// Ten-digit padding keeps every header line the same length whatever the numbers are.
		DecimalFormat fmt = new DecimalFormat("0000000000");
		String[] header = new String[]{
				"%PDF-1.3",
				"1 0 obj",
				"<<",
				"/Type /Page",
				"/Parent 3 0 R",
				"/Resources",
				"<<",
				"/ProcSet [ /PDF ]",
				">>",
				"/MediaBox [ 0 0 " + fmt.format(wx) + " " + fmt.format(wy) +" ]",
				"/Contents 4 0 R",
				">>",
				"endobj",
				"2 0 obj",
				"<<",
				"/Type /Catalog",
				"/Pages 3 0 R",
				"/PageLayout /OneColumn",
				"/OpenAction [1 0 R /XYZ null null 1 ]",
				">>",
				"endobj",
				"3 0 obj",
				"<<",
				"/Type /Pages",
				"/Kids [ 1 0 R ]",
				"/Count 1",
				">>",
				"endobj",
				"4 0 obj",
				"<< /Length " + fmt.format(len) + " >>",
				"stream"
		};
		String[]footer=new String[]{
				"xref",
				"0 5",
				"0000000000 65535 f ",
				"0000000009 00000 n ",
				"0000000147 00000 n ",
				"0000000257 00000 n ",
				"0000000316 00000 n ",
				"trailer",
				"<<",
				"/Size 5",
				"/Root 2 0 R",
				">>",
				"startxref",
		};
		BufferedWriter writer = new BufferedWriter(new FileWriter(fname));
		// len is now reused to count characters up to the xref table, which becomes the startxref
		// value written at the end.
		len = cm.length();
		for (int i = 0; i < header.length; i++) {
			String s = header[i] + "\n";
			len += s.length();
			writer.write(s);
		}
		writer.write(cm);
		for (int i = 0; i < graphs.size(); i++) {
			GraphElement4 elm = (GraphElement4)graphs.elementAt(i);
			float r = elm.color.getRed() / 255.0f;
			float g = elm.color.getGreen() / 255.0f;
			float b = elm.color.getBlue() / 255.0f;
			String s = "";
			s += "q\r\n";
			s += r + " " + g + " " + b + " RG" + CRLF;
			s += elm.xpoints[0] + " " + elm.ypoints[0] + " m" + CRLF;
			for (int j = 1; j < elm.npoints; j++) {
				s += elm.xpoints[j] + " " + elm.ypoints[j] + " l" + CRLF;
			}
			if (elm._width > 0) {
				s += elm._width + " w" + CRLF;
			} else if (elm.isBold) {
				s += "2 w\r\n";
			}
			s += "S\r\n";
			s += "Q\r\n";
			len += s.length();
			writer.write(s);
		}
		String streamfooter = "endstream" + CRLF + "endobj" + CRLF;
		len += streamfooter.length();
		writer.write(streamfooter);
		for (int i = 0; i < footer.length; i++) {
			writer.write(footer[i] + CRLF);
		}
		writer.write(len + CRLF);
		writer.write("%%EOF" + CRLF);
		writer.flush();
		writer.close();
	}


	/**
	 * interval is the tick length in milliseconds; scrollInterval is the tick count before a
	 * queued scroll, 800/interval, e.g. 4 ticks at 200.
	 */
	private int interval=200;
	private int scrollInterval = 4;

	private Rectangle crect = null;
	/**
	 * Values outside 30..800 are ignored.
	 */
	public void setInterval(int value){
		if( 30 <= value && 800 >= value ) {
			interval=value;
			scrollInterval = 800 / value;
		}
	}
	public int getInterval(){
		return interval;
	}

	/**
	 * One tick: repaint when no stroke is in progress and a flag is set, sleep for the rest of the
	 * interval, then count down any queued scroll.
	 */
	protected void runImpl(){
		try {
			long st = System.currentTimeMillis();
			if (sElm==null && (isUpdated||isDrawing||isRefreshed)) {
				repaint();
			}
			long left = interval - (System.currentTimeMillis()-st);
			if(0<left){
				Thread.sleep(left);
			}else{
				Thread.sleep(interval);
						}
			if (-1 < scrollCount) {
				if (SCROLL_NONE != scrollMode) {
					// At zero the step is applied and origin clamped to at most 0, so the view
					// never passes the top-left corner; the decrement then leaves -1.
					if (scrollCount == 0) {
						origin.translate(dx, dy);
						if (origin.x > 0) {
							origin.x = 0;
						}
						if (origin.y > 0) {
							origin.y = 0;
						}
						isUpdated = true;
						scHandler.handleScroll();
						dx = 0;
						dy = 0;
					}
					scrollCount--;
				}
			}
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Loops forever; nothing stops this thread.
	 */
	public void run() {
		while( true ) this.runImpl();

	}
	private ScrollHandler scHandler = null;
	public void setScrollHandler(ScrollHandler handler) {
		scHandler = handler;
	}
	public void setScrollMode(int mode) {
		scrollMode = mode;
	}
	public int getScrollMode() {
		return scrollMode;
	}
	public void setGridOn(boolean flg) {
		isGridOn = flg;
		isUpdated = true;
	}
	public void setBold(boolean flg) {
		isBold = flg;
	}
	public void setWidth(int width) {
		_width = width;
	}
	private Rectangle scRect = null;
	/**
	 * Moves the viewport to the left edge of the current row. The row is the last stroke's snapped
	 * band, or else the bottom MatrixSize strip of the view. The band slides half a cell left, and
	 * whenever a stroke's snapped box meets it and starts further left, it widens to that start
	 * and checks again.
	 */
	public void indent() {
		if (mode == MODE_DRAW) {
			this.scrollCount = -1;
			boolean flg=true;
			if (scRect == null) {
				Rectangle tmp = getMatrix(getBounds());
				tmp.translate(-origin.x, -origin.y);
				scRect = getMatrix(tmp);
				scRect.translate(0, scRect.height - MatrixSize);
				scRect.height = MatrixSize;
			}
			Rectangle tmp = new Rectangle(scRect);
			while(flg) {
				tmp.translate(-MatrixSize/2, 0);
				flg = false;
				for (int i = graphs.size() - 1; i >= 0; i--) {
					GraphElement4 elm = (GraphElement4)graphs.elementAt(i);
					Rectangle r = this.getMatrix(elm.getBounds());
					if (tmp.intersects(r)) {
						if (r.x < tmp.x) {
							tmp.translate(MatrixSize, 0);
							int sy = tmp.y;
							int ey = tmp.y + tmp.height;
							int sx = tmp.x;
							int ex = tmp.x + tmp.width;
							if (r.x < sx) {
								sx = r.x;
							}
							tmp = new Rectangle(sx,
									sy,
									ex - sx,
									ey - sy);
							flg = true;
							break;
						}
					}
				}
			}
			tmp.translate(MatrixSize/2,0);
			// If the row sits within MatrixSize of the view's bottom, origin.y also drops by
			// MatrixSize.
			if (tmp.y + tmp.height > getBounds().height-origin.y-MatrixSize) {
				this.setOrigin(-tmp.x, origin.y - MatrixSize);
			} else {
				this.setOrigin(-tmp.x, origin.y);
			}
			scRect = null;
			scHandler.handleScroll();
			isUpdated = true;
			System.gc();
			return;
		}
	}

	/**
	 * Dropping imgbuff makes drawBuffer recreate both images at the new size.
	 */
	public void componentResized(ComponentEvent e) {
		imgbuff = null;
		isUpdated = true;
	}
	public void componentMoved(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}
	public void componentHidden(ComponentEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	/**
	 * Clears the pen handler flag that press and drag set.
	 */
	public void mouseClicked(MouseEvent e) {
		if( _isZaurus ) _pen_event_handler._handling = false;
	}
}
