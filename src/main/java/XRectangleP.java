/*
 * Draws a filled and/or outlined rectangle in the given box, with rounded corners when
 * myPAINTASROUNDRECTANGLE is set, using the colors and flags that super.paint leaves in the
 * base-class fields.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Painter for a plain or rounded rectangle. The fill is inset by outlineWidth on every side, while
 * the outline is given the full bounds.
 */
public class XRectangleP extends MPainter implements EPainter {
  
  protected PainterDialog myDialog = new PainterDialog();
  protected Frame myFrame          = null;
  
  
  public void vcInit() {}
  
  public PainterDialog getMyDialog() {return myDialog;}
  
  /**
   * Once the base fields are read, the dialog is given the same action, repaint and key references
   * as the painter.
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

  
  public void paint(Graphics g, int paintX, int paintY, int paintWidth, int paintHeight, Color interiorColor, Color outlineColor, boolean hasInterior, boolean hasOutline, 
  Component caller, int paintAction, int outlineStyle, int outlineWidth) {
    super.paint( g, paintX, paintY, paintWidth, paintHeight, 
    interiorColor, outlineColor, hasInterior, hasOutline, 
    caller, paintAction, outlineStyle, outlineWidth);
    // A hidden painter still runs super.paint first, then draws nothing.
    if (myHIDEPAINTER || myHIDEPAINTERGROUP) return;
    
    // Each corner arc is a quarter of the inner size; e.g. a 100 by 60 box with outlineWidth 2
    // gives arcs of 24 by 14.
    int arcWidth = (paintWidth -2*outlineWidth)/4;
    int arcHeight = (paintHeight-2*outlineWidth)/4;
    if (myHASINTERIOR) {
      g.setColor( myINTERIORCOLOR);
      if (myPAINTASROUNDRECTANGLE) g.fillRoundRect( paintX+outlineWidth, paintY+outlineWidth, paintWidth -2*outlineWidth, paintHeight-2*outlineWidth, arcWidth, arcHeight);
      else                         g.fillRect(      paintX+outlineWidth, paintY+outlineWidth, paintWidth-2*outlineWidth, paintHeight-2*outlineWidth);
    }
    if (myHASOUTLINE) {
      g.setColor(myOUTLINECOLOR);
      // The outline gets the full box and the same arc sizes as the fill, so both follow one
      // corner curve.
      if (myPAINTASROUNDRECTANGLE) defines.drawOutlineRoundRect( g, paintX, paintY, paintWidth, paintHeight, myOUTLINECOLOR, arcWidth, arcHeight, outlineStyle, outlineWidth);
      else                         defines.drawOutlineRect(      g, paintX, paintY, paintWidth, paintHeight, myOUTLINECOLOR, outlineStyle, outlineWidth);
    }
    
  } //paint
  
}
