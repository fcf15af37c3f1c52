/*
 * Wraps one request and reply over a URLConnection, used in the order openConnection, sendMessage,
 * receiveMessage, closeConnection. openConnection only configures the connection. sendMessage
 * writes the whole body and connects, and receiveMessage collects the reply into a byte array.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class SpiderPOSTURLConnection
{
//---------------------------------------------------------------------------
  public URLConnection openConnection(URL serverURL) throws IOException
  {
    URLConnection con = null;
    try {

      con = serverURL.openConnection();
      con.setRequestProperty("Accept-Language", "*");
      con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
      con.setRequestProperty("User-Agent", "SpiderControl/1.0 (Acme Widgets Corp)");
      // Output must be enabled before sendMessage calls getOutputStream; for HTTP, sending a body
      // this way makes the request a POST. Caching is off so each reply comes from the server.
      con.setDoOutput(true);
      con.setUseCaches(false);

    }
	catch (Exception e)
    {
      System.out.println("! Exception in SpiderPOSTURLConnection"+
                         ".openConnection("+serverURL+")"+e.getMessage());
      throw e;
    }
    return con;
  }
//---------------------------------------------------------------------------
  public void closeConnection(URLConnection con) throws IOException
  {
    try {
      // Failures here are printed only and do not reach the caller.
      con.getInputStream().close();

    }
	catch (Exception e)
    {
      System.out.println("! Exception in SpiderPOSTURLConnection"+
                         ".closeConnection("+con+")"+e.getMessage());
    }
  }
//---------------------------------------------------------------------------
  public void sendMessage(byte[] msg,URLConnection con) throws IOException
  {
    try {
      OutputStream os=con.getOutputStream();
      os.write(msg);
      os.flush();
      os.close();
      // getOutputStream has already opened the connection, so this connect call changes nothing.
      // The reply is fetched later through getInputStream in receiveMessage.
      con.connect();

    }
	catch (Exception e)
    {
      // The logged message shows the array's identity string, not its bytes, and the exception is
      // rethrown.
      System.out.println("! Exception in SpiderPOSTURLConnection"+
                         ".sendMessage("+msg.toString()+")"+e.getMessage());
      throw e;
    }
  }
//---------------------------------------------------------------------------
  public byte[] receiveMessage(URLConnection con) throws IOException
  {
    // This reads in 128-byte chunks until read returns -1. available() only sizes the first
    // buffer, and 0 is allowed. Unlike closeConnection, IOException reaches the caller.
    byte[] buf = new byte[128];
    int bytesRead = 0;
    InputStream is = con.getInputStream();
    ByteArrayOutputStream os = new ByteArrayOutputStream(is.available());
    while(bytesRead >= 0)
    {
      bytesRead = is.read(buf,0,128);
      if(bytesRead >= 0)
      {
        os.write(buf,0,bytesRead);
      }
    }
    return os.toByteArray();
  }
}
