/*
 * Stores a polyline as an ordered Vector of Dimension objects, where width is the x and height the
 * y coordinate, plus a separate drag point that normally matches the last stored point. Points
 * arrive through loadFrom, setList or addPoint. Each of these, like translate, resets the drag
 * point to the last point, while setDragPoint moves it on its own. paint first shifts every point
 * so the list's minimum corner lands on the requested paint origin. It then fills the box, draws
 * each segment and a final segment toward the drag point, and can frame the box.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class XPolylineP extends MPainter implements EPainter {
  
  /**
   * Receives the base-class action, repaint and key references in loadFrom.
   */
  protected PainterDialog myDialog = new PainterDialog();
  protected Frame myFrame          = null;
  
  public        int     version    = 2;
  
  /**
   * Replaced as a whole by loadFrom and setList; changed in place by translate and addPoint.
   */
  private Vector        list       = new Vector();
  /**
   * End point of the extra segment that paintDragPoint draws from the last list point.
   */
  private int           dragX      = 0;
  private int           dragY      = 0;
  
  
  public void vcInit() {}
  
  public PainterDialog getMyDialog() {return myDialog;}
  
  /**
   * Reads the base fields, then an int count, then that many pairs. A fresh Vector replaces the
   * old one before reading, so a failure partway leaves only the pairs read so far, and the
   * exception is rethrown after logging.
   */
  public void loadFrom(DataInputStream dataInputStream) throws IOException {
    try {
      super.loadFrom(dataInputStream);
      
      myDialog.myActions  = myActions;
      myDialog.myRepaints = myRepaints;
      myDialog.myFKeys    = myKeys;
      
      list = new Vector();
      int size = dataInputStream.readInt();
      for (int i=0; i<size; i++) {
        Dimension aPoint = new Dimension();
        TeqFileReader.readPair(dataInputStream,aPoint);
        list.addElement(aPoint);
      }
      // With a count of zero the drag point keeps its previous value.
      if (size >= 1) {
        dragX = ((Dimension)list.elementAt(size-1)).width;
        dragY = ((Dimension)list.elementAt(size-1)).height;
      }
    } catch (IOException ioException) {
      System.out.println("ERROR in methode XPolylineP.loadFrom(): "+ioException.toString());
      throw ioException;
    }
  } //loadFrom
  
  /**
   * The given Vector is kept rather than copied, so later changes made through translate or
   * addPoint also appear in the caller's Vector, and getList returns this same object.
   */
  public void setList(Vector list) {
    this.list = list;
    int size = this.list.size();
    if (size >= 1) {
      dragX = ((Dimension)this.list.elementAt(size-1)).width;
      dragY = ((Dimension)this.list.elementAt(size-1)).height;
    }
  }
  
  public Vector getList() {return list;}
  
  public void setDragPoint(int x, int y) {
    dragX = x;
    dragY = y;
  }
  
  /**
   * Each element is replaced by a new Dimension rather than edited, so Dimension objects held
   * elsewhere keep their old values; e.g. (10,20) with delta (5,-3) becomes (15,17).
   */
  public void translate(int deltaX, int deltaY) {
    int size = list.size();
    for (int i=0; i<size; i++) {
      Dimension aPoint = (Dimension)list.elementAt(i);
      int newX = aPoint.width  + deltaX;
      int newY = aPoint.height + deltaY;
      list.setElementAt(new Dimension(newX,newY),i);
    }
    if (size >= 1) {
      dragX = ((Dimension)list.elementAt(size-1)).width;
      dragY = ((Dimension)list.elementAt(size-1)).height;
    }
  }
  
  /**
   * There is no duplicate check: repeating the last point gives a zero-length segment, which the
   * equal-x branch draws with a signum of 0.
   */
  public void addPoint(int x, int y) {
    list.addElement(new Dimension(x,y));
    dragX = ((Dimension)list.elementAt(list.size()-1)).width;
    dragY = ((Dimension)list.elementAt(list.size()-1)).height;
  }
  
  public void paint(Graphics g, int paintX, int paintY, int paintWidth, int paintHeight, Color interiorColor, Color outlineColor, boolean hasInterior, boolean hasOutline, 
  Component caller, int paintAction, int lineStyle, int lineAttributeWidth) {
    super.paint( g, paintX, paintY, paintWidth, paintHeight, interiorColor, outlineColor, hasInterior, hasOutline, 
    caller, paintAction, lineStyle, lineAttributeWidth);
    if (myHIDEPAINTER || myHIDEPAINTERGROUP) return;
    
    //check translation
    
    int X      = getMinPoint().x;
    int Y      = getMinPoint().y;
    
    // Worked case: points (10,20) and (30,5) give a minimum of (10,5), and painting at (15,5)
    // shifts every point by (5,0). With an empty list the minimum is (MAX_VALUE, MAX_VALUE),
    // translate has nothing to move, and no segment is drawn.
    if (X != paintX || Y != paintY) { translate( paintX - X, paintY - Y); X = paintX; Y = paintY; }
    
    // Index of the last point; with fewer than two points it is 0 or -1, so the segment loop does
    // not run.
    int SizeMax = list.size()-1;
    
    // The interior covers the whole paintWidth by paintHeight box, not the shape enclosed by the
    // points.
    if (myHASINTERIOR) {
      g.setColor( myINTERIORCOLOR);
      g.fillRect( X, Y, paintWidth, paintHeight);
    }
    g.setColor(myOUTLINECOLOR);
    
    // Each segment stops one pixel short of its end point, stepping back toward the start on every
    // axis that changes; e.g. (0,0) to (10,5) is drawn to (9,4), and (0,0) to (10,0) is drawn to
    // (9,0).
    for (int i=0; i<SizeMax; i++) {
      Dimension aPoint = (Dimension)list.elementAt(i);
      Dimension bPoint = (Dimension)list.elementAt(i+1);
      if (aPoint.width < bPoint.width) { // x vergroot
        if (aPoint.height < bPoint.height) { // y vergroot
          defines.drawOutlineLine( g, aPoint.width, aPoint.height, bPoint.width-1, bPoint.height-1, myOUTLINECOLOR, lineStyle, lineAttributeWidth);
        }
        if (aPoint.height > bPoint.height) { // y vekleind
          defines.drawOutlineLine( g, aPoint.width, aPoint.height, bPoint.width-1, bPoint.height+1, myOUTLINECOLOR, lineStyle, lineAttributeWidth);
        }
        if (aPoint.height == bPoint.height) defines.drawOutlineLine( g, aPoint.width, aPoint.height, bPoint.width-1, bPoint.height, myOUTLINECOLOR, lineStyle, lineAttributeWidth);
      }
      if (aPoint.width > bPoint.width) { // x vervekleind
        if (aPoint.height < bPoint.height) { // y vergroot
          defines.drawOutlineLine( g, aPoint.width, aPoint.height, bPoint.width+1, bPoint.height-1, myOUTLINECOLOR, lineStyle, lineAttributeWidth);
        }
        if (aPoint.height > bPoint.height) { // y vekleind
          defines.drawOutlineLine( g, aPoint.width, aPoint.height, bPoint.width+1, bPoint.height+1, myOUTLINECOLOR, lineStyle, lineAttributeWidth);
        }
        if (aPoint.height == bPoint.height) defines.drawOutlineLine( g, aPoint.width, aPoint.height, bPoint.width+1, bPoint.height, myOUTLINECOLOR, lineStyle, lineAttributeWidth);
      }
      // Vertical segments pull back only in y, with signum giving the direction; e.g. (4,2) to
      // (4,8) ends at (4,7).
      if (aPoint.width == bPoint.width) defines.drawOutlineLine( g, aPoint.width, aPoint.height, bPoint.width, bPoint.height-Integer.signum(bPoint.height-aPoint.height), myOUTLINECOLOR, lineStyle, lineAttributeWidth);
    }

    g.setColor( Color.red);
    paintDragPoint( g, myOUTLINECOLOR, lineStyle, lineAttributeWidth);
    if (myHASOUTLINE) {
      g.setColor(myOUTLINECOLOR);
      int outlineWidth  = paintWidth;
      int outlineHeight = paintHeight;
      // The loop runs once (j=0) and draws a frame of paintWidth-1 by paintHeight-1, so its right
      // and bottom edges fall inside the box; boxes 1 pixel wide or high get no frame.
      if (((outlineWidth > 1) && (outlineHeight > 1))) for (int j=0; j<1; j++) g.drawRect( X+j, Y+j, outlineWidth -1 -2*j, outlineHeight -1 -2*j);
    }
    
    
  } //paint
  
  /**
   * Draws from the last stored point toward the drag point, stopping one pixel short in each axis.
   * Nothing is drawn with an empty list or when the drag point is the last point.
   */
  public void paintDragPoint(Graphics g, Color outlineColor, int lineStyle, int lineAttributeWidth) {
    // Uses the same one-pixel trimming as the segment loop in paint, with dragX and dragY as the
    // end point.
    int size = list.size();
    if (size >= 1) {
      Dimension aPoint = (Dimension)list.elementAt(size-1);
      if (aPoint.width < dragX) {
        if (aPoint.height < dragY) {
          defines.drawOutlineLine( g, aPoint.width, aPoint.height, dragX-1, dragY-1, outlineColor, lineStyle, lineAttributeWidth);
        }
        if (aPoint.height > dragY) {
          defines.drawOutlineLine( g, aPoint.width, aPoint.height, dragX-1, dragY+1, outlineColor, lineStyle, lineAttributeWidth);
        }
        if (aPoint.height == dragY) defines.drawOutlineLine( g, aPoint.width, aPoint.height, dragX-1, dragY, outlineColor, lineStyle, lineAttributeWidth);
      }
      if (aPoint.width > dragX) {
        if (aPoint.height < dragY) {
          defines.drawOutlineLine( g, aPoint.width, aPoint.height, dragX+1, dragY-1, outlineColor, lineStyle, lineAttributeWidth);
        }
        if (aPoint.height > dragY) {
          defines.drawOutlineLine( g, aPoint.width, aPoint.height, dragX+1, dragY+1, outlineColor, lineStyle, lineAttributeWidth);
        }
        if (aPoint.height == dragY) defines.drawOutlineLine( g, aPoint.width, aPoint.height, dragX+1, dragY, outlineColor, lineStyle, lineAttributeWidth);
      }
      if (aPoint.width == dragX) defines.drawOutlineLine( g, aPoint.width, aPoint.height, dragX, dragY-Integer.signum(dragY-aPoint.height), outlineColor, lineStyle, lineAttributeWidth);
    }
  }
  
  /**
   * An empty list yields (MAX_VALUE, MAX_VALUE); paint treats this minimum as the polyline's
   * top-left corner.
   */
  public Point getMinPoint() {
    int X = Integer.MAX_VALUE;
    int Y = Integer.MAX_VALUE;
    int size = list.size();
    for (int i=0; i<size; i++) {
      Dimension aPoint = (Dimension)list.elementAt(i);
      X = java.lang.Math.min(X, aPoint.width);
      Y = java.lang.Math.min(Y, aPoint.height);
    }
    return new Point(X,Y);
  }
  
  /**
   * An empty list yields (MIN_VALUE, MIN_VALUE).
   */
  public Point getMaxPoint() {
    int X = Integer.MIN_VALUE;
    int Y = Integer.MIN_VALUE;
    int size = list.size();
    for (int i=0; i<size; i++) {
      Dimension aPoint = (Dimension)list.elementAt(i);
      X = java.lang.Math.max(X, aPoint.width);
      Y = java.lang.Math.max(Y, aPoint.height);
    }
    return new Point(X,Y);
  }
  
}
