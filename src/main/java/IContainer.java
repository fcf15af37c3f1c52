import java.util.Properties;

/**
 * Container for multiple computational values for the same PPO
 */


public class IContainer {
    /**
     * Key/value pairs. Keys are unique, so adding a key again replaces its value.
     */
    protected Properties myElements = new Properties();

    public IContainer() {
    }


    public IContainer(Properties elements) {
        this();
        // Keeps the given Properties object itself; the container does not copy it.
        setMyElements(elements);
    }


    // should not be used in good modeling
    public Properties getMyElements() {
        return myElements;
    }


    // should not be used in good modeling
    public void setMyElements(Properties elements) {
        myElements = elements;
    }


    // key should be unique in the container
    public void addElement(String key, String value) {
        // Same effect as setValue: an existing key is overwritten.
        myElements.put(key, value);
    }


    public void removeElement(String key) {
        myElements.remove(key);
    }


    public void setValue(String key, String value) {
        myElements.put(key, value);
    }


    public String getValue(String key) {
        // A missing key gives "default" plus the key, e.g. "defaultSpeed" for "Speed", and never
        // null.
        return myElements.getProperty(key, "default" + key);
    }


    public boolean containsName(String key) {
        return myElements.containsKey(key);
    }

}
