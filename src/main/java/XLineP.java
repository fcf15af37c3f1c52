/*
 * Paints a straight line across the diagonal of the box (x, y, w, h), with optional filled
 * arrowheads at one or both ends chosen by myPAINTLINEEND. The start point (xP1, yP1) is read by
 * loadFrom and kept on a corner of the box; paint derives the end point as the opposite corner.
 * The box and start point from the previous paint are kept in the old* fields. When the moved or
 * resized flags are set, paint uses them to move the start point along with the box. The start
 * point must be stored before the line is swapped or shortened for drawing.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

public class XLineP extends MPainter implements EPainter
{
  /*----konstanten fuer linienenden----*/
  public static final int LINE_NOEND             = 0;
  /**
   * Values of myPAINTLINEEND that select which ends get an arrowhead; the switch in paint draws
   * none for LINE_NOEND or any unknown value.
   */
  public static final int LINE_LEFTARROWEND      = 1;
  public static final int LINE_RIGHTARROWEND     = 2;
  public static final int LINE_BOTHARROWEND      = 3;

  /**
   * Integer-divided into 180 on the first paint, so that paint uses PI/(180/20) = PI/9 as the
   * half-angle of the arrowhead.
   */
  public static final int LINE_END_TRIANGLE_ANGLE_DEGRE = 20;
  /**
   * Arrowhead side length is this times max(lineAttributeWidth, this). For example, width 1 gives
   * 4*4 = 16 pixels and width 6 gives 4*6 = 24.
   */
  public static final int LINE_END_TRIANGLE_ARROW_LEN_MULT = 4;

  /*----strings zum anzeigen des linienendes----*/
  public static final String ST_LINE_NOEND            = new String("LINE_NO_END");
  public static final String ST_LINE_LEFTARROWEND     = new String("LINE_LEFTARROW_END");
  public static final String ST_LINE_RIGHTARROWEND    = new String("LINE_RIGHTARROW_END");
  public static final String ST_LINE_BOTHARROWEND     = new String("LINE_BOTHARROW_END");

  //Definition der beiden Seiten eines Liniendreiecks
  private int[] leftendTriangleX  = new int[3];
  /**
   * Corner coordinates of the two arrowheads, refilled on every paint; index 0 is the tip at the
   * line end.
   */
  private int[] leftendTriangleY  = new int[3];
  private int[] rightendTriangleX = new int[3];
  private int[] rightendTriangleY = new int[3];

  protected PainterDialog myDialog = new PainterDialog ();
  protected Frame myFrame = null;
    //Dialogbox

  //-------------bijouspezifische werte-----------------
  public boolean resized  = false;
  public boolean moved    = false;
  /**
   * While true, the next paint records the current box as the reference box instead of comparing
   * against a stale one.
   */
  public boolean firstPaint=true;
  //anfangspunkt der linie
  public int xP1=0;
  public int yP1=0;
  //endpunkt der linie
  private int xP2=0;
  private int yP2=0;
  //im falle einer ver-groesserung oder verschiebung:
  //benoetigt man neben den neuen werten (comp.position) auch noch die
  //alten
  private int oldX=0;
  private int oldY=0;
  private int oldW=0;
  private int oldH=0;
  //alten koordinaten in denen die referenz liegt
  private int oldX1=0;
  private int oldY1=0;

  public void vcInit(){
  }

  public PainterDialog getMyDialog ()
  {
    return myDialog;
  }

  /**
   * Reads the inherited data first, then the start point as two ints in the same stream order. Any
   * IOException is printed and rethrown.
   */
  public void loadFrom(DataInputStream din) throws IOException {
   try{
     super.loadFrom(din);
     myDialog.myActions=myActions;
     myDialog.myRepaints=myRepaints;
     myDialog.myFKeys=myKeys;
     //eigene daten laden
     xP1=din.readInt();
     yP1=din.readInt();
   } catch (IOException e) {System.out.println("ERROR in methode XLineP.loadFrom(): "+e.toString()); throw e;}
   // Forces the next paint to take the loaded start point and the current box as its new
   // reference.
   firstPaint=true;
 }

  public void paint (Graphics g, int x, int y, int w, int h, Color interiorColor, Color outlineColor, boolean hasInterior, boolean hasOutline, Component observer, int paintAction, int lineStyle, int lineAttributeWidth)
  {
      //per default wird das Liniendreieck mit einem pi/6 (30degree) Oeffnungswinkel gezeichnet
      super.paint(g,x,y,w,h,interiorColor,outlineColor,hasInterior,hasOutline,observer,paintAction,lineStyle,lineAttributeWidth);
      // A hidden painter returns before any of the move, resize or corner state below is updated.
      if(myHIDEPAINTER||myHIDEPAINTERGROUP)return;
      if(myHASINTERIOR){
        g.setColor(myINTERIORCOLOR);
        g.fillRect(x,y,w,h);
      }
    //computing the angle to construct the line-end-triangles
    //the angle will be PI/6, on the first paint PI/9
    double triangleAngle = Math.PI/6;

    // On the first paint there is no earlier box, so the current one becomes the reference and a
    // move or resize shows no difference.
    if(firstPaint){
      firstPaint=false;
      oldX = x;
      oldY = y;
      oldW = w;
      oldH = h;
      oldX1=xP1;
      oldY1=yP1;
      triangleAngle = Math.PI/(180/LINE_END_TRIANGLE_ANGLE_DEGRE);

    }
    // A move shifts the start point by the same offset as the box. For example, oldX=10, oldX1=10
    // and a new x=25 give xP1=25.
    if(moved){
      moved=false;
      xP1=oldX1+(x-oldX);
      yP1=oldY1+(y-oldY);
    }
     if (resized){
      resized=false;
      // The start point was on the old left edge. It stays on the left if either the right edge or
      // the left edge is unchanged, and goes to the right edge otherwise. Example: old x=10, w=50,
      // new x=10, w=80 gives xP1=10.
      if (oldX1==oldX){
        if (oldX+oldW==x+w)
          xP1=x;
        else if (x==oldX)
          xP1=x;
        else
          xP1=(x+w);
      }
      // Mirror case for a start point on the old right edge. The same pattern is applied to y in
      // the two blocks below.
      if (oldX1==(oldX+oldW)){
        if (oldX==x)
          xP1=(x+w);
        else if ((x+w)==(oldX+oldW))
          xP1=(x+w);
        else
          xP1=x;
      }
      if (oldY1==oldY){
        if (oldY+oldH==y+h)
          yP1=y;
        else if (y==oldY)
          yP1=y;
        else
          yP1=(y+h);
      }
      if (oldY1==(oldY+oldH)){
        if (oldY==y)
          yP1=(y+h);
        else if ((y+h)==(oldY+oldH))
          yP1=(y+h);
        else
          yP1=y;
      }
   }
   // Snaps xP1 back onto an edge when drawing left it off the box, because swapping or arrow
   // shortening changed the field. The snap uses the corner recorded in oldX1 as the guide.
   if((xP1!=x)&&(xP1!=(x+w))){
      if(oldX1==oldX)
          xP1=x;
        else
          xP1=(x+w);
    }
   if((yP1!=y)&&(yP1!=(y+h))){
      if(oldY1==oldY)
          yP1=y;
        else
          yP1=(y+h);
    }

    // Picks the opposite corner as the end point. For example, x=10, y=20, w=30, h=40 and start
    // (40,20) give end (10,60).
    if(((xP1==x)&&(yP1==y))){
      xP2=x+w;
      yP2=y+h;
    }
    else{
        if(((xP1==(x+w))&&(yP1==y))){
          xP2=x;
          yP2=y+h;
        }
        else{
            if(((xP1==(x+w))&&(yP1==(y+h)))){
              xP2=x;
              yP2=y;
            }
            else if((xP1==x)&&(yP1==(y+h))){
                xP2=x+w;
                yP2=y;
            }
          }
        }

    // Saved before the swap and the arrow shortening below, so the next paint compares against the
    // true corner and not the altered drawing points.
    oldX = x;
    oldY = y;
    oldW = w;
    oldH = h;
    oldX1=xP1;
    oldY1=yP1;
    g.setColor(myOUTLINECOLOR);

    //Allways switch ContrPoints if not in Order!!!!

    if(xP2 < xP1)
    {
      //Swap Contrpoint
      int swapXP           = xP1;
      // Ensures xP1 <= xP2, so the line always points rightward or straight up or down. The
      // end-triangle formulas below rely on this direction.
      xP1   = xP2;
      xP2   = swapXP;
      int swapYP           = yP1;
      yP1   = yP2;
      yP2   = swapYP;
    }

    // Direction from P1 to P2 in radians, in screen coordinates where y grows downward. A
    // zero-length line falls into the vertical branch and gets 1.5*PI.
    double angle;

    //Chck for vertikal painting
    if ( xP2 == xP1 )
    {
      if( yP2 > yP1 )
        angle = Math.PI/2;
      else
        angle = Math.PI*1.5;
    }
    else
    {
      //Compute the triangle according to the drawing
      double aY =  yP2 - yP1;
      double bX =  xP2 - xP1;

      //Check for horizontal painting
      if ( yP2 == yP1 )
      {
        if( xP2 > xP1 )
          angle = 0;
        else
          angle = Math.PI;
      }
      else
      {
        angle =  Math.atan2( aY , bX );
      }
    }

    //Draw first Triangle
    leftendTriangleX[0] = xP1;
    // Wings of the first arrowhead point from P1 toward P2 at angle ± triangleAngle.
    leftendTriangleX[1] = xP1 + (int)(LINE_END_TRIANGLE_ARROW_LEN_MULT*Math.max(lineAttributeWidth,LINE_END_TRIANGLE_ARROW_LEN_MULT)*Math.cos(angle - triangleAngle));
    leftendTriangleX[2] = xP1 + (int)(LINE_END_TRIANGLE_ARROW_LEN_MULT*Math.max(lineAttributeWidth,LINE_END_TRIANGLE_ARROW_LEN_MULT)*Math.cos(angle + triangleAngle));
    leftendTriangleY[0] = yP1;
    leftendTriangleY[1] = yP1 + (int)(LINE_END_TRIANGLE_ARROW_LEN_MULT*Math.max(lineAttributeWidth,LINE_END_TRIANGLE_ARROW_LEN_MULT)*Math.sin(angle - triangleAngle));
    leftendTriangleY[2] = yP1 + (int)(LINE_END_TRIANGLE_ARROW_LEN_MULT*Math.max(lineAttributeWidth,LINE_END_TRIANGLE_ARROW_LEN_MULT)*Math.sin(angle + triangleAngle));

    //Draw Second Triangle
    rightendTriangleX[0] = xP2;
    // Subtracting turns the second arrowhead's wings from P2 back toward P1.
    rightendTriangleX[1] = xP2 - (int)(LINE_END_TRIANGLE_ARROW_LEN_MULT*Math.max(lineAttributeWidth,LINE_END_TRIANGLE_ARROW_LEN_MULT)*Math.cos(angle + triangleAngle));
    rightendTriangleX[2] = xP2 - (int)(LINE_END_TRIANGLE_ARROW_LEN_MULT*Math.max(lineAttributeWidth,LINE_END_TRIANGLE_ARROW_LEN_MULT)*Math.cos(angle - triangleAngle));
    rightendTriangleY[0] = yP2;
    rightendTriangleY[1] = yP2 - (int)(LINE_END_TRIANGLE_ARROW_LEN_MULT*Math.max(lineAttributeWidth,LINE_END_TRIANGLE_ARROW_LEN_MULT)*Math.sin(angle + triangleAngle));
    rightendTriangleY[2] = yP2 - (int)(LINE_END_TRIANGLE_ARROW_LEN_MULT*Math.max(lineAttributeWidth,LINE_END_TRIANGLE_ARROW_LEN_MULT)*Math.sin(angle - triangleAngle));

    // The arrow style comes from myPAINTLINEEND, not from paintAction. LINE_NOEND and any other
    // value draw no arrowhead and keep the full line.
    switch (myPAINTLINEEND)
    {
      case LINE_LEFTARROWEND :
                                g.fillPolygon(leftendTriangleX, leftendTriangleY, 3);
                                g.drawPolygon(leftendTriangleX, leftendTriangleY, 3);
                                //paint line with a broken off
                                xP1 += (int)(3*lineAttributeWidth*Math.cos(angle));
                                yP1 += (int)(3*lineAttributeWidth*Math.sin(angle));
                                break;

      case LINE_RIGHTARROWEND :
                                g.drawPolygon(rightendTriangleX, rightendTriangleY, 3);
                                g.fillPolygon(rightendTriangleX, rightendTriangleY, 3);
                                //paint line with a broken off
                                xP2 -= (int)(3*lineAttributeWidth*Math.cos(angle));
                                yP2 -= (int)(3*lineAttributeWidth*Math.sin(angle));
                                break;

      case LINE_BOTHARROWEND  :
                                g.fillPolygon(leftendTriangleX, leftendTriangleY, 3);
                                g.fillPolygon(rightendTriangleX, rightendTriangleY, 3);
                                g.drawPolygon(leftendTriangleX, leftendTriangleY, 3);
                                g.drawPolygon(rightendTriangleX, rightendTriangleY, 3);
                                //paint line with a broken off
                                xP1 += (int)(3*lineAttributeWidth*Math.cos(angle));
                                yP1 += (int)(3*lineAttributeWidth*Math.sin(angle));
                                xP2 -= (int)(3*lineAttributeWidth*Math.cos(angle));
                                yP2 -= (int)(3*lineAttributeWidth*Math.sin(angle));
                                break;
    }

    g.setColor(myOUTLINECOLOR);
    //Draw line independently form the drawing direction
    if(xP1 < xP2)
    {
      // The far end is pulled one pixel toward the start in each axis that differs. For example,
      // (0,0) to (30,40) is drawn to (29,39).
      if(yP1 < yP2)
        defines.drawOutlineLine(g,xP1,yP1,xP2-1,yP2-1,myOUTLINECOLOR,lineStyle,lineAttributeWidth);
      if(yP1 > yP2)
        defines.drawOutlineLine(g,xP1,yP1,xP2-1,yP2+1,myOUTLINECOLOR,lineStyle,lineAttributeWidth);
      if(yP1 == yP2)
        defines.drawOutlineLine(g,xP1,yP1,xP2-1,yP2,myOUTLINECOLOR,lineStyle,lineAttributeWidth);
    }
    if(xP1 == xP2)
      defines.drawOutlineLine(g,xP1,yP1,xP2,yP2-Integer.signum(yP2-yP1),myOUTLINECOLOR,lineStyle,lineAttributeWidth);
    if(xP1 > xP2)
    {
      if(yP1 < yP2)
        defines.drawOutlineLine(g,xP1,yP1,xP2+1,yP2-1,myOUTLINECOLOR,lineStyle,lineAttributeWidth);
      if(yP1 > yP2)
        defines.drawOutlineLine(g,xP1,yP1,xP2+1,yP2+1,myOUTLINECOLOR,lineStyle,lineAttributeWidth);
    }

    if(myHASOUTLINE)
    {
      g.setColor(myOUTLINECOLOR);
      // oldW and oldH equal w and h at this point, so the rectangle outlines the current box.
      if((oldW>1)&&(oldH>1))g.drawRect(x,y,oldW-1,oldH-1);
    }
  }
}
