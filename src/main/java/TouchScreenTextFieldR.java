/*
 * Shows a touch keypad dialog for editing one value of an InfoSourceNDestination. setVarToChange
 * loads the value's name into the orange label and its source value into the read-only field. The
 * keypad buttons build a number in the white scratch field. ENTER parses that text and moves the
 * normalized result into the read-only field and into varEditValue. The "-//-" button then writes
 * varEditValue back with setSourceValue and hides the dialog, while one SymAction listener routes
 * every button press to its handler.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TouchScreenTextFieldR extends Dialog
{
	/**
	 * Target written on OK; until setVarToChange replaces it, this is a new instance created here
	 * and not one shared with any caller.
	 */
	protected InfoSourceNDestination varToChange=new InfoSourceNDestination();
	/**
	 * Value accepted by the last ENTER, or the one loaded from the target; OK writes this, not the
	 * scratch field's text, so digits typed without pressing ENTER are never written back.
	 */
	String varEditValue="";
	/**
	 * Mirror of the text in varNameLabel, kept in step by setVarName.
	 */
	String varName="";

	public TouchScreenTextFieldR(Frame parent)
	{
		// Field initializers, including the controls declared further down, run right after this
		// super call, so every control exists before the layout code below adds it.
		super(parent);
		//{{INIT_CONTROLS
		setLayout(null);
		setBackground(new Color(204,213,220));
		// Every control is placed with setBounds because the layout manager was cleared, and the
		// coordinates assume this fixed 570 by 560 size.
		setSize(570,560);
		// The dialog starts hidden; the caller must show it after setting the target, and OK hides
		// it again.
		setVisible(false);
		add(tempVarTextField);
		tempVarTextField.setBackground(java.awt.Color.white);
		tempVarTextField.setFont(new Font("Helvetica", Font.BOLD, 20));
		// tempVarTextField is the editable scratch field that the keypad appends to; it sits to
		// the right of the read-only value field.
		tempVarTextField.setBounds(264,120,204,38);
		// varTextField only displays the accepted value; setVarEditValue is the only code here
		// that changes its text.
		varTextField.setEditable(false);
		add(varTextField);
		varTextField.setBackground(java.awt.Color.lightGray);
		varTextField.setFont(new Font("Helvetica", Font.BOLD, 20));
		varTextField.setBounds(24,120,228,38);
		varNameLabel.setText("Label");
		varNameLabel.setAlignment(Label.CENTER);
		add(varNameLabel);
		varNameLabel.setBackground(java.awt.Color.orange);
		varNameLabel.setFont(new Font("Helvetica", Font.BOLD, 24));
		varNameLabel.setBounds(24,24,516,24);
		// Keypad grid: the digits occupy three columns 96 pixels apart starting at x 24, and the
		// control keys form a fourth column at x 336.
		enterButton.setLabel("ENTER");
		add(enterButton);
		enterButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		enterButton.setBounds(336,444,110,72);
		deleteButton.setLabel("<-");
		add(deleteButton);
		deleteButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		deleteButton.setBounds(336,324,110,72);
		// The "-//-" key is okButton: it commits the accepted value and hides the dialog.
		okButton.setLabel("-//-");
		add(okButton);
		okButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		okButton.setBounds(336,192,110,72);
		pointButton.setLabel(".");
		add(pointButton);
		pointButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		pointButton.setBounds(216,444,86,74);
		button0.setLabel("0");
		add(button0);
		button0.setFont(new Font("Helvetica", Font.BOLD, 20));
		button0.setBounds(120,444,86,74);
		plusButton.setLabel("+/-");
		add(plusButton);
		plusButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		plusButton.setBounds(24,444,86,74);
		button9.setLabel("9");
		add(button9);
		button9.setFont(new Font("Helvetica", Font.BOLD, 20));
		button9.setBounds(216,360,86,74);
		button8.setLabel("8");
		add(button8);
		button8.setFont(new Font("Helvetica", Font.BOLD, 20));
		button8.setBounds(120,360,86,74);
		button7.setLabel("7");
		add(button7);
		button7.setFont(new Font("Helvetica", Font.BOLD, 20));
		button7.setBounds(24,360,86,74);
		button6.setLabel("6");
		add(button6);
		button6.setFont(new Font("Helvetica", Font.BOLD, 20));
		button6.setBounds(216,276,86,74);
		button5.setLabel("5");
		add(button5);
		button5.setFont(new Font("Helvetica", Font.BOLD, 20));
		button5.setBounds(120,276,86,74);
		button4.setLabel("4");
		add(button4);
		button4.setFont(new Font("Helvetica", Font.BOLD, 20));
		button4.setBounds(24,276,86,74);
		button3.setLabel("3");
		add(button3);
		button3.setFont(new Font("Helvetica", Font.BOLD, 20));
		button3.setBounds(216,192,86,74);
		button2.setLabel("2");
		add(button2);
		button2.setFont(new Font("Helvetica", Font.BOLD, 20));
		button2.setBounds(120,192,86,74);
		button1.setLabel("1");
		add(button1);
		button1.setFont(new Font("Helvetica", Font.BOLD, 20));
		button1.setBounds(24,192,86,74);
		// button10 sits apart at the right edge; pressing it disables itself, the OK key and the 9
		// key.
		button10.setLabel("button");
		add(button10);
		button10.setBackground(java.awt.Color.lightGray);
		button10.setBounds(468,216,44,105);
		// The three- and four-argument constructors overwrite this title with their own.
		setTitle("TouchScreenTextFieldR");
		//}}

		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		// SymWindow only logs on close, and an AWT Dialog is not hidden by its close box on its
		// own, so the dialog stays open until OK is pressed.
		this.addWindowListener(aSymWindow);
		// One SymAction instance serves all sixteen buttons; a new button needs both a
		// registration here and a branch in SymAction.actionPerformed.
		SymAction lSymAction = new SymAction();
		button1.addActionListener(lSymAction);
		button2.addActionListener(lSymAction);
		button3.addActionListener(lSymAction);
		button4.addActionListener(lSymAction);
		button5.addActionListener(lSymAction);
		button6.addActionListener(lSymAction);
		button7.addActionListener(lSymAction);
		button8.addActionListener(lSymAction);
		button9.addActionListener(lSymAction);
		plusButton.addActionListener(lSymAction);
		button0.addActionListener(lSymAction);
		pointButton.addActionListener(lSymAction);
		okButton.addActionListener(lSymAction);
		deleteButton.addActionListener(lSymAction);
		enterButton.addActionListener(lSymAction);
		button10.addActionListener(lSymAction);
		//}}
	}

	/**
	 * Each longer constructor delegates to a shorter one, so layout and listener registration run
	 * exactly once before modality, title and target are applied.
	 */
	public TouchScreenTextFieldR(Frame parent, boolean modal)
	{
		this(parent);
		setModal(modal);
	}

	public TouchScreenTextFieldR(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	/**
	 * The target is loaded last because setVarToChange writes into the label and the read-only
	 * field, which must already exist.
	 */
	public TouchScreenTextFieldR(Frame parent, String title, boolean modal,InfoSourceNDestination givenVarToChange)
	{
		this(parent, title, modal);
		setVarToChange(givenVarToChange);
	}

	/**
	 * Replaces the target and refreshes the label and the read-only value from it; a null argument
	 * throws on the name access. The scratch field is left untouched, so text typed for a previous
	 * target remains.
	 */
	public void setVarToChange(InfoSourceNDestination givenVarToChange)
	{
		varToChange=givenVarToChange;
		setVarName(varToChange.name);
		setVarEditValue(varToChange.getSourceValue());
	}

	/**
	 * Keeps varEditValue and the read-only field in step; both ENTER and setVarToChange go through
	 * here.
	 */
	public void setVarEditValue(String givenVarEditValue)
	{
		varEditValue=givenVarEditValue;
		varTextField.setText(varEditValue);
	}

	public String getVarEditValue()
	{
		return varEditValue;
	}

	public void setVarName(String givenVarName)
	{
		varName=givenVarName;
		varNameLabel.setText(varName);
	}

	public String getVarName()
	{
		return varName;
	}

	/**
	 * Reached only through SymWindow; it neither hides nor disposes the dialog, so closing from
	 * the title bar does nothing beyond this console line.
	 */
	void TouchScreenTextFieldR_WindowClosing(WindowEvent event)
	{
		System.out.println("!!!!!!this TouchScreenTextFieldR can't be closed so");
	}

	//{{DECLARE_CONTROLS
	TextField tempVarTextField = new TextField();
	TextField varTextField = new TextField();
	Label varNameLabel = new Label();
	Button enterButton = new Button();
	Button deleteButton = new Button();
	Button okButton = new Button();
	Button pointButton = new Button();
	Button button0 = new Button();
	Button plusButton = new Button();
	Button button9 = new Button();
	Button button8 = new Button();
	Button button7 = new Button();
	Button button6 = new Button();
	Button button5 = new Button();
	Button button4 = new Button();
	Button button3 = new Button();
	Button button2 = new Button();
	Button button1 = new Button();
	Button button10 = new Button();
	//}}

	static class SymWindow extends WindowAdapter
	{
		/**
		 * Only close events whose source is this dialog are forwarded; events from any other
		 * window are ignored.
		 */
		private final TouchScreenTextFieldR dialog;

		SymWindow(TouchScreenTextFieldR givenDialog)
		{
			dialog=givenDialog;
		}

		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
				dialog.TouchScreenTextFieldR_WindowClosing(event);
		}
	}

	void button1_ActionPerformed(ActionEvent event)
	{
		button1_ActionPerformed_Interaction1(event);
	}

	/**
	 * Digit handlers append with no length or leading-zero limit; "007" is accepted here, and
	 * ENTER later turns it into "7".
	 */
	void button1_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"1");
		}
		catch (Exception e) {
		}
	}

	void button2_ActionPerformed(ActionEvent event)
	{
		button2_ActionPerformed_Interaction1(event);
	}

	void button2_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"2");
		}
		catch (Exception e) {
		}
	}

	void button3_ActionPerformed(ActionEvent event)
	{
		button3_ActionPerformed_Interaction1(event);
	}

	void button3_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"3");
		}
		catch (Exception e) {
		}
	}

	void button4_ActionPerformed(ActionEvent event)
	{
		button4_ActionPerformed_Interaction1(event);
	}

	void button4_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"4");
		}
		catch (Exception e) {
		}
	}

	void button5_ActionPerformed(ActionEvent event)
	{
		button5_ActionPerformed_Interaction1(event);
	}

	void button5_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"5");
		}
		catch (Exception e) {
		}
	}

	void button6_ActionPerformed(ActionEvent event)
	{
		button6_ActionPerformed_Interaction1(event);
	}

	void button6_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"6");
		}
		catch (Exception e) {
		}
	}

	void button7_ActionPerformed(ActionEvent event)
	{
		button7_ActionPerformed_Interaction1(event);
	}

	void button7_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"7");
		}
		catch (Exception e) {
		}
	}

	void button8_ActionPerformed(ActionEvent event)
	{
		button8_ActionPerformed_Interaction1(event);
	}

	void button8_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"8");
		}
		catch (Exception e) {
		}
	}

	void button9_ActionPerformed(ActionEvent event)
	{
		button9_ActionPerformed_Interaction1(event);
	}

	void button9_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"9");
		}
		catch (Exception e) {
		}
	}

	void plusButton_ActionPerformed(ActionEvent event)
	{
		plusButton_ActionPerformed_Interaction1(event);
	}

	void plusButton_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			String newValue="";
			// Only the first character is checked, so "" becomes "-", "12" becomes "-12", and
			// "-12" becomes "12"; repeated presses never stack a second minus.
			if( tempVarTextField.getText().startsWith("-"))
			newValue=tempVarTextField.getText().substring(1);
			else
			newValue="-"+tempVarTextField.getText();
			tempVarTextField.setText(newValue);
		}
		catch (Exception e) {
		}
	}

	void button0_ActionPerformed(ActionEvent event)
	{
		button0_ActionPerformed_Interaction1(event);
	}

	void button0_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			tempVarTextField.setText(tempVarTextField.getText()+"0");
		}
		catch (Exception e) {
		}
	}

	void pointButton_ActionPerformed(ActionEvent event)
	{
		pointButton_ActionPerformed_Interaction1(event);
	}

	void pointButton_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			// A second decimal point is ignored. A point may come first, as in ".5", which ENTER
			// still parses as 0.5.
			if (tempVarTextField.getText().indexOf(".") >= 0) {
				return;
			}

			tempVarTextField.setText(tempVarTextField.getText()+".");
		}
		catch (Exception e) {
		}
	}

	void okButton_ActionPerformed(ActionEvent event)
	{
		okButton_ActionPerformed_Interaction1(event);
	}

	void okButton_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			// Commits the value from the last ENTER, or the value loaded from the target if ENTER
			// was never pressed. If setSourceValue throws, the exception is swallowed before
			// setVisible runs, so the dialog stays open.
			varToChange.setSourceValue(varEditValue);
			setVisible(false);
		}
		catch (Exception e) {
		}
	}

	void deleteButton_ActionPerformed(ActionEvent event)
	{
		deleteButton_ActionPerformed_Interaction1(event);
	}

	void deleteButton_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			// Empty text is left alone; otherwise the last character is removed, so "-3.5" becomes
			// "-3." and then "-3".
			if (tempVarTextField.getText().length() == 0) {
				return;
			}

			String newValue;
			newValue=tempVarTextField.getText().substring(0,tempVarTextField.getText().length()-1);
			tempVarTextField.setText(newValue);
		}
		catch (Exception e) {
		}
	}

	void enterButton_ActionPerformed(ActionEvent event)
	{
		enterButton_ActionPerformed_Interaction1(event);
	}

	void enterButton_ActionPerformed_Interaction1(ActionEvent event)
	{
		String typedText=tempVarTextField.getText();
		try {
			if (typedText != null) {
				// Text that is empty, "-" alone or not a number makes the constructor throw; the
				// exception is swallowed and both fields keep their contents. A whole result drops
				// its ".0": "12" gives "12.0" and then "12", and "-0.50" gives "-0.5".
				// Double.toString uses exponent form from 10^7 upward, so "12345678" gives
				// "1.2345678E7", which is kept as it is.
				String parsedValue=new Double(tempVarTextField.getText()).toString();
				if( parsedValue.endsWith(".0") )
				parsedValue=parsedValue.substring(0,parsedValue.length()-2);
				setVarEditValue(parsedValue);
				// The scratch field is cleared only after a successful parse, ready for the next
				// entry.
				tempVarTextField.setText("");
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Each of the three steps has its own try, so a failure in one does not stop the others;
	 * nothing in this class enables these buttons again.
	 */
	void button10_ActionPerformed(ActionEvent event)
	{
		button10_ActionPerformed_Interaction1(event);
		button10_ActionPerformed_Interaction2(event);
		button10_ActionPerformed_Interaction3(event);
	}

	void button10_ActionPerformed_Interaction1(ActionEvent event)
	{
		try {
			button10.setEnabled(false);
		}
		catch (Exception e) {
		}
	}

	void button10_ActionPerformed_Interaction2(ActionEvent event)
	{
		try {
			okButton.setEnabled(false);
		}
		catch (Exception e) {
		}
	}

	void button10_ActionPerformed_Interaction3(ActionEvent event)
	{
		try {
			button9.setEnabled(false);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Dispatches by comparing the event source with each button reference, and ignores a source
	 * that matches none. As an inner class, it calls the dialog's handlers directly.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == button1)
				button1_ActionPerformed(event);
			else if (object == button2)
				button2_ActionPerformed(event);
			else if (object == button3)
				button3_ActionPerformed(event);
			else if (object == button4)
				button4_ActionPerformed(event);
			else if (object == button5)
				button5_ActionPerformed(event);
			else if (object == button6)
				button6_ActionPerformed(event);
			else if (object == button7)
				button7_ActionPerformed(event);
			else if (object == button8)
				button8_ActionPerformed(event);
			else if (object == button9)
				button9_ActionPerformed(event);
			else if (object == plusButton)
				plusButton_ActionPerformed(event);
			else if (object == button0)
				button0_ActionPerformed(event);
			else if (object == pointButton)
				pointButton_ActionPerformed(event);
			else if (object == okButton)
				okButton_ActionPerformed(event);
			else if (object == deleteButton)
				deleteButton_ActionPerformed(event);
			else if (object == enterButton)
				enterButton_ActionPerformed(event);
			else if (object == button10)
				button10_ActionPerformed(event);
		}
	}
}
