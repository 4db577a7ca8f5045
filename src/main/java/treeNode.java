/*
 * Draws one row of an outline tree as a Panel: an arrow or dot icon, then the title in a filled
 * box whose colors and fonts depend on whether the mouse is over it. Child rows are held in family
 * and built through addChild with the same owner. Mouse events write shared fields on the owner,
 * such as currentItem. Clicks toggle this row, the whole tree or a link, and then ask the owner to
 * refill the display and save state. Painting runs update, then drawit, then drawGraphic and
 * drawScaledString.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

class treeNode extends Panel {
    boolean expandNode    = false;
    boolean expandState   = false;
    boolean hasFocus      = false;
    int		depth;
    boolean open          = false;
    boolean alwaysOpen    = false;
    int     rollTime      = 0;
    outline owner;
    String  title         = "";  //Contents of the node
    String  status        = "";  //What to display to the status when hover
    String  url           = "";  //What to jump to when clicked
    Vector  family;

    public treeNode child(int fam) {
	return (treeNode)family.elementAt(fam);
    }

    public boolean mouseEnter(Event evt, int x, int y){
	hasFocus=true;
	owner.lostFocus = true;
	owner.currentItem = this;
	// Resets the hover counter so rollover() counts again from each entry.
	rollTime = 0;
	repaint();
	return true;
    }

    public boolean mouseExit(Event evt, int x, int y){
	hasFocus = false;
	owner.currentItem = null;
	repaint();

	owner.showStatus(owner.noClicks());
	return true;
    }

    //-------------------------------------------------------------------------------
    public void drawGraphic(Graphics g, Image grf, Image im,  int wide, int high) {
	//Draw grf if it has been loaded, otherwise fall back to im

	if ((grf != null) && (grf.getWidth(this)>0) &&
					(grf.getHeight(this) >0)) {
	    //Use Graphics
	    drawItem(g, grf, wide, high);
	}
	else {
	    //use Image
	    drawItem(g, im, wide, high);
	}
    }

    //-------------------------------------------------------------------------------------------------
    public void drawItem(Graphics g, Image im, int wide, int high) {
	//draw the image centered in the wide x high box

	int outDent = (wide/2)-(im.getWidth(this)/2);
	// Centers the image, e.g. a 12x8 image in a 20x20 box is drawn at (4,6).
	int outUp   = (high/2)-(im.getHeight(this)/2);


	g.drawImage(im, outDent, outUp,this);

    }

    public void paint(Graphics g) {
	update(g);
    }

    public int children() {
	return family.size();
    }

    public void drawScaledString(Graphics g, Color fill, Color text, String thisTitle, int indentRight, int size, int shadowDelta, boolean drawRect, int yMove) {
	FontMetrics fm   = getFontMetrics(g.getFont());
	int	    ht   = fm.getHeight();
	// Baseline that centers text vertically in a box of height size, raised by yMove; size 20,
	// height 14, descent 3 gives 14.
	int     down = (size / 2) + (ht / 2) - fm.getMaxDescent() - yMove;
	int     wide = fm.stringWidth(title);

	//filled box
	if (drawRect) {
	    g.setColor(fill);
	    g.fillRect(indentRight - size/4, 0, wide + size/2, size);
	    // Resizes the panel so its width follows the title's measured width plus a quarter icon
	    // margin.
	    resize(wide + indentRight + size/4, size);
	}

	g.setColor(text);
	g.drawString(thisTitle, indentRight+shadowDelta, down+shadowDelta);


    }

    //--------------------------------------------------------------------------------
    treeNode(String tle,String sta,String uRL,outline ow, int spaces) {
	super();
	owner         = ow;
	title         = tle;
	status        = sta;
	url           = uRL;
	family        = new Vector();
	setBackground(owner.bgColor);
	depth 	  = spaces;
	// A one-character url is a flag, not a link: "1" starts the row open, and any character above
	// "1" also keeps it always open.
	if (uRL.length()==1) {
	    if (uRL.charAt(0)> '0') open       = true;
	    if (uRL.charAt(0)> '1') alwaysOpen = true;
	}
    }

    public void update(Graphics g) {
	if (hasFocus) {
	    drawit(g, owner.focusBgColor,
		   owner.focusTextColor,
		   owner.focusTextStyle,
		   owner.focusTextSize,
		   owner.focusTitleColor,
		   owner.focusTitleStyle,
		   owner.focusTitleSize);

	    // While hovered, every repaint also pushes this row's status text.
	    owner.showStatus(status);

	} else
	    drawit(g, owner.bgColor,
		   owner.textColor,
		   owner.textFontStyle,
		   owner.textFontSize,
		   owner.titleColor,
		   owner.titleFontStyle,
		   owner.titleFontSize);
    }


    //-----------------------------------------------------------------------------------------
    public void addChild(String tle,String sta, String uRL) {
	// Children sit one level deeper than their parent, so nested calls build the indentation
	// depth.
	family.addElement(new treeNode(tle,sta,uRL, owner, depth+1));
    }

    public void rollover() {
	// The counter post-increments on each call, so with owner.rollTime 3 the link shows on the
	// fourth call after entering, once, and only for leaves.
	if ((rollTime++ == owner.rollTime) &&
	    (children() == 0 )) {
	    owner.showStatus(owner.makeURL(url));
	}
    }

    //-----------------------------------------------------------------------------------------
    public boolean mouseDown(Event evt, int x, int y){
	// Only single clicks act; other click counts just repaint.
	if (evt.clickCount == 1) {
	    //when clicked, do the appropriate move
	    if (expandNode) {
		expandState = !expandState;
		// The expand row flips every node from owner.tree() and relabels itself, showing
		// collapseString while the tree is expanded.
		owner.expandCollapse(owner.tree(), expandState, 0);
		title   = (expandState) ? owner.collapseString :
			       owner.expandString;
		status  = (expandState) ? owner.collapseString :
			       owner.expandString;
		owner.refillDisp();
	    }
	    else if (children() < 1) {
		// A leaf opens its link, and a parent toggles open unless alwaysOpen pins it.
		owner.launchURL(url);
	    }
	    else if (!alwaysOpen) {
		open = !open;
		owner.refillDisp();
	    }
	    owner.saveState();
	}
	repaint();
	return true;
    }

    public treeNode newestChild() {
	return (treeNode)family.lastElement();
    }

    public void drawit(Graphics g, Color fill, Color innerText, int    innerStyle, int    innerSize, Color titleColor, int    titleFontStyle, int  titleFontSize){
	boolean hasChild  = (children() > 0);
	//size of the icons
	int     widthIcon = size().height;
	// Icons are squares as tall as the panel, and text starts at four thirds of that, e.g. height
	// 18 gives 24.
	int     outDent = (widthIcon * 4) / 3;

	if (hasChild)
	    if (open)
		drawGraphic(g, owner.arrowDownGrf,  owner.arrowDownIm, widthIcon, widthIcon);
	    else
		drawGraphic(g,  owner.arrowRightGrf, owner.arrowRightIm, widthIcon, widthIcon); //just to right
	else
	    drawGraphic(g, owner.itemDotGrf, owner.itemDotIm, widthIcon, widthIcon); //dot

	if (hasChild) {
	    //Set title font
	    g.setFont(new Font(owner.titleFont.getName(), titleFontStyle, titleFontSize));
	    // With a shadow, the first pass fills the box and draws the shadow text shifted by
	    // shadowDelta. The second pass draws the text raised by the same amount, so the shadow
	    // sits down and right of it.
	    if (owner.shadowDelta > 0) {
		//draw shadow
		drawScaledString(g,  fill, owner.shadowColor, title, outDent, widthIcon,
			   owner.shadowDelta, true, owner.shadowDelta);

		//draw fore
		drawScaledString(g, fill, titleColor,  title, outDent, widthIcon,
			   0, false, owner.shadowDelta);
	    }
	    else
		drawScaledString(g, fill, titleColor,  title, outDent, widthIcon, 0, true, 0); //in specified font
	}
	else {
	    //Set regular font
	    g.setFont(new Font(owner.textFont.getName(), innerStyle, innerSize));
	    drawScaledString(g, fill, innerText,  title, outDent, widthIcon, 0, true, 0); //in specified font
	}
    }
}
