/*
 * Shows a drop-down list (an AWT Choice) in the running application and keeps its selection in
 * step with a bound value, myInfoToEdit. On each paint it creates the Choice once, refreshes its
 * font and colours, rebuilds the items from the list of a POPUPASELECTLIST action, and selects the
 * entry that matches the bound value. The bound value is read as a position or as item text,
 * depending on a working mode fixed on first paint. A user pick goes through SymItem,
 * choice_ItemStateChanged and save to runtimeAction, which writes the index and/or item text to
 * destinations of actions whose conditions hold. The fields index, oldValue and oldListContent
 * carry state between these calls.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Painter whose runtime form is a live AWT component rather than drawn graphics, so paint manages
 * the Choice instead of drawing it.
 */
public class DropDownListP extends MPainter implements EPainter
{
  /**
   * Working modes: INDEX_WORKMODE reads the bound value as a position in the list, ITEM_WORKMODE
   * reads it as item text.
   */
  public static int INDEX_WORKMODE=0;
  public static int ITEM_WORKMODE=1;
  /**
   * Write modes for runtimeAction: WRITE_ALL writes every destination, while WRITE_NOTSOURCE skips
   * a destination with the same name as the bound value.
   */
  public static int WRITE_ALL=0;
  public static int WRITE_NOTSOURCE=1;
  protected PainterDialog myDialog = new PainterDialog();
  protected Frame myFrame = null;
  Choice choice=null;
  
  int index=-1;           // selected index
  /**
   * Last index already propagated (-1 for none); comparing it with index keeps paint and save from
   * writing the same selection again.
   */
  int oldValue=-1;

  Color defaultBackgroundColor=Color.white;
  Color defaultForegroundColor=Color.black;
  
  private FontMetrics fm=null; // font metrics
  
  private int insetTop = 2;// spaces from the top of the layer to draw painted text
  private int insetLeft = 2;// spaces from the left of the layer to draw painted text
  private InfoSourceNDestination selectedInfo=null; // ? no more necessary
  private InfoSourceNDestinationList listToEdit = null; // source of values from which fill the list in the dialog and in the choice
  
  private InfoSourceNDestination indexDest=null; // dest where to write the selected index
  private InfoSourceNDestination itemDest=null; // dest where to write the selected item
  
  /**
   * Stays INDEX_WORKMODE unless the first-paint scan finds an item-writing action aimed at the
   * bound value.
   */
  private int myDropDownWorkingMode=INDEX_WORKMODE;
  
  private boolean firstPaint=true;
  
  /**
   * Copy of the item list last handed to the Choice, which defineList compares with fresh content;
   * it starts empty, so a first list with items always counts as changed.
   */
  private Vector oldListContent=new Vector();
  public DropDownListP()
  {
  	// A fresh list with three bindings, so the painter starts with exactly these function-key
  	// targets.
  	myKeys = new FKeyTargetEventsList();
    myKeys.myFKeyTargetEventsList=new Vector();
    myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEDOWN,"F1"));
    myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEUP,"F2"));
    myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETSELECT,"F3"));
  }
  public void vcInit()
  {

  }

  public java.awt.Component getMyAWT()
  {
    return choice;
  }
  
  /**
   * Runs on every repaint and drives all runtime syncing; without an application (defines.myApp
   * null) only the superclass paint has a visible effect.
   */
  public void paint(Graphics g,int x,int y,int width,int height,Color backcolor, Color forecolor,boolean hasInterior,boolean hasOutline, Component aParent,int penW, int outW, int intW)
    {
    super.paint(g, x, y, width, height, backcolor, forecolor, hasInterior, hasOutline, aParent, penW, outW, intW);
    
    parent=aParent;
    try
      {
      // The block runs at design time, or at runtime only while neither hide flag is set.
      if (defines.myApp==null || !(myHIDEPAINTER||myHIDEPAINTERGROUP)) // skip when hidden at runtime
        {
        // Decides the working mode once. It scans all actions, and a later matching action
        // overrides an earlier one; e.g. an index-writing action then an item-writing action, both
        // aimed at the bound value's name, end in ITEM_WORKMODE.
        if (firstPaint)
          {
          if (myInfoToEdit!=null)
            {
            for (int c=0;c<myActions.size();c++)
            {
              RuntimeMouseAction rma = myActions.getActionAt(c);
              if (rma.type.equals(rma.WRITESELECTEDINDEXINDEST))
              {
                if (myInfoToEdit.name.equals(rma.infoDestination.name))
                  {
                  myDropDownWorkingMode=INDEX_WORKMODE;
                  }

              }
              else
                if (rma.type.equals(rma.WRITESELECTEDITEMINDEST))
                  {
                  if (myInfoToEdit.name.equals(rma.infoDestination.name))
                  myDropDownWorkingMode=ITEM_WORKMODE;
                  }
            }
            }
        firstPaint=false;
        }
        // With no bound value, "-1" parses in index mode to an index outside the range check
        // below, so nothing is selected.
        String selectedValue="-1";
        
        if (myInfoToEdit!=null)
        {
          selectedValue = myInfoToEdit.getSourceValue();
        }
        
        if (defines.myApp!=null)
        {
          // The Choice is created and registered only once; position and size are set here only,
          // so later paints with other bounds do not move it.
          if (choice==null)
            {
            choice = new java.awt.Choice();
            if (choice!=null)
            {
              choice.reshape(x,y,width,height);
              choice.setFont(myFONT);
                      
              if (myHASINTERIOR)
              {
                choice.setBackground(myINTERIORCOLOR);
              } 
              else
              {
                // A null background lets the AWT component inherit its parent's background.
                choice.setBackground(null);
              }
              choice.setForeground(myOUTLINECOLOR);
            }
            
            if (choice!=null)
            {
              if (myInfoToEdit!=null)
                {    
                  if (myDropDownWorkingMode==INDEX_WORKMODE)
                    {
                    // set the index
                    try
                    {
                      // On a parse failure index keeps its previous value, -1 on first paint.
                      index=Integer.parseInt(selectedValue);
                    } catch (Exception e)
                    {
                      System.out.println("Exception in DropDownP paint() first paint while trying to convert yet set index "+e.getMessage());
                    }
                    }
                  else
                    {
                    // define and set the list, get the string matching index
                    Vector listContent=defineList();
                    if (listContent!=null)
                    {
                      choice.removeAll();
                      for (int c=0;c<listContent.size();c++)
                      {
                        String item = (String) listContent.elementAt(c);
                        choice.addItem(item);
                      }
                      choice.select(selectedValue);
                      index=choice.getSelectedIndex();
                    }
                    }            
                }
              }
            
            // The listener is attached after the initial selection, so the programmatic selection
            // made above raises no item event.
            defines.myApp.add(choice);

            //register the listeners
            SymItem lSymItem = new SymItem();
            choice.addItemListener(lSymItem);
            }
          
          if (choice!=null)
          {
            // Font and colours are compared first and reset only when they differ, so the peer is
            // not updated needlessly on every repaint.
            if (!myFONT.getName().equals(choice.getFont().getName()) ||
              myFONT.getSize()!=choice.getFont().getSize() ||
              myFONT.getStyle()!=choice.getFont().getStyle())
            {
              choice.setFont(myFONT);
            }
            
            if (myHASINTERIOR)
            {
              if (!choice.getBackground().equals(myINTERIORCOLOR))
                choice.setBackground(myINTERIORCOLOR);
            } 
            else
            {
              if (choice.getBackground() !=null)
                choice.setBackground(null);
            }
            
            if (!choice.getForeground().equals(myOUTLINECOLOR))
              choice.setForeground(myOUTLINECOLOR);
          }
            
          // Picks up list changes made after creation; nothing is rebuilt while the content is
          // unchanged.
          updateList();
            
          // Shows the Choice again after viewLostFocus hid it.
          if (!choice.isVisible()) choice.show();

          // Example: bound value "2", oldValue -1 and five items; the Choice selects position 2,
          // other destinations receive 2, and oldValue becomes 2, so the next paint with "2" does
          // nothing.
          if (myDropDownWorkingMode==INDEX_WORKMODE)
            {
            try
            {
            // here the info to edit is normally a number (int)
            if (!selectedValue.equals("No Message"))
            index=Integer.parseInt(selectedValue);
            
            if (oldValue != index && index>=0 && index<choice.getItemCount())
            {
              // A position outside the items is not selected; because oldValue is then not
              // updated, the next paint tries again.
              choice.select(index);
              // WRITE_NOTSOURCE keeps the value just read from the bound source from being written
              // back into it.
              runtimeAction(WRITE_NOTSOURCE);
              oldValue = index; 
            }
            // enable
              if (this.isAwtEnabled())
                {
                if (!choice.isEnabled()) choice.setEnabled(true);
                }
            else
              if (choice.isEnabled()) choice.setEnabled(false);
            } catch (Exception e)
            {
              System.out.println("! DropDownListP parse source to edit failed for INDEXWORKING MODE, "+e.getMessage());
            }
            }
          else
            {
            try
            {
            // here the info to edit is normally a string (same as choice list)
            if (!selectedValue.equals(choice.getSelectedItem()))
            {
              choice.select(selectedValue);
              index=choice.getSelectedIndex();
              if (oldValue!=index) runtimeAction(WRITE_NOTSOURCE);
              oldValue=index;
            }
              // enable
              if (this.isAwtEnabled())
                {
                if (!choice.isEnabled()) choice.setEnabled(true);
                }
            else
              if (choice.isEnabled()) choice.setEnabled(false);
            } catch (Exception e)
            {
              System.out.println("! DropDownListP parse source to edit failed for ITEMWORKING MODE, "+e.getMessage());
            }
            }
        }
        }
      }
      catch (Exception e)
        {
        System.out.println("Exception in DropDownP paint() "+e.getMessage());
        }
    }
  
  /**
   * After the common data is read, the dialog is given the same action, repaint and function-key
   * objects by reference, so edits made in the dialog apply to this painter.
   */
  public void loadFrom(DataInputStream in) throws IOException
  {
    try
    {
      super.loadFrom(in); // is important to let the default painter save and load any common things to each painter
      // in this case I put the actions and the repaints references from the painter that load the dialog.
      myDialog.myActions = myActions;
      myDialog.myRepaints = myRepaints;
      myDialog.myFKeys=myKeys;
    }
    catch (Exception ex)
    {
      System.err.println("! Exception in DropDownP.loadFrom(), "+ex.getMessage());
    }
  }
  
  public PainterDialog getMyDialog()
  {
    return myDialog;
  }

  /**
   * Collects the current destinations and the list, then writes the selected index and/or item
   * text according to mode.
   */
  private void runtimeAction(int mode)
    {
    super.runtimeMouseUp(0,0);
    if (!(myDISABLEONCONDITION||myDISABLEONCONDITIONGROUP))
      {
      // The cached destinations are cleared first, so ones whose condition no longer holds are not
      // written. Among actions of one kind whose condition holds, the last one wins.
      listToEdit = null;
      indexDest = null; 
      itemDest = null;
      try
      {
       // get the info destinations
       for (int c=0;c<myActions.size();c++)
        {
          RuntimeMouseAction rma = myActions.getActionAt(c);
          if (rma.type.equals(rma.WRITESELECTEDINDEXINDEST))
            {
            if (rma.myConditionLogic.isConditionProoved())
              indexDest = rma.infoDestination; 
            }
           else
           if (rma.type.equals(rma.WRITESELECTEDITEMINDEST))
            {
            if (rma.myConditionLogic.isConditionProoved())
             itemDest = rma.infoDestination; 
            }
          if (rma.type.equals(rma.POPUPASELECTLIST))
          {
            if (rma.myConditionLogic.isConditionProoved())
              {
                if (rma.infosList!=null)
                {
                  listToEdit = rma.infosList; 
                }
              }
          }
        } // end of for
        
       // now should be ok how to write the info at runtime
       if (listToEdit!=null)
        {
        // try to write the selected index in dest
        if (indexDest!=null)
          {
          // The index and item writes have separate try blocks, so a failure on one still lets the
          // other happen.
          try
            {
            // write index if runtime is active or if write condition is set ALL
            if ((mode==WRITE_ALL) ||
                (mode==WRITE_NOTSOURCE && !indexDest.name.equals(myInfoToEdit.name))
               )
              {
              indexDest.setSourceValue(Integer.toString(index));           
              }
            } catch (Exception e)
            {
            System.out.println("! Exception in DropDownListP painter in runtime MOUSE event while writing index in dest "+e.getMessage());
            }
           }
        // try to write the selected item in dest
        if (itemDest!=null)
          {
          try
          {
          // is all ready built the choice item ? all ways up to date
          if (index!=choice.getSelectedIndex())
            choice.select(index);
            
          String selectedItem=choice.getSelectedItem();
          if (selectedItem!=null)
          {
            // write string if runtime is active or if write condition is set ALL
            if ((mode==WRITE_ALL) ||
                (mode==WRITE_NOTSOURCE && !itemDest.name.equals(myInfoToEdit.name))
               )
              {
              itemDest.setSourceValue(selectedItem);               
              }
          }
          } catch (Exception e)
          {
          System.out.println("! Exception in DropDownListP painter in runtime MOUSE event while writing item in dest "+e.getMessage());
          }
          }
       }
       } catch (Exception e)
        {
         System.out.println("Exception in DropDownP runtimeAction() "+e.getMessage());
        }
      }
    }
    
  public int viewGainedFocus() {return 0;}
  /**
   * Hides the Choice when the view loses focus; the next paint shows it again.
   */
  public int viewLostFocus()
  {
    int returnValue=0;
    try
      {
      if (choice!=null)
        {
        choice.setVisible(false);
        }
      } catch (Exception e)
      {
      System.out.println("Exception in DropDownP viewLostFocus() "+e.getMessage());
      }
      return returnValue;
  }
  
  /**
   * Enabled only when neither disable check is true and at least one POPUPASELECTLIST action has
   * its condition met; the first such action ends the scan.
   */
  private boolean isAwtEnabled()
  {
  boolean returnValue=false;
  
    if (!(checkDisableOnCondition() || checkDisableOnConditionGroup())) // ENABLE PAINTER ?
    {
      for (int c=0;c<myActions.size();c++)
      {
      RuntimeMouseAction action = (myActions.getActionAt(c));
      if (action.type.equals(RuntimeMouseAction.POPUPASELECTLIST))
        {
        if (action.myConditionLogic.isConditionProoved())
          return true;
        }
      }
    }
  
    return returnValue;
  }

 /**
  * Builds the item list from the source values of the list entries. Returns a new list when it
  * differs from oldListContent, null when unchanged, or the partly built list if an exception
  * escapes.
  */
 private Vector defineList()
   {
   Vector returnList = new Vector();
   try
   {
     InfoSourceNDestinationList infoList = getListToEdit();
    if (infoList!=null)
    {
      for (int c=0; c<infoList.size(); c++)
        {
        InfoSourceNDestination isd = infoList.getInfoAt(c);
        if (isd!=null)
          {
          try
            {
            String newListValue = isd.getSourceValue();
            // Separate list with line feeds
            StringTokenizer st = new StringTokenizer(newListValue , "\u00A2\n\r\f");
            while (st.hasMoreTokens())
            {
              String item = st.nextToken();
              returnList.addElement(item);
            }
            
            } catch (Exception e)
            {
              // A failing entry is skipped while the other entries are still collected.
              System.out.println("Exception in DropDownListP updateList() "+e.getMessage());
            }
          }
        }
      }
      
      // now at this time I hold in the returnList the combo new content
      // check if not changed at all
      if (oldListContent.size()!=returnList.size())
       {       
       oldListContent=new Vector();
       for (int c=0;c<returnList.size();c++)
       {
         oldListContent.addElement(returnList.elementAt(c));
       }
       // The returned Vector is the same one kept as oldListContent, so callers only read it.
       return oldListContent;
       }
       
      boolean isEqual = true;
      for (int c=0; (isEqual && c<oldListContent.size());c++)
      {
        String oldElement = (String) oldListContent.elementAt(c);
        String newElement = (String) returnList.elementAt(c);
        isEqual = oldElement.equals(newElement);
      }
      if (!isEqual)
       {          
       oldListContent=new Vector();
       for (int c=0;c<returnList.size();c++)
        {
         oldListContent.addElement(returnList.elementAt(c));
        }
       return oldListContent;
       }
      else
      {
      // all is equal and no more to be done
        return null;
      }

   }
   catch (Exception e)
   {
    System.out.println("Exception in DropDownP defineList() "+e.getMessage());
   }
   return returnList;
   }

  
  /**
   * Refills the Choice only when defineList reports new content and returns whether it did.
   */
  private boolean updateList()
    {  
    boolean haveToRebuildList=false;
    
    try
      {
        Vector listContent=defineList();
        if (listContent!=null)
        {
          haveToRebuildList=true;
          choice.removeAll();
          for (int c=0;c<listContent.size();c++)
          {
            String item = (String) listContent.elementAt(c);
            choice.addItem(item);
          }
          // The previous position is selected again and save runs, which writes destinations only
          // if the resulting index differs from oldValue. If index is beyond the new item count,
          // Choice.select throws, the catch below absorbs it, and save is skipped.
          if (index>=0)
          {
            choice.select(index);
            this.save();
          }
        }// end build from defineList()
      } catch (Exception e)
      {
      System.out.println("Exception in DropDownP updateList() "+e.getMessage());
      }
      
  return haveToRebuildList;
  }

  /**
   * Returns the list of the last POPUPASELECTLIST action whose list is not null, and also
   * overwrites the listToEdit field that runtimeAction uses.
   */
  private InfoSourceNDestinationList getListToEdit()
    {
    listToEdit=null;
    try
      {
      for (int c=0;c<myActions.size();c++)
      {
      RuntimeMouseAction rma = myActions.getActionAt(c);
      if (rma.type.equals(rma.POPUPASELECTLIST))
        {
        // get the arrayList... !!! should check the ConditionException !! 
          if (rma.infosList!=null)
          {
            listToEdit = rma.infosList;
          }
        }
      } // end of for
      }
    catch (Exception e)
      {
      System.out.println("Exception in DropDownP getListToEdit() "+e.getMessage());
      }
    return listToEdit;
    }
  
  /**
   * Commits the Choice's current selection. Returns true only when not disabled, a bound value
   * exists, and an item is selected.
   */
  private boolean save()
    {
    boolean returnValue=false;
    super.runtimeMouseUp(0,0);
    if (!(myDISABLEONCONDITION||myDISABLEONCONDITIONGROUP))
      {
      
      if (myInfoToEdit==null) return returnValue;
      index = choice.getSelectedIndex();
      // With no selection, oldValue is set to -1, so the next real selection always counts as a
      // change.
      if (index<0)
        {
        oldValue=index;          
        return returnValue;
        }
      // here if have selected a new item !
       if (oldValue!=index)
         {
         // WRITE_ALL also writes the bound value itself, because a user choice must reach its own
         // source.
         runtimeAction(WRITE_ALL);
         oldValue=index;
         }
      returnValue=true;
  }
  return returnValue;
  }

  /**
   * Forwards only events whose source is choice.
   */
  class SymItem implements ItemListener
    {
    public void itemStateChanged(ItemEvent event)
      {
      Object object = event.getSource();
      // Events are compared by identity, so only the Choice created by this painter is handled.
      if (object == choice)
      choice_ItemStateChanged(event);
      }
    }


  /**
   * Entry point for a user selection; save checks the disable flags again after the superclass
   * mouse-up call it makes itself.
   */
  void choice_ItemStateChanged(ItemEvent event)
  {
    super.runtimeMouseUp(0,0);
    if (!(myDISABLEONCONDITION||myDISABLEONCONDITIONGROUP))
      try
      {
        save();
      } catch (Exception e)
      {
      System.out.println("Exception in DropDownP choice1_ItemStateChanged() "+e.getMessage());
      }
   }

}
