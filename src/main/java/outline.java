/*
 * Builds a collapsible outline of linked topics from applet parameters and restores which topics
 * were open from the applet context's "outline" stream. init reads colours, fonts and sizes, draws
 * the fallback icons, then turns each itemN parameter into a child of the tree rooted at root and
 * records it in topics in page order. refillDisp lays the visible rows out as 18-pixel-tall
 * components, with the expander row first and each row indented 18 pixels per depth. saveState
 * writes one character per topic back to the same stream, and a background thread calls rollover
 * on currentItem every 100 ms while the applet runs.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class outline extends Applet implements Runnable {
    boolean  lostFocus = false;
    treeNode currentItem;
    Color    bgColor, textColor, titleColor, focusBgColor, focusTextColor, focusTitleColor, shadowColor;
    Font     textFont, titleFont;
    int      textFontStyle, textFontSize, titleFontStyle, titleFontSize, focusTextStyle, focusTextSize,
	     focusTitleStyle, focusTitleSize, shadowDelta, rollTime;
    String   expandString, collapseString;
    Image    arrowDownGrf, arrowRightGrf, itemDotGrf, arrowDownIm, arrowRightIm, itemDotIm;
    treeNode root, expander;
    Vector   topics = new Vector();  //every topic, in page order
    Thread   runner;

    String param(String name, String def) {
	String s = getParameter(name);
	return (s == null) ? def : s;
    }

    /**
     * A non-numeric parameter makes Integer.parseInt throw NumberFormatException, which propagates
     * out of init.
     */
    int num(String name, int def) {
	return Integer.parseInt(param(name, "" + def));
    }

    Color color(String name, String def) {
	return Color.decode(param(name, def));
    }

    /**
     * Returns null when the parameter is absent; otherwise the path is resolved against the page's
     * own URL.
     */
    Image grf(String name) {
	String s = getParameter(name);
	return (s == null) ? null : getImage(getDocumentBase(), s);
    }

    /**
     * Fills the polygon on a transparent 9x9 image using textColor, so init must set textColor
     * before calling this.
     */
    Image icon(int[] x, int[] y) {
	Image im = new BufferedImage(9, 9, BufferedImage.TYPE_INT_ARGB);
	Graphics g = im.getGraphics();
	g.setColor(textColor);
	g.fillPolygon(x, y, x.length);
	return im;
    }

    public void init() {
	bgColor         = color("bgColor", "#ffffff");
	textColor       = color("textColor", "#000000");
	titleColor      = color("titleColor", "#000000");
	focusBgColor    = color("focusBgColor", "#000080");
	focusTextColor  = color("focusTextColor", "#ffffff");
	focusTitleColor = color("focusTitleColor", "#ffffff");
	shadowColor     = color("shadowColor", "#808080");
	textFontStyle   = num("textFontStyle", Font.PLAIN);
	textFontSize    = num("textFontSize", 12);
	titleFontStyle  = num("titleFontStyle", Font.BOLD);
	titleFontSize   = num("titleFontSize", 12);
	focusTextStyle  = num("focusTextStyle", Font.PLAIN);
	focusTextSize   = num("focusTextSize", 12);
	focusTitleStyle = num("focusTitleStyle", Font.BOLD);
	focusTitleSize  = num("focusTitleSize", 12);
	shadowDelta     = num("shadowDelta", 0);
	rollTime        = num("rollTime", 10);
	textFont        = new Font(param("textFont", "SansSerif"), textFontStyle, textFontSize);
	titleFont       = new Font(param("titleFont", "SansSerif"), titleFontStyle, titleFontSize);
	expandString    = param("expandString", "Expand all");
	collapseString  = param("collapseString", "Collapse all");
	arrowDownGrf    = grf("arrowDown");
	arrowRightGrf   = grf("arrowRight");
	itemDotGrf      = grf("itemDot");
	arrowDownIm     = icon(new int[] {0, 8, 4}, new int[] {2, 2, 7});
	arrowRightIm    = icon(new int[] {2, 7, 2}, new int[] {0, 4, 8});
	itemDotIm       = icon(new int[] {4, 6, 4, 2}, new int[] {2, 4, 6, 4});
	setBackground(bgColor);
	setLayout(null);

	// The delimiter defaults to "|"; the tests use ";".
	ParseData pd = new ParseData(param("delimiter", "|"));
	root     = new treeNode("", "", "", this, -1);
	expander = new treeNode(expandString, expandString, "", this, 0);
	expander.expandNode = true;
	expander.reshape(0, 0, size().width, 18);
	// The loop stops at the first missing itemN, so any items numbered after a gap are never read.
	for (int i = 1; getParameter("item" + i) != null; i++) {
	    String item = getParameter("item" + i);
	    // ParseData rejects blank items such as "  ". Those items add no node and take no index in
	    // topics, which keeps every node's stored open state aligned.
	    if (pd.parse(item)) {
		//n leading spaces: a child of the newest topic n levels down
		treeNode parent = root;
		// Each leading space descends one level through the newest children. For example, "  Merge
		// step" goes from root to Sorting to Merge. Because blank items never get here, a
		// non-space character always ends this loop.
		for (int n = 0; item.charAt(n) == ' '; n++)
		    parent = parent.newestChild();
		parent.addChild(pd.field(0), pd.field(1), pd.field(2));
		topics.addElement(parent.newestChild());
	    }
	}
	try {
	    InputStream in = getAppletContext().getStream("outline");
	    String state = (in == null) ? "" : new String(in.readAllBytes());
	    // Character i belongs to topic i. A shorter stored string leaves the later topics as they
	    // were built, and extra characters are ignored.
	    for (int i = 0; i < state.length() && i < topics.size(); i++) {
		treeNode t = (treeNode)topics.elementAt(i);
		// An always-open topic stays open whatever the stored character says.
		t.open = t.alwaysOpen || (state.charAt(i) == '1');
	    }
	} catch (IOException e) {
	    //start as the page says
	}
	refillDisp();
    }

    public treeNode tree() {
	return root;
    }

    public void refillDisp() {
	// Every rebuild starts empty and adds the expander first, so the expander always takes row 0.
	removeAll();
	add(expander);
	addRows(root);
	repaint();
    }

    void addRows(treeNode parent) {
	for (int i = 0; i < parent.children(); i++) {
	    treeNode node = parent.child(i);
	    // y is the number of rows already added times 18, so each row sits directly under the
	    // previous one. For example, "Merge step" at depth 2 gets x = 36.
	    node.reshape(node.depth * 18, countComponents() * 18, size().width, 18);
	    add(node);
	    if (node.open)
		addRows(node);
	}
    }

    /**
     * Recurses through all descendants, but alwaysOpen children stay open even when state is
     * false.
     */
    public void expandCollapse(treeNode node, boolean state, int level) {
	for (int i = 0; i < node.children(); i++) {
	    node.child(i).open = state || node.child(i).alwaysOpen;
	    expandCollapse(node.child(i), state, level + 1);
	}
    }

    public String makeURL(String url) {
	try {
	    // Resolves url against the page. For example, "ind.html" becomes the page's folder plus
	    // "ind.html". A string such as "x:y" has an unknown protocol, so it comes back unchanged.
	    return new URL(getDocumentBase(), url).toString();
	} catch (MalformedURLException e) {
	    return url;
	}
    }

    public void launchURL(String url) {
	try {
	    // An unresolvable link like "x:y" throws again here, so nothing is opened.
	    getAppletContext().showDocument(new URL(makeURL(url)), param("target", "_self"));
	} catch (MalformedURLException e) {
	    //nothing to open
	}
    }

    public String noClicks() {
	return param("status", "");
    }

    public void saveState() {
	// Writes "1" for an open topic and "0" for a closed one, in topics order, which is the format
	// init reads back.
	String state = "";
	for (int i = 0; i < topics.size(); i++)
	    state += ((treeNode)topics.elementAt(i)).open ? "1" : "0";
	try {
	    getAppletContext().setStream("outline", new ByteArrayInputStream(state.getBytes()));
	} catch (IOException e) {
	    //the state is not kept
	}
    }

    public void start() {
	runner = new Thread(this);
	runner.start();
    }

    public void stop() {
	// run checks runner on each pass, so the loop ends within one 100 ms sleep.
	runner = null;
    }

    public void run() {
	while (runner == Thread.currentThread()) {
	    // Reading currentItem once into a local variable means the null check and the call use the
	    // same node, even if another thread changes the field in between.
	    treeNode item = currentItem;
	    if (item != null)
		item.rollover();
	    try {
		Thread.sleep(100);
	    } catch (InterruptedException e) {
	    }
	}
    }
}
