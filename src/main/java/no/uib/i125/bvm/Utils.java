package no.uib.i125.bvm;

import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Utils
{

  // Replace every occurrence of oldString in initString with newString
  public static String searchAndReplace(String initString,String oldString,String newString)
  {
      String modifiedString = initString;
      int i = 0;

      // Each search goes on after the last inserted newString, so it is never searched again;
      // an empty oldString replaces nothing.
      while (oldString.length() > 0 && (i=modifiedString.indexOf(oldString,i)) != -1)
      {
          modifiedString = modifiedString.substring(0,i) + newString + modifiedString.substring(i+oldString.length(),modifiedString.length());
          i += newString.length();
      }

      return modifiedString;
  }

  // Make sure that given row is visible in the table
  public static void makeVisible(JScrollPane scrollPane, JTable table, int row)
  {
    // Currently visible area
    Rectangle rect = scrollPane.getViewport().getViewRect();

    // Height of a single row (same as table; it already holds the intercell spacing)
    int rowHeight = table.getRowHeight();

    // First and last visible rows
    int first = (int)(rect.getY() / rowHeight);
    // Rows are counted only when fully visible, hence the minus one on the bottom edge.
    int last = (int)((rect.getY() + rect.getHeight()) / rowHeight)-1;

    // Scroll if our row is outside the visible area
    if(row < first || row > last)
    {
      // Scroll to new position, but include 3 rows above and below
      if(row < first)
      {
        int irow = row - 3;
        if(irow < 0) irow = 0;
        // With a row height of 20, row 10 scrolls the top to (10-3)*20 = 140 pixels.
        irow = irow * rowHeight;
        rect = new Rectangle((int)rect.getX(), irow, (int)rect.getWidth(), (int)rect.getHeight());
      }
      else
      {
        int irow = row + 3;
        if(irow > table.getRowCount()-1) irow = table.getRowCount()-1;
        // Aligns the bottom of row+3 with the bottom of the view, clamped to the last row.
        irow = (irow + 1) * rowHeight - (int)rect.getHeight();
        rect = new Rectangle((int)rect.getX(), irow, (int)rect.getWidth(), (int)rect.getHeight());
      }
      table.scrollRectToVisible(rect);
    }
  }

  // Scroll to last entry in the table
  public static void scrollToEnd(JScrollPane scrollPane)
  {
    // Find table
    JTable table = (JTable) scrollPane.getViewport().getView();

    // An empty table gives row -1, which lands in the upward branch and scrolls to the top.
    int row = table.getRowCount() - 1;

    makeVisible(scrollPane,table,row);
  }

  public static Vector parseIntVector(String s)
  {
    StringTokenizer t = new StringTokenizer(s," \t,;",false);
    Vector v = new Vector();
    while(t.hasMoreTokens())
    {
      String token = t.nextToken();
      // A token that is not a decimal integer throws NumberFormatException.
      v.add(new Integer(token));
    }

    return v;
  }
}
