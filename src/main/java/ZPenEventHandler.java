/*
 * Turns raw samples from a touchscreen device file into mouse input on a canvas, and is enabled
 * only when the device file and the calibration file can both be read. run loops forever: it
 * decodes one sample every 10 ms while _handling is set, and otherwise sleeps 50 ms at a time.
 * Each sample goes through the seven calibration numbers to become a point relative to the parent
 * canvas. _pen_down and _clicked carry the pen state from one sample to the next: whether the pen
 * is touching, and whether it has stayed still since touching.
 */
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

class ZPenEventHandler implements Runnable{

    final static String dev_fn= "/dev/sharp_ts";
    /**
     * Bytes read per sample; emitMouseEvent decodes the first six.
     */
    final static int ts_length = 8;
    final static String cal_fn= "/etc/pointercal";


    FileInputStream _input;
    int _sx, _sy;
    boolean _isZaurus;
    boolean _handling;
    boolean _pen_down;
    boolean _clicked;
    FreeCanvas _parent;
    byte[] _ts_buf;
    Component _event_src = null;

    /**
     * Holds the coefficients A to F and the divisor S for the affine mapping in adjust.
     */
    int [] _calibrate_data;

    public ZPenEventHandler(FreeCanvas p){
        _parent = p;
        _ts_buf = new byte[ts_length];
        _handling = false;
    	_event_src = p;

        // file check
        File dev = new File(dev_fn);
        File cal = new File(cal_fn);
    	if ( dev.exists() && dev.canRead() &&
             cal.exists() && cal.canRead() ){
            _isZaurus = true;
            init_calibrate_data();
            try {
                _input = new FileInputStream(dev_fn);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            _isZaurus = false;
        }
    }

    private void init_calibrate_data() {
        String line ="";
        try {
            FileReader in = new FileReader(cal_fn);
            BufferedReader br = new BufferedReader(in);
            line = br.readLine();
            br.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (line == null) {
            line = "";
        }

        StringTokenizer strtok = new StringTokenizer(line);

        _calibrate_data = new int[7];
        // With fewer than seven tokens, including an empty or unreadable file, it falls back to
        // the identity mapping.
        if ( strtok.countTokens() < 7 ){
            // set default
            _calibrate_data[0]=_calibrate_data[4]=_calibrate_data[6] = 1;
            _calibrate_data[1]=_calibrate_data[2]=_calibrate_data[3]=_calibrate_data[5] = 0;
        }else{
            for( int i=0;i<7;i++ ){
                _calibrate_data[i] = Integer.parseInt(strtok.nextToken());
            }
        }

    }

    private Point adjust( Point pt ){

        // re-map
        final int calA = _calibrate_data[0];
        final int calB = _calibrate_data[1];
        final int calC = _calibrate_data[2];
        final int calD = _calibrate_data[3];
        final int calE = _calibrate_data[4];
        final int calF = _calibrate_data[5];
        final int calS = _calibrate_data[6];

        int x = pt.x;
        int y = pt.y;

        // Integer division truncates toward zero; with the default data, a raw point (100, 50)
        // stays (100, 50) here.
        int x0 = (calA*x + calB*y + calC)/calS;
        int y0 = (calD*x + calE*y + calF)/calS;

        // upside-down
        y0 = 479-y0;

        // de-offset...
        Point parent_pt = _parent.getLocationOnScreen();
        pt.x = x0 - parent_pt.x;
        pt.y = y0 - parent_pt.y;

        return pt;
    }

    public boolean isZaurus() {
        return _isZaurus;
    }

    private void mouse_event(int id, int x, int y){
        EventQueue eq = _parent.getToolkit().getSystemEventQueue();
        // The event comes from the canvas, with a click count of 1 and no popup trigger.
        MouseEvent evt = new MouseEvent(
            _event_src,
            id,
            System.currentTimeMillis(),
            24,
            x, y,
            1, false);
        eq.postEvent(evt);
    }

    private void mouse_release(int x, int y) {
        // release mouse
        mouse_event(MouseEvent.MOUSE_RELEASED,x,y);
        // A click is posted only when the pen did not drag after it was pressed.
        if ( _clicked ){
            mouse_event(MouseEvent.MOUSE_CLICKED,x,y);
        }
        _pen_down = false;
    }

    public void emitMouseEvent(){
        Point pt;

        int dx;
        int dy;
        int pressure;
        try {
            _input.read(_ts_buf, 0, ts_length);
            // Only zero versus nonzero is tested later, so any bit set in the first two bytes
            // counts as pen contact.
            pressure = _ts_buf[1]|_ts_buf[0];
            // Little-endian 16-bit values, with y from bytes 2 and 3 and x from bytes 4 and 5;
            // bytes 0x10, 0x01 give 272.
            dy = (_ts_buf[3]&0xff)*256+(_ts_buf[2]&0xff);	// invert on Zaurus..
            dx = (_ts_buf[5]&0xff)*256+(_ts_buf[4]&0xff);	// invert on Zaurus..
        } catch (IOException e) {
            e.printStackTrace();
            // With the default calibration this point falls left of the canvas, which releases any
            // pen that is down and stops polling.
            dx = dy = -1;
            pressure = 0;
        }

        pt = new Point(dx, dy);
        pt = adjust(pt);

        int x0 = pt.x;
        int y0 = pt.y;

        // Leaving the canvas forces a release of a pen that is down and stops polling until
        // _handling is set again.
        if ( x0 < 0 || x0 >= _parent.getWidth() ||
             y0 < 0 || y0 >= _parent.getHeight() ) {
            if (_pen_down) mouse_release(x0, y0);
            _handling = false;
        }else if (_pen_down) {
            if (pressure == 0) {
                // pen up
                mouse_release(x0, y0);
                // A tap with no drag ends polling after its click, while the release of a drag
                // keeps polling.
                if (_clicked) {
                    _handling = false;
                }
                _pen_down = false;
            }else{
                // A drag reaches the canvas twice, by a direct call and by a posted MOUSE_DRAGGED
                // event, and it cancels the pending click.
                _parent.mouseDragged(x0,y0);
                mouse_event(MouseEvent.MOUSE_DRAGGED, x0,y0);
                _clicked = false;
            }
        }else if(pressure == 0 ){
            // do nothing
        }else{
            // pen down
            _parent.mousePressed(x0, y0);
            _clicked = true;
            _pen_down = true;
        }
    }

    public void run() {
        int period = 50;
        while( true ){
            if ( _handling ) {
                emitMouseEvent();
                period = 10;
            } else {
                period = 50;
            }

            // sleep ...
            try {
                Thread.sleep(period);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
