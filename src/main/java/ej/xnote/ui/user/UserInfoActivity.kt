package ej.xnote.ui.user

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import ej.easyfone.easynote.Utils.ThemeButtonUtils
import ej.easyjoy.easynote.cn.databinding.ActivityUserInfoBinding
import ej.easyjoy.easynote.text.cn.WaitDialogFragment
import ej.xnote.manager.GlobalInfoManager
import ej.xnote.net.UserHttpService
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.vo.User
import ej.xnote.vo.UserHttpResult
import ej.xnote.vo.UserInfoRequest
import java.io.File
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The signed-in user's profile: head image, nickname, name, sex, blood type and birthday are edited
 * here and saved to the user server, then to the stored user (ConfirmClickListener); the telephone,
 * email and password have their dialogs.
 */
class UserInfoActivity : BaseThemeActivity() {
    lateinit var binding: ActivityUserInfoBinding
    lateinit var userViewModel: UserViewModel
    lateinit var userHttpService: UserHttpService
    var user: User? = null
    var userHeadFile: File? = null
    var isCanUpdate = false
    var mTheme = ""
    /** The picked region (the region picker's library is not served, so none is picked here). */
    var userProvince: Region? = null
    var userCity: Region? = null
    var userArea: Region? = null
    private var waitDialogFragment: WaitDialogFragment? = null

    /** A province, city or area of the region picker: its name and code. */
    class Region(val name: String?, val code: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mTheme = intent.getStringExtra("theme_key") ?: ""
        userViewModel = ViewModelProvider(this, viewModelFactory).get(UserViewModel::class.java)
        val token = PreferenceManager.getDefaultSharedPreferences(this).getString("note_user_token_key", "")!!
        userViewModel.observeUserByToken(token).observe(this, UserInfoObserver(this))
        binding.headView.setOnClickListener(ChangeHeadClickListener(this))
        binding.confirmButton.setOnClickListener(ConfirmClickListener(this))
        binding.bindEmailView.setOnClickListener { EmailBindDialogFragment().show(supportFragmentManager, "email_bind") }
        binding.bindTelView.setOnClickListener { TelephoneBindDialogFragment().show(supportFragmentManager, "telephone_bind") }
        binding.passwordUpdateView.setOnClickListener { PasswordUpdateDialogFragment().show(supportFragmentManager, "password_update") }
        binding.nicknameView.addTextChangedListener(edited({ user?.nickname }) { user?.nickname = it })
        binding.nameView.addTextChangedListener(edited({ user?.name }) { user?.name = it })
        binding.maleButton.setOnClickListener { changed { user?.sex = 1 } }
        binding.femaleButton.setOnClickListener { changed { user?.sex = 0 } }
        binding.bloodTypeView.setOnClickListener {
            val types = arrayOf("A", "B", "AB", "O")
            AlertDialog.Builder(this).setItems(types.map { "${it}型" }.toTypedArray()) { _, which ->
                binding.bloodTypeView.text = "${types[which]}型"
                changed { user?.bloodType = types[which] }
            }.show()
        }
        binding.birthdayView.setOnClickListener {
            val now = Calendar.getInstance()
            DatePickerDialog(this, { _, year, month, day ->
                val birthday = String.format("%d-%02d-%02d", year, month + 1, day)
                binding.birthdayView.text = birthday
                changed { user?.birthday = birthday }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    /** A change of the user's fields: it can be saved now. */
    private fun changed(change: () -> Unit) {
        change()
        isCanUpdate = true
        binding.confirmButton.setBackgroundResource(ThemeButtonUtils.getButtonBackground(mTheme))
    }

    /** Takes a field's text as the user types it (not the user's own text that the observer fills in). */
    private fun edited(field: () -> String?, change: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (user != null && s.toString() != (field() ?: "")) changed { change(s.toString()) }
        }
    }

    /** Picks a new head image from the pictures. */
    fun changeHead() {
        startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), 10030)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri: Uri = data?.data ?: return
        if (requestCode == 10030 && resultCode == RESULT_OK) {
            val file = File(cacheDir, "user_head.jpg")
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
            userHeadFile = file
            Glide.with(this).load(file).apply(RequestOptions.bitmapTransform(CircleCrop())).into(binding.headView)
            changed {}
        }
    }

    private val token get() = PreferenceManager.getDefaultSharedPreferences(this).getString("note_user_token_key", "")!!

    /** Uploads userHeadFile to the user server (blocking); null when it is not reached. */
    fun uploadHeadImage(): UserHttpResult? = try {
        val part = MultipartBody.Part.createFormData("file", userHeadFile!!.name, userHeadFile!!.asRequestBody("image/*".toMediaType()))
        userHttpService.uploadHeadImage(GlobalInfoManager.getInstance().getGlobalParams(this), token, part).execute().body()
    } catch (e: Exception) {
        null
    }

    /** Sends the profile to the user server (blocking); true once it took it. */
    fun updateUserInfo(request: UserInfoRequest): Boolean = try {
        userHttpService.updateUserInfo(GlobalInfoManager.getInstance().getGlobalParams(this), token, request).execute().body()?.code == 0
    } catch (e: Exception) {
        false
    }

    fun showWaitDialog() {
        if (waitDialogFragment == null) {
            waitDialogFragment = WaitDialogFragment()
            waitDialogFragment?.isCancelable = false
            waitDialogFragment?.show(supportFragmentManager, "wait_dialog")
        }
    }

    fun dismissWaitDialog() {
        if (waitDialogFragment != null) {
            waitDialogFragment!!.dismissAllowingStateLoss()
            waitDialogFragment = null
        }
    }
}
