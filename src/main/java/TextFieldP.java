import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class TextFieldP extends MPainter implements EPainter {

    //painter element which permits to edit an existing PPO's value at runtime
    protected PainterDialog myDialog = new PainterDialog();
    protected Frame myFrame = null;
    boolean bLostFocus = true;
    String oldValue = "";
    Color defaultBackgroundColor = Color.white;
    private FontMetrics fm = null;
    private int insetTop = 2;
    private int insetLeft = 2;

    private TextFieldR valDlg = null;
    private TouchScreenTextFieldR touchValDlg = null;
	//new sizeable AWT TextField begin
    protected TextField myAWTTextField = null;
    protected KeyAction lKeyAction = new KeyAction();
    protected SymAction lSymAction = new SymAction();
    protected SymFocus aSymFocus = new SymFocus(this);
    // These coordinates are used to position the AWT text field
    protected int myX;
    protected int myY;
    protected int myWidth;
    protected int myHeight = 0;

    protected String varToEdit = "";
    protected String varToEditFormated = "";
    protected String unitToEdit = "";
    protected boolean isPassword = false;

    public void vcInit(){
    }

    public TextFieldP(){
    	super();
    	
        myKeys = new FKeyTargetEventsList();
        myKeys.myFKeyTargetEventsList=new Vector<FKeyTargetEvent>();
        // Maps function keys F1, F2 and F3 to mouse down, mouse up and select on this painter.
        myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEDOWN,"F1"));
        myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEUP,"F2"));
        myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETSELECT,"F3"));
    }
	public Component getMyAWT(){
		//the AWT text field, if it has been created
		return myAWTTextField;
	}

	public  void paint( Graphics g, int x,int y,int w,int h,Color c,Color fc,boolean hasInterior,boolean hasOutline,Component canv,int penW, int outW, int intW){
		super.paint( g,  x, y, w, h, c, fc, hasInterior, hasOutline, canv, penW, outW, intW);
		this.parent=canv;
		// Bounds are stored before the hide check so the AWT field can be positioned even when
		// nothing is drawn.
		this.myX=x;
		this.myY=y;
		this.myWidth=w;
		this.myHeight=h;
		try {
			if (myHIDEPAINTER || myHIDEPAINTERGROUP){
				return;
			}
			else{
				// These are reset on every paint; runtimeAction and Escape reuse what the last
				// paint left here.
				varToEdit="";
				varToEditFormated="";
				unitToEdit="";
				String formatToEdit="";
				int baseposy=0;
				int baseposx=0;
				isPassword = false;
				// offgc is translated to the painter's corner, so all drawing below uses
				// coordinates relative to 0,0.
				Graphics offgc = g.create(x, y, w, h);
				if (myHASINTERIOR){
					offgc.setColor(myINTERIORCOLOR);
					offgc.fillRect(intW,intW,w-2*intW,h-2*intW);
				}
				if (myInfoToEdit!=null){
					varToEdit=myInfoToEdit.getSourceValue();
					varToEditFormated=varToEdit;
					if (myInfoToEdit instanceof InfoSourceNDestinationExtended){
						unitToEdit = ((InfoSourceNDestinationExtended)myInfoToEdit).getUnitValueStr();
						formatToEdit = ((InfoSourceNDestinationExtended)myInfoToEdit).getFormatValueStr();
					}
					if (myInfoToEdit instanceof InfoSourceNDestinationExtended)varToEditFormated=defines.convertReadInfoExtendedaccordingFormatUnitFromTCR(varToEdit,formatToEdit);
					//a PASSWORD is masked as *****
					if (myInfoToEdit.type.equals(InfoSourceNDestination.PASSWORDPPO) || myInfoToEdit.type.equals(InfoSourceNDestination.PASSWORDCONTAINER)){
						// When the AWT field is in use an empty text is drawn, and the field's
						// echo char does the masking; otherwise a fixed mask of eight asterisks is
						// drawn whatever the real length.
						varToEdit="";
						if (defines.myApp!=null && myUSEAWTCOMPONENT){
							varToEdit="";
						}
						else{
							varToEdit="********";
						}
						varToEditFormated=varToEdit;
						isPassword = true;
					}

					fm = g.getFontMetrics();
					//search for the right pos of varToEdit's value
					baseposy = fm.getMaxAscent();
					baseposx = insetLeft;
					//BASELINE, TOP, BOTTOM -justified management
					if (myTEXTHEIGHTCENTERED) baseposy = baseposy + insetTop + Math.max(0, ((h-2*insetTop) - (fm.getMaxAscent()+fm.getMaxDescent()))/2);
					if (myTEXTBOTTOMJUSTIFIED){
						//NB here we take in account even BOTTOM + CENTERED together
						int tempposy=h-fm.getMaxDescent();
						if (myUSE3DFRAME || myUSEAWTCOMPONENT) baseposy= tempposy-insetTop;
						else baseposy= tempposy-(1+intW);
					}
					if (!myTEXTHEIGHTCENTERED && !myTEXTBOTTOMJUSTIFIED) {
						if (myUSE3DFRAME || myUSEAWTCOMPONENT) baseposy=baseposy+insetTop;
						else baseposy=baseposy+(1+intW);
					}
					//LEFT,RIGHT, CENTER -justified management
					if (myTEXTWIDTHCENTERED) {
						// Example: w=100 and text 40 wide give 2+(96-40)/2 = x of 30.
						if (unitToEdit.length()>0) baseposx=baseposx+Math.max(0, ((w-2*insetLeft) - fm.stringWidth(varToEditFormated)-fm.stringWidth(InfoSourceNDestinationExtended.UNITVALSEPARATORSTR)-fm.stringWidth(unitToEdit))/2);
						else baseposx=baseposx+Math.max(0, ((w-2*insetLeft) - fm.stringWidth(varToEditFormated))/2);
					}
					if (myTEXTRIGTHJUSTIFIED){
						// Example: w=100 and text 40 wide give 2+max(2,58) = x of 60; the max
						// keeps long text at least 4 pixels from the left.
						if (unitToEdit.length()>0) baseposx=baseposx+Math.max(insetLeft, w-insetLeft - fm.stringWidth(varToEditFormated)-fm.stringWidth(InfoSourceNDestinationExtended.UNITVALSEPARATORSTR)-fm.stringWidth(unitToEdit));
						else baseposx=baseposx+Math.max(insetLeft, w-insetLeft - fm.stringWidth(varToEditFormated));
						if (myHASOUTLINE)baseposx=baseposx-intW;
					}
					// if neither right-justified nor width-centered then the text starts from the left, shifted by the painter's interior width when it has an outline
					if (myHASOUTLINE && !myTEXTWIDTHCENTERED && !myTEXTRIGTHJUSTIFIED)baseposx=baseposx+intW;
				}
				if (myUSE3DFRAME || myUSEAWTCOMPONENT) {
					//in this case the TextField (with interior) is drawn to look like a classic JAVA TexField component
					if (myHASINTERIOR)Drawing.drawEditField(offgc,"",0,0,w,h,myOUTLINECOLOR,myINTERIORCOLOR);
					else Drawing.drawEditField(offgc,"",0,0,w,h,myOUTLINECOLOR,null);

				}
				offgc.setColor(myOUTLINECOLOR);

				if (unitToEdit.length()>0)offgc.drawString(varToEditFormated+InfoSourceNDestinationExtended.UNITVALSEPARATORSTR+unitToEdit,baseposx,baseposy);
				else offgc.drawString(varToEditFormated,baseposx,baseposy);
				//now it paints (if any) its outline
				if (myHASOUTLINE) {
					offgc.setColor(myOUTLINECOLOR);
					defines.drawOutlineRect( offgc,  0, 0, w, h, myOUTLINECOLOR, outW, intW);
				}
				offgc.dispose(); //we have created a clone's copy of g and we dispose it
				// clean up the object
				offgc.finalize();
				offgc=null;
			}
		}
		catch (Exception Rte){
			System.out.println ("Exception in TextFieldP.paint() " +Rte.getMessage());
		}
	}
	//called when the painter's data is read
	public void loadFrom(DataInputStream in) throws IOException  {
		try{
			// The dialog shares the lists that super.loadFrom fills, so this must run after it; a
			// failure is logged, and a read error is passed on.
			super.loadFrom(in);
	      	myDialog.myActions = myActions;
			myDialog.myRepaints = myRepaints;
			myDialog.myFKeys = myKeys;
		}catch (Exception Rte){
			System.err.println ("! Exception in TextFieldP.loadFrom(), "+Rte.getMessage() );
			if (Rte instanceof IOException) throw (IOException) Rte;
		}
    }

	public int runtimeMouseDown(int x, int y){
		//a mouse down into the control generates a 0=NOACTION success........
		int returnVal = 0;
	    // The result of runtimeAction is returned and the app is repainted after every click.
	    super.runtimeMouseDown(x,y);
		returnVal = runtimeAction(RuntimeMouseAction.DOWN);
		if (defines.myApp!=null)defines.myApp.repaint();
		return returnVal;
	}
	public int runtimeMouseUp(int x, int y){
		//a mouse up into the control generates a 0=NOACTION success........
		int returnVal = 0;
	    super.runtimeMouseUp(x,y);
		returnVal = runtimeAction(RuntimeMouseAction.UP);
		if (defines.myApp!=null)defines.myApp.repaint();
		return returnVal;
	}

	/**
	 * Opens an editor for a PPO or CONTAINER value, either a dialog or an inline AWT field, when
	 * an enabled popup action matches the mouse event. It does nothing unless defines.myApp is
	 * set.
	 */
	private int runtimeAction(String mouseType){
		int returnVal = 0;
		if ( myDISABLEONCONDITION  || myDISABLEONCONDITIONGROUP )return returnVal;
		else{
			boolean foundAction =false;
			try{
				for (int i=0;i<myActions.size();i++){
					RuntimeMouseAction anAction = myActions.getActionAt(i);
					foundAction =false;
					if (anAction.mouseType.equals(mouseType)){
						if  (    (anAction.type.equals(RuntimeMouseAction.POPUPDIALOG)  ||anAction.type.equals(RuntimeMouseAction.POPUPTOUCHDIALOG))
							&& anAction.myConditionLogic.isConditionProoved()
						 )
						{
							// Returns 1 when any action for this mouse type is a proven popup;
							// foundAction is reset for each action, so a failed action still logs
							// its own message.
							returnVal = 1;
							foundAction =true;
						}
						if (foundAction){
							//Executes an action on this current TextField to popup a dialog to change its value runtime
							if (myInfoToEdit!=null){
								if (   !myInfoToEdit.type.equals(InfoSourceNDestination.CONTAINER) && !myInfoToEdit.type.equals(InfoSourceNDestination.PPO)
									&& !myInfoToEdit.type.equals(InfoSourceNDestination.PASSWORDPPO) && !myInfoToEdit.type.equals(InfoSourceNDestination.PASSWORDCONTAINER)
								){
									System.out.println("In TextFieldP the variable to edit isn't a PPO or CONTAINER so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! " );
								}
								else{
									if (myInfoToEdit.name.length()>0){
										if (defines.myApp!=null){
											try{
												//without the AWT component a dialog is popped up
												if (!myUSEAWTCOMPONENT){
													if (anAction.type.equals(RuntimeMouseAction.POPUPDIALOG)){
														// The dialog is built once and reused;
														// setVarToChange is called every time so it always
														// edits the current myInfoToEdit.
														if (valDlg==null){
															valDlg=new TextFieldR(defines.mainFrame,"SET VAR's value",true,myInfoToEdit);
														}
														valDlg.setVarToChange(myInfoToEdit);
														valDlg.setVisible(true);
													}
													else if (anAction.type.equals(RuntimeMouseAction.POPUPTOUCHDIALOG)){

														if (touchValDlg==null){
															touchValDlg= new TouchScreenTextFieldR(defines.mainFrame,"SET VAR's value",true,myInfoToEdit);
														}
														touchValDlg.setVarToChange(myInfoToEdit);
														touchValDlg.setVisible(true);
													}
												}
												//new sizeable AWT TextField begin
												// with the AWT component only a sizeable AwtTextField is shown instead of the popup dialog
												if ( myUSEAWTCOMPONENT && (anAction.type.equals(RuntimeMouseAction.POPUPDIALOG)  ||anAction.type.equals(RuntimeMouseAction.POPUPTOUCHDIALOG))){
													// The AWT field is created and added to the app
													// once; the listeners are attached only here, so
													// they are never registered twice.
													if (myAWTTextField==null){
														myAWTTextField= new TextField();
														defines.myApp.add(myAWTTextField);
														myAWTTextField.addActionListener(lSymAction);
														myAWTTextField.addFocusListener(aSymFocus);
														myAWTTextField.addKeyListener(lKeyAction);
													}
													if (myAWTTextField!=null){
														// Placed one pixel inside the bounds stored by the
														// last paint, so it covers the drawn frame's
														// interior; before any paint the size is zero or
														// less.
														myAWTTextField.setBounds(
																this.myX + 1,
																this.myY + 1,
																this.myWidth - 2,
																this.myHeight - 2
														);
														if (!myAWTTextField.isVisible()) myAWTTextField.setVisible(true);
														// Text and unit come from the last paint, not from a
														// fresh read of the value.
														if (unitToEdit.length()>0)myAWTTextField.setText(varToEditFormated+InfoSourceNDestinationExtended.UNITVALSEPARATORSTR+unitToEdit);
														else myAWTTextField.setText(varToEditFormated);

														myAWTTextField.setFont(myFONT);
														if (myHASINTERIOR)myAWTTextField.setBackground(myINTERIORCOLOR);
														else myAWTTextField.setBackground(null);//default which means the awt cmp inherits its parent's background
														myAWTTextField.setForeground(myOUTLINECOLOR);
														if (isPassword)myAWTTextField.setEchoChar( '*');
														// Only a POPUPDIALOG action can make the field
														// editable, so a field opened by a POPUPTOUCHDIALOG
														// action alone is shown read-only.
														if (isAwtEnabled()){//current awt text field is enabled only if not disabled and a POPUPDIALOG condition is prooved
															if (!myAWTTextField.isEditable()){
																myAWTTextField.setEditable(true);
															}
															// force to select all text to it's easier to set a new one
															myAWTTextField.selectAll();
															//now give the focus to current component
															myAWTTextField.requestFocus();
														}
														else{
															if (myAWTTextField.isEditable()){
																myAWTTextField.setEditable(false);
															}
														}
													}
													else{
														//if myAWTTextField is null This shouldn't never occure
														System.out.println ("ERROR in TextFieldP.runtimeAction() found no awt textfield component for the popup! ");
													}
												}
												//new sizeable AWT TextField end
											}
											catch (Exception Rte){
												System.out.println ("! TextFieldP.runtimeAction() failed, "+Rte.getMessage() );
											}
										}
									}
									else{
										System.out.println("In TextFieldP the variable to edit's name is null so it makes no sens to pup up a dialogs that permits user to modify the PPO's value ! " );
									}
								}
							}
							else {
								System.out.println("In TextFieldP the variable to edit is null or it edit condition isn't checked so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! " );
							}
						}
						else{
							System.out.println("In TextFieldP no PUPUPDIALOG action's defined/checked so no action for runtime mouse click ! " );
						}
					}
				}
			}catch (Exception Rte){
				System.out.println ("Exception in TextField.RuntimeAction() " +Rte.getMessage());
			}
		}
		return returnVal;
	}

	public PainterDialog getMyDialog(){
	    return myDialog;
	}

	public int viewLostFocus(){
		int returnVal = 0;
		// Hides the field without saving, so an edit in progress is dropped when the view loses
		// focus.
		if (myAWTTextField!=null){
			myAWTTextField.setVisible(false);
		}
		return returnVal;
	}
	public int viewGainedFocus(){
		int returnVal = 0;
		return returnVal;
	}
	/**
	 * Uses the check methods rather than the cached disable flags that runtimeAction and save
	 * test.
	 */
	private boolean isAwtEnabled(){
		if ( checkDisableOnCondition() || checkDisableOnConditionGroup() ) return false;
		else{
			for (int i=0;i<myActions.size();i++){
				RuntimeMouseAction anAction = myActions.getActionAt(i);
				if  (    anAction.type.equals(RuntimeMouseAction.POPUPDIALOG)  && anAction.myConditionLogic.isConditionProoved() )
					return true;
			}
		}
		return false;
	}
	//AWT TextField methods

	boolean save() {
		String val="";
		String unit="";
		String format="";
		String scaleFormat="";

		// variabili usate da SAIA_DECIMALSIGNEDDOT_ST
		int valInt=0;
		int sizeoutdecpart=0;
		int indexdec=-1;

		if ( myDISABLEONCONDITION || myDISABLEONCONDITIONGROUP ) return false;
		else{
			if (myInfoToEdit==null) return false;
			else{
					if (myInfoToEdit instanceof InfoSourceNDestinationExtended){
						unit = ((InfoSourceNDestinationExtended)myInfoToEdit).getUnitValueStr();
						format = ((InfoSourceNDestinationExtended)myInfoToEdit).getFormatValueStr();
					}
					val=null;
					if (myAWTTextField!=null && myAWTTextField.isVisible())val=myAWTTextField.getText();
					if (val==null) return false;
					else{
						//the value cointains a val entered by user, possibly togheter with units.
						//So before the value is set back to the controller the unit's word has to be removed and the value trimmed
						if (unit.length()>0){
							if (val.endsWith(unit))val=val.substring(0,val.length()-unit.length());
							if (val.endsWith(InfoSourceNDestinationExtended.UNITVALSEPARATORSTR))val=val.substring(0,val.length()-InfoSourceNDestinationExtended.UNITVALSEPARATORSTR.length());
							val=val.trim();
						}
						// If it's a SAIA var then val must be converted in the SAIA format according to the var's format
						if (format.length()>0){
							int posslash=-1;
							if (format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE0_ST)){
								//DDMM in comma separated value valified format which is MMDD base 0 according SAIA CMATA
								posslash=val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR);
								while (posslash>=0) {
									val=val.substring(0,posslash)+val.substring(posslash+1,val.length());
									posslash=val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR);
								}
								while (val.length()<4){
									val="0"+val;
								}
								val=val.substring(0,4);
								String lastPair=val.substring(val.length()-2,val.length());
								String firstPair=val.substring(0,val.length()-2);

								// Once separators are removed, the value is left-padded to 4
								// digits, cut to 4, and its two halves are swapped: "1203" is sent
								// as "0312", and "312" is sent as "1203".
								val=lastPair+firstPair;
							}
							else if (format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE1_ST)){
								//YYMMDD in comma separated valified format which is DDMMYY base 1 according SAIA CMATA
								posslash=val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR);
								while (posslash>=0) {
									val=val.substring(0,posslash)+val.substring(posslash+1,val.length());
									posslash=val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR);
								}
								while (val.length()<6){
									val="0"+val;
								}
								// Reverses the three 2-digit groups of the first 6 digits:
								// "240315" is sent as "150324".
								String digits=val.substring(0,6);
								String lastPair=digits.substring(digits.length()-2,digits.length());
								String middlePair=digits.substring(digits.length()-4,digits.length()-2);
								String firstPair=digits.substring(0,digits.length()-4);
								val=lastPair+middlePair+firstPair;

							}
							else if (format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME0_ST)){
								//HHMM in comma separated value valified format which is MMHH base 0 according SAIA CMATA
								posslash=val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR);
								while (posslash>=0) {
									val=val.substring(0,posslash)+val.substring(posslash+1,val.length());
									posslash=val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR);
								}
								while (val.length()<4){
									val="0"+val;
								}
								// Only separators are removed, the value is padded to 4 and cut to
								// 4; the digits are not reordered here, and the display step below
								// only puts the separator back between the halves.
								val=val.substring(0,4);
							}
							else if (format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME1_ST)){
								//HMMSS in comma separated value valified format which is SSMMHH base 1 according SAIA CMATA
								posslash=val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR);
								while (posslash>=0) {
									val=val.substring(0,posslash)+val.substring(posslash+1,val.length());
									posslash=val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR);
								}
								while (val.length()<6){
									val="0"+val;
								}
									// Padded to 6 and cut to 6 with no reordering; the display
									// step splits it as "12", "30", "45" around the separator.
									val =val.substring(0,6);
							}
							else if (format.startsWith(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_ST)){
								// Ex. 5123.568 >> nel tcr 0005123
								// la scala..
								scaleFormat = format.substring(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_ST.length());

								try{
									// If the scale suffix does not parse, sizeoutdecpart stays 0,
									// so all decimals are cut and the value is sent as an integer.
									sizeoutdecpart = Integer.parseInt(scaleFormat);
								}
								catch (Exception eparse){
									System.out.println("Exception in TextFieldP.save() will converting  formatToEditDecDot to int "+eparse.getMessage());
								}
								// se non c'e' nessuna punto lo aggiungo
								indexdec = val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_SEPARATORSTR);
								if (indexdec < 0) {
									val = val + InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_SEPARATORSTR;
								}
								indexdec = val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_SEPARATORSTR);
								// verifico se indexdec e i successivo decimali
								int indicedecimali = val.length()- (indexdec+1);
								// Extra decimals are cut, not rounded: with scale 3, "5.12345" is
								// cut to "5.123".
								if (indicedecimali >sizeoutdecpart) {
									// la dimensione e la posizione indexdec + 1 (per la punto) + i decimali
									val = val.substring(0, indexdec+1+sizeoutdecpart);
								}
								//quindi riposiziono indexdec
								indexdec = val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_SEPARATORSTR);
								//verifico che i decimali a destra siano sufficienti e aggiungo eventualmente gli zeri tra il punto e la fine della stringa
								indicedecimali = val.length()- (indexdec+1);
								while (indicedecimali < sizeoutdecpart) {
									// lo inserisco
									val = val + "0";
									indicedecimali = val.length()- (indexdec+1);
								}

								indexdec = val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_SEPARATORSTR);
								while (indexdec>=0) {
									val=val.substring(0,indexdec)+val.substring(indexdec+1,val.length());
									indexdec=val.indexOf(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_SEPARATORSTR);
								}

							}
							else if (format.equals("INT2HEX")){
								//While writing a INT I have to write  HEX format "as it is in HEX"
								try{
									if (val.startsWith("H ")){
										val=val.substring(2);
									}
									// Strips an optional "H " prefix and stores the value in
									// decimal, so "H 1f" is sent as "31". If parsing fails, val
									// keeps the typed text and is still written below.
									valInt=(int)Long.parseLong(val,16);
									val=valInt+"";
								}
								catch (Exception eparse){
									System.out.println("Exception in TextFieldP.save() while converting HEX to INT, "+eparse.getMessage());
								}

							}
						}
						//here it implements only the actual setSourceValue() of PPO to edit
						if (!myInfoToEdit.getSourceValue().equals(val)==true) {
							oldValue=val;
							myInfoToEdit.setSourceValue(val);
						}
						//update the text to be edited with the formatted value just written
						String valtoshow=val;
						if (format.length()>0){
							scaleFormat="";
							if (format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE0_ST)){
								while (valtoshow.length()<4){valtoshow="0"+valtoshow;}
								String lastPair=valtoshow.substring(valtoshow.length()-2);
								String firstPair=valtoshow.substring(0,valtoshow.length()-2);
								// Undoes the DATE0 swap for display: "0312" is shown as "12", the
								// separator, then "03".
								valtoshow=lastPair+InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR+firstPair;
							}
							else if (format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE1_ST)){
								while (valtoshow.length()<6){valtoshow="0"+valtoshow;}
								String lastFour=valtoshow.substring(valtoshow.length()-4);
								String lastPair=lastFour.substring(lastFour.length()-2);
								String middlePair=lastFour.substring(0,lastFour.length()-2);
								String firstPair=valtoshow.substring(0,valtoshow.length()-4);
								// Undoes the DATE1 reversal: "150324" is shown as "24", "03" and
								// "15" joined by the separator.
								valtoshow=lastPair+InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR+middlePair+InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR+firstPair;
							}
							else if (format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME0_ST)){
								while (valtoshow.length()<4){valtoshow="0"+valtoshow;}
								String lastPair=valtoshow.substring(valtoshow.length()-2);
								String firstPair=valtoshow.substring(0,valtoshow.length()-2);
								valtoshow=firstPair+InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR+lastPair;
							}
							else if (format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME1_ST)){
								while (valtoshow.length()<6){valtoshow="0"+valtoshow;}
								String lastFour=valtoshow.substring(valtoshow.length()-4);
								String firstPair=valtoshow.substring(0,valtoshow.length()-4);
								String middlePair=lastFour.substring(0,lastFour.length()-2);
								String lastPair=lastFour.substring(lastFour.length()-2);
								valtoshow=firstPair+InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR+middlePair+InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR+lastPair;
							}
							else if (format.startsWith(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_ST)){
								scaleFormat = format.substring(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_ST.length());

								try{
									sizeoutdecpart = Integer.parseInt(scaleFormat);
								}
								catch (Exception eparse){
									System.out.println("Exception in TextFieldP.save() will converting  formatToEditDecDot to int "+eparse.getMessage());
								}

								// Pads to at least scale+1 digits so there is always an integer
								// digit: with scale 3, "5" becomes "0005" and is shown as "0", the
								// separator and "005".
								while (valtoshow.length()-(valtoshow.startsWith("-")?1:0) < sizeoutdecpart +1) {
									// lo inserisco
									valtoshow = valtoshow.startsWith("-")?"-0"+valtoshow.substring(1):"0"+ valtoshow;
								}
								//ora preparo sizeoutdecpart campi decimali
								String decpart =valtoshow.substring(valtoshow.length()-sizeoutdecpart);
								valtoshow =valtoshow.substring(0,valtoshow.length()-sizeoutdecpart)+InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_SEPARATORSTR+decpart;
							}
							else if (format.equals("INT2HEX")){
								//Va convertito da INT a HEX
								try{
									valInt = Integer.parseInt(valtoshow);
									// Shows the stored decimal back in hex, so "31" is shown as "H
									// 1f".
									valtoshow ="H "+Integer.toHexString(valInt) ;
								}
								catch (Exception eparse){
									System.out.println("Exception in TextFieldP.save() while converting INT to HEX, "+eparse.getMessage());
								}
							}
						}
						if (unit.length()>0){
							if (myAWTTextField!=null) myAWTTextField.setText(valtoshow+InfoSourceNDestinationExtended.UNITVALSEPARATORSTR+unit);
						}
						else {
							if (myAWTTextField!=null) myAWTTextField.setText(valtoshow);
						}
						//now oldValue is the same as the value stored in awt text field
						oldValue=valtoshow;
						return true;
					}
			}
		}
	}

	void tf_EscapeHit(KeyEvent event) {
		// Focus moves first, then the text from the last paint is put back and the field hidden,
		// so the edit is dropped without a write.
		defines.myApp.requestFocus();
		if (myAWTTextField!=null){
			if (unitToEdit.length()>0)myAWTTextField.setText(varToEditFormated+InfoSourceNDestinationExtended.UNITVALSEPARATORSTR+unitToEdit);
			else myAWTTextField.setText(varToEditFormated);
			myAWTTextField.setVisible(false);
		}

	}
	void tf_EnterHit(ActionEvent event) {
		// Focus goes back to the app only after a successful save, but the field is hidden either
		// way.
		if (save()) defines.myApp.requestFocus();
		if (myAWTTextField!=null)myAWTTextField.setVisible(false);
	}
	void tf_LostFocus(FocusEvent event) {
		bLostFocus = true;
		// Saves only while the field is still shown; Enter and Escape hide it right after moving
		// focus away, so the focus loss they cause writes nothing more.
		if (myAWTTextField!=null && myAWTTextField.isVisible())	save();
		if (myAWTTextField!=null)myAWTTextField.setVisible(false);
	}
	void tf_GainedFocus(FocusEvent event) {
		bLostFocus = false;
	}

	/**
	 * Static, so it reaches the field through owner; events from any other source are ignored.
	 */
	static class SymFocus
	extends FocusAdapter
	{
    private final TextFieldP owner;

    SymFocus(TextFieldP owner)
		 {
		  this.owner = owner;
		 }
    public void focusLost(FocusEvent event)
	     {
	      Object object = event.getSource();
	      if (object == owner.myAWTTextField)
	           owner.tf_LostFocus(event);
		 }
    public void focusGained(FocusEvent event)
     {
      Object object = event.getSource();
      if (object == owner.myAWTTextField)
           owner.tf_GainedFocus(event);
		 }

	}
	class SymAction implements ActionListener
	{
	 public void actionPerformed(ActionEvent event)
	 {
	  Object object = event.getSource();
	  if (object == myAWTTextField)
	   tf_EnterHit(event);
	 }
	}

	class KeyAction implements KeyListener
	{
	 public void keyPressed(KeyEvent event) {;}
	 public void keyReleased(KeyEvent event) {
	 	Object object = event.getSource();
      	if (object == myAWTTextField)if (event.getKeyCode()==KeyEvent.VK_ESCAPE)tf_EscapeHit(event);
	 }
	 public void keyTyped(KeyEvent event) {;}
	}
}
