/*
 * Paints an oval filling the box (x, y, w, h), with an optional interior and outline. loadFrom
 * reads the inherited data, shares its action lists with the dialog, and prints an IOException
 * without rethrowing it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

public class XOvalP extends MPainter implements EPainter
{
  protected PainterDialog myDialog = new PainterDialog ();
  protected Frame myFrame = null;
  //Dialogbox

  public void vcInit(){}

  public PainterDialog getMyDialog ()
  {
    return myDialog;
  }

  public void loadFrom(DataInputStream din){
   try{
     super.loadFrom(din);
     myDialog.myActions=myActions;
     myDialog.myRepaints=myRepaints;
     myDialog.myFKeys=myKeys;
   } catch (IOException e) {System.out.println("ERROR in methode XOvalP.loadFrom(): "+e.toString());}
  }

  public void paint (Graphics g, int x, int y, int w, int h, Color interiorColor, Color outlineColor, boolean hasInterior, boolean hasOutline, Component observer, int paintAction, int lineStyle, int lineAttributeWidth)
  {
    super.paint(g,x,y,w,h,interiorColor,outlineColor,hasInterior,hasOutline,observer,paintAction,lineStyle,lineAttributeWidth);
    if(myHIDEPAINTER||myHIDEPAINTERGROUP)return;
    if(myHASINTERIOR) {
      g.setColor(myINTERIORCOLOR);
      // The interior is inset by lineAttributeWidth on each side, leaving room for the outline.
      // For example, w=20 and width 2 give an oval 16 wide at x+2.
      g.fillOval(x+lineAttributeWidth,y+lineAttributeWidth,w-2*lineAttributeWidth,h-2*lineAttributeWidth);
    }
    if (myHASOUTLINE){
        // A solid outline with an interior is drawn as a filled outer oval covered by the inset
        // interior. This leaves a ring lineAttributeWidth thick. Other styles go through
        // drawOutlineOval with the center and half-axes.
        if (lineStyle == TeqFileReader.TEQIF_LINESTYLE_SOLID && myHASINTERIOR){
          g.setColor(myOUTLINECOLOR);
          g.fillOval(x,y,w,h);
          g.setColor(myINTERIORCOLOR);
          g.fillOval(x+lineAttributeWidth,y+lineAttributeWidth,w-2*lineAttributeWidth,h-2*lineAttributeWidth);
        }
        else{
          defines.drawOutlineOval(g,x+(w/2),y+(h/2),(w/2),(h/2),myOUTLINECOLOR,lineStyle,lineAttributeWidth);
        }
    }

  }

}
