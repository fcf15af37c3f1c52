/*
 * Dialog that lists the entries of an info list by source value and lets the user pick one.
 * Callers set the list with setListToConfigure, show the dialog, then read answer and
 * getSelectedInfo. OK, or double-clicking a row, stores the chosen entry, sets answer to OK, hides
 * the dialog and repaints the application. Cancel sets CANCEL, and closing the window hides the
 * dialog without changing answer.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;

public class DropDownListR extends Dialog
{
 public static final int OK=1;
 public static final int CANCEL=0;
 /**
  * Starts as CANCEL, so a dialog closed from its title bar reports cancel unless OK was accepted
  * earlier.
  */
 public int answer=CANCEL;
 /**
  * Offsets from the parent's origin used for the first placement only.
  */
 public int posX=200;
 public int posY=150;

 // info source and destination manager and tools
  protected InfoSourceNDestinationList listToConfigure = new InfoSourceNDestinationList(); // list associated to the action
  protected InfoSourceNDestination selectedInfo = new InfoSourceNDestination(); // last selected

  List infoList;
  Button bOK;
  Button bCancel;
  boolean firstShow=true;
  
  public DropDownListR(Frame parent, boolean modal)
  {
    super(parent, modal);
    setLayout(new BorderLayout(0,0));
    setSize(200,220);
    setBackground(new Color(13424092));

    infoList = new List(0,false);
    add("Center", infoList);
    Container buttonPanel;
    buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    this.add("South",buttonPanel);
    bOK=new Button("     OK    ");
    buttonPanel.add(bOK);
    bCancel=new Button("  Cancel  ");
    buttonPanel.add(bCancel);
  }
  
  public DropDownListR(Frame parent, String title, boolean modal)
  {
    this(parent,modal);
    setTitle(title);
  }

  /**
   * Shows or hides the component depending on the boolean argument b.
   * @param b  if <code>true</code>, shows the component;
   * otherwise, hides the component.
   * @see java.awt.Component#isVisible
   */
  public void setVisible(boolean b) {
          if (b && firstShow)
          {
            firstShow=false;
            // The dialog is placed only on its first showing, so later positions chosen by the
            // user are kept. Example: a parent at (0,0) puts it at (210,200).
            Rectangle bounds = getParent().bounds();
            move(bounds.x +posX + 10, bounds.y +posY + 50);
          }
        super.setVisible(b);
      }

  public boolean handleEvent(Event evt)
  {
    if (evt.id == Event.WINDOW_DESTROY){ hide(); return true;}
    Object source = evt.target;
    //edit events
    
    if(source == bOK && evt.id == Event.ACTION_EVENT) {bOK_Clicked(evt); return true;}
    if(source == bCancel && evt.id == Event.ACTION_EVENT) {bCancel_Clicked(evt); return true;}
    // A List raises ACTION_EVENT on a double-click, which is treated like OK.
    if(source == infoList && evt.id == Event.ACTION_EVENT) {infoList_DblClicked(evt); return true;}
    
    return super.handleEvent(evt);
  }

  void bCancel_Clicked(Event event)
  {
    answer=CANCEL;
    setVisible(false);
  }

  void bOK_Clicked(Event event) 
  {  
  try
  {
    if (save())
    {
    answer=OK;
    setVisible(false);
    
    // The repaint lets painters pick up the new choice at once.
    defines.myApp.repaint();
    }
  } catch (Exception e)
  {
    System.out.println("! Exception in DropDownListR.bOK_Clicked "+e.getMessage());
  }
  }
  void infoList_DblClicked(Event event) 
  {
    bOK_Clicked(event);
  }
  
  /**
   * Set the list content to edit to this GUI 
   * (the content that will appear in the combo drop down list of the AWT to edit.
   */
  public void setListToConfigure(InfoSourceNDestinationList list)
  {
    // Rows match list positions one to one; a null entry, or one whose value cannot be read, shows
    // as "info" plus its position, and password types show "***".
    listToConfigure=list;
    infoList.clear();
    if (listToConfigure!=null)
    {
    for (int c=0;c<listToConfigure.size();c++)
    {
    String name = "info"+Integer.toString(c);
      InfoSourceNDestination isd = listToConfigure.getInfoAt(c);
      if (isd!=null)
        {
        try
          {
          String value = isd.getSourceValue();
          name = value;
          
          if (isd.type.equals(InfoSourceNDestination.PASSWORDPPO) ||
              isd.type.equals(InfoSourceNDestination.PASSWORDCONTAINER))
          {
            name="***";
          }
          
          } catch (Exception e)
          {
            System.out.println("Exception in DropDownListR setListToConfigure() "+e.getMessage());
          }
        }

        infoList.addItem(name);
      }
    }
    
    // The remembered selection is applied again, because clearing the List removed the highlight.
    setSelectedInfo(selectedInfo);
  }
 
  /**
   * Get the list content that have configured in this GUI 
   */
  public InfoSourceNDestinationList getListToConfigure()
  {
  return listToConfigure;
  }
  
  public void setSelectedInfo(InfoSourceNDestination info)
  {
  this.selectedInfo = info;

  int index = 0;
  // An entry that is not found, or a position beyond the row count, falls back to the first row.
  if (listToConfigure!=null && listToConfigure.contains(selectedInfo))
    {
      index = listToConfigure.getIndexOf(selectedInfo);
    }
  
  // fall back to the first entry when out of range
  if (index>=infoList.countItems()) index=0;
  infoList.select(index);
  }
  
  public InfoSourceNDestination getSelectedInfo()
  {
  return selectedInfo;
  }
  
  /**
   * Stores the entry at the highlighted row and returns true; when there is no list, or the row
   * lies beyond it, it returns false and bOK_Clicked keeps the dialog open.
   */
  private boolean save()
    {
    boolean returnValue=false;
    
    int index=0;
    index = infoList.getSelectedIndex();
    if (listToConfigure!=null && index<listToConfigure.size())
    {
      selectedInfo = listToConfigure.getInfoAt(index);
      returnValue=true;
    }
      
    return returnValue;
  }
}
