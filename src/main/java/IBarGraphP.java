/*
 * Paints an editable numeric value as a filled bar inside the painter's box, with optional limit
 * lines, a tick scale, a 3D frame and an outline. It also turns runtime mouse presses into pop-up
 * dialogs that let the user change that value. Each paint first calls checksOptions, which
 * normalizes the value range, limit range and angle span in the inherited fields, then maps the
 * parsed source value to pixels along the vertical or horizontal axis. loadFrom marks the painter
 * as loaded from a stream and hands its action, repaint and key lists to the dialog. Mouse down
 * and up both go through runtimeAction, which runs the matching pop-up actions and reports whether
 * any fired.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class IBarGraphP  extends MPainter implements EPainter{
  
	/**
	 * Created with the painter; loadFrom gives it the same action, repaint and key list objects
	 * the painter holds, and getMyDialog exposes it.
	 */
	protected  PainterDialog myDialog=new PainterDialog();
	/**
	 * Angle span in degrees from myUSEYMINANGLE to myUSEYMAXANGLE, reset to 180 and recomputed by
	 * every checksOptions call; paint in this class does not read it.
	 */
	protected double DyAngle=180;

	public void vcInit(){}
	/**
	 * Registers three function-key target events: mouse down maps to "F1", mouse up to "F2" and
	 * select to "F3", added to a fresh Vector.
	 */
	public IBarGraphP(){

		myKeys=new FKeyTargetEventsList();
		myKeys.myFKeyTargetEventsList = new Vector<FKeyTargetEvent>();
		myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEDOWN,"F1"));
		myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEUP,"F2"));
		myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETSELECT,"F3"));
	}


	/**
	 * Normalizes the inherited range fields in place and returns false only when the painter or
	 * its group is hidden, which makes paint stop before any range is touched; an exception is
	 * logged and still yields true.
	 */
	protected boolean checksOptions(){    

		// A painter placed by hand outside a running application (defines.myApp null) gets a blue
		// interior once; loadFrom clears manualInserted so loaded painters keep their colour.
		if(manualInserted && this.firstPaint && defines.myApp==null) {

			this.firstPaint =false;
			if(this.getMyPainterInfo() !=null &&
					this.getMyPainterInfo().getMyDrawingParameters() !=null) 
				this.getMyPainterInfo().getMyDrawingParameters().setInteriorColor(Color.blue);//to show it's manually inserted 
		}

		// Reset before the try so an exception part-way leaves the default span rather than a
		// stale one.
		DyAngle=180;
		try {
			if(myHIDEPAINTER || myHIDEPAINTERGROUP)
				return false;
			// Reversed min and max are swapped, and an empty range is widened to one unit, e.g.
			// 5..5 becomes 5..6, so the pixel scale computed from the range width stays finite.
			if(myUSEYMAXVALUE<myUSEYMINVALUE) {
				double K=myUSEYMAXVALUE;
				myUSEYMAXVALUE=myUSEYMINVALUE;
				myUSEYMINVALUE=K;
			}
			if(myUSEYMAXVALUE==myUSEYMINVALUE)
				myUSEYMAXVALUE=myUSEYMINVALUE+1;
			if(myUSEYMAXLIMITEVALUE<myUSEYMINLIMITEVALUE) {
				double K=myUSEYMAXLIMITEVALUE;
				myUSEYMAXLIMITEVALUE=myUSEYMINLIMITEVALUE;
				myUSEYMINLIMITEVALUE=K;
			}
			// Each limit is pulled inside min..max, but a maximum limit below the minimum value is
			// reset to the maximum value, and a minimum limit above the maximum is reset to the
			// minimum value.
			if(myUSEYMAXLIMITEVALUE>myUSEYMAXVALUE)
				myUSEYMAXLIMITEVALUE=myUSEYMAXVALUE;
			if(myUSEYMAXLIMITEVALUE<myUSEYMINVALUE)
				myUSEYMAXLIMITEVALUE=myUSEYMAXVALUE;

			if(myUSEYMINLIMITEVALUE>myUSEYMAXVALUE)
				myUSEYMINLIMITEVALUE=myUSEYMINVALUE;
			if(myUSEYMINLIMITEVALUE<myUSEYMINVALUE)
				myUSEYMINLIMITEVALUE=myUSEYMINVALUE;

			// Whole turns are added until the span is non-negative for normal growth, or
			// subtracted until it is zero or below when inverted; e.g. max 30, min 90 gives -60,
			// which becomes 300 normally but stays -60 inverted, while max 90, min 30 gives 60
			// normally and -300 inverted.
			DyAngle=myUSEYMAXANGLE-myUSEYMINANGLE;

			if(!myINVERTGROWDIRECTION)
				while(DyAngle<0)
					DyAngle=DyAngle+360;

			if(this.myINVERTGROWDIRECTION)
				while(DyAngle>0)
					DyAngle=DyAngle-360;    

		}
		catch(Exception e) {
			System.out.println("Exception in IBarGraphP.checkOptions() "+e.getMessage());            
		}

		return true;
	}

	/**
	 * Pixel unit for line thickness and margins; the two scale widths are computed from it once at
	 * class load (10 and 6 pixels with FPIX at 2), so changing FPIX later does not resize them.
	 */
	public static   int FPIX=2;
	protected   Frame myFrame=null;

	protected TextFieldR valDlg=null;
	protected TouchScreenTextFieldR touchValDlg=null;


	/**
	 * Long-tick length and width of the strip reserved for the scale along the right or bottom
	 * edge; short ticks use SCALE_WIDTH_INT.
	 */
	public static   int SCALE_WIDTH_EXT=5*FPIX;
	public static   int SCALE_WIDTH_INT=3*FPIX;

	/**
	 * firstPaint lets checksOptions apply the blue marking only once; manualInserted stays true
	 * unless loadFrom runs.
	 */
	private boolean firstPaint =true;
	private boolean manualInserted=true;

	/**
	 * Last value drawn, after parsing, clamping and, for inverted growth, negation.
	 */
	protected double valToEdit=0.0;
	/**
	 * Draws into a child Graphics translated to TX,TY and sized wD by hD, so every coordinate
	 * below is relative to the painter box. The bar and scale are drawn only when myInfoToEdit is
	 * set and the value, min, max and range are all finite; the 3D frame and outline are drawn in
	 * either case.
	 */
	public void paint(Graphics g1,int TX,int TY,int wD,int hD,Color interiorColor,Color outlineColor,boolean hasInterior,boolean hasOutline,Component comp,int paintAction,int outlineStyle,int outlineWidth) {
		super.paint(g1,TX,TY,wD,hD,interiorColor,outlineColor,hasInterior,hasOutline,comp,paintAction,outlineStyle,outlineWidth);        
       
		// For CircularGaugeP instances only the inherited painting runs.
		if(this instanceof CircularGaugeP ) //this method isn't used by this kind of painter ...
			return;
		
		double  yMaxPos=0,xMinPos=0;
		double  yMaxLimitePos=0,xMaxLimitePos=0;
		double  yMinLimitePos=0,xMinLimitePos=0;
		double  yValPos=0,xValPos=0;

		this.parent=comp;
	
		try {              
			// Stays 0 unless the bar block runs with the scale shown, so the frame and outline
			// below cover the whole box when there is no value to edit.
			int topSpace=0;   
			Graphics g=g1.create(TX,TY,wD,hD);

			if(!checksOptions()) {
				g.dispose();
				return;
			}

			///PAINT THE VALUE vToEdit
			if(this.myInfoToEdit!=null) {
				// The value defaults to the range minimum; the source text "No Message" or an
				// unparsable string leaves it there, the latter logging only inside a running
				// application.
				valToEdit=this.myUSEYMINVALUE;//initializes to valid default
				double cVal=this.myUSEYMINVALUE;//initializes to valid default
				try {
					if(!myInfoToEdit.getSourceValue().equals("No Message"))
						cVal=Double.valueOf(myInfoToEdit.getSourceValue());
					valToEdit=cVal;
				}
				catch(Exception e1) {
					if(defines.myApp!=null)
						System.out.println("in IBargraph Painter Exception "+e1.getMessage()+" so can't convert the source defined defined valToEdit value into an int so uses the default value valToEdit = "+valToEdit);
				}
			
				// A non-finite value, min or max skips the bar and scale with a log line, checked
				// in that order.
				if(
						Double.isInfinite(valToEdit)  || 
				Double.isNaN(valToEdit)  )
					System.out.println("Error in IBargraph Paint the value to edit is out of java double limits so the value won't be drawn valToEdit = "+valToEdit);
				else if(
						Double.isInfinite(this.myUSEYMINVALUE)  || 
						Double.isNaN(this.myUSEYMINVALUE)  )
					System.out.println("Error in IBargraph Paint the myUSEYMINVALUE to edit is out of java double limits so the value won't be drawn myUSEYMINVALUE = "+this.myUSEYMINVALUE);
				else if(
						Double.isInfinite(this.myUSEYMAXVALUE)  || 
						Double.isNaN(this.myUSEYMAXVALUE)  )
					System.out.println("Error in IBargraph Paint the myUSEYMAXVALUE to edit is out of java double limits so the value won't be drawn myUSEYMAXVALUE = "+this.myUSEYMAXVALUE);
				else {
					///CLAMPING AND CONSIDERING THE myINVERT
					if(valToEdit>this.myUSEYMAXVALUE)
						valToEdit=this.myUSEYMAXVALUE;
					if(valToEdit<this.myUSEYMINVALUE)
						valToEdit=this.myUSEYMINVALUE;								

					// Mirrors the range, limits and value about zero and writes the mirrored range
					// back into the fields; e.g. range 0..100, limits 20..80 and value 30 become
					// -100..0, -80..-20 and -30, so the bar is drawn from the opposite end.
					if(myINVERTGROWDIRECTION) {
						double K1=this.myUSEYMAXVALUE;
						this.myUSEYMAXVALUE=-this.myUSEYMINVALUE;
						this.myUSEYMINVALUE=-K1;
						double K2=this.myUSEYMAXLIMITEVALUE;
						this.myUSEYMAXLIMITEVALUE=-this.myUSEYMINLIMITEVALUE;
						this.myUSEYMINLIMITEVALUE=-K2;		

						valToEdit=-valToEdit ;
					}

					///CALCULATINGS 
					double DY=this.myUSEYMAXVALUE-this.myUSEYMINVALUE ;
					if(!Double.isInfinite(DY)  && 
							!Double.isNaN(DY)  ) {
						topSpace=0;
						if(mySHOWYSCALE)
							topSpace=SCALE_WIDTH_EXT;

						// Baseline the bar grows from: the minimum when the whole range is
						// non-negative, the maximum when it is non-positive, otherwise zero
						// because the range straddles it.
						double zValPos=0;
						if(this.myUSEYMINVALUE>=0)       zValPos=this.myUSEYMINVALUE;              
						else if(this.myUSEYMINVALUE<0  && this.myUSEYMAXVALUE<=0)       
							zValPos=this.myUSEYMAXVALUE;              

						// Vertical positions are measured from the top edge: yMaxPos is the
						// baseline's y, and the others are distances below the maximum. E.g. range
						// -50..50, hD 100, value 20: DY 100, baseline 0, yMaxPos 50, yValPos 30,
						// so the bar spans y 30 to 50.
						if(this.myPAINTHORIZONTAL==0)
						{
							yMaxPos=    (this.myUSEYMAXVALUE-zValPos)*hD/DY;             
							yMinLimitePos=Math.abs((this.myUSEYMAXVALUE-this.myUSEYMINLIMITEVALUE)*hD/DY);
							yMaxLimitePos=Math.abs((this.myUSEYMAXVALUE-this.myUSEYMAXLIMITEVALUE)*hD/DY);
							yValPos=Math.abs((this.myUSEYMAXVALUE-valToEdit)*hD/DY);                            
						}
						else if (this.myPAINTHORIZONTAL==1)
						{
							// Horizontal positions are measured from the left edge: xMinPos is the
							// baseline's x, and the others are distances right of the minimum.
							xMinPos=    (zValPos-this.myUSEYMINVALUE)*wD/DY;              
							xMinLimitePos=  Math.abs((this.myUSEYMINLIMITEVALUE-this.myUSEYMINVALUE)*wD/DY);
							xMaxLimitePos=Math.abs((this.myUSEYMAXLIMITEVALUE-this.myUSEYMINVALUE)*wD/DY);                            
							xValPos=Math.abs((valToEdit-this.myUSEYMINVALUE)*wD/DY);                    
						}
						//CALCULATINGS End 

						///PAINTS "Tacometro" VERTICAL OR HORIZONTAL     
						g.setColor(myINTERIORCOLOR);

						if (this.myPAINTHORIZONTAL==1)
						{
							// The bar starts at whichever of baseline and value lies nearer the
							// origin, and its length is the value's distance from the baseline, so
							// values on either side of zero grow outward from it; an FPIX margin
							// is kept on the thin sides and the scale strip is subtracted.
							g.fillRect((int)Math.min(xMinPos,xValPos) ,FPIX,(int)(Math.abs(valToEdit-zValPos)*wD/DY) ,hD-(FPIX<<1)-topSpace);
						}
						else if (this.myPAINTHORIZONTAL==0){
							
							g.fillRect(FPIX,(int)Math.min(yMaxPos,yValPos),wD-(FPIX<<1)-topSpace,(int)(Math.abs(valToEdit-zValPos)*hD/DY));
						}                
						//PAINTS "Tacometro" VERTICAL OR HORIZONTAL END                                

						//PAINT THE MINIMUM LINEAR LIMITE
						if(mySHOWYMINLIMITEVALUE) {
							if (this.myPAINTHORIZONTAL==0)
							{
								g.setColor(myOUTLINECOLOR);
								// Limit lines are FPIX thick, centred on their position (FPIX/2
								// uses integer division), and span the box minus the scale strip.
								g.fillRect(0,(int)(yMinLimitePos-FPIX/2) ,wD-topSpace ,FPIX);
							}
							else
							{
								g.setColor(myOUTLINECOLOR);
								g.fillRect((int)(xMinLimitePos-FPIX/2) ,0 ,FPIX ,hD-topSpace);
							}
						}
						//PAINT THE MINIMUM LINEAR LIMITE END

						//PAINT THE MAXIMUM LINEAR LIMITE
						if(mySHOWYMAXLIMITEVALUE) {
							if (this.myPAINTHORIZONTAL==0)
							{
								g.setColor(myOUTLINECOLOR);
								g.fillRect(0 ,(int)(yMaxLimitePos-FPIX/2) ,wD-topSpace ,FPIX);
							}
							else
							{
								g.setColor(myOUTLINECOLOR);
								g.fillRect((int)(xMaxLimitePos-FPIX/2) ,0 ,FPIX ,hD-topSpace);
							}
						}
						//PAINT THE MAXIMUM LINEAR LIMITE End

						///PAINT linear SCALE
						if(mySHOWYSCALE && myUSEYSCALESPACEMENT>0) {
							//PAINT the scale VERT
							if (this.myPAINTHORIZONTAL==0)
							{
								//PAINTS the VERTICAL scaleLINE   
								g.setColor(myOUTLINECOLOR);
								// Scale line inside the reserved right-hand strip, plus a long
								// tick at the baseline; this block needs a positive spacing, since
								// a zero spacing would never move tickPos off the baseline.
								g.fillRect(wD-SCALE_WIDTH_EXT,0 ,FPIX ,hD);
								//PAINTS the VERTICAL scaleLINE  END

								//PAINTS A majorsTICK IN THE middle
								g.fillRect(wD-SCALE_WIDTH_EXT-FPIX,(int)(yMaxPos-FPIX/2),SCALE_WIDTH_EXT+FPIX,FPIX);               					
								//PAINTS A MIDDLE majorsTICK IN THE middle END

								//PAINT MaJORs <SCALE from 0 to min
								int tickPos=(int)(yMaxPos-(this.myUSEYSCALESPACEMENT)*hD/DY);
								// Ticks step one spacing at a time above the baseline until they
								// leave the top edge, each position recomputed from i so rounding
								// does not drift, with every fifth tick long. E.g. spacing 10, hD
								// 100, DY 100 gives a tick every 10 pixels, with a long one 50
								// units from the baseline.
								int i=1;
								while(tickPos>=0)
								{
									if(i%5==0)
										g.fillRect(wD-SCALE_WIDTH_EXT,tickPos-FPIX/2 ,SCALE_WIDTH_EXT ,FPIX);
									else
										g.fillRect(wD-SCALE_WIDTH_EXT,tickPos-FPIX/2 ,SCALE_WIDTH_INT ,FPIX);

									i++;
									tickPos=(int)(yMaxPos-(this.myUSEYSCALESPACEMENT*i)*hD/DY);
								}
								//PAINT MaJORs < SCALE END

								//PAINT MaJORs> SCALE from 0 to max
								tickPos=(int)(yMaxPos+(this.myUSEYSCALESPACEMENT)*hD/DY);
								// Same stepping below the baseline until past the bottom edge,
								// with the count restarted so long ticks again fall at multiples
								// of five spacings.
								i=1;
								while(tickPos<=hD)
								{
									if(i%5==0)
										g.fillRect(wD-SCALE_WIDTH_EXT,tickPos-FPIX/2 ,SCALE_WIDTH_EXT ,FPIX);
									else
										g.fillRect(wD-SCALE_WIDTH_EXT,tickPos-FPIX/2 ,SCALE_WIDTH_INT ,FPIX);

									i++;
									tickPos=(int)(yMaxPos+(this.myUSEYSCALESPACEMENT*i)*hD/DY);
								}
								//PAINT MaJORs > SCALE END

							}//end if vertical
							//PAINT THE VETICAL SCALE END
							//PAINT the scale HOR
							else
							{                            
								//PAINTS the HORIZONTAL scaleLINE
								g.setColor(myOUTLINECOLOR);
								// The horizontal scale runs along the bottom strip, with ticks
								// stepping left and then right of the baseline x by the same rules
								// as the vertical one.
								g.fillRect(0, hD-SCALE_WIDTH_EXT ,wD ,FPIX);
								//PAINTS the HORIZONTAL scaleLINE END

								//PAINTS A majorsTICK IN THE MIDDLE
								g.fillRect((int)(xMinPos-FPIX/2),hD-SCALE_WIDTH_EXT-FPIX, FPIX, SCALE_WIDTH_EXT+FPIX);
								//PAINTS A majorsTICK IN THE MIDDLE END

								//PAINT MaJORs scale < from 0 to min
								int tickPos=(int)(xMinPos-(this.myUSEYSCALESPACEMENT)*wD/DY);
								int i=1;
								while(tickPos>=0)
								{
									if(i%5==0)
										g.fillRect(tickPos-FPIX/2 ,hD-SCALE_WIDTH_EXT ,FPIX ,SCALE_WIDTH_EXT);
									else
										g.fillRect(tickPos-FPIX/2 ,hD-SCALE_WIDTH_EXT ,FPIX ,SCALE_WIDTH_INT);

									i++;
									tickPos=(int)(xMinPos-(this.myUSEYSCALESPACEMENT*i)*wD/DY);
								}
								//PAINT MaJORs scale < END

								//PAINT MaJORs scale > from 0 to max
								tickPos=(int)(xMinPos+(this.myUSEYSCALESPACEMENT)*wD/DY);
								i=1;
								while(tickPos<=wD)
								{
									if(i%5==0)
										g.fillRect(tickPos-FPIX/2 ,hD-SCALE_WIDTH_EXT ,FPIX ,SCALE_WIDTH_EXT);
									else
										g.fillRect(tickPos-FPIX/2 ,hD-SCALE_WIDTH_EXT ,FPIX ,SCALE_WIDTH_INT);

									i++;
									tickPos=(int)(xMinPos+(this.myUSEYSCALESPACEMENT*i)*wD/DY);
								}
								//PAINT MaJORs scale > END

							}
							//PAINT THE HORIZONTAL SCALE >>>> END
							//PAINT linear SCALE END
						}
					}
					else
						System.out.println("Error in IBargraph Paint the range to edit is out of java double limits so the value won't be drawn range = "+DY);

				}
			}
			///PAINX TEHE VALUE valToEDIT END

			if(this.myUSE3DFRAME) {
				// The 3D edit-field frame leaves out the scale strip on the side where the scale
				// sits.
				if (this.myPAINTHORIZONTAL==1)
					Drawing.drawEditField(g,"" ,0,0,wD,hD-topSpace,null,null);    
				else
					Drawing.drawEditField(g,"" ,0,0,wD-topSpace,hD,null,null);    
			}

			// Drawn one pixel inside the right and bottom edges so it stays within the child
			// Graphics.
			if(this.myHASOUTLINE) {
				g.setColor(this.myOUTLINECOLOR);

				if (this.myPAINTHORIZONTAL==1)
					g.drawRect(0,0,wD-1,hD-1-topSpace); 
				else
					g.drawRect(0,0,wD-1-topSpace,hD-1);     
			}

			g.dispose();
		}
		catch(Exception e) {
			System.out.println("Exception in IBarGraphP.paint() "+e.getMessage());           
		}


	}
	/**
	 * After the base class reads its state, the dialog is given the same list objects the painter
	 * holds, and clearing manualInserted stops the blue first-paint marking. Failures are logged
	 * to stderr and rethrown.
	 */
	public void loadFrom(DataInputStream din) throws IOException {
		try {
			super.loadFrom(din);
			myDialog.myActions=this.myActions;
			myDialog.myRepaints=this.myRepaints;
			myDialog.myFKeys=this.myKeys;
			
			manualInserted=false;

		}
		catch(Exception e) {
			System.err.println("! Exception in IBarGraphP.loadFrom(), "+e.getMessage() );
			throw e;
		}               
	}

	///RUNTIME behaviour    
	public  int runtimeMouseDown(int xEv,int yEv)
	{
		// Runs the mouse-down pop-up actions, then repaints the application when one is running,
		// returning 1 if any action fired.
		int a=0;
		a=runtimeAction(RuntimeMouseAction.DOWN);	
		
		if(defines.myApp!=null)
			defines.myApp.repaint();        

		return a;
	}

	public  int runtimeMouseUp(int xEv,int yEv)
	{		
		int a=0;
		// Same flow as runtimeMouseDown, for the UP actions.
		a=runtimeAction(RuntimeMouseAction.UP);			
		
		if(defines.myApp!=null)
			defines.myApp.repaint();        

		return a;
	}


	/**
	 * Calls the base mouse-down handler for both down and up events, then, unless the painter or
	 * its group is disabled, walks every action whose mouseType matches. Only POPUPDIALOG or
	 * POPUPTOUCHDIALOG actions with a proven condition fire, and each sets the result to 1 even
	 * when no dialog can be shown.
	 */
	private int runtimeAction(String type) {		
		int ret=0;		
	
		super.runtimeMouseDown(0,0);
		
	    if(!myDISABLEONCONDITION  && (!myDISABLEONCONDITIONGROUP) ) { 
	    	int i=0;
				
			for( i=0;i<myActions.size();i++) {
	    		RuntimeMouseAction doAction=myActions.getActionAt(i);
	    		boolean execAction=false;	    		

				if(doAction.mouseType.equals(type)  ) {															
					if(
							doAction.type.equals(RuntimeMouseAction.POPUPDIALOG) ||
							doAction.type.equals(RuntimeMouseAction.POPUPTOUCHDIALOG)  
							
						) 
						if(doAction.myConditionLogic.isConditionProoved()) {                                			
							execAction=true;
    			    		ret=1;
	    		    	}    		
						
						// The else below pairs with this test, so a matching action that is not a
						// proven pop-up only logs a message.
						if(execAction){								
						//here conditions are ok for the popup
							
					    	if( this.myInfoToEdit==null )
					    		System.out.println("In TextFieldP the variable to edit is null or it edit condition isn't checked so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
					    	else {
					    		// Only CONTAINER or PPO targets with a non-empty name are edited,
					    		// and only while an application is running.
					    		if(myInfoToEdit.type.equals(InfoSourceNDestination.CONTAINER) ||
					    				myInfoToEdit.type.equals(InfoSourceNDestination.PPO)
					    			) {
					    		
						    		if( myInfoToEdit.name.length() <= 0 ) {
					    				System.out.println("In TextFieldP the variable to edit's name is null so it makes no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
					    				
					    			}
					    			else {
					    								    				
					    				if(defines.myApp!=null) {
					    				try	{										
				    						if(doAction.type.equals(RuntimeMouseAction.POPUPDIALOG)) {
					    						// Each dialog kind is created once per painter and
					    						// reused; the target is set again before every show,
					    						// so a changed myInfoToEdit is picked up.
					    						if(valDlg==null)
					    							valDlg=new TextFieldR(defines.mainFrame,"SET VAR's value",true,myInfoToEdit);
					    						
					    						valDlg.setVarToChange(myInfoToEdit);
					    						valDlg.setVisible(true);					    						
		    						} else	if(doAction.type.equals(RuntimeMouseAction.POPUPTOUCHDIALOG)) {
				    							if(touchValDlg==null)
			    									touchValDlg=new TouchScreenTextFieldR(defines.mainFrame,"SET VAR's value",true,myInfoToEdit);
				    											    						

				    							touchValDlg.setVarToChange(myInfoToEdit);
				    							touchValDlg.setVisible(true);		 
				    						}
					    				}
					    				catch(Exception e)
					    					{
					    						System.out.println("! TextFieldP.runtimeMouse"+type+"() failed, "+e.getMessage());
					    					}
					    				}
					    							
					    			}
					    		}
					    		else
						    		System.out.println("In TextFieldP the variable to edit isn't a PPO or CONTAINER so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
					    	}	    					
						}
						else 
							System.out.println("In TextFieldP no PUPUPDIALOG action's defined/checked so no action for runtime mouse click ! ");
	    		}
			}
				
		}
		
		return ret;
	}   
	
	public PainterDialog getMyDialog() {
		return myDialog;
	}

}
