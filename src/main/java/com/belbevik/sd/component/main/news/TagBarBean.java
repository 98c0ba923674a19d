/*
 * Stores tag bar style settings as plain values: colours as unparsed strings, and font size,
 * spacing, height and the style, bold, flag and bottom line settings as ints. Nothing is checked
 * or converted here, so strings read null and ints read 0 until their setters run.
 */
package com.belbevik.sd.component.main.news;

public class TagBarBean {
    private String backgroundColor;
    private int fontSize;
    /**
     * selectFontStyle, boldFont, flagStyle and bottomLine are kept as ints, and this class gives
     * their values no meaning or range.
     */
    private int selectFontStyle;
    private int boldFont;
    private int flagStyle;
    private String flagColor;
    private String titleColor;
    private String titleSelectColor;
    /**
     * editMenu is a string like the colours and is returned exactly as it was set.
     */
    private String editMenu;
    /**
     * tagSpacing and height are raw numbers with no unit applied here.
     */
    private int tagSpacing;
    private int height;
    private int bottomLine;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getSelectFontStyle() {
        return selectFontStyle;
    }

    public void setSelectFontStyle(int selectFontStyle) {
        this.selectFontStyle = selectFontStyle;
    }

    public int getBoldFont() {
        return boldFont;
    }

    public void setBoldFont(int boldFont) {
        this.boldFont = boldFont;
    }

    public int getFlagStyle() {
        return flagStyle;
    }

    public void setFlagStyle(int flagStyle) {
        this.flagStyle = flagStyle;
    }

    public String getFlagColor() {
        return flagColor;
    }

    public void setFlagColor(String flagColor) {
        this.flagColor = flagColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitleSelectColor() {
        return titleSelectColor;
    }

    public void setTitleSelectColor(String titleSelectColor) {
        this.titleSelectColor = titleSelectColor;
    }

    public String getEditMenu() {
        return editMenu;
    }

    public void setEditMenu(String editMenu) {
        this.editMenu = editMenu;
    }

    public int getTagSpacing() {
        return tagSpacing;
    }

    public void setTagSpacing(int tagSpacing) {
        this.tagSpacing = tagSpacing;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(int bottomLine) {
        this.bottomLine = bottomLine;
    }
}
