/*
 * Reads and writes named values and files on a web server by building HTTP GET URLs of the form
 * protocol//host/cgi-bin/X.exe?query and returning the response body as a string. Public methods
 * check their arguments, optionally percent-encode names and values through encode(), and pass the
 * query to cgi() or cgi_(). updatePPO drives a cycle: it sends the current key set as one or more
 * numbered orders with orderValues, then reads back one reply file per accepted order and merges
 * the key=value lines into defines.propVar. Failures come back as strings starting with '!', and
 * cgi(), cgi_() and cgiOrderValues share an error counter on defines.IMApplet that raises a
 * message box once it reaches IMaster.CGICALLERRORLIMIT.
 */
import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

public class DataServ3 {

  public String host = "";
  public String protocol = "http:";

  public static boolean debug=false;

  public static final int DEFAULT_HTTP_PORT = 80;
  /**
   * Static, so it switches encode() and decode() on or off for every instance at once.
   */
  public static boolean encodeSpecialChar = false;

  /**
   * Slashes become spaces and are then trimmed, so "server/" gives "server"; a null argument
   * leaves host as "".
   */
  public DataServ3 (String DataServHOST) {
    if (DataServHOST==null) return;
    host=DataServHOST.replace('/',' ');
    host=host.trim();
  }

  public DataServ3(Applet applet) {
    this(applet.getDocumentBase().getHost());
    String portS="";
    int port=applet.getDocumentBase().getPort();
    if (port!=-1) portS=":"+port;
    host=host+portS;
    System.out.println("Host  : "+host);
    String f=applet.getDocumentBase().getFile();
    System.out.println("File  : "+f);
    String path="";
    int lastSlash=f.lastIndexOf('/');
    if (lastSlash>0) {
      path=f.substring(0,lastSlash);
    }
    host=host+path;
  }

  public String readValue (String varName) {
    if (varName==null) return "! varName is null";
    if (varName.length()==0) return "! varName is null";

    String encodedVar = encode(varName);

    if (debug) System.out.println("--->  readValue("+encodedVar+")");
    return cgiReadValue(encodedVar);
  }


  public int writeValue (String varName, String value) {
    if (varName==null) return -1;
    if (varName.length()==0) return -1;
    if (value==null) return -1;

    // Unlike readValue, the name is first passed through defines.resolveCOinPPO, the same mapping
    // prepareOrder applies to ordered keys.
    String encodedVar = encode(defines.resolveCOinPPO(varName));
    String encodedValue = encode(value);

    if (debug) System.out.println("--->  writeValue("+encodedVar+", "+
      encodedValue+")");

    return cgiWriteValue (encodedVar, encodedValue);
    }



  public String getHostName(String varName) {
    if (varName==null) return "! varName is null";
    if (varName.length()==0) return "! varName is null";

    if (debug) System.out.println("--->  getHostName("+varName+")");
    // Any non-empty name yields null; only the empty and null checks give a result.
    return null;
    }


  public String readFile(String fileName) {
    // check fileName
    if (fileName==null) return "! fileName is null";
    if (fileName.length()==0) return "! fileName is null";

    if (debug) System.out.println("--->  DataServ3.readFile("+fileName+")");
    // The file name goes into the query unencoded, and cgi_ rather than cgi is used, so failures
    // return "! Exception, ..." and count toward the error limit.
    return cgiReadFile (fileName);
    }

  public String readFileAtChange(String fileName) {
    // check fileName
    if (fileName==null) return "! fileName is null";
    if (fileName.length()==0) return "! fileName is null";

    if (debug) System.out.println("--->  readFileAtChange("+fileName+")");

    return cgiReadFile (fileName);
  }

  // Sends the keys as one or more orders; each order holds at most orderMaxSize characters of keys.
  // Returns the number of orders accepted by the server.
  protected int orderValues(String teq,long stamp,Enumeration en,int orderMaxSize,String previous,int serial) {
    try {
    // Nothing is sent when no keys remain and none was carried over, so serial comes back
    // unchanged.
    if ((!en.hasMoreElements()) && (previous==null)) return serial;
    StringBuffer b = new StringBuffer();
    b.append(teq);

    // The first order is named teq, later ones teq_1, teq_2 ..., matching the file names
    // ininet_readFile reads back.
    if (serial>0) {
      b.append("_");
      b.append(serial);
      }
    b.append("+dummy+"); 
    b.append(String.valueOf(stamp));
    // A key that overflowed the previous order opens this one and already counts toward its size.
    if (previous!=null) {
      b.append("+"+previous);
      }

    int s=(previous!=null) ? previous.length() : 0;

    boolean moreThanOne=false;
    while (en.hasMoreElements()) {
      previous=encode((String)en.nextElement());
      s+=previous.length();
      // s counts only encoded key lengths, not '+' or the header. With orderMaxSize 10 and three
      // 4-character keys, the third makes 12 and is carried to the next order.
      if (s>orderMaxSize) { 
        moreThanOne=true;
        break;
        }
      b.append("+");
      b.append(previous); 
      }

    String address = b.toString();
    if (debug) System.out.println("--->  DataServ3.orderValues("+address+")");
    String msg =  cgiOrderValues(address);
    // For keys AAAA, BBBB, CCCC with stamp 5 and limit 10, the first query is
    // "pump+dummy+5+AAAA+BBBB"; once accepted, the recursion sends "pump_1+dummy+5+CCCC" and
    // returns 2. A rejected order stops the chain without counting.
    if (msg.equals("1") || msg.startsWith("Done")) {
      serial++;
      if (moreThanOne) { 
        serial=orderValues(teq,stamp,en,orderMaxSize,previous,serial);
        }
      }
    } catch (Exception ex) {
      System.err.println("Exception in DataServ3.orderValues( "+teq+" , "+stamp+" , "+en+" , "+ orderMaxSize+" , "+previous+" , "+ serial +" ) "+ex.toString() );
      }
    return serial;
    }

  public int orderValues(String teq, long stamp, Enumeration en, int orderMaxSize) {
    if (teq==null) return 0;
    if (en==null) return 0;
    return orderValues(teq,stamp,en,orderMaxSize,null,0);
    }


  public boolean refreshValues(String names) {
    if (names == null) return false;
    if (names.length()==0) return false;
    if (debug) System.out.println("--->  refreshValues("+names+")");
    String msg =  cgiRefreshValues(names);
    if (msg.equals("1")) return true; 
    return false;
    }


  public String nextValue(String varName) {
    if (varName==null) return "! varName is null";
    if (varName.length()==0) return "! varName is null";

    String encodedVar = encode(varName);
    if (debug) 
      System.out.println("--->  nextValue("+encodedVar+")");
    return cgiNextValue (encodedVar);
    }
  
  public int appendValue (String varName, String value) {
    if (varName==null) return -1;
    if (varName.length()==0) return -1;
    if (value==null) return -1;

    String encodedVar = encode(varName);
    String encodedValue = encode(value);
     if (debug) System.out.println("--->  appendValue("+encodedVar+", "+
      encodedValue+")");
    return cgiAppendValue(encodedVar, encodedValue);
    }


  /** Encode a String for inclusion as a CGI variable value, if encodeSpecialChar is set. */
  public static String encode(String s){
    // With the flag off, strings pass through unchanged in both directions.
    if (!encodeSpecialChar) return s;
    return DSURLEncoder.encode(s);
  }

  public static String decode(String s) {
    if (!encodeSpecialChar) return s;
    return DSURLEncoder.decode(s);
  }


  boolean firstReadFileProp = true;

  public Properties readFileProp(String fileName) throws IOException {
    String text=readFile(fileName);
    String s="";
    if (text==null) return null;
    if (firstReadFileProp) 
        System.out.println("ReadFile("+fileName+"):\r\n"+text);
    Properties p = new Properties();

    // Each char is sent as its low byte and read back as ISO-8859-1, so characters 0 to 255
    // survive unchanged.
    BufferedReader d=new BufferedReader(new InputStreamReader(new StringBufferInputStream(text), "ISO-8859-1"));
    while ((s=d.readLine())!=null) {
      int i=s.indexOf('=');
      // Lines without '=' or starting with '=' are skipped; later duplicate keys overwrite earlier
      // ones.
      if (i>0) {
        String key=s.substring(0,i);
        String value=s.substring(i+1);
        p.put(decode(key), decode(value));
        }
      }
    if (firstReadFileProp) {
        System.out.println("\r\nProp:\r\n"+p);
        firstReadFileProp=false;
    }
    return p;
  } 

public String cgiCallExeAction(String command) {
String address = "";
String mes = "";

try {
  address = protocol+"//"+host+"/"+command;

  mes = cgi(address);
  } catch (Exception ex) {
  System.err.println("! cgiCallExeAction command failed ("+address+").");
  mes = "! DataServ3.cgiCallExeAction() command failed "+address;
  }
return mes;
}

protected String cgiReadValue(String encodedVar) {
  return  cgi(protocol + "//" + host   + "/cgi-bin/readVal.exe?"+encodedVar);
  }

protected int cgiWriteValue(String encodedVar, String encodedValue) {
  // A space left in the value (only possible when encoding is off, since the encoder writes %20)
  // is sent as '+', the same character that separates the name from the value.
  String convertAtServer = encodedValue.replace(' ', '+');
  int ok=-1;
  String mes= cgi(protocol + "//" + host   + "/cgi-bin/writeVal.exe?"+
      encodedVar + "+" + convertAtServer);
  try {
    // Any reply that is not a plain integer, including "!" on failure, leaves the result at -1.
    ok=Integer.parseInt(mes);
    } catch (Exception e) {}
    return ok;
  }


protected String cgiReadFile(String fileName) {
  return cgi_(protocol + "//" + host+"/cgi-bin/ReadFile.exe?"+fileName);
}

protected String cgiOrderValues(String address) {
  String ret="";
  try {
  ret = cgi(protocol + "//" + host   + "/cgi-bin/OrderValues.exe?"+address);
  // Only replies starting with '!' count as failures here; a successful cgi() call has already
  // reset the counter to zero.
  if ((ret!=null) && (ret.startsWith("!")) && (defines.IMApplet!=null) ) {
    defines.IMApplet.CGICallOrderErrorCount++;

    if (defines.IMApplet.CGICallOrderErrorCount>=IMaster.CGICALLERRORLIMIT) {
      String msg=defines.MSGBOXERRORCGIORDERVALFAILED+" ( "+defines.IMApplet.CGICallOrderErrorCount+" ) ";
      defines.appendMsgBox(defines.MSGBOXERRORWEBSERVERPB,IMaster.IMASTERERRORLEVELWARNING);
      defines.appendMsgBox("  "+msg,IMaster.IMASTERERRORLEVELWARNING);
      }
    }
    
  } catch (Exception ex) {
    System.err.println("Exception in DataServ3.cgiOrderValues( "+address+" ) "+ ex.toString() );
    }
  return ret;
}

protected String cgiRefreshValues(String address) {
  return cgi(protocol + "//" + host   + "/cgi-bin/RefreshValues.exe?"+address);
}

protected String cgiNextValue(String encodedVar) {
  return cgi(protocol + "//" + host   + "/cgi-bin/nextVal.exe?"+encodedVar);
  }

protected int cgiAppendValue(String encodedVar, String encodedValue) {
  String serverValue = encodedValue.replace(' ', '+');
  int ok=-1;
  String mes = cgi(protocol + "//" + host   + "/cgi-bin/appendVal.exe?"+
      encodedVar + "+" + serverValue);
  try {
    ok=Integer.parseInt(mes);
    } catch (Exception e) {}
    return ok;
  }

  /**
   * Synchronized so only one request through this method runs at a time on an instance; each byte
   * read becomes one char in the range 0 to 255.
   */
  protected synchronized String cgi(String address) {
  BufferedInputStream d = null;
  StringBuffer b = new StringBuffer();
  int read;
  // Stays "!" if the request fails, which callers treat as an error reply.
  String ret = "!";
  try {
    if (debug) System.out.println("> "+address);
    URL url = new URL(address);
    d = new BufferedInputStream(url.openStream());
    while ((read = d.read()) >= 0) b.append((char) read);
    d.close();
    ret = new String (b);
    defines.IMApplet.CGICallOrderErrorCount=0;
    if (debug) System.out.println("> cgi("+address+") done:\n"+ret);
    }
    catch (Exception ex) { 
      try { if (d!=null) d.close(); } catch (Exception e) {}
      System.err.println("! cgi command failed ("+address+").");
      }
    return ret;
  }

  protected String cgi_(String address) {
  BufferedInputStream d = null;
  StringBuffer b = new StringBuffer();
  int read;
  String ret = "!";
  try {
    if (debug) System.out.println(">cgi_ "+address);
    URL url = new URL(address);
    d = new BufferedInputStream(url.openStream());
    while ((read = d.read()) >= 0) b.append((char) read);
    d.close();
    ret = new String (b);
    if (debug) System.out.println("> cgi_("+address+") done:\n"+ret);
    return(ret);
    }
    catch (Exception ex) { 
      try { if (d!=null) d.close(); } catch (Exception e) {}
      System.err.println("! cgi_ command failed ("+address+").");
      ret = "! Exception, "+ex.toString();
      System.err.println(ret);
      // Without an applet the error is only logged and no count is kept.
      if (defines.IMApplet==null) return ret;
      defines.IMApplet.CGICallOrderErrorCount++;

      if (defines.IMApplet.CGICallOrderErrorCount>=IMaster.CGICALLERRORLIMIT) {
        String msg=defines.MSGBOXERRORCGICALLFAILED+" [ "+address+
          " ] ( "+defines.IMApplet.CGICallOrderErrorCount+" ) ";
        defines.appendMsgBox(defines.MSGBOXERRORWEBSERVERPB,IMaster.IMASTERERRORLEVELWARNING);
        defines.appendMsgBox("  "+msg,IMaster.IMASTERERRORLEVELWARNING);
        }
      }
    return(ret);
  }

/**
 * Number of orders accepted in the last order round; it also tells ininet_readFile how many reply
 * files to read on later calls.
 */
protected int orderNr=0;
public String readPlainTextFile(String fileName) {
  return cgi(protocol + "//" + host+"/"+fileName);
}

/**
 * The '+'-joined resolved keys of the last order, compared by prepareOrder to detect a changed key
 * set.
 */
protected String strOrderValues="";




public void connect() {
}


boolean firstPPOupdate = true;

public synchronized void updatePPO(String teqName, int period,Properties ppoValues) {
    if (firstPPOupdate) {
      connect();
      firstPPOupdate=false;
    }

    Properties ppoKeys=new Properties();
    // Must run before the order so strOrderValues and ppoKeys hold the current keys.
    boolean getNewPPO=prepareOrder(ppoValues,ppoKeys); // provides strOrderValues

    String orderName=removeFileNameExt(teqName);

    // The timer is consulted only when the keys are unchanged, so a changed set is ordered at
    // once.
    if (!getNewPPO) getNewPPO=checkForReOrder(period);

    if (getNewPPO) {
      orderNr=orderValues(orderName,period,ppoKeys.keys(), defines.cgiOrderListMaxSize); 
      t0=System.currentTimeMillis();
    }

    // Runs on every call; with orderNr still 0 nothing is read.
    ininet_readFile(orderName, orderNr);
  }

protected boolean checkForReOrder(int period) {
  long t = System.currentTimeMillis();
  long dt = t-t0;
  // Re-orders once more than 20000 ms have passed since the last order or re-order, and restarts
  // the timer.
  if (dt>20000) {
    t0=t;
    return true;
  }
  return false;
}

protected long t0 = System.currentTimeMillis();

  public String removeFileNameExt(String fileName) {
    // Only the lowercase ".teq" suffix is removed: "plant.teq" gives "plant".
    if (fileName.endsWith(".teq")) 
      fileName=fileName.substring(0,fileName.length()-".teq".length());
    return fileName;
  }

protected boolean prepareOrder(Properties ppoValues, Properties ppoKeys) {
boolean ret=false;
int i=0;
StringBuffer b=new StringBuffer("");
for(Enumeration keyEnum=ppoValues.keys(); keyEnum.hasMoreElements();) {
  String k=(String)keyEnum.nextElement();
  String key=defines.resolveCOinPPO(k);
  ppoKeys.put(key,key);
  b.append('+');
  b.append(key); 
}
String orderValues=b.toString();
// Key order follows the Properties enumeration, so the same keys enumerated in another order also
// count as a change.
if (!orderValues.equals(strOrderValues)) {
  strOrderValues=orderValues;
  ret=true;
}
return ret;
}


public void ininet_readFile(String fileName, int noOf) {
      if (noOf<=0) return;
      String f=fileName;
      int i=0;
      defines.isReadFileDoneSinceLastSetPictNr=true;
      // With noOf 3 the files read are name, name_1 and name_2.
      while (noOf-->0) {
        ininet_splittedReadFile(f);
        i++;
        f=fileName+"_"+i;
      }
}

protected  void ininet_splittedReadFile(String fileName) {
      try {
        Properties p=readFileProp(fileName);
        // A null result replaces propVar with an empty set.
        if (p==null) {
          defines.propVar=new Properties();
          return;
          }
        // Once propVar exists, each key is merged through defines.readFile_updatePPO instead of
        // replacing the whole set, so replies split across several files add up.
        if (defines.propVar!=null) { // in case of split reply of propVarValues
          for(Enumeration prop=p.keys(); prop.hasMoreElements();) {
            String key = (String)prop.nextElement();
            String value = (String)p.get(key);
            defines.readFile_updatePPO(key,value);
            }
          return;
          }
        defines.propVar=p;
      } catch (IOException e) {
        System.err.println("!!! IMaster.ininet_splittedReadFile("+fileName+") failed, " + e.toString());
        return;
      }
}





}
