/*
 * Paints a rectangle filled with a linear gradient that runs from the interior color to the
 * outline color. It runs left to right when myPAINTHORIZONTAL is 1 and top to bottom otherwise.
 * The pixels are built once into an Image and reused on later paints until the size, orientation
 * or either color changes. loadFrom reads stored data through the superclass and then hands the
 * action, repaint and key data to the PainterDialog.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.IOException;

public class XDegradeVP extends MPainter implements EPainter {

	
	/**
	 * Cached gradient; the cached fields below record the size, orientation and colors it was
	 * built for and are compared on every paint.
	 */
	Image img;
	int cachedWidth;
	int cachedHeight;
	int cachedPAINTHORIZONTAL=0;
	Color cachedInteriorColor;
	Color cachedOutlineColor;
	
	protected PainterDialog myDialog=new PainterDialog();
	protected Frame myFrame=null;

	public void vcInit(){
		
	}	
	public PainterDialog getMyDialog() {
    	return myDialog;
    }
	
	
	public void loadFrom(DataInputStream in){
	   	try {
	   		super.loadFrom(in);
	   		// These copies run only after super.loadFrom returns normally; on IOException the
	   		// dialog keeps its previous references and the error is only printed.
	   		myDialog.myActions=myActions;
			myDialog.myRepaints=this.myRepaints;
			myDialog.myFKeys=this.myKeys;
	   	} catch (IOException ioe) {
	     System.out.println("ERROR in methode XDegradeVP.loadFrom(): "+ioe.toString());			 
		}
	}

	public void paint(Graphics g, 
						int myPPanelX,
                        int myPPanelY,
                        int myPPanelW,
                        int myPPanelH,
                        Color interiorColor,
                        Color outlineColor,
                        boolean hasInterior,
                        boolean hasOutline,
                        Component  xParent,
                        int paintAction,
                        int outlineStyle,
                        int outlineWidth
                        ){
    	try {
    		super.paint( g,
            				  myPPanelX,
                              myPPanelY,
                              myPPanelW,
                              myPPanelH,
                              interiorColor,
                              outlineColor,
                              hasInterior,
                              hasOutline,
                              xParent,
                              paintAction,
                              outlineStyle,
                              outlineWidth
                              );
    		// Hidden painters return before drawing anything, but only after super.paint has run.
    		if(myHIDEPAINTER ) return;
    		if(myHIDEPAINTERGROUP ) return;
		// The gradient image is fully opaque and covers this fill, except when width or height is
		// 1 or less and the method returns before the gradient is drawn.
		if(myHASINTERIOR)
		{
			g.setColor(myINTERIORCOLOR);
			g.fillRect(myPPanelX,myPPanelY,myPPanelW,myPPanelH);
		}
		
		if(myPPanelW<=1) return;
        if(myPPanelH<=1) return; 
		// Rebuild the cached gradient image when there is none or when
		// size, orientation or colors have changed.
		if (img == null || 
            myPAINTHORIZONTAL !=  cachedPAINTHORIZONTAL ||
				myPPanelW != cachedWidth || myPPanelH != cachedHeight ||
				cachedInteriorColor==null || cachedInteriorColor.getRGB()!=myINTERIORCOLOR.getRGB() ||
				cachedOutlineColor==null || cachedOutlineColor.getRGB()!=myOUTLINECOLOR.getRGB()
				)
		{	
			// MemoryImageSource takes a 1-D array of pixels.
			int pix[] = new int[myPPanelW * myPPanelH];
			// color channels in 16.16 fixed point, from interior to outline color
			int r=(myINTERIORCOLOR.getRed()<<16);
				int gr=(myINTERIORCOLOR.getGreen()<<16);
				int b=(myINTERIORCOLOR.getBlue()<<16);
				// Per-pixel steps are also 16.16, so fractional increments accumulate instead of
				// being lost; each channel is read back with >>16.
				int dr=0;
				int dg=0;
				int db=0;
				int olR=(myOUTLINECOLOR.getRed()<<16);
				int olG=(myOUTLINECOLOR.getGreen()<<16);
				int olB=(myOUTLINECOLOR.getBlue()<<16);
				
				
			// first fill a row, or a column.
		if(myPAINTHORIZONTAL==1)
		{
			// fill once a row 
			dr=(olR-r)/myPPanelW;
			dg=(olG-gr)/myPPanelW;
			db=(olB-b)/myPPanelW;
			// Example: red going from 0 to 255 across a width of 2 gives dr = (255<<16)/2 =
			// 8355840, so the columns get red 0 and 127; the full outline value would be reached
			// only one step past the last column.
			for(int fc=0;fc<myPPanelW;fc++)
			{  	  pix[fc]=0xff000000|
								(((r>>16)<<16))|(((gr>>16)<<8))|
								((b>>16));
				r+=dr;
				gr+=dg;
				b+=db;
			}
			// fileout that row
			int ctr=myPPanelW;
			// In this orientation every row is identical, so rows 1 onward are copies of row 0.
			for(int fr=1;fr<myPPanelH;fr++)
			{ 
				System.arraycopy(pix,0,pix,ctr, myPPanelW);
				ctr+=myPPanelW;
			}
		}
		else{
			// fill once the first column
			dr=(olR-r)/myPPanelH;
			dg=(olG-gr)/myPPanelH;
			db=(olB-b)/myPPanelH;
			for(int fr=0;fr<myPPanelH;fr++)
				{   
					int pixel=
						0xff000000|
						(((r>>16)<<16))|(((gr>>16)<<8))|
						((b>>16));
					// Rows start at multiples of the width; with width 10, row 3 begins at index
					// 30.
					pix[fr*myPPanelW]=pixel;
					r+=dr;
					gr+=dg;
					b+=db;					
				}
			// spread each row's first pixel over the row
			int ctr=0;
			// Each row's first pixel is then copied across the rest of that row.
			for(int fr=0;fr<myPPanelH;fr++)
			{ 
				int el=pix[ctr];				    	
				for(int cc=1;cc<myPPanelW;cc++)
				{
					pix[ctr+cc]=el;
				}
				ctr+=myPPanelW;
			}
			}
			// All done, so create an image from this data.
			img = xParent.createImage(new MemoryImageSource(myPPanelW, myPPanelH, pix, 0, myPPanelW));
			
			// The cache keys are stored only after the image is built; if createImage throws, the
			// keys keep their old values and the next paint rebuilds.
			cachedWidth = myPPanelW;
			cachedHeight = myPPanelH;
			cachedInteriorColor=myINTERIORCOLOR;
			cachedOutlineColor=myOUTLINECOLOR; 
			cachedPAINTHORIZONTAL= myPAINTHORIZONTAL;
			
		}

		// The cached image is drawn at the current position, so moving the painter alone never
		// causes a rebuild.
		g.drawImage(img, myPPanelX, myPPanelY, xParent);
		if(myHASOUTLINE)
		{
			g.setColor(myOUTLINECOLOR);
			// AWT drawRect covers width+1 by height+1 pixels, so the outline extends one pixel
			// past the gradient on the right and bottom.
			g.drawRect(myPPanelX,myPPanelY,myPPanelW,myPPanelH);
		}
		} catch (Exception e){System.out.println("Exception in XDegradeVP.paint() "+e.getMessage());}
	}

	
}
