// Stand-in for com.github.li-xiaojun:XPopup (not served here): the type PermissionUtil declares, nothing more.
package com.lxj.xpopup.core;

public class BasePopupView {
}
