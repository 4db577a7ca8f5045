/*
 * Splits one line of text on a delimiter, "|" unless the constructor gives another, and keeps the
 * pieces between calls; parse() replaces them, and field() and fields() read the latest result.
 */
import java.util.Vector;

class ParseData {
    private Vector data;
    private String delim = "|";
    private int fields  = 0;

    public boolean parse(String seq) {
	String str;
	data.removeAllElements();
	fields = 0;
	// Only the ends of the whole line lose spaces and tabs, so fields keep their own: " a | b"
	// gives "a " and " b".
	seq = stripWhiteSpace(seq);
	while (seq.length() > 0) {
	    int delimFound = seq.indexOf(delim);
	    if (delimFound >= 0) {
		str = seq.substring(0, delimFound);
		// A trailing delimiter adds no empty last field, so "a|" gives one field while "|a" gives
		// "" and "a".
		if(seq.length() > delimFound+delim.length()) {
		    seq = seq.substring(delimFound+delim.length());
		}
		else {
		    seq = "";
		}
	    } else {
		str = seq;
		seq = "";
	    }
	    data.addElement(str);
	    fields++;
	}
	if (fields > 0) {
	    return true;
	} else {
	    return false;
	}
    }
    public int fields() {
	return fields;
    }
    ParseData() {
	super();
	data = new Vector();
    }
    ParseData(String newDelim) {
	super();
	delim = newDelim;
	data = new Vector();
    }
    public String field(int num) {
	// An index at or past the count, such as field 2 of a two-field line, yields "" instead of
	// throwing.
	if (num < fields) {
	    return (String)data.elementAt(num);
	} else {
	    return "";
	}
    }
    // trims leading and trailing tabs and spaces
    private String stripWhiteSpace(String seq) {
	boolean done; 
	do {
	    done = false;
	    if (seq.length() > 0) {
		char c  = seq.charAt(0);
		if (c == '\t' || c == ' ') {
		    done = true;
		    seq = seq.substring(1);
		}
	    }
	} while (done);
	do {
	    done = false;
	    if (seq.length() > 0) {
		char c  = seq.charAt(seq.length() - 1);
		if (c == '\t' || c == ' ') {
		    done = true;
		    seq = seq.substring(0, seq.length() - 1);
		}
	    }
	} while (done);
	return seq;
    }
}
