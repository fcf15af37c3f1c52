/*
 * Holds an ordered list of source/destination entries read from a binary stream and answers
 * lookups on it. loadFrom reads a version byte and a count, then loads each entry through
 * InfoSourceNDestination.loadFrom. For a PPO whose name is registered in defines.ExtendedPPOs, it
 * stores a copy of the extended entry instead. Index lookups return 0 when nothing matches, so a
 * miss looks the same as the first entry.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class InfoSourceNDestinationList
{

  public int version = 2;
  public String labelString = "";
  public Vector myInfosList = new Vector();
  public Vector possibleTypes = new Vector();

  public void vcInit() {}

  //----------------------------------------------------------------------------------------------
  public InfoSourceNDestinationList()
  {
    this.myInfosList = new Vector();
    // Taken from a fresh entry, so the list starts out holding only UNDEFINED.
    this.possibleTypes = (new InfoSourceNDestination()).possibleTypes;
  }

  //----------------------------------------------------------------------------------------------
  public InfoSourceNDestinationList(Vector v)
  {
    this();
    // The given vector is stored as is, so changes through either reference affect both.
    this.myInfosList = v;
  }

  //----------------------------------------------------------------------------------------------
  public void loadFrom(DataInputStream dis) throws IOException
  {
    try
    {
      byte versionByte = dis.readByte();
      this.version = (new Byte(versionByte)).intValue();

      this.myInfosList = new Vector();

      // Masked so the count reads 0 to 255 rather than going negative above 127.
      int count = dis.readByte() & 0xff;
      for(int t=0; t < count; t++)
      {
        InfoSourceNDestination info = new InfoSourceNDestination();
        info.loadFrom(dis);

        // The identity test holds for loaded entries because InfoSourceNDestination.loadFrom
        // assigns the PPO constant itself.
        if((info.type == InfoSourceNDestination.PPO) && (defines.ExtendedPPOs.containsKey(info.name))) // use a twin of the registered extended PPO
        {
          InfoSourceNDestinationExtended oldIsnde = (InfoSourceNDestinationExtended) defines.ExtendedPPOs.get(info.name);
          InfoSourceNDestinationExtended newIsnde = (InfoSourceNDestinationExtended) oldIsnde.twin();
          // Copies version, type, name, use, offset name and possible types onto the twin while
          // keeping its extended fields.
          info.twin(newIsnde);
          info = newIsnde;
        }
        this.myInfosList.addElement(info);
      }
    }
    catch (Exception e)
    {
      System.out.println("Exception in InfoSourceNDestinationList loadFrom " + e.getMessage());
      // Other exceptions are swallowed, leaving the entries read so far in the list.
      if (e instanceof IOException) throw (IOException) e;
    }
  }

  //----------------------------------------------------------------------------------------------
  public int getIndexOf(InfoSourceNDestination isd)
  {
    int ret = 0;

    if (this.contains(isd))
    {
      ret = this.myInfosList.indexOf(isd);
    }

    return ret;
  }

  //----------------------------------------------------------------------------------------------
  public int getIndexOfInfoValue(String infoVal)
  {
    int ret = 0;
    boolean found = false;

    for(int t=0; ((!found) && (t < this.myInfosList.size())); t++)
    {
      try
      {
        InfoSourceNDestination infoData = null;
        infoData = (InfoSourceNDestination) this.myInfosList.elementAt(t);
        // Each entry's current value is fetched, which for PPO, container or file entries can read
        // live data; the first equal value wins.
        found = infoVal.equals(infoData.getSourceValue());
      }
      catch(Exception ex)
      {
        // A failing entry is skipped and the search goes on.
        System.out.println("Exception in InfoSourceNDestination class in getIndexOfInfoValue() "+ex.getMessage());
      }

      if(found)
        ret = t;
    }

    return ret;
  }

  //----------------------------------------------------------------------------------------------
  public InfoSourceNDestination getInfoAt(int idx)
  {
    InfoSourceNDestination ret = null;
    try
    {
      // An out-of-range index is logged and yields null.
      ret = (InfoSourceNDestination) this.myInfosList.elementAt(idx);
    }
    catch(Exception ex)
    {
      System.out.println("eil6 "+ex.getMessage());
    }
    return ret;
  }

  public void setInfoAt(InfoSourceNDestination isd, int idx)
  {
    try
    {
      // setElementAt needs an existing index, so this cannot append.
      this.myInfosList.setElementAt(isd, idx);
    }
    catch(Exception ex)
    {
      System.out.println("eil7 "+ex.getMessage());
    }
  }

  //----------------------------------------------------------------------------------------------
  public int size()
  {
    int ret = 0;
    try
    {
      ret = this.myInfosList.size();
    }
    catch(Exception ex)
    {
      System.out.println("eil8 "+ex.getMessage());
    }
    return ret;
  }

  //----------------------------------------------------------------------------------------------
  public boolean contains(InfoSourceNDestination obj)
  {
    boolean ret = false;

    try
    {
     ret = this.myInfosList.contains(obj);
    }
    catch(Exception ex)
    {
      System.out.println("eil9 "+ex.getMessage());
    }

    boolean gotObj = false;
    int cntr = 0;
    try
    {
      // This second pass matches by name and type through the InfoSourceNDestination overload of
      // equals. A null obj throws here, so only the first result counts.
      while((gotObj == false) && cntr < this.myInfosList.size())
      {
        InfoSourceNDestination isnd = (InfoSourceNDestination) this.myInfosList.elementAt(cntr);
        gotObj = obj.equals(isnd);
        cntr++;
      }
    }
    catch(Exception ex)
    {
      System.out.println("eil10 "+ex.getMessage());
    }

    ret = ret || gotObj;

    return ret;
  }
}
