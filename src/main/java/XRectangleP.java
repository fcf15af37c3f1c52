import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Painter for a plain or rounded rectangle. The fill is inset by VERTTEXTGAP on every side, while
 * the outline is given the full bounds.
 */
public class XRectangleP extends MPainter implements EPainter {
  
  protected PainterDialog myDialog = new PainterDialog();
  protected Frame myFrame          = null;
  
  
  public void vcInit() {}
  
  public PainterDialog getMyDialog() {return myDialog;}
  
  /**
   * Only the superclass state is read. The dialog then shares the loaded action, repaint and key
   * objects.
   */
  public void loadFrom(DataInputStream dataInputStream) throws IOException {
    try {
      super.loadFrom(dataInputStream);
      
      myDialog.myActions  = myActions;
      myDialog.myRepaints = myRepaints;
      myDialog.myFKeys    = myKeys;
      
    } catch (IOException ioException) {
      System.out.println("ERROR in methode XRectangleP.loadFrom(): "+ioException.toString());
      throw ioException;
    }
  } //loadFrom

  
  public void paint(Graphics g, int paintX, int paintY, int paintWidth, int paintHeight, Color focusColor, Color nofocusColor, boolean resumeColors, boolean showValue, 
  Component caller, int CORNERHEIGHT, int ARCSIZE, int VERTTEXTGAP) {
    super.paint( g, paintX, paintY, paintWidth, paintHeight, 
    focusColor, nofocusColor, resumeColors, showValue, 
    caller, CORNERHEIGHT, ARCSIZE, VERTTEXTGAP);
    if (myHIDEPAINTER || myHIDEPAINTERGROUP) return;
    
    // Arc width and height are a quarter of the inset size, e.g. width 100 with a gap of 10 gives
    // (100-20)/4 = 20.
    int ORCSIZE = (paintWidth -2*VERTTEXTGAP)/4;
    int IRCSIZE = (paintHeight-2*VERTTEXTGAP)/4;
    if (myHASINTERIOR) {
      g.setColor( myINTERIORCOLOR);
      if (myPAINTASROUNDRECTANGLE) g.fillRoundRect( paintX+VERTTEXTGAP, paintY+VERTTEXTGAP, paintWidth -2*VERTTEXTGAP, paintHeight-2*VERTTEXTGAP, ORCSIZE, IRCSIZE);
      else                         g.fillRect(      paintX+VERTTEXTGAP, paintY+VERTTEXTGAP, paintWidth-2*VERTTEXTGAP, paintHeight-2*VERTTEXTGAP);
    }
    if (myHASOUTLINE) {
      g.setColor(myOUTLINECOLOR);
      if (myPAINTASROUNDRECTANGLE) defines.drawOutlineRoundRect( g, paintX, paintY, paintWidth, paintHeight, myOUTLINECOLOR, ORCSIZE, IRCSIZE, ARCSIZE, VERTTEXTGAP);
      else                         defines.drawOutlineRect(      g, paintX, paintY, paintWidth, paintHeight, myOUTLINECOLOR, ARCSIZE, VERTTEXTGAP);
    }
    
  } //paint
  
}
