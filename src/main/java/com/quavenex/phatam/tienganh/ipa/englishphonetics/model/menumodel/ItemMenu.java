/*
 * Concrete menu entry that hands every constructor argument to BaseMenu unchanged and whose
 * onClickMenu does nothing.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.model.menumodel;

public class ItemMenu extends BaseMenu {
    public ItemMenu(int imgAvatar, String menuName, boolean isSelected, boolean isShowLine, MenuType menuType) {
        super(imgAvatar, menuName, isSelected, isShowLine, menuType);
    }

    @Override
    public void onClickMenu() {

    }
}
