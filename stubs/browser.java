// Stand-in for the web browser that hosts the applet: no browser here runs applets. It reads a
// page's <applet> and <param> tags, shows the applet in a window of the tag's size, prints the
// status line and the links the applet opens, and keeps its streams in files beside the page.
import java.applet.*;
import java.awt.*;
import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class browser extends Frame implements AppletStub, AppletContext {
    File page;
    URL base;
    Hashtable params = new Hashtable();  //the applet tag's attributes and its params
    Applet applet;

    browser(String file) throws Exception {
	page = new File(file).getAbsoluteFile();
	base = page.toURI().toURL();
	Matcher tag = Pattern.compile("<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE)
	    .matcher(Files.readString(page.toPath()));
	while (tag.find()) {
	    Hashtable at = new Hashtable();
	    Matcher m = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"").matcher(tag.group(2));
	    while (m.find())
		at.put(m.group(1).toLowerCase(), m.group(2));
	    if (at.containsKey("name"))
		params.put(((String)at.get("name")).toLowerCase(), at.get("value"));
	    else
		params.putAll(at);
	}
	applet = (Applet)Class.forName(getParameter("code").replace(".class", ""))
	    .getDeclaredConstructor().newInstance();
	Dimension d = new Dimension(Integer.parseInt(getParameter("width")), Integer.parseInt(getParameter("height")));
	applet.setStub(this);
	applet.resize(d);
	applet.setPreferredSize(d);
	add(applet);
	applet.init();
    }

    public static void main(String[] args) throws Exception {
	browser b = new browser(args[0]);
	b.pack();
	b.show();
	b.applet.start();
    }

    public boolean handleEvent(Event e) {
	if (e.id == Event.WINDOW_DESTROY)
	    System.exit(0);
	return super.handleEvent(e);
    }

    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return null; }
    public String getParameter(String name) { return (String)params.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int w, int h) { }
    public AudioClip getAudioClip(URL u) { return null; }
    public Image getImage(URL u) { return Toolkit.getDefaultToolkit().getImage(u); }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return null; }
    public void showDocument(URL u) { showDocument(u, "_self"); }
    public void showDocument(URL u, String target) { System.out.println("open: " + u + " in " + target); }
    public void showStatus(String s) { System.out.println("status: " + s); }
    public Iterator getStreamKeys() { return null; }

    File stream(String key) {
	return new File(page.getParent(), key + ".stream");
    }

    public void setStream(String key, InputStream in) throws IOException {
	Files.copy(in, stream(key).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public InputStream getStream(String key) {
	try {
	    return new FileInputStream(stream(key));
	} catch (IOException e) {
	    return null;
	}
    }
}
