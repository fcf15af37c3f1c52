/*
 * Holds an ordered Vector of RuntimeRepaint rules and reads them from a binary stream laid out as
 * a version byte, a count byte, then that many RuntimeRepaint records back to back.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//--------------------------------------------------------------------------
public class RuntimeRepaintList
{
  public int version=2;
  public String labelString="";
  public Vector myRuntimeRepaintList=new Vector();
  public Vector possibleTypes=new Vector();
//----------------------------------------
  public RuntimeRepaintList()
  {
    super();
    myRuntimeRepaintList=new Vector();
    RuntimeRepaint emptyRepaint = new RuntimeRepaint();
    // Shares the vector of the throwaway repaint, so possibleTypes holds just UNDEFINED.
    possibleTypes = emptyRepaint.possibleTypes;
  }
//----------------------------------------
  public RuntimeRepaintList(Vector rl)
  {
    this();
    // Keeps the caller's Vector itself, so later adds and clears through this list also change
    // that vector.
    myRuntimeRepaintList = rl;
  }
//----------------------------------------
  public void addRepaint(RuntimeRepaint repaint)
  {
    myRuntimeRepaintList.addElement(repaint);
  }
 //----------------------------------------
  public void loadFrom(DataInputStream dis) throws IOException
  {
    try
    {
      version = new Integer(dis.readByte()).intValue();
      // A new vector replaces the old one before reading. If a record fails with an IOException,
      // the list keeps the records already read and the exception propagates.
      myRuntimeRepaintList=new Vector();
      // The count is read unsigned, from 0 to 255; a stored byte of -1 gives 255.
      int len = dis.readByte() & 0xFF;
      for (int i=0;i<len;i++)
      {
        RuntimeRepaint repaint=new RuntimeRepaint();
        repaint.loadFrom(dis);
        myRuntimeRepaintList.addElement(repaint);
      }
    }
    catch(Exception e)
    {
      System.out.println("Exception in RuntimeRepaintList loadFrom "+e.getMessage());
      if (e instanceof IOException) throw (IOException) e;
    }
  }
//----------------------------------------
  public void clearMyRuntimeRepaintList()
  {
    myRuntimeRepaintList.removeAllElements();
  }
//----------------------------------------
  public RuntimeRepaint getRepaintAt(int i)
  {
    return (RuntimeRepaint)myRuntimeRepaintList.elementAt(i);
  }
//----------------------------------------
  public int size()
  {
    return myRuntimeRepaintList.size();
  }
  public boolean contains(RuntimeRepaint repaint)
  {
    // RuntimeRepaint declares no equals, so this matches the same object, not an equal one.
    return myRuntimeRepaintList.contains(repaint);
  }
}
