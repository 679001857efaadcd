/*
 * Abstract menu entry storing an int image value, a name, two public boolean flags and a MenuType,
 * all set by the constructor; each subclass supplies its own onClickMenu behaviour.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.model.menumodel;

public abstract class BaseMenu {
    public int imgAvatar;
    public String menuName;
    public boolean isSelected;
    public boolean isShowLine;
    public MenuType menuType;

    public BaseMenu(int imgAvatar, String menuName, boolean isSelected, boolean isShowLine, MenuType menuType) {
        this.imgAvatar = imgAvatar;
        this.menuName = menuName;
        this.isSelected = isSelected;
        this.menuType = menuType;
        this.isShowLine = isShowLine;
    }

    public abstract void onClickMenu();
}
