/*
 * Inflates the profile layout with no parent and fills every view property in its initializer, so
 * all fourteen views are looked up once, when the object is constructed. Each property has a
 * non-null Kotlin type, so a missing id fails with a NullPointerException during construction
 * rather than later. The root must be a LinearLayout, or the cast in inflate throws.
 */
package ej.easyjoy.easynote.cn.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ej.easyjoy.easynote.cn.R

/** The views of activity_user_info (the profile screen), in the form of the generated bindings. */
class ActivityUserInfoBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val headView: ImageView = rootView.findViewById(R.id.head_view)
    val nicknameView: EditText = rootView.findViewById(R.id.nickname_view)
    val nameView: EditText = rootView.findViewById(R.id.name_view)
    val maleButton: RadioButton = rootView.findViewById(R.id.male_button)
    val femaleButton: RadioButton = rootView.findViewById(R.id.female_button)
    val bloodTypeView: TextView = rootView.findViewById(R.id.blood_type_view)
    val birthdayView: TextView = rootView.findViewById(R.id.birthday_view)
    val telephoneView: TextView = rootView.findViewById(R.id.telephone_view)
    val bindTelView: TextView = rootView.findViewById(R.id.bind_tel_view)
    val emailView: TextView = rootView.findViewById(R.id.email_view)
    val bindEmailView: TextView = rootView.findViewById(R.id.bind_email_view)
    val emailCheckView: TextView = rootView.findViewById(R.id.email_check_view)
    val passwordUpdateView: TextView = rootView.findViewById(R.id.password_update_view)
    val confirmButton: TextView = rootView.findViewById(R.id.confirm_button)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null parent, the layout parameters on the XML root are not applied until the
         * caller attaches the root somewhere.
         */
        fun inflate(inflater: LayoutInflater): ActivityUserInfoBinding =
            ActivityUserInfoBinding(inflater.inflate(R.layout.activity_user_info, null, false) as LinearLayout)
    }
}
