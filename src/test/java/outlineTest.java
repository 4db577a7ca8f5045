import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Event;
import java.io.*;
import java.nio.file.Files;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class outlineTest {
    /**
     * item4 is blank and so gets no row. Merge is hidden because Sorting starts closed.
     */
    static final String START = "0Expand all 0Proofs 1Induction 1Bad 0Sorting ";
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void page() throws IOException {
	System.setOut(new PrintStream(out, true));
	Files.writeString(dir.getRoot().toPath().resolve("page.html"), """
	    <applet code="outline.class" width="200" height="200">
	    <param name="delimiter" value=";"><param name="rollTime" value="1">
	    <param name="status" value="Pick one">
	    <param name="item1" value="Proofs;Theorems;2">
	    <param name="item2" value=" Induction;By induction;ind.html">
	    <param name="item3" value=" Bad;;x:y">
	    <param name="item4" value="  ">
	    <param name="item5" value="Sorting;;0">
	    <param name="item6" value=" Merge;;1">
	    <param name="item7" value="  Merge step;;step.html">
	    """);
    }

    outline start() throws Exception {
	// Each call loads a fresh applet from the same page. Stream files in the same folder carry the
	// open state from one call to the next.
	return (outline)new browser(dir.getRoot() + "/page.html").applet;
    }

    //each row as its indent in rows and its title, checking that rows follow each other
    String rows(outline o) {
	String s = "";
	for (int i = 0; i < o.countComponents(); i++) {
	    Component n = o.getComponent(i);
	    assertEquals(i * 18, n.location().y);
	    // Dividing x by 18 gives the depth, so x = 36 prints as "2".
	    s += n.location().x / 18 + ((treeNode)n).title + " ";
	}
	return s;
    }

    treeNode node(outline o, String title) {
	// The loop has no bound, so a missing title ends with getComponent throwing
	// ArrayIndexOutOfBoundsException.
	for (int i = 0; ; i++)
	    if (((treeNode)o.getComponent(i)).title.equals(title))
		return (treeNode)o.getComponent(i);
    }

    void click(outline o, String title) {
	Event e = new Event(null, Event.MOUSE_DOWN, null);
	e.clickCount = 1;
	node(o, title).mouseDown(e, 0, 0);
    }

    @Test
    public void showsTheOpenTopicsOfThePage() throws Exception {
	assertEquals(START, rows(start()));
    }

    @Test
    public void clickOpensAndClosesATopicButNotAnAlwaysOpenOne() throws Exception {
	outline o = start();
	click(o, "Sorting");
	assertEquals(START + "1Merge 2Merge step ", rows(o));
	click(o, "Sorting");
	click(o, "Proofs");
	assertEquals(START, rows(o));
    }

    @Test
    public void clickOnALeafOpensItsUrl() throws Exception {
	outline o = start();
	// Bad's link "x:y" never forms a URL, so only Induction's link should be printed.
	click(o, "Bad");
	click(o, "Induction");
	assertEquals("open: " + dir.getRoot().toURI() + "ind.html in _self\n", out.toString());
    }

    @Test
    public void hoverShowsTheUrlThenLeavingTheDefaultStatus() throws Exception {
	outline o = start();
	o.start();
	node(o, "Induction").mouseEnter(null, 0, 0);
	// Waiting 500 ms gives the rollover thread several 100 ms passes.
	Thread.sleep(500);
	node(o, "Induction").mouseExit(null, 0, 0);
	o.stop();
	assertEquals("status: " + dir.getRoot().toURI() + "ind.html\nstatus: Pick one\n", out.toString());
    }

    @Test
    public void topRowExpandsAndCollapsesAll() throws Exception {
	outline o = start();
	click(o, "Expand all");
	assertEquals("0Collapse all 0Proofs 1Induction 1Bad 0Sorting 1Merge 2Merge step ", rows(o));
	click(o, "Collapse all");
	assertEquals(START, rows(o));
    }

    @Test
    public void reloadedPageKeepsOpenTopics() throws Exception {
	click(start(), "Sorting");
	assertEquals(START + "1Merge 2Merge step ", rows(start()));
    }

    @Test
    public void storedStateOfOtherLengthStillStarts() throws Exception {
	outline o = start();
	// "0001" opens topic 3, Sorting. The longer "00010000" also closes topic 4, Merge, which hides
	// Merge step.
	o.getAppletContext().setStream("outline", new ByteArrayInputStream("0001".getBytes()));
	assertEquals(START + "1Merge 2Merge step ", rows(start()));
	o.getAppletContext().setStream("outline", new ByteArrayInputStream("00010000".getBytes()));
	assertEquals(START + "1Merge ", rows(start()));
    }
}
