/*
 * Holds one runtime action of a painter: the event that triggers it, the source and destination of
 * a value, an optional list of choices, and a condition that gates it. loadFrom fills these fields
 * from a binary stream in a fixed order, and loadInfo may replace a loaded PPO entry with a copy
 * of a registered extended one. doTheAction tests the condition and then carries out the action
 * types handled here. These write to a PPO or container, switch pictures, open documents, play
 * sounds, call a CGI, or offer a selection list. It relies on static state in defines for the
 * applet, main frame, data access and picture lookup.
 */
import java.applet.AudioClip;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

//--------------------------------------------------------------------------
public class RuntimeMouseAction
{
  /**
   * One mouse action of a painter, read from a stream by loadFrom:
   * 1. byte condition format: 1 = one Condition follows, 2 or more = a ConditionLogic follows,
   *    0 or less = none;
   * 2. byte type code: 1 SOURCTODEST, 2 POPUPDIALOG, 3 POPUPASELECTLIST, 4 WRITESELECTEDINDEXINDEST,
   *    5 WRITESELECTEDITEMINDEST, 6 DISABLEONCONDITION, 7 DOWNLOADSOURCE, 8 POPUPTOUCHDIALOG,
   *    9 WRITESELECTEDITEMINDESTFORCOL, 10 DISABLEONCONDITIONGROUP, other = UNDEFINED;
   * 3. byte mouse code: 1 DOWN, 2 UP, 3 REPAINT, 4 VIEWGAINEDFOCUS, 5 VIEWLOSTFOCUS;
   * 4. the source; 5. the destination; 6. the condition, by the format byte;
   * 7. the list of infos (a version byte and a count byte when empty).
   */
  public int version=2;
  public InfoSourceNDestination infoSource=new InfoSourceNDestination();
  public InfoSourceNDestination infoDestination=new InfoSourceNDestination();
  public InfoSourceNDestinationList infosList=new InfoSourceNDestinationList();
  /**
   * loadFrom assigns the constant instances below, while doTheAction compares type with equals.
   */
  public String type=new String(UNDEFINED);
  public String mouseType=new String("NO MOUSE EVENT");
  public Vector possibleTypes=new Vector();
  /**
   * Stays as constructed when the condition format byte is 0 or less; doTheAction asks it in every
   * case.
   */
  public ConditionLogic myConditionLogic=new ConditionLogic();

 static final public String UNDEFINED=new String("NO ACTION");
 static final public String SOURCTODEST=new String("SOURCE TO DESTINATION");
 static final public String POPUPDIALOG=new String("POPUP A DIALOG");
 static final public String POPUPASELECTLIST=new String("POPUP A SELECT LIST");
 static final public String WRITESELECTEDINDEXINDEST=new String("WRITE SELECTED INDEX IN DESTINATION");
 static final public String WRITESELECTEDITEMINDEST=new String("WRITE SELECTED ITEM IN DESTINATION");
 static final public String DISABLEONCONDITION=new String("DISABLE ON CONDITION");
 static final public String DOWNLOADSOURCE=new String("DOWNLOAD THE SOURCE");
 static final public String POPUPTOUCHDIALOG=new String("POPUP A TOUCHSCREEN DIALOG");
 static final public String WRITESELECTEDITEMINDESTFORCOL=new String("WRITE SELECTED ITEM OF COLUMN IN DESTINATION");
 static final public String DISABLEONCONDITIONGROUP=new String("DISABLE THE GROUP ON CONDITION");

 static final public String DOWN=new String("MOUSE DOWN");
 static final public String UP=new String("MOUSE UP");
 static final public String REPAINT=new String("ON REPAINT");
 static final public String VIEWGAINEDFOCUS=new String("VIEW GAINED FOCUS");
 static final public String VIEWLOSTFOCUS=new String("VIEW LOST FOCUS");

 // the two values of the applet parameter RUNTIMEACTIONMODE
 static final public String RUNTIMEACTIONBROADCASTED=new String("BROADCASTED");
 static final public String RUNTIMEACTIONCONSUMED=new String("CONSUMED");
//----------------------------------------
  public RuntimeMouseAction()
  {
    super();
    // Replaces the field initializer's Vector, so each instance starts with UNDEFINED as its only
    // entry.
    possibleTypes=new Vector();
    possibleTypes.addElement(UNDEFINED);
  }
//----------------------------------------
  public RuntimeMouseAction(String t, String m)
  {
    // Goes through the no-argument constructor so possibleTypes is set up before type and
    // mouseType are given.
    this();
    type=t;
    mouseType=m;
  }
//----------------------------------------
  public void loadFrom(DataInputStream dis) throws IOException
  {
    try
    {
      // readByte is signed, so stored values 128 to 255 arrive negative and count as no condition.
      int conditionVersion=dis.readByte();
      int code=dis.readByte();
      // An unknown code such as 0 or 11 leaves UNDEFINED.
      String actionType=new String(UNDEFINED);
      if (code==1) actionType=SOURCTODEST;
      else if (code==2) actionType=POPUPDIALOG;
      else if (code==3) actionType=POPUPASELECTLIST;
      else if (code==4) actionType=WRITESELECTEDINDEXINDEST;
      else if (code==5) actionType=WRITESELECTEDITEMINDEST;
      else if (code==6) actionType=DISABLEONCONDITION;
      else if (code==7) actionType=DOWNLOADSOURCE;
      else if (code==8) actionType=POPUPTOUCHDIALOG;
      else if (code==9) actionType=WRITESELECTEDITEMINDESTFORCOL;
      else if (code==10) actionType=DISABLEONCONDITIONGROUP;
      type=actionType;

      // An unknown mouse code leaves mouseType as it was, which is "NO MOUSE EVENT" on a new
      // instance.
      code=dis.readByte();
      if (code==1) mouseType=DOWN;
      else if (code==2) mouseType=UP;
      else if (code==3) mouseType=REPAINT;
      else if (code==4) mouseType=VIEWGAINEDFOCUS;
      else if (code==5) mouseType=VIEWLOSTFOCUS;

      // The role is set on the current object before loadInfo, whose result then replaces the
      // field.
      infoSource.use=InfoSourceNDestination.SOURCE;
      infoSource=loadInfo(infoSource,dis);
      infoDestination.use=InfoSourceNDestination.DESTINATION;
      infoDestination=loadInfo(infoDestination,dis);

      // Format 1 stores a bare Condition, which is wrapped as the single expression of a ONE logic
      // so that doTheAction tests each format the same way; expr2 is reset to an empty expression.
      if (conditionVersion==1)
      {
        Condition condition=new Condition();
        condition.loadFrom(dis);
        myConditionLogic.type=ConditionLogic.ONE;
        myConditionLogic.expr1=new ExpressionCondition();
        myConditionLogic.expr1.expressionType=ExpressionCondition.CONDITION;
        myConditionLogic.expr1.myCondition=condition;
        myConditionLogic.expr2=new ExpressionCondition();
      }
      else if (conditionVersion>=2)
      {
        myConditionLogic.loadFrom(dis);
      }
      // Read last; the order of all the reads above is the stream format and must stay as it is.
      infosList.loadFrom(dis);
    }
    catch(Exception e)
    {
      // Any other exception, e.g. a runtime one from a malformed entry, is printed and ends
      // loading with the fields read so far; only an IOException reaches the caller.
      System.out.println("Exception in RuntimeMouseAction loadFrom "+e.getMessage());
      if (e instanceof IOException) throw (IOException) e;
    }
  }
//----------------------------------------
  private InfoSourceNDestination loadInfo(InfoSourceNDestination info, DataInputStream dis) throws IOException
  {
    info.loadFrom(dis);
    // Only PPO and password PPO entries whose name is a key in defines.ExtendedPPOs are exchanged;
    // every other entry is returned as loaded.
    if ((info.type==InfoSourceNDestination.PPO||info.type==InfoSourceNDestination.PASSWORDPPO)
        && defines.ExtendedPPOs.containsKey(info.name))
    {
      // a twin of the registered extended PPO takes the loaded fields and replaces info
      InfoSourceNDestinationExtended extendedPPO=(InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)defines.ExtendedPPOs.get(info.name)).twin();
      info.twin(extendedPPO);
      return extendedPPO;
    }
    return info;
  }
//----------------------------------------
  /**
   * Runs the action when its condition holds. Returns 1 when it did something, else 0. The types
   * that the painters handle themselves do nothing here.
   */
  public int doTheAction()
  {
    try
    {
      // When the condition fails, the result is 0 for every type.
      if (!myConditionLogic.isConditionProoved()) return 0;
      if (type.equals(SOURCTODEST)) return sourceToDestination(infoSource.getSourceValue());
      if (type.equals(DOWNLOADSOURCE))
      {
        // A FILE source names the document directly, while any other source supplies the name as
        // its current value; e.g. FILE data.csv opens data.csv relative to the page in "_blank".
        String name=infoSource.type.equals(InfoSourceNDestination.FILE) ? infoSource.name : infoSource.getSourceValue();
        defines.myApp.getAppletContext().showDocument(new URL(defines.myApp.getDocumentBase(),name),"_blank");
        return 1;
      }
      if (type.equals(POPUPASELECTLIST))
      {
        // The dialog is modal, so setVisible blocks until it is closed, and the answer is read
        // afterwards on the same thread.
        DropDownListR dialog=new DropDownListR(defines.mainFrame,true);
        dialog.setListToConfigure(infosList);
        // The list entry whose value equals the destination's current value is preselected.
        dialog.setSelectedInfo(infosList.getInfoAt(infosList.getIndexOfInfoValue(infoDestination.getSourceValue())));
        dialog.setVisible(true);
        // Any answer other than OK falls through to return 0 without writing.
        if (dialog.answer==DropDownListR.OK)
        {
          infoDestination.setSourceValue(dialog.getSelectedInfo().getSourceValue());
          return 1;
        }
      }
    }
    catch(Exception e)
    {
      System.out.println("Exception in RuntimeMouseAction doTheAction "+e.getMessage());
    }
    return 0;
  }
//----------------------------------------
  private int sourceToDestination(String value) throws Exception
  {
    // The result depends on the destination type: 1 when it is one of the four handled groups
    // below, otherwise 0.
    String dest=infoDestination.type;
    if (dest.equals(InfoSourceNDestination.PPO)||dest.equals(InfoSourceNDestination.PASSWORDPPO)
        ||dest.equals(InfoSourceNDestination.CONTAINER)||dest.equals(InfoSourceNDestination.PASSWORDCONTAINER))
    {
      infoDestination.setSourceValue(value);
      return 1;
    }
    if (dest.equals(InfoSourceNDestination.TEQINDEX))
    {
      // The value is tried as a picture name, then with .teq appended, then as a number, so
      // "Page1.teq", "Page1" and "1" all give 1 when Page1.teq is registered at index 1; a value
      // that fits none of these makes parseInt throw, and doTheAction reports that and returns 0.
      int index=defines.getTeqIndexForName(value);
      if (index<0) index=defines.getTeqIndexForName(value+".teq");
      if (index<0) index=Integer.parseInt(value.trim());
      defines.setPictureNr(index);
      // The repaint happens only when an applet is registered.
      if (defines.myApp!=null) defines.myApp.repaint();
      return 1;
    }
    if (dest.equals(InfoSourceNDestination.URL))
    {
      // The value is resolved against the page, e.g. "doc.html" on a page in /app/ gives
      // /app/doc.html.
      URL url=new URL(defines.myApp.getDocumentBase(),value);
      String target=infoDestination.name;
      // Either the special frame name or the sound file extension makes the URL a clip that is
      // played instead of shown; a null clip is skipped.
      if (target.equals(defines.PLAYSOUND_SPECIAL_FRAMENAME_STR)||value.endsWith(defines.WAVSOUND_FILE_EXT_STR))
      {
        AudioClip clip=defines.myApp.getAudioClip(url);
        if (clip!=null) clip.play();
      }
      else if (target.length()==0) defines.myApp.getAppletContext().showDocument(url);
      else defines.myApp.getAppletContext().showDocument(url,target);
      return 1;
    }
    if (dest.equals(InfoSourceNDestination.CGI))
    {
      // The destination name is a prefix, and the value is appended with no separator, e.g.
      // cgi-bin/writeVal.exe?cgiflag+ and 7 give cgi-bin/writeVal.exe?cgiflag+7.
      defines.data.cgiCallExeAction(infoDestination.name+value);
      return 1;
    }
    // Any other destination type does nothing.
    return 0;
  }
}
