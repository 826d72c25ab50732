/*
 * Builds a dialog that offers to open this app's page in the vivo app store. Builder.create
 * inflates the layout, adds it at wrap-content size, wires both buttons, clears the window
 * background and sets the width to three quarters of the screen. A dialog made through the
 * constructor alone has none of this.
 */
package ej.xnote.weight

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import ej.easyfone.easynote.Utils.ScreenUtils
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.VivoUpdateAppDialogLayoutBinding

class VIVOUpdateAppDialog(context: Context) : Dialog(context) {

    class Builder(private var context: Context) {
        fun create():VIVOUpdateAppDialog {
            val dialog = VIVOUpdateAppDialog(context)
            val binding = VivoUpdateAppDialogLayoutBinding.inflate(LayoutInflater.from(context))

            dialog.addContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))
            binding.confirmButton.setOnClickListener {
                dialog.dismiss()
                jumpToAppStoreDetailUpdate(context)
            }
            binding.cancelButton.setOnClickListener {
                dialog.dismiss()
            }
            dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
            val params = dialog.window!!.attributes
            // For example, a screen width of 1080 pixels gives 1080 * 3 / 4 = 810.
            params.width = ScreenUtils.getScreenWidth(context) * 3 / 4
            dialog.window!!.attributes = params
            return dialog
        }

        private fun jumpToAppStoreDetailUpdate(context: Context) {
            val intent = Intent()
            val pkg = context.packageName
            // The market URI carries this app's package name, and setPackage limits the intent to
            // the store app. NEW_TASK lets it start from a non-activity context.
            intent.data = Uri.parse("vivomarket://details?id=" + pkg + "&th_name=self_update")
            intent.setPackage("com.bbk.appstore")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}
