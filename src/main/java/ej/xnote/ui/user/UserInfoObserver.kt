/*
 * Keeps the user-info screen in step with the observed User. Every change is ignored unless a
 * login token is saved. With a token, a null User closes the activity, and a non-null one is
 * stored on activity.user and its fields are pushed into the views. Null or empty fields leave
 * their view unchanged, except for the head image and the phone and email rows, which switch to
 * their default or "bind" state.
 */
package ej.xnote.ui.user

import android.view.View
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.User

class UserInfoObserver(private val activity: UserInfoActivity): Observer<User?> {

    override fun onChanged(user: User?) {
        val pre = PreferenceManager.getDefaultSharedPreferences(activity)
        val token = pre.getString("note_user_token_key", "")
        if(!token.isNullOrEmpty()){
            if(user != null){
                // ConfirmClickListener edits and sends activity.user, so the latest observed value
                // has to be kept here.
                activity.user = user
                if(!user.headImg.isNullOrEmpty()){
                    // The remote head is cropped to a circle, and the default head image shows as
                    // the placeholder while it loads.
                    Glide.with(activity)
                            .load(user.headImg)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .apply(RequestOptions().placeholder(R.mipmap.user_head_normal_image_1))
                            .into(activity.binding.headView)
                } else {
                    activity.binding.headView.setImageResource(R.mipmap.user_head_normal_image_1)
                }
                if(!user.nickname.isNullOrEmpty()){
                    activity.binding.nicknameView.setText(user.nickname)
                }
                if(!user.account.isNullOrEmpty()){
                    activity.binding.telephoneView.setText(user.account)
                    activity.binding.telephoneView.visibility = View.VISIBLE
                    activity.binding.bindTelView.visibility = View.GONE
                } else {
                    activity.binding.telephoneView.visibility = View.GONE
                    activity.binding.bindTelView.visibility = View.VISIBLE
                }
                if(!user.email.isNullOrEmpty()){
                    activity.binding.emailView.setText(user.email)
                    activity.binding.emailView.visibility = View.VISIBLE
                    activity.binding.bindEmailView.visibility = View.GONE
                } else {
                    activity.binding.emailView.visibility = View.GONE
                    activity.binding.bindEmailView.visibility = View.VISIBLE
                }
                // The unchecked-email marker shows only when an email is present and its
                // emailCheck is 0.
                if(!user.email.isNullOrEmpty() && user.emailCheck == 0){
                    activity.binding.emailCheckView.visibility = View.VISIBLE
                } else {
                    activity.binding.emailCheckView.visibility = View.GONE
                }
                if(!user.name.isNullOrEmpty()){
                    activity.binding.nameView.setText(user.name)
                }
                if(user.sex != null){
                    // A sex of 0 checks female and any other non-null value checks male; null
                    // leaves both buttons as they were.
                    if(user.sex == 0){
                        activity.binding.femaleButton.isChecked = true
                    }else {
                        activity.binding.maleButton.isChecked = true
                    }
                }
                if(!user.bloodType.isNullOrEmpty()){
                    // The stored blood type is shown with a 型 suffix, so "A" is displayed as "A型".
                    activity.binding.bloodTypeView.setText(user.bloodType + "型")
                }
                if(!user.birthday.isNullOrEmpty()){
                    activity.binding.birthdayView.text = user.birthday
                }
            } else {
                activity.finish()
            }
        }
    }
}
