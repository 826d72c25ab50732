/*
 * Saves the user-info form when the confirm button is tapped. The work runs on the IO dispatcher:
 * it uploads a newly picked head image, copies the picked region codes onto activity.user, builds
 * a UserInfoRequest, sends it, and on success stores the user through userViewModel. The wait
 * dialog, toast, button background and isCanUpdate are handled back on Main. isCanUpdate gates the
 * whole save and is cleared after a successful one, so a repeat tap does nothing until it is set
 * again.
 */
package ej.xnote.ui.user

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.ThemeButtonUtils
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.UserInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmClickListener(private val activity: UserInfoActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // Focus moves onto the button before the isCanUpdate check, so this happens even when
        // nothing is saved.
        activity.binding.confirmButton.isFocusable = true
        activity.binding.confirmButton.isFocusableInTouchMode = true
        activity.binding.confirmButton.requestFocus()
        if(!activity.isCanUpdate){
            return
        }
        activity.showWaitDialog()
        activity.lifecycleScope.launch(Dispatchers.IO){
            if(activity.user == null){
                // The wait dialog was shown before launch, so an early exit must still dismiss it
                // on Main.
                withContext(Dispatchers.Main){ activity.dismissWaitDialog() }
                return@launch
            }
            if(activity.userHeadFile != null){
                val data = activity.uploadHeadImage()
                // A failed upload, or one with an empty url, keeps the previous headImg instead of
                // clearing it.
                if(!(data == null || data.url.isNullOrEmpty())){
                    activity.user!!.headImg = data.url
                }
            }
            // Region codes are overwritten only when a province was picked; otherwise the user's
            // stored codes are sent unchanged.
            if(activity.userProvince != null){
                val provinceCode = activity.userProvince!!.code
                // Codes are compared as strings: "05" sorts after "0" and is kept, while "0"
                // compares equal and becomes an empty string.
                val cityCode = if(activity.userCity != null && activity.userCity!!.code.compareTo("0") > 0){
                    activity.userCity!!.code
                } else ""
                val areaCode = if(activity.userArea != null && activity.userArea!!.code.compareTo("0") > 0){
                    activity.userArea!!.code
                } else ""
                activity.user!!.provinceCode = provinceCode
                activity.user!!.cityCode = cityCode
                activity.user!!.areaCode = areaCode
            }
            // Address text joined from the picked province, city and area
            var address: String? = null
            if(!activity.userProvince?.name.isNullOrEmpty()) {
                address = activity.userProvince?.name
            }
            if(!activity.userCity?.name.isNullOrEmpty()) {
                address += activity.userCity?.name
            }
            if(!activity.userArea?.name.isNullOrEmpty()) {
                address += activity.userArea?.name
            }
            val userData = UserInfoRequest(activity.user!!.nickname, activity.user!!.name, activity.user!!.birthday,
                    activity.user!!.sex, activity.user!!.bloodType,
                    activity.user!!.provinceCode, activity.user!!.cityCode, activity.user!!.areaCode, address,
                    activity.user!!.headImg)
            // updateUserInfo is called on the IO coroutine, and its Boolean result decides both
            // the local save and which message is shown.
            val upload = activity.updateUserInfo(userData)
            if(upload) {
                activity.userViewModel.updateUser(activity.user!!)
            }
            withContext(Dispatchers.Main){
                activity.dismissWaitDialog()
                if(upload){
                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show()
                    activity.binding.confirmButton.setBackgroundResource(R.drawable.click_button_4)
                    activity.isCanUpdate = false
                } else {
                    Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show()
                    // On failure the theme's normal background is restored and isCanUpdate stays
                    // true, so the user can try again.
                    activity.binding.confirmButton.setBackgroundResource(ThemeButtonUtils.getButtonBackground(activity.mTheme))
                }
            }
        }
    }
}
