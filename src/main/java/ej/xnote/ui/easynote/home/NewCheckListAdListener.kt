package ej.xnote.ui.easynote.home

import ej.easyjoy.common.newAd.AdListener

/**
 * Overrides nothing and uses AdListener's behavior as is.
 */
class NewCheckListAdListener : AdListener()
