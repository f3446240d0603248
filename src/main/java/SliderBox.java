/*
 * Modal dialog for picking an integer with a horizontal scrollbar, showing the live value in the
 * title bar. A caller seeds it with setValue and shows it, which blocks because the dialog is
 * modal. It reads getValue once the dialog hides: OK keeps the dragged value, and Cancel restores
 * the last value given to setValue.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;

public class SliderBox extends Dialog implements ActionListener, AdjustmentListener {
	private Button btnOK     = new Button("OK");
	private Button btnCancel = new Button("Cancel");
	private Panel  pnlMain   = new Panel();
	private Panel  pnlButton = new Panel();
	/**
	 * Starts at 200 with a visible amount of 100, so AWT limits the reachable value to the range
	 * 30 to 700, since the top is the maximum minus the visible amount.
	 */
	private Scrollbar scbValue = new Scrollbar(Scrollbar.HORIZONTAL, 200,100,30, 800);
	/**
	 * Only setValue updates this, so pressing OK never moves it forward.
	 */
	private int prevValue = 200;

	public void setValue(int v){
		scbValue.setValue(v);
		scbValue.repaint();
		prevValue = v;
	}

	public int getValue(){
		return scbValue.getValue();
	}

	public void actionPerformed(ActionEvent e) {
		Button o = (Button)e.getSource();
		if (!o.getLabel().equals("OK")) {
			if (o.getLabel().equals("Cancel")) {
				// For example, setValue(300), a drag to 450, then Cancel: getValue returns 300
				// again.
				scbValue.setValue(prevValue);
			}
		}
		exitForm();
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		this.setTitle("Response<-" + scbValue.getValue() + "->Detail");
	}


	public SliderBox(Frame owner, String title) {

		super(owner, title, true);

		scbValue.setUnitIncrement(10);
		scbValue.addAdjustmentListener(this);

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		//buildUI
		this.setLayout(new BorderLayout());

		this.add(pnlMain   ,BorderLayout.CENTER);
		pnlMain.setLayout(new BorderLayout());
		pnlMain.add(scbValue ,BorderLayout.CENTER);

		this.add(pnlButton ,BorderLayout.SOUTH);
		pnlButton.add(btnOK);
		pnlButton.add(btnCancel);

		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);

		Rectangle r = owner.getBounds();
		// Centres the dialog across the owner: an owner at x 0 that is 640 wide puts the dialog at
		// x 220.
		int x = r.x + (r.width - 200) / 2;
		int y = r.y + (r.height - 80) / 2;
		this.setBounds(x, y, 200, 100);

	}

	protected void processWindowEvent(WindowEvent e) {
		if (WindowEvent.WINDOW_CLOSING == e.getID()) {
			// Closing the window hides it just as the buttons do, but keeps whatever value the
			// scrollbar holds.
			exitForm();
		}
		else{
			super.processWindowEvent(e);
		}
	}

	private void exitForm() {
		this.hide();
	}


}
