/*
 * Holds one runtime repaint rule: a repaint type, the source it reads (infoSource) and the
 * condition that gates it (myConditionLogic). loadFrom fills all three from a binary stream in a
 * fixed order: a condition-format byte, a type-code byte, the source record, then condition data
 * whose shape depends on the first byte. The type becomes one of the shared String constants
 * below, chosen by the numeric code. A PPO source whose name is registered in defines.ExtendedPPOs
 * is swapped for a twin of the registered extended entry. RuntimeRepaintList reads a sequence of
 * these back to back, so each loadFrom must consume exactly its own bytes.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//--------------------------------------------------------------------------
public class RuntimeRepaint
{
  public int version=3;
  public InfoSourceNDestination infoSource=new InfoSourceNDestination();
  /**
   * Starts as a distinct String equal to UNDEFINED, so compare it with equals. After loadFrom it
   * holds one of the constant objects themselves; with the one-argument constructor it holds the
   * string passed in.
   */
  public String type=new String(UNDEFINED);
  /**
   * Filled only by the no-argument constructor, which replaces this vector with one holding
   * UNDEFINED. The one-argument constructor leaves it empty.
   */
  public Vector possibleTypes=new Vector();
  /**
   * loadFrom fills this object in place rather than replacing it, and leaves it at its defaults
   * when the stream's first byte is 0 or below.
   */
  public ConditionLogic myConditionLogic=new ConditionLogic();
 /**
  * Each constant is both the stored type value and its readable label. loadFrom picks among them
  * by a numeric code, so the text itself plays no part in decoding.
  */
 static final public String UNDEFINED=new String("NO REPAINT");
 static final public String PAINTSOURCE=new String("PAINT A SOURCE");
 static final public String HIDEPAINTER=new String("HIDE THE PAINTER");
 static final public String INHIBITPAINTER=new String("INHIBIT THE PAINTER");
 static final public String SHOWPAINTERPRESSED=new String("SHOWPAINTERPRESSED");
 static final public String EDITSOURCE=new String("EDIT A SOURCE");
 static final public String TEXTHEIGHTCENTERED=new String("TEXT HEIGHT CENTERED");
 static final public String TEXTWIDTHCENTERED=new String("TEXT WIDTH CENTERED");
 static final public String TEXTRIGTHJUSTIFIED=new String("TEXT RIGTH JUSTIFIED");
 static final public String RESIZEIMAGE=new String("IMAGE SIZE ADJUSTED ON PAINTER SIZE");
 static final public String SHOWARRAYLINE=new String("SHOW Array's LINES");
 static final public String SHOWARRAYROW=new String("SHOW Array's ROWS");
 static final public String SHOWVERTICALSCROLLER=new String("SHOW VERTICAL SCROLLER");
 static final public String USEYMINVALUE=new String("USE YMin Value");
 static final public String USEYMAXVALUE=new String("USE YMax Value");
 static final public String USEXMINVALUE=new String("USE XMin Value");
 static final public String USEXMAXVALUE=new String("USE XMax Value");
 static final public String SHOWYMINLIMITEVALUE=new String("SHOW YMIN LIMITE VALUE");
 static final public String SHOWYMAXLIMITEVALUE=new String("SHOW YMAX LIMITE VALUE");
 static final public String USEYMINLIMITEVALUE=new String("USE YMIN LIMITE VALUE");
 static final public String USEYMAXLIMITEVALUE=new String("USE YMAX LIMITE VALUE");
 static final public String PAINTVERTICAL=new String("PAINT VERTICAL");
 static final public String PAINTHORIZONTAL=new String("PAINT HORIZONTAL");
 static final public String USEXSCALESPACEMENT=new String("USE X SCALE SPACEMENT");
 static final public String USEYSCALESPACEMENT=new String("USE Y SCALE SPACEMENT");
 static final public String SHOWXSCALE=new String("SHOW X SCALE");
 static final public String SHOWYSCALE=new String("SHOW Y SCALE");
 static final public String USENBPOINTTOSTORE=new String("USE NB OF POINTS TO STORE");
 static final public String RELOADFILEPERIODE=new String("RELOAD THE SOURCE EACH xx REPAINT");
 static final public String SHOWVERTICALTOUCHSCROLLER=new String("SHOW VERTICAL TOUCHSCREEN SCROLLER");
 static final public String TEXTBOTTOMJUSTIFIED=new String("TEXT BOTTOM JUSTIFIED");
 static final public String INVERTGROWDIRECTION=new String("INVERT GROW DIRECTION ");
 static final public String PAINTCIRCLEGAUGE=new String("PAINT IN A CIRCLE GAUGE");
 static final public String USEYMINANGLE=new String("ANGLE DEGRE FOR MIN VALUE");
 static final public String USEYMAXANGLE=new String("ANGLE DEGRE FOR MAX VALUE");
 static final public String HIDEXAXIS=new String("HIDE X AXIS");
 static final public String HIDEYAXIS=new String("HIDE Y AXIS");
 static final public String USEOUTLINECOLOR=new String("USE OUTLINE COLOR");
 static final public String USEINTERIORCOLOR=new String("USE INTERIOR COLOR");
 static final public String HASOUTLINE=new String("HAS OULTINE ON CONDITITON");
 static final public String HASINTERIOR=new String("HAS INTERIOR ON CONDITION");
 static final public String USEFONT=new String("USE FONT");
 static final public String USEAWTCOMPONENT=new String("USE AWT COMPONENT");
 static final public String USE3DFRAME=new String("USE 3D FRAME");
 static final public String PAINTASROUNDRECTANGLE=new String("PAINT AS ROUND RECTANGLE");
 static final public String PAINTASSPHERE4P=new String("PAINT AS SPHERE 4P");
 static final public String PAINTLINEEND=new String("PAINT END LINE AS");
 static final public String ISMULTISELECT=new String("IS MULTISELECT");
 static final public String SELECTINDEXESONCE=new String("SELECT INDEXES ONCE");
 static final public String ENABLE_AUTOADJUST_MULTILINETXT=new String("ENABLE AUTOADJUST MULTILINE TEXT");
 static final public String HIDEPAINTERGROUP=new String("HIDE THE PAINTER GROUP");
//----------------------------------------
  public RuntimeRepaint()
  {
    super();
    // Discards the field-initializer vector so this constructor's list holds exactly one entry,
    // UNDEFINED.
    possibleTypes=new Vector();
    possibleTypes.addElement(UNDEFINED);
  }
//----------------------------------------
  public RuntimeRepaint(String t)
  {
    super();
    // Only the type is set. infoSource and myConditionLogic keep their fresh defaults, and
    // possibleTypes stays empty.
    type=t;
    }
//----------------------------------------
  public void loadFrom(DataInputStream dis) throws IOException
    {
    try
    {
      // First byte: 1 means one legacy Condition follows the source, 2 or more means a full
      // ConditionLogic follows, and anything else means no condition data. readByte is signed, so
      // stored values run from -128 to 127.
      Integer code=new Integer(dis.readByte());
      int conditionVersion=code.intValue();
      boolean hasCondition=false;
      if (code.intValue()==1) hasCondition=true;
      String repaintType=new String(UNDEFINED);
      // Second byte selects the type. For example, 21 yields PAINTVERTICAL and 51 yields
      // HIDEPAINTERGROUP. Codes with no branch, such as 0, 32, 33 or anything above 51, leave
      // UNDEFINED.
      code=new Integer(dis.readByte());
      if (code.intValue()==1) repaintType=PAINTSOURCE;
      else if (code.intValue()==2) repaintType=HIDEPAINTER;
      else if (code.intValue()==3) repaintType=INHIBITPAINTER;
      else if (code.intValue()==4) repaintType=SHOWPAINTERPRESSED;
      else if (code.intValue()==5) repaintType=EDITSOURCE;
      else if (code.intValue()==6) repaintType=TEXTHEIGHTCENTERED;
      else if (code.intValue()==7) repaintType=TEXTWIDTHCENTERED;
      else if (code.intValue()==8) repaintType=TEXTRIGTHJUSTIFIED;
      else if (code.intValue()==9) repaintType=RESIZEIMAGE;
      else if (code.intValue()==10) repaintType=SHOWARRAYLINE;
      else if (code.intValue()==11) repaintType=SHOWARRAYROW;
      else if (code.intValue()==12) repaintType=SHOWVERTICALSCROLLER;
      else if (code.intValue()==13) repaintType=USEYMINVALUE;
      else if (code.intValue()==14) repaintType=USEYMAXVALUE;
      else if (code.intValue()==15) repaintType=USEXMINVALUE;
      else if (code.intValue()==16) repaintType=USEXMAXVALUE;
      else if (code.intValue()==17) repaintType=SHOWYMINLIMITEVALUE;
      else if (code.intValue()==18) repaintType=SHOWYMAXLIMITEVALUE;
      else if (code.intValue()==19) repaintType=USEYMINLIMITEVALUE;
      else if (code.intValue()==20) repaintType=USEYMAXLIMITEVALUE;
      else if (code.intValue()==21) repaintType=PAINTVERTICAL;
      else if (code.intValue()==22) repaintType=PAINTHORIZONTAL;
      else if (code.intValue()==23) repaintType=USEXSCALESPACEMENT;
      else if (code.intValue()==24) repaintType=USEYSCALESPACEMENT;
      else if (code.intValue()==25) repaintType=SHOWXSCALE;
      else if (code.intValue()==26) repaintType=SHOWYSCALE;
      else if (code.intValue()==27) repaintType=USENBPOINTTOSTORE;
      else if (code.intValue()==28) repaintType=RELOADFILEPERIODE;
      else if (code.intValue()==29) repaintType=SHOWVERTICALTOUCHSCROLLER;
      else if (code.intValue()==30) repaintType=TEXTBOTTOMJUSTIFIED;
      else if (code.intValue()==31) repaintType=INVERTGROWDIRECTION;
      else if (code.intValue()==34) repaintType=USEYMINANGLE;
      else if (code.intValue()==35) repaintType=USEYMAXANGLE;
      else if (code.intValue()==36) repaintType=HIDEXAXIS;
      else if (code.intValue()==37) repaintType=HIDEYAXIS;
      else if (code.intValue()==38) repaintType=USEOUTLINECOLOR;
      else if (code.intValue()==39) repaintType=USEINTERIORCOLOR;
      else if (code.intValue()==40) repaintType=HASOUTLINE;
      else if (code.intValue()==41) repaintType=HASINTERIOR;
      else if (code.intValue()==42) repaintType=USEFONT;
      else if (code.intValue()==43) repaintType=USEAWTCOMPONENT;
      else if (code.intValue()==44) repaintType=USE3DFRAME;
      else if (code.intValue()==45) repaintType=PAINTASROUNDRECTANGLE;
      else if (code.intValue()==46) repaintType=PAINTASSPHERE4P;
      else if (code.intValue()==47) repaintType=PAINTLINEEND;
      else if (code.intValue()==48) repaintType=ISMULTISELECT;
      else if (code.intValue()==49) repaintType=SELECTINDEXESONCE;
      else if (code.intValue()==50) repaintType=ENABLE_AUTOADJUST_MULTILINETXT;
      else if (code.intValue()==51) repaintType=HIDEPAINTERGROUP;
      type=repaintType;

      infoSource.use="SOURCE";
      // The source record comes right after the two header bytes and before any condition data, so
      // its reader has to stop at its own last byte for the condition to be read correctly.
      infoSource.loadFrom(dis);
      // Only PPO and password PPO sources are looked up, by name, in the shared registry. Other
      // types and unregistered names keep the object just loaded.
      if (infoSource.type==InfoSourceNDestination.PPO||infoSource.type==InfoSourceNDestination.PASSWORDPPO)
      {
        if (defines.ExtendedPPOs.containsKey(infoSource.name))
        {
          // infoSource ends up as the object returned by the registry entry's twin(), not the
          // registry entry itself. Before the swap, the just-loaded record is passed to
          // infoSource.twin along with that object.
          InfoSourceNDestinationExtended extendedPPO=(InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)defines.ExtendedPPOs.get(infoSource.name)).twin();
          infoSource.twin(extendedPPO);
          infoSource=extendedPPO;
        }
      }
      // format 1 stores a single condition, format 2 and later a full condition logic
      if (hasCondition)
      {
        Condition condition=new Condition();
        condition.loadFrom(dis);
        // A legacy single condition is wrapped as a ONE logic whose first expression holds it.
        // expr2 is set to a fresh empty ExpressionCondition rather than left as it was.
        myConditionLogic.type=ConditionLogic.ONE;
        myConditionLogic.expr1=new ExpressionCondition();
        myConditionLogic.expr1.expressionType=ExpressionCondition.CONDITION;
        myConditionLogic.expr1.myCondition=condition;
        myConditionLogic.expr2=new ExpressionCondition();
      }
      else if (conditionVersion>=2)
      {
        // Reads the full logic in place. For a first byte of 0 or below neither branch runs and no
        // condition bytes are consumed.
        myConditionLogic.loadFrom(dis);
      }
    }
    catch(Exception e)
    {
      // Read failures, including end of stream, are passed on to the caller. Fields set before
      // the failure stay set, and the stream stays wherever reading stopped.
      System.out.println("Exception in RuntimeRepaint loadFrom "+e.getMessage());
      // Exceptions that are not IOExceptions, such as a failed cast of the registry entry, are
      // printed and swallowed. The method then returns normally with a partly filled object, and a
      // list reader carries on from the current stream position.
      if (e instanceof IOException) throw (IOException) e;
    }
  }
//----------------------------------------
  public boolean hasCondition()
  {
    // Tests only that a ConditionLogic object is attached. The field starts non-null and loadFrom
    // never clears it, so this returns true for every repaint unless a caller sets the field to
    // null.
    if (myConditionLogic == null) return false;
    else return true;
  }
}
