import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class XPolygoneP extends MPainter implements EPainter
{

  protected PainterDialog myDialog = new PainterDialog ();
  protected Frame myFrame = null;
  //Dialogbox

  //bijouspezifische werte
  private Vector list=new Vector();

  public void vcInit(){}

  public PainterDialog getMyDialog ()
  {
    return myDialog;
  }

  public void loadFrom(DataInputStream din) throws IOException {
   try{
     super.loadFrom(din);
     myDialog.myActions=myActions;
     myDialog.myRepaints=myRepaints;
     myDialog.myFKeys=myKeys;
     //eigene daten laden
     list = new Vector();
     int listsize = din.readInt();
     for(int i=0;i<listsize;i++){
       Dimension dim = new Dimension();
       TeqFileReader.readPair(din,dim);
       list.addElement(dim);
     }
   } catch (IOException e) {System.out.println("ERROR in methode XPolygoneP.loadFrom(): "+e.toString()); throw e;}
  }

  /**
   * Replace the intern list of points.
   * @param list the list
   */
  public void setList(Vector list){
    // Keeps the caller's Vector itself; addPoint, translate and paint change it in place.
    this.list=list;
  }
  public Vector getList(){
   return list;
  }

  /**
   * Add a point to the list.
   * @param x the x coordinate
   * @param y the y coordinate
   */
  public void addPoint(int x, int y){
    list.addElement(new Dimension(x,y));
  }

  /**
   * Translate the shape with (dx,dy).
   * @param dx the x offset
   * @param dy the y offset
   */
  public void translate(int dx, int dy){
    int size = list.size();
    for(int i=0;i<size;i++){
      Dimension dim = (Dimension)list.elementAt(i);
      int x = dim.width+dx;
      int y = dim.height+dy;
      // Each element is replaced instead of changed, so Dimension objects held elsewhere keep
      // their old values.
      list.setElementAt(new Dimension(x,y),i);
    }
  }

  public void paint (Graphics g, int x, int y, int w, int h, Color interiorColor, Color outlineColor, boolean hasInterior, boolean hasOutline, Component observer, int paintAction, int lineStyle, int lineAttributeWidth)
  {
    super.paint(g,x,y,w,h,interiorColor,outlineColor,hasInterior,hasOutline,observer,paintAction,lineStyle,lineAttributeWidth);
    if(myHIDEPAINTER||myHIDEPAINTERGROUP)return;

    //verschiebe die gesamte koordinaten liste entsprechend
    int minX=getMinPoint().x;
    int minY=getMinPoint().y;

    //Polygon nur verschieben wenn die kleinste ecke nicht auf (x,y) liegt
    if((minX!=x)||(minY!=y)){
      translate(x-minX,y-minY);
    }

    // With an empty list, translate does nothing and zero points reach the fill and outline calls.
    int size = list.size();
    int[] x_points = new int[size];
    int[] y_points = new int[size];
    for(int i=0;i<size;i++){
      Dimension dim = (Dimension)list.elementAt(i);
      x_points[i]=dim.width;
      y_points[i]=dim.height;
    }

    if(myHASINTERIOR){
      g.setColor(myINTERIORCOLOR);
      g.fillPolygon(x_points,y_points,size);
    }
    if (myHASOUTLINE){
      g.setColor(myOUTLINECOLOR);
      defines.drawOutlinePolygon(g,x,y,w,h,myOUTLINECOLOR,size,x_points,y_points,lineStyle, lineAttributeWidth);
    }
  }

  /*
   * Methode um den objekt ecke mit den kleinsten koordinaten zu
   * bestimmen.
   */
  public Point getMinPoint(){
    // An empty list gives (Integer.MAX_VALUE, Integer.MAX_VALUE).
    int xMin = Integer.MAX_VALUE;
    int yMin = Integer.MAX_VALUE;
    int size = list.size();
    for(int i=0;i<size;i++){
      Dimension dim = (Dimension)list.elementAt(i);
      xMin=Math.min(xMin,dim.width);
      yMin=Math.min(yMin,dim.height);
    }
    return new Point(xMin,yMin);
  }

  /*
   * Methode um den objekt ecke mit den groessten koordinaten zu
   * bestimmen.
   */
  public Point getMaxPoint(){
    // An empty list gives (Integer.MIN_VALUE, Integer.MIN_VALUE).
    int xMax = Integer.MIN_VALUE;
    int yMax = Integer.MIN_VALUE;
    int size = list.size();
    for(int i=0;i<size;i++){
      Dimension dim = (Dimension)list.elementAt(i);
      xMax=Math.max(xMax,dim.width);
      yMax=Math.max(yMax,dim.height);
    }

    return new Point(xMax,yMax);
  }

}
