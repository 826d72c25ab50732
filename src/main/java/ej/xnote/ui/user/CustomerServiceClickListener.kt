/*
 * Asks for confirmation in a TipsDialogFragment, then sends a subscribe-message request through
 * QuickSignInManager.wxApi for the customer-service account. If the API object is null or the app
 * isn't installed, a toast is shown and no request goes out.
 */
package ej.xnote.ui.user

import android.view.View
import android.widget.Toast
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import ej.xnote.manager.QuickSignInManager
import ej.xnote.weight.TipsDialogFragment

internal class CustomerServiceClickListener(private val activity: UserActivity): View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = TipsDialogFragment()
        dialog.title = "客服公众号"
        dialog.message = "将打开微信跳转客服公众号，请确认。"
        dialog.cancelText = "取消"
        dialog.confirmText = "确认"
        dialog.onConfirmListener = object : TipsDialogFragment.OnConfirmListener {
            override fun onConfirm() {
                // let also runs when wxApi is null, so the null check is inside. The
                // return only exits onConfirm.
                QuickSignInManager.wxApi.let {
                    if (it == null || !it.isWXAppInstalled) {
                        Toast.makeText(activity, "您需要安装并登录微信，才能接收公众号消息", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val req = SubscribeMessage.Req()
                    req.scene = 1
                    // The template ID is looked up by QuickSignInManager for this activity at
                    // confirm time, not when the dialog is built.
                    req.templateID = QuickSignInManager.getInstance().getWXSubscribeId(activity)
                    it.sendReq(req)
                }
            }
        }
        // Nothing is sent until the user confirms; "wx_sub" is only the fragment tag.
        dialog.show(activity.supportFragmentManager, "wx_sub")
    }
}
