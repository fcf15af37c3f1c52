/*
 * Painter with no runtime appearance that runs its configured actions. At design time it draws a
 * grey labelled frame. At runtime each paint runs every action triggered by REPAINT, and gaining
 * or losing view focus runs the actions for that event. Each hook returns the sum of the actions'
 * results and does nothing before defines.isInitialized is set or while a disable flag is set.
 * loadFrom hands the dialog the same action lists the painter uses.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

public class EventP extends MPainter implements EPainter {
	protected PainterDialog myDialog = new PainterDialog();
    protected Frame myFrame=null;

  public void paint(Graphics g,int x,int y,int width,int height,Color backcolor, Color forecolor,boolean hasInterior,boolean hasOutline, Component aParent,int penW, int outW, int intW)
    {
    parent=aParent;
    try
      {
      if (defines.myApp==null)
        {
        // Drawing goes into a child Graphics limited to the painter's bounds and disposed
        // afterwards, so the caller's context is untouched.
        Graphics ig = g.create(x,y,width,height);
        ig.setColor(Color.black);
        ig.setColor(Color.gray);
        ig.drawRect(0,0,width-1,height-1);
        ig.drawString("EventP",5,15);
        ig.dispose();
        }
      else
        // runtime mode
        doAction();
        
    } catch (Exception e)
      {
      System.out.println("Exception in EventP paint() "+e.getMessage());
      }
    }

 public int doAction()
  {
    
    int returnValue=0; 
    try
      {
        // Before initialization it returns 0 and runs no action.
        if (!defines.isInitialized) return returnValue;

        if (!(myDISABLEONCONDITION||myDISABLEONCONDITIONGROUP)) // ENABLE PAINTER ?
          {
          // get the arrayList... !!! should check the ConditionException !! 
          for (int c=0;c<myActions.size();c++)
          {
            RuntimeMouseAction rma = myActions.getActionAt(c);
            // Only actions whose mouseType is REPAINT run here; their int results are added
            // together.
            if (rma.mouseType.equals(rma.REPAINT)) returnValue+=rma.doTheAction();
          }
          }
        } catch (Exception e)
          {
          System.out.println("Exception in EventP doAction() "+e.getMessage());
          }
    return returnValue;
  }
public void loadFrom(DataInputStream in) throws IOException
  {
    try
    {
    super.loadFrom(in); // is important to let the default painter save and load any common things to each painter
    // in this case I put the actions and the repaints references from the painter that load the dialog.
      myDialog.myActions = myActions;
      myDialog.myRepaints = myRepaints;
      myDialog.myFKeys = myKeys;
    }
    catch (Exception ex)
    {
    System.err.println("! Exception in Event.loadFrom(), "+ex.getMessage());
    }
  }
  
  public PainterDialog getMyDialog()
  {
      return myDialog;
  }
  
  public int viewGainedFocus()
  {
    int returnValue=0;
    // The superclass mouse-up handler is called before the disable flags are checked, as in the
    // other focus handler, but doAction does not call it.
    super.runtimeMouseUp(0,0);
    if (!(myDISABLEONCONDITION||myDISABLEONCONDITIONGROUP))// ENABLE PAINTER ?
      try
      {
        if (!defines.isInitialized) return returnValue;
        // get the arrayList... !!! should check the ConditionException !! 
         for (int c=0;c<myActions.size();c++)
          {
            RuntimeMouseAction rma = myActions.getActionAt(c);
            // Actions are filtered by mouseType VIEWGAINEDFOCUS, so a view gaining focus runs only
            // those actions.
            if (rma.mouseType.equals(rma.VIEWGAINEDFOCUS)) returnValue+=rma.doTheAction();
          }

      } catch (Exception e)
      {
      System.out.println("Exception in EventP viewGainedFocus() "+e.getMessage());
      }
      return returnValue;
  }
  
  public int viewLostFocus()
  {
    int returnValue=0;
    super.runtimeMouseUp(0,0);
    if (!(myDISABLEONCONDITION||myDISABLEONCONDITIONGROUP))
      {
      try
      {
        // Actions run only after initialization; before that the result stays 0.
        if (!defines.isInitialized) return returnValue;

        // get the arrayList... !!! should check the ConditionException !! 
         for (int c=0;c<myActions.size();c++)
          {
            RuntimeMouseAction rma = myActions.getActionAt(c);
            if (rma.mouseType.equals(rma.VIEWLOSTFOCUS)) returnValue+=rma.doTheAction();
          }
        } catch (Exception e)
        {
        System.out.println("Exception in EventP viewLostFocus() "+e.getMessage());
        }

      }
    return returnValue;
  }  
}
