/*
 * Describes the bean properties of JEditTextArea to bean introspection, so a visual builder sees a
 * fixed, named list instead of one inferred from method names. getPropertyDescriptors builds every
 * descriptor in a single try block, so one failing accessor lookup discards the whole list.
 * getIcon answers only for the four standard BeanInfo icon kinds, and only where the matching name
 * field is set. getAdditionalBeanInfo hands back the superclass's BeanInfo so inherited features
 * are merged with the ones declared here.
 */
package talsaLio;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for talsaLio.JEditTextArea.
 */
public class JEditTextAreaBeanInfo extends SimpleBeanInfo {
  /**
   * Every descriptor and the superclass lookup resolve against this class; the accessor names
   * given below must exist on it.
   */
  Class beanClass = JEditTextArea.class;
  /**
   * Resource names for the four icon kinds; they start null, and getIcon returns null for any kind
   * whose name is still null.
   */
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  /**
   * A non-null array from here replaces reflective property discovery for beanClass, so a property
   * left out of the array below is invisible to bean tools.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
// Here you can add code for customizing the properties array.

      PropertyDescriptor _background = new PropertyDescriptor ( "background", beanClass, "getBackground", "setBackground" );
      PropertyDescriptor _blockCaretEnabled = new PropertyDescriptor ( "blockCaretEnabled", beanClass, "isBlockCaretEnabled", "setBlockCaretEnabled" );
      PropertyDescriptor _bracketHighlightColor = new PropertyDescriptor ( "bracketHighlightColor", beanClass, "getBracketHighlightColor", "setBracketHighlightColor" );
      // A null write-method name makes the property read-only; the same applies below to the line,
      // position, count and painter values.
      PropertyDescriptor _bracketLine = new PropertyDescriptor ( "bracketLine", beanClass, "getBracketLine", null );
      PropertyDescriptor _bracketPosition = new PropertyDescriptor ( "bracketPosition", beanClass, "getBracketPosition", null );
      PropertyDescriptor _caretBlinkEnabled = new PropertyDescriptor ( "caretBlinkEnabled", beanClass, "isCaretBlinkEnabled", "setCaretBlinkEnabled" );
      PropertyDescriptor _caretColor = new PropertyDescriptor ( "caretColor", beanClass, "getCaretColor", "setCaretColor" );
      PropertyDescriptor _caretLine = new PropertyDescriptor ( "caretLine", beanClass, "getCaretLine", null );
      PropertyDescriptor _caretPosition = new PropertyDescriptor ( "caretPosition", beanClass, "getCaretPosition", "setCaretPosition" );
      PropertyDescriptor _caretVisible = new PropertyDescriptor ( "caretVisible", beanClass, "isCaretVisible", "setCaretVisible" );
      PropertyDescriptor _document = new PropertyDescriptor ( "document", beanClass, "getDocument", "setDocument" );
      PropertyDescriptor _documentLength = new PropertyDescriptor ( "documentLength", beanClass, "getDocumentLength", null );
      PropertyDescriptor _editable = new PropertyDescriptor ( "editable", beanClass, "isEditable", "setEditable" );
      PropertyDescriptor _electricScroll = new PropertyDescriptor ( "electricScroll", beanClass, "getElectricScroll", "setElectricScroll" );
      PropertyDescriptor _eolMarkersPainted = new PropertyDescriptor ( "eolMarkersPainted", beanClass, "isEolMarkersPainted", "setEolMarkersPainted" );
      // Display name and short description repeat the raw property name, so tools show it
      // unchanged.
      _eolMarkersPainted.setDisplayName ( "eolMarkersPainted" );
      _eolMarkersPainted.setShortDescription ( "eolMarkersPainted" );
      PropertyDescriptor _firstLine = new PropertyDescriptor ( "firstLine", beanClass, "getFirstLine", "setFirstLine" );
      PropertyDescriptor _font = new PropertyDescriptor ( "font", beanClass, "getFont", "setFont" );
      PropertyDescriptor _foreground = new PropertyDescriptor ( "foreground", beanClass, "getForeground", "setForeground" );
      PropertyDescriptor _horizontalOffset = new PropertyDescriptor ( "horizontalOffset", beanClass, "getHorizontalOffset", "setHorizontalOffset" );
      PropertyDescriptor _inputHandler = new PropertyDescriptor ( "inputHandler", beanClass, "getInputHandler", "setInputHandler" );
      PropertyDescriptor _lineCount = new PropertyDescriptor ( "lineCount", beanClass, "getLineCount", null );
      PropertyDescriptor _lineHighlightColor = new PropertyDescriptor ( "lineHighlightColor", beanClass, "getLineHighlightColor", "setLineHighlightColor" );
      PropertyDescriptor _lineHighlightEnabled = new PropertyDescriptor ( "lineHighlightEnabled", beanClass, "isLineHighlightEnabled", "setLineHighlightEnabled" );
      PropertyDescriptor _magicCaretPosition = new PropertyDescriptor ( "magicCaretPosition", beanClass, "getMagicCaretPosition", "setMagicCaretPosition" );
      PropertyDescriptor _managingFocus = new PropertyDescriptor ( "managingFocus", beanClass, "isManagingFocus", null );
      PropertyDescriptor _markLine = new PropertyDescriptor ( "markLine", beanClass, "getMarkLine", null );
      PropertyDescriptor _markPosition = new PropertyDescriptor ( "markPosition", beanClass, "getMarkPosition", null );
      PropertyDescriptor _overwriteEnabled = new PropertyDescriptor ( "overwriteEnabled", beanClass, "isOverwriteEnabled", "setOverwriteEnabled" );
      PropertyDescriptor _painter = new PropertyDescriptor ( "painter", beanClass, "getPainter", null );
      PropertyDescriptor _rightClickPopup = new PropertyDescriptor ( "rightClickPopup", beanClass, "getRightClickPopup", "setRightClickPopup" );
      PropertyDescriptor _selectedText = new PropertyDescriptor ( "selectedText", beanClass, "getSelectedText", "setSelectedText" );
      PropertyDescriptor _selectionColor = new PropertyDescriptor ( "selectionColor", beanClass, "getSelectionColor", "setSelectionColor" );
      PropertyDescriptor _selectionEnd = new PropertyDescriptor ( "selectionEnd", beanClass, "getSelectionEnd", "setSelectionEnd" );
      PropertyDescriptor _selectionEndLine = new PropertyDescriptor ( "selectionEndLine", beanClass, "getSelectionEndLine", null );
      PropertyDescriptor _selectionRectangular = new PropertyDescriptor ( "selectionRectangular", beanClass, "isSelectionRectangular", "setSelectionRectangular" );
      PropertyDescriptor _selectionStart = new PropertyDescriptor ( "selectionStart", beanClass, "getSelectionStart", "setSelectionStart" );
      PropertyDescriptor _selectionStartLine = new PropertyDescriptor ( "selectionStartLine", beanClass, "getSelectionStartLine", null );
      PropertyDescriptor _text = new PropertyDescriptor ( "text", beanClass, "getText", "setText" );
      PropertyDescriptor _tokenMarker = new PropertyDescriptor ( "tokenMarker", beanClass, "getTokenMarker", "setTokenMarker" );
      // tokenMarker and ku share eHighLightSchema as their editor, which maps short language names
      // to marker classes.
      _tokenMarker.setPropertyEditorClass ( eHighLightSchema.class );
      PropertyDescriptor _visibleLines = new PropertyDescriptor ( "visibleLines", beanClass, "getVisibleLines", null );
      // Built from getKu and setKu, so both must exist on beanClass with matching types, or the
      // exception abandons every descriptor built so far.
      PropertyDescriptor _ku = new PropertyDescriptor ( "ku", beanClass, "getKu", "setKu" );
      _ku.setDisplayName ( "ku" );
      _ku.setShortDescription ( "ku" );
      _ku.setPropertyEditorClass ( eHighLightSchema.class );
      // Order here is the order handed to the introspector; a descriptor created above but not
      // listed is dropped.
      PropertyDescriptor[] pds = new PropertyDescriptor[]
        {
          _background,
            _blockCaretEnabled,
            _bracketHighlightColor,
            _bracketLine,
            _bracketPosition,
            _caretBlinkEnabled,
            _caretColor,
            _caretLine,
            _caretPosition,
            _caretVisible,
            _document,
            _documentLength,
            _editable,
            _electricScroll,
            _eolMarkersPainted,
            _firstLine,
            _font,
            _foreground,
            _horizontalOffset,
            _inputHandler,
            _lineCount,
            _lineHighlightColor,
            _lineHighlightEnabled,
            _magicCaretPosition,
            _managingFocus,
            _markLine,
            _markPosition,
            _overwriteEnabled,
            _painter,
            _rightClickPopup,
            _selectedText,
            _selectionColor,
            _selectionEnd,
            _selectionEndLine,
            _selectionRectangular,
            _selectionStart,
            _selectionStartLine,
            _text,
            _tokenMarker,
            _visibleLines,
            _ku
        };
      // A new array is created on each call, so callers may change it without affecting later
      // calls.
      return pds;
    }
    catch (IntrospectionException ex) {
      // Returning null after printing the trace makes the introspector fall back to reflective
      // discovery rather than failing outright.
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Maps each BeanInfo icon constant to its name field and loads that resource through
   * SimpleBeanInfo.loadImage; an unknown kind or an unset name yields null.
   */
  public Image getIcon (int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_16x16:
        return iconColor16x16Filename != null ? loadImage (iconColor16x16Filename) : null;
      case BeanInfo.ICON_COLOR_32x32:
        return iconColor32x32Filename != null ? loadImage (iconColor32x32Filename) : null;
      case BeanInfo.ICON_MONO_16x16:
        return iconMono16x16Filename != null ? loadImage (iconMono16x16Filename) : null;
      case BeanInfo.ICON_MONO_32x32:
        return iconMono32x32Filename != null ? loadImage (iconMono32x32Filename) : null;
      default:
        return null;
    }
  }

  /**
   * The returned BeanInfo's properties, events and methods are merged with this class's, so
   * inherited features stay visible even though getPropertyDescriptors lists only some explicitly.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    Class superclass = beanClass.getSuperclass();

    try {
      // getBeanInfo itself climbs further up the hierarchy, so one entry here covers every
      // ancestor.
      BeanInfo superBeanInfo = Introspector.getBeanInfo ( superclass );
      return new BeanInfo[] { superBeanInfo };
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      // Null means no additional BeanInfo, so only this class's own descriptors are used.
      return null;
    }
  }
}
