/*
 * Checks how ParseData splits a line: leading whitespace goes, empty inner fields stay, a blank
 * last field is dropped, and an out-of-range index gives "". It also checks multi-character
 * delimiters and that blank lines are rejected.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ParseDataTest {
    @Test
    public void splitsKeepingEmptyFieldsButNoTrailingOne() {
	ParseData pd = new ParseData();
	assertTrue(pd.parse("\t a||b c| "));
	assertEquals(3, pd.fields());
	assertEquals("a", pd.field(0));
	assertEquals("", pd.field(1));
	assertEquals("b c", pd.field(2));
	assertEquals("", pd.field(3));
    }

    @Test
    public void longerDelimiter() {
	ParseData pd = new ParseData("::");
	pd.parse("a::b:c");
	assertEquals("b:c", pd.field(1));
    }

    @Test
    public void blankIsFalse() {
	ParseData pd = new ParseData();
	assertFalse(pd.parse(""));
	assertFalse(pd.parse(" \t "));
	assertEquals("", pd.field(0));
    }
}
