/*
 * Builds a Swing panel around a syntax-highlighted text area (jE) that starts read-only with HTML
 * token colouring, topped by a toolbar for searching the text and for choosing and applying named
 * region marks. The mark combo box holds display names, and getMarkLabel maps the selected name
 * through the marks TreeMap to a sightRegionMark; the Mark button, the popup menu and the combo's
 * own listener hand that mark to jE. jbInit needs the map to exist before names are looked up, so
 * it fills the map, then the combo, then sets jE's current mark id from the selected name. Outside
 * code can also mark every case-insensitive occurrence of given strings through findSelect, and
 * can hang extra components at either end of the toolbar.
 */
package tallaNix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import talsaLio.Markers.HTMLTokenMarker;
import talsaLio.SyntaxStyle;

public class msEditorPanel extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Public, so owners of the panel can reach the text area directly for anything the wrappers
   * further down do not expose.
   */
  public msJEditTextArea jE = new msJEditTextArea();
  JButton bSearch = new JButton();
  JPanel contentPane = new JPanel();
  JTextField jSearch = new JTextField();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  JPanel pnUpperPanel = new JPanel();
  JPanel jPanel3 = new JPanel();
  JButton Paste = new JButton();
  JPopupMenu jPopup = new JPopupMenu();
  JMenuItem mnMark = new JMenuItem();
  JMenuItem mnUnmark = new JMenuItem();
  JMenuItem mnUnmarkAll = new JMenuItem();
  JMenu mnSpecial = new JMenu();
  JMenuItem mnPaste = new JMenuItem();
  JMenuItem mnTop = new JMenuItem();
  JMenuItem mnClear = new JMenuItem();
  JMenuItem mnCopy = new JMenuItem();
  JPanel pnUpperMain = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Fields that jbInit uses but that are declared further down still hold their components here,
   * because every field initializer runs before the constructor body. A failure while building is
   * only printed, which leaves a partly built panel rather than a thrown exception.
   */
  public msEditorPanel() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jE.setTokenMarker(new HTMLTokenMarker());
    // The caret is moved back to 0 after the text is set so the view opens at the start rather
    // than wherever setText left the caret.
    jE.setText("<html>ab<b>baba</b>\nba</html> ;<html>ab<b>baba</b>\nba</html> ;<html>ab<b>baba</b>\nba</html> ;<html>ab<b>baba</b>\nba</html> ;<html>ab<b>baba</b>\nba</html> ;");
    jE.setCaretPosition(0);
    // The area stays read-only until the "Make editable" item is used; mnPaste_actionPerformed
    // lifts this only for the duration of its paste.
    jE.setEditable(false);
    // The right-click popup is built further down in this method, after all of its items have been
    // created and given their listeners.
    jE.setRightClickPopup(jPopup);
    jE.setFont(new Font("Dialog", Font.BOLD, 11));
    jE.setCaretColor(Color.magenta);
    jE.getPainter().setStyles(getSyntaxStyles());

    bSearch.setPreferredSize(new Dimension(73, 20));
    bSearch.setToolTipText("Search in text below");
    bSearch.setMargin(new Insets(2, 4, 2, 4));
    bSearch.setText("Search");
    bSearch.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bSearch_actionPerformed(e);
      }
    });
    contentPane.setLayout(borderLayout3);
    pnUpperPanel.setLayout(borderLayout2);
    jPanel3.setLayout(gridLayout1);
    Paste.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Paste_actionPerformed(e);
      }
    });
    Paste.setText("Paste");
    Paste.setPreferredSize(new Dimension(43, 20));
    Paste.setToolTipText("Paste clipboard content to search box");
    Paste.setMargin(new Insets(2, 2, 2, 2));
    jSearch.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jSearch_mousePressed(e);
      }
    });

    mnSpecial.setText("Special");
    mnPaste.setText("Paste all");
    mnPaste.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnPaste_actionPerformed(e);
      }
    });
    mnTop.setText("Go top");
    mnTop.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnTop_actionPerformed(e);
      }
    });
    // This call goes through the setFont override below, so it reaches jE and replaces the
    // 11-point bold font set above with 12-point bold Dialog.
    this.setFont(new Font("Dialog", Font.BOLD, 12));
    mnClear.setText("Clear");
    mnClear.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnClear_actionPerformed(e);
      }
    });
    mnCopy.setText("Copy");
    mnCopy.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnCopy_actionPerformed(e);
      }
    });
    pnUpperPanel.setPreferredSize(new Dimension(151, 30));
    jSearch.setPreferredSize(new Dimension(200, 21));
    pnUpperMain.setLayout(gridBagLayout1);
    jShowMarkIds.setText("Show mark ids");
    // Starts selected to match the L toggle button, which is also set selected, so both controls
    // agree that labels are shown.
    jShowMarkIds.setSelected(true);
    jShowMarkIds.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jShowMarkIds_actionPerformed(e);
      }
    });
    mnuList.setText("List selections");
    mnuList.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuList_actionPerformed(e);
      }
    });
    mnListFields.setText("List described fields");
    mnListFields.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnListFields_actionPerformed(e);
      }
    });
    mnUnmarkOutput.setText("Unmark output");
    mnUnmarkOutput.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnUnmarkOutput_actionPerformed(e);
      }
    });
    jToggleSightLabels.setMargin(new Insets(2, 2, 2, 2));
    jToggleSightLabels.setText("L");
    jToggleSightLabels.setSelected(true);
    jToggleSightLabels.setToolTipText("Set mark labels visible");
    jToggleSightLabels.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jToggleSightLabels_actionPerformed(e);
      }
    });
    bMark.setMargin(new Insets(2, 14, 2, 0));
    bMark.setText("Mark:");
    bMark.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bMark_actionPerformed(e);
      }
    });
    jSubRecord.setPreferredSize(new Dimension(100, 21));
    jSubRecord.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jSubRecord_actionPerformed(e);
      }
    });
    pnMarkLabels.setLayout(borderLayout4);
    mnMakeEditable.setText("Make editable");
    mnMakeEditable.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnMakeEditable_actionPerformed(e);
      }
    });
    this.add(contentPane, BorderLayout.CENTER);
    contentPane.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jE, null);
    contentPane.add(pnUpperPanel, BorderLayout.NORTH);
    pnUpperPanel.add(pnUpperMain, BorderLayout.CENTER);
    // Weight 1.0 with BOTH fill makes the search field take the spare width of the row, while the
    // Search and Paste buttons keep their preferred sizes.
    pnUpperMain.add(jSearch, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    pnUpperMain.add(bSearch, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    pnUpperMain.add(Paste, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // This cell also gets weight 1.0 but uses NONE fill, so the mark controls keep their preferred
    // size, centred in their share of the row with 5-pixel gaps on each side.
    pnUpperMain.add(pnMarkLabels, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    pnMarkLabels.add(bMark, BorderLayout.WEST);
    pnMarkLabels.add(jSubRecord, BorderLayout.CENTER);
    pnMarkLabels.add(jToggleSightLabels, BorderLayout.EAST);
    mnMark.setText("Mark");
    mnMark.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnMark_actionPerformed(e);
      }
    });
    mnUnmark.setText("Unmark");
    mnUnmark.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnUnmark_actionPerformed(e);
      }
    });
    mnUnmarkAll.setText("Unmark all");
    mnUnmarkAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnUnmarkAll_actionPerformed(e);
      }
    });
    jPopup.add(mnMark);
    jPopup.add(mnUnmark);
    jPopup.addSeparator();
    jPopup.add(jShowMarkIds);
    jPopup.add(mnUnmarkOutput);
    jPopup.add(mnUnmarkAll);
    jPopup.addSeparator();
    jPopup.add(mnSpecial);
    mnSpecial.add(mnPaste);
    mnSpecial.add(mnCopy);
    mnSpecial.add(mnClear);
    mnSpecial.addSeparator();
    mnSpecial.add(mnTop);
    mnSpecial.addSeparator();
    mnSpecial.add(mnuList);
    mnSpecial.add(mnListFields);
    mnSpecial.addSeparator();
    mnSpecial.add(mnMakeEditable);
    // Order matters: the map is built first, the combo is filled second, and only then can
    // getMarkLabel turn the selected name into a mark for jE.
    initMarkMap();
    specifyPossibleMarks("Field 1,Field 2,Field 3,Variable region,Far start,Start from,End after,Required text,No result,Error,Field 4,Field 5,Field 6,Field 7");
    jE.setCurrentMarkId(getMarkLabel());
  }

  /**
     @param marks a comma-separated list of marking identifiers that will
     be used if the user attempts to demarcate the contents of a selection
     */
  public void specifyPossibleMarks(String marks) {
    if (marks == null) {
      return;
    }
    if (jSubRecord == null) {
      return;
    }
    // Refilling replaces every name. StringTokenizer drops empty pieces, so "a,,b" yields two
    // names, but it keeps spaces, so " Field 2" would not match the map key "Field 2" and
    // getMarkLabel would return null for it.
    jSubRecord.removeAllItems();
    StringTokenizer st = new StringTokenizer(marks, ",");
    while (st.hasMoreTokens()) {
      jSubRecord.addItem(st.nextToken());
    }
    // Selects the first name so a mark is always chosen after a refill.
    jSubRecord.setSelectedIndex(0);
  }
  void bMark_actionPerformed(ActionEvent e) {
    // Marks the selection with the chosen mark. When that mark's label contains a parenthesis, the
    // combo then steps to the next name; at the last name setSelectedIndex throws
    // IllegalArgumentException, which is swallowed, so the selection stays where it is.
    sightRegionMark l = getMarkLabel();
    jE.markSelected(l);
    if (l.label.indexOf("(") >= 0 || l.label.indexOf(")") >= 0)
      try {
        jSubRecord.setSelectedIndex(jSubRecord.getSelectedIndex() + 1);
      }
      catch (Exception exc) {
      }
  }
  void bUnMark_actionPerformed(ActionEvent e) {
    jE.unMarkSelected();
  }
  void bList_actionPerformed(ActionEvent e) {
    System.out.println("----");
    // Prints a dashed separator and then each marked region in quotes to standard output. The
    // "List selections" menu item reaches this handler with a null event.
    String s[] = jE.getMarkedRegions(null);
    for (int i = 0; i < s.length; i++) {
      System.out.println("'" + s[i] + "'");
    }
  }
  void mnMark_actionPerformed(ActionEvent e) {
    // Unlike the Mark button, this passes Insert.ZERO_SIZE_ALLOWED to jE and never moves the combo
    // selection.
    jE.markSelected(getMarkLabel(), Insert.ZERO_SIZE_ALLOWED);
  }
  void mnUnmark_actionPerformed(ActionEvent e) {
    jE.unMarkSelected();
  }
  void mnUnmarkAll_actionPerformed(ActionEvent e) {
    jE.unMarkAll();
  }
  void bSearch_actionPerformed(ActionEvent e) {
    // The search starts at the caret, which a found match leaves at its end, so repeated presses
    // step through every match, one at offset 0 and back-to-back ones included.
    jE.search(jSearch.getText(), jE.getCaretPosition());
  }
  void Paste_actionPerformed(ActionEvent e) {
    // The box is cleared first because paste would otherwise insert at the caret or replace only
    // the selected part. Clearing makes the clipboard content the whole search string.
    jSearch.setText("");
    jSearch.paste();
  }
  void Home_actionPerformed(ActionEvent e) {
    jE.setCaretPosition(0);
  }
  void jSearch_mousePressed(MouseEvent e) {
    //Right clicked:
    if ( (e.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) != 0) {
      jSearch.setText("");
      jSearch.paste();
    }
  }

  public SyntaxStyle[] getSyntaxStyles() {
    // Slots 1 to 10 are filled and slot 0 is left null. The last argument ties each style to this
    // panel.
    SyntaxStyle[] styles = new SyntaxStyle[11];
    styles[1] = new SyntaxStyle(Color.red, false, false, this);
    styles[2] = new SyntaxStyle(Color.red, true, false, this);
    styles[6] = new SyntaxStyle(new Color(0, 0, 128), false, false, this);
    styles[7] = new SyntaxStyle(Color.magenta, false, false, this);
    styles[8] = new SyntaxStyle(Color.red, false, false, this);
    styles[3] = new SyntaxStyle(new Color(0, 100, 100), false, false, this);
    styles[4] = new SyntaxStyle(new Color(0x650099), false, true, this);
    styles[5] = new SyntaxStyle(new Color(0x990033), false, true, this);
    styles[9] = new SyntaxStyle(Color.red, false, true, this);
    styles[10] = new SyntaxStyle(Color.red, false, true, this);

    return styles;
  }

  void mnPaste_actionPerformed(ActionEvent e) {
    // Editing is switched on around the replace so that a read-only area, which is the state
    // jbInit leaves, still takes the clipboard. The earlier flag is restored afterwards, so an
    // area that was already editable stays editable.
    boolean editable = jE.isEditable();
    jE.setEditable(true);
    jE.setText("");
    jE.paste();
    jE.setEditable(editable);
  }
  void mnTop_actionPerformed(ActionEvent e) {
    jE.setCaretPosition(0);
  }
  void mnCopy_actionPerformed(ActionEvent e) {
    jE.copy();
  }
  void mnClear_actionPerformed(ActionEvent e) {
    // Marks are removed before the text is cleared, so no mark is left pointing into text that no
    // longer exists.
    jE.unMarkAll();
    jE.setText("");
  }
  void jSubRecord_actionPerformed(ActionEvent e) {
    // Each change of the combo selection updates the mark that jE uses as its current one. This
    // can be null if the selected name has no entry in the map.
    jE.setCurrentMarkId(getMarkLabel());
  }

  public sightRegionMark getMarkLabel() {
    try {
      // Builds the map on first use, in case a lookup happens before initMarkMap has run.
      if (marks == null) {
        initMarkMap();
      }
      // A name that is not a key gives null. With nothing selected, the key is null, and
      // TreeMap.get with natural ordering throws NullPointerException, which the catch below also
      // turns into null.
      return (sightRegionMark) marks.get(jSubRecord.getSelectedItem());
    }
    catch (NullPointerException exc) {
      return null;
    }
  }

  JCheckBoxMenuItem jShowMarkIds = new JCheckBoxMenuItem();
  JMenuItem mnuList = new JMenuItem();
  JMenuItem mnListFields = new JMenuItem();
  private Color markingColor = Color.magenta;
  JMenuItem mnUnmarkOutput = new JMenuItem();
  private boolean markControlsVisible = true;
  JPanel pnMarkLabels = new JPanel();
  JToggleButton jToggleSightLabels = new JToggleButton();
  JButton bMark = new JButton();
  JComboBox jSubRecord = new JComboBox();
  BorderLayout borderLayout4 = new BorderLayout();
  private boolean toolBarVisible = true;

  void initMarkMap() {
    // Each call replaces the whole map with new mark objects, and each name then returns that same
    // instance on every lookup. The map has more keys than jbInit offers in the combo, for example
    // "Stop" and the left and right variants; those names become selectable only if
    // specifyPossibleMarks lists them.
    marks = new TreeMap();
    marks.put("Field 1", new sightRegionMark("" + (char) 0x31, Color.blue));
    marks.put("Field 2", new sightRegionMark("" + (char) 0x32, Color.blue));
    marks.put("Field 3", new sightRegionMark("" + (char) 0x33, Color.blue));
    marks.put("Variable region", new sightRegionMark("" + (char) 0x7e, Color.blue));
    marks.put("Far start", new sightRegionMark("" + (char) 0xbb + "" + (char) 0xbb, Color.red));
    marks.put("Start from", new sightRegionMark("" + (char) 0xbb, Color.red));
    marks.put("End after", new sightRegionMark("" + (char) 0xab, Color.red));
    marks.put("Stop", new sightRegionMark("" + (char) 0xab + "" + (char) 0xab, Color.red));
    marks.put("Required text", new sightRegionMark("" + (char) 0xa7, new Color(0x47, 0x8F, 0)));
    marks.put("Field anchor", new sightRegionMark("" + (char) 0x41, new Color(0x34, 0x67, 0x83)));
    marks.put("Error", new sightRegionMark("E", Color.red));
    marks.put("No result", new sightRegionMark("00", Color.red));
    marks.put("Field 4", new sightRegionMark("" + (char) 0x34, Color.blue));
    marks.put("Field 5", new sightRegionMark("" + (char) 0x35, Color.blue));
    marks.put("Field 6", new sightRegionMark("" + (char) 0x36, Color.blue));
    marks.put("Field 7", new sightRegionMark("" + (char) 0x37, Color.blue));
    marks.put("Field 8", new sightRegionMark("" + (char) 0x38, Color.blue));
    marks.put("Field 9", new sightRegionMark("" + (char) 0x39, Color.blue));
    marks.put("Right border", new sightRegionMark("" + (char) 0x29, Color.magenta));
    marks.put("Left border", new sightRegionMark("" + (char) 0x28, Color.magenta));
    marks.put("Start of list", new sightRegionMark("" + (char) 0x3c, Color.blue));
    marks.put("End of list", new sightRegionMark("" + (char) 0x3e, Color.blue));
    marks.put("Predicted anchor", new sightRegionMark("" + (char) 0x61, new Color(0x3e, 0x96, 0x9c)));
    marks.put("Predicted field", new sightRegionMark("" + (char) 0x66, new Color(0x42, 0x5c, 0xff)));

    marks.put("Field 1 left", new sightRegionMark("" + (char) 0x28 + (char) 0x31, Color.blue));
    marks.put("Field 1 right", new sightRegionMark("" + (char) 0x31 + (char) 0x29, Color.blue));
    marks.put("Field 2 left", new sightRegionMark("" + (char) 0x28 + (char) 0x32, Color.blue));
    marks.put("Field 2 right", new sightRegionMark("" + (char) 0x32 + (char) 0x29, Color.blue));
    marks.put("Field 3 left", new sightRegionMark("" + (char) 0x28 + (char) 0x33, Color.blue));
    marks.put("Field 3 right", new sightRegionMark("" + (char) 0x33 + (char) 0x29, Color.blue));
    marks.put("Field 4 left", new sightRegionMark("" + (char) 0x28 + (char) 0x34, Color.blue));
    marks.put("Field 4 right", new sightRegionMark("" + (char) 0x34 + (char) 0x29, Color.blue));
    marks.put("Field 5 left", new sightRegionMark("" + (char) 0x28 + (char) 0x35, Color.blue));
    marks.put("Field 5 right", new sightRegionMark("" + (char) 0x35 + (char) 0x29, Color.blue));
    marks.put("Field 6 left", new sightRegionMark("" + (char) 0x28 + (char) 0x36, Color.blue));
    marks.put("Field 6 right", new sightRegionMark("" + (char) 0x36 + (char) 0x29, Color.blue));
  }
  Map marks;

  void jToggleSightLabels_actionPerformed(ActionEvent e) {
    boolean now;
    // The toggle button's new state drives both the text area and the popup's checkbox, which
    // keeps the two controls in step.
    jE.setSightLabelsVisible(now = jToggleSightLabels.isSelected());
    jShowMarkIds.setSelected(now);
  }
  void jShowMarkIds_actionPerformed(ActionEvent e) {
    // The checkbox item has already flipped itself by the time this runs. That flip is ignored,
    // and the new state is taken as the inverse of the toggle button and written to all three
    // places. For example, if the toggle is selected, a menu click makes now false, so both
    // controls are deselected and labels are hidden.
    boolean now = !jToggleSightLabels.isSelected();
    jShowMarkIds.setSelected(now);
    jToggleSightLabels.setSelected(now);
    jE.setSightLabelsVisible(now);
  }
  void mnuList_actionPerformed(ActionEvent e) {
    // Shares the Search panel's listing code; the event argument is unused there, so null is
    // passed.
    bList_actionPerformed(null);
  }
  void mnListFields_actionPerformed(ActionEvent e) {
    try {
      // Each group of ids is printed under a heading numbered from 1. Any exception is printed
      // rather than passed to the caller.
      String r[][] = jE.getMarkedIds();
      for (int i = 0; i < r.length; i++) {
        System.out.println(" ** field  " + (i + 1));
        for (int j = 0; j < r[i].length; j++) {
          System.out.println(r[i][j]);
        }
      }
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }
  /**
   @param forString the new mark will be placed around each occurance of
   this string
   @param label the label of each new mark
   */
  public void findSelect(String forString, String label, int how) {
    if (forString == null) {
      return;
    }
    // The text is read once, so every offset refers to the text as it stood before any mark was
    // added.
    String text = jE.getText();
    // The loop steps one character at a time and compares without regard to case, so overlapping
    // hits are all marked: "aa" in "AAA" gives marks 0–2 and 1–3. When forString is longer than
    // the text, the bound is negative and nothing is marked.
    for (int i = 0; i <= text.length() - forString.length(); i++) {
      if (text.regionMatches(true, i, forString, 0, forString.length())) {
        // Every hit gets the same label and the current markingColor; how is passed through to jE
        // unchanged.
        jE.mark_unshared(new sightRegionMark(i, i + forString.length(), label, markingColor), how);
      }
    }
  }
  public void findSelect(String[] a, String label, int how) {
    if (a == null) {
      return;
    }
    // All search strings are matched against this single snapshot of the text, so marks added for
    // one string do not change what the next string finds.
    String text = jE.getText();
    for (int k = 0; k < a.length; k++) {
      String forString = a[k];
      for (int i = 0; i <= text.length() - forString.length(); i++) {
        if (text.regionMatches(true, i, forString, 0, forString.length())) {
          jE.mark_unshared(new sightRegionMark(i, i + forString.length(), label, markingColor), how);
        }
      }
    }
  }
  public void setMarkingColor(Color newMarkingColor) {
    // Only affects marks made by later findSelect calls. Marks already in jE keep the colour they
    // were created with.
    markingColor = newMarkingColor;
  }
  public Color getMarkingColor() {
    return markingColor;
  }
  void mnUnmarkOutput_actionPerformed(ActionEvent e) {
    jE.unMarkMatching(new sightRegionFilter() {
      // Removes marks whose label is exactly "(" or ")", or whose label contains '+'. All other
      // marks are kept.
      public boolean ok(sightRegionMark x) {
        if (x.label.equals("(") || x.label.equals(")") || (x.label.indexOf('+') >= 0)) {
          return true;
        }
        return false;
      }
    });
  }
  public void setMarkControlsVisible(boolean newMarkControlsVisible) {
    markControlsVisible = newMarkControlsVisible;
    // Hides or shows the Mark button, the combo and the L toggle together, while the search
    // controls stay in place.
    pnMarkLabels.setVisible(markControlsVisible);
  }
  public boolean isMarkControlsVisible() {
    return markControlsVisible;
  }
  public void setToolBarVisible(boolean newToolBarVisible) {
    toolBarVisible = newToolBarVisible;
    // Hides or shows the whole strip above the text, including any components added through
    // setLeftControlComponent and setRightControlComponent.
    pnUpperPanel.setVisible(toolBarVisible);
  }
  public boolean isToolBarVisible() {
    return toolBarVisible;
  }
  public void setText(String x) {
    jE.setText(x);
  }
  public String getText() {
    return jE.getText();
  }
  public void paste() {
    jE.paste();
  }
  public Font getFont() {
    // jE is still null while the JPanel constructor runs, because field initializers have not run
    // yet. During that time font calls fall back to the panel's own font; afterwards they go to
    // the text area.
    if (jE != null) {
      return jE.getFont();
    }
    return super.getFont();
  }
  public void setFont(Font f) {
    if (jE != null) {
      jE.setFont(f);
    }
    else {
      super.setFont(f);
    }
  }
  public void setRightControlComponent(JComponent c) {
    // A BorderLayout region shows one component, so the previous one is removed before the new one
    // is added. Passing null removes the current one and then adds nothing.
    if (cpRight != null) {
      pnUpperPanel.remove(cpRight);
    }
    // The assignment inside the call records the component so that the next call can remove it.
    pnUpperPanel.add(cpRight = c, BorderLayout.EAST);
  }
  public void setLeftControlComponent(JComponent c) {
    if (cpLeft != null) {
      pnUpperPanel.remove(cpLeft);
    }
    pnUpperPanel.add(cpLeft = c, BorderLayout.WEST);
  }
  public JComponent getRightControlComponent(JComponent c){
    // Returns whatever was last set on the right side, or null if nothing has been set.
    return cpRight;
  }
  public JComponent getLeftControlComponent(JComponent c){
    return cpLeft;
  }

  private JComponent cpLeft = null;
  private JComponent cpRight = null;
  JMenuItem mnMakeEditable = new JMenuItem();

  void mnMakeEditable_actionPerformed(ActionEvent e) {
    // Leaves the area editable for good; nothing in this panel sets it back to read-only, although
    // mnPaste_actionPerformed keeps whichever state it finds.
    jE.setEditable(true);
  }
}
