/*
 * Declares the checklist screen's ad listener, taking all of its behaviour from AdListener
 * unchanged.
 */
package ej.xnote.ui.easynote.home

import ej.easyjoy.easynote.text.cn.ad.AdListener

class NewCheckListAdListener : AdListener()
