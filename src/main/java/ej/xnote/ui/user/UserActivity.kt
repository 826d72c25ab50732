/*
 * Runs the user-center screen. onCreate wires each row to a listener class that receives the
 * binding or this activity, then calls loadUser. loadUser reads the stored token, fetches the user
 * through checkUserFormWeb only when that token has no local user, and fills the header, the VIP
 * prompts and the net-disk panel. The sign-in, profile and VIP screens are started for a result,
 * and onActivityResult reloads the user when they return. Net-disk calls go through netDisk, which
 * turns exceptions into null and clears isNetDiskReached. userToken, mCurrentUser and isVip are
 * written on the IO thread inside loadUser and read by click handlers.
 */
package ej.xnote.ui.user

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.ActivityUserBinding
import ej.easyjoy.easynote.text.cn.WaitDialogFragment
import ej.xnote.RecordApplication
import ej.xnote.manager.BaiduBackupManager
import ej.xnote.net.SubscribeHttpService
import ej.xnote.net.UserHttpService
import ej.xnote.ui.easynote.home.HomeViewModel
import ej.xnote.ui.easynote.home.phone.PhoneRecordStartTipsDialogFragment
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.vo.BaiduFilesResponse
import ej.xnote.vo.BaiduPanStorageInfo
import ej.xnote.vo.BaiduPanUserInfo
import ej.xnote.vo.User
import ej.xnote.weight.TipsDialogFragment
import ej.xnote.weight.UserSettingsTipsDialogFragment
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user center: the signed-in user (the stored user of the stored token, fetched from the app server
 * when none is stored) and membership, the
 * net-disk panel (its account, space and what is backed up; "立即同步" backs up now), auto backup,
 * night mode, the phone-call recording mode, cache deletion, the customer-service subscribe message and the about page.
 */
class UserActivity : BaseThemeActivity() {
    lateinit var binding: ActivityUserBinding
    lateinit var userViewModel: UserViewModel
    /**
     * Built lazily with the same viewModelFactory as userViewModel. In this class, only the fetch
     * inside loadUser uses it.
     */
    private val homeViewModel: HomeViewModel by viewModels { viewModelFactory }
    lateinit var userHttpService: UserHttpService
    lateinit var subscribeHttpService: SubscribeHttpService
    /**
     * Null until loadUser runs, and empty when signed out. The subscribe button treats both as
     * signed out and opens sign-in.
     */
    var userToken: String? = null
    /**
     * Set by loadUser. Null sends the head row to sign-in instead of the profile, and backUp reads
     * its net-disk token.
     */
    var mCurrentUser: User? = null
    /**
     * Set by loadUser. It hides the non-VIP prompts when true.
     */
    var isVip = false
    var isShowAppUpdateTipsView = false
    /** The phone-call recording mode (0 off, 1 on), stored as "phone_record_mode". */
    var mPhoneRecordMode: Int
        get() = PreferenceManager.getDefaultSharedPreferences(this).getInt("phone_record_mode", 0)
        set(value) {
            // commit is synchronous, so the getter sees the new mode at once. The row label is
            // refreshed in the same step, so binding must already exist before any assignment.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("phone_record_mode", value).commit()
            binding.phoneRecordValueView.text = phoneRecordName(value)
        }
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * The theme name passed in by the caller, or empty when absent. It is forwarded to the profile
     * screen and the VIP tips dialog.
     */
    private var mTheme = ""
    private var waitDialogFragment: WaitDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mTheme = intent.getStringExtra("theme_key") ?: ""
        // Must be ready before loadUser, at the end of onCreate, reads through it.
        userViewModel = ViewModelProvider(this, viewModelFactory).get(UserViewModel::class.java)
        binding.backView.setOnClickListener { finish() }
        binding.headGroup.setOnClickListener {
            if (mCurrentUser == null) {
                // Request code 10020 marks sign-in and 10002 the profile or VIP screen.
                // onActivityResult reloads for both, but treats only an OK sign-in as a new
                // sign-in.
                startActivityForResult(Intent(this, UserSignInActivity::class.java), 10020)
            } else {
                startActivityForResult(Intent(this, UserInfoActivity::class.java).putExtra("theme_key", mTheme), 10002)
            }
        }
        binding.subscribeButton.setOnClickListener {
            if (TextUtils.isEmpty(userToken)) {
                startActivityForResult(Intent(this, UserSignInActivity::class.java), 10020)
            } else {
                startActivityForResult(Intent(this, UserVipActivity::class.java), 10002)
            }
        }
        binding.baiduPanSignInButton.setOnClickListener { backUp() }
        binding.autoBackupSwitchButton.setOnCheckedListener(AutoBackupCheckedListener(binding, this))
        binding.nightModeButton.setOnClickListener(NightModeButtonClickListener(binding, this))
        binding.clearCacheView.setOnClickListener(DeleteCacheClickListener(this))
        binding.wechatSubscribeMessageView.setOnClickListener(CustomerServiceClickListener(this))
        binding.aboutUsGroup.setOnClickListener(AppUpdateTipsClickListener(binding, this))
        binding.phoneRecordGroup.setOnClickListener(RecordPermissionClickListener(this))
        // Both labels come from stored preferences before the user loads, so they do not wait on
        // the network.
        binding.phoneRecordValueView.text = phoneRecordName(mPhoneRecordMode)
        binding.nightModeView.text = nightModeName(PreferenceManager.getDefaultSharedPreferences(this).getInt("night_mode_state_1", 0))
        // false because opening the screen is not a sign-in. Notes are then synced only if the
        // user had to be fetched.
        loadUser(false)
    }

    /**
     * Reads the stored user of the stored token and fills the screen; a token with no stored user (a new sign-in)
     * has its user and goods fetched and stored first. After a sign-in the user's notes become theirs.
     */
    private fun loadUser(signedIn: Boolean) {
        // Read on the main thread before the coroutine starts. The empty default means no sign-in.
        userToken = PreferenceManager.getDefaultSharedPreferences(this).getString("note_user_token_key", "")
        lifecycleScope.launch(Dispatchers.IO) {
            // True only for a non-empty token with no local user, for example right after a
            // sign-in stored a new token.
            val fetched = !TextUtils.isEmpty(userToken) && userViewModel.getUserByToken(userToken!!) == null
            // The fetch returns "" when the server no longer knows the token, which reads as
            // signed out below. A network failure returns the token unchanged. Users that already
            // exist locally are saved through updateUserInfo.
            if (fetched) userToken = checkUserFormWeb(this@UserActivity, userHttpService, subscribeHttpService, homeViewModel, userToken!!) { updateUserInfo(it) }
            // Read again after any fetch so the user just stored is found.
            val user = if (TextUtils.isEmpty(userToken)) null else userViewModel.getUserByToken(userToken!!)
            // Goods are looked up only for a present user. VIP needs at least one goods entry with
            // goodsTypeId 10 and status 1.
            isVip = user != null && userViewModel.getUserGoodsByToken(userToken!!).any { it.goodsTypeId == 10 && it.status == 1 }
            mCurrentUser = user
            // Syncs only after a new sign-in or a fresh fetch, not on every reload.
            if ((signedIn || fetched) && user != null) syncUserData(user)
            withContext(Dispatchers.Main) {
                // Shows the nickname first, then the account, then empty text. With no user, the
                // sign-in prompt is shown.
                binding.userNameView.text = if (user == null) "点击登录" else user.nickname ?: user.account ?: ""
                binding.userIdView.text = if (user == null) "" else "ID：${user.userId}"
                binding.noVipGroup.visibility = if (isVip) View.GONE else View.VISIBLE
                binding.settingsAutoBackupVipTipsView.visibility = if (isVip) View.GONE else View.VISIBLE
                Glide.with(this@UserActivity).load(user?.headImg)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .apply(RequestOptions().placeholder(R.mipmap.user_head_normal_image_1))
                    .into(binding.headView)
            }
            // Still on the IO thread, after the header update. It receives the user read above,
            // which is null when signed out.
            updateBaiduPanInfo(user)
        }
    }

    /** Backs the notes up to the net disk now (the user's net-disk token is needed). */
    private fun backUp() {
        // Without a net-disk token, the button only shows a toast and starts nothing.
        if (TextUtils.isEmpty(mCurrentUser?.baiduPanToken)) {
            Toast.makeText(this, "请先登录百度网盘账号", Toast.LENGTH_SHORT).show()
            return
        }
        // A backup that is already running is not started again.
        if (BaiduBackupManager.get().getBackupLoading()) return
        // The handler runs on the main looper, so the toasts and the isDestroyed check happen on
        // the UI thread.
        BaiduBackupManager.get().setHandler(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Progress messages are ignored. Every other code ends the run with exactly one
                // toast.
                if (msg.what == BaiduBackupManager.BACKUP_LOADING) return
                Toast.makeText(this@UserActivity, when (msg.what) {
                    BaiduBackupManager.BACKUP_SUCCESS -> "同步成功"
                    BaiduBackupManager.BACKUP_NO_DATA -> "没有需要同步的数据"
                    else -> "同步失败"
                }, Toast.LENGTH_SHORT).show()
                // The panel is refreshed only while the activity is alive, because the backup can
                // outlive it.
                if (!isDestroyed) lifecycleScope.launch(Dispatchers.IO) { updateBaiduPanInfo(mCurrentUser) }
            }
        })
        lifecycleScope.launch(Dispatchers.IO) { BaiduBackupManager.get().toBackUp(applicationContext) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored. For example, sign-in returning RESULT_OK gives
        // loadUser(true), and the profile screen returning gives loadUser(false).
        if (requestCode == 10020 || requestCode == 10002) loadUser(requestCode == 10020 && resultCode == RESULT_OK)
    }

    fun getBaiduPanUserInfo(token: String): BaiduPanUserInfo? = netDisk {
        // takeIf keeps only answers whose errno is 0. An error answer becomes null without
        // touching isNetDiskReached.
        BaiduBackupManager.get().getBaiduPanServerHttpService().getUserInfo(token).execute().body()?.takeIf { it.errno == 0 }
    }

    fun getBaiduPanStorageInfo(token: String): BaiduPanStorageInfo? = netDisk {
        BaiduBackupManager.get().getBaiduPanServerHttpService().getQuota(token).execute().body()?.takeIf { it.errno == 0 }
    }

    fun getBaiduPanFiles(token: String, path: String): BaiduFilesResponse? = netDisk {
        BaiduBackupManager.get().getBaiduPanServerHttpService().getFiles(token, path).execute().body()?.takeIf { it.errno == 0 }
    }

    /** False once a net-disk call did not reach the net disk, whose missing answer then says nothing of the token. */
    var isNetDiskReached = true

    /** A net-disk answer, or null when the net disk is not reached. */
    private fun <T> netDisk(call: () -> T?): T? = try {
        call()
    } catch (e: Exception) {
        // Nothing in this class sets the flag back to true.
        isNetDiskReached = false
        null
    }

    fun updateBaiduPanInfoUi(userInfo: BaiduPanUserInfo?, storageInfo: BaiduPanStorageInfo?, files: BaiduFilesResponse?,
                             allRecordsCount: Int, backupRecordsCount: Int, localStorage: String?, webStorage: String?) {
        // Skips drawing when the activity was destroyed while the net-disk calls were running.
        if (isDestroyed) return
        // Wraps each value in a Ref holder, the form updateBaiduPanInfoContent takes, and passes
        // the current user along.
        updateBaiduPanInfoContent(this, mCurrentUser, Ref.ObjectRef<BaiduPanUserInfo?>().apply { element = userInfo },
            Ref.ObjectRef<BaiduPanStorageInfo?>().apply { element = storageInfo },
            Ref.ObjectRef<BaiduFilesResponse?>().apply { element = files },
            Ref.IntRef().apply { element = allRecordsCount }, Ref.IntRef().apply { element = backupRecordsCount },
            Ref.ObjectRef<String?>().apply { element = localStorage }, Ref.ObjectRef<String?>().apply { element = webStorage })
    }

    fun updateBaiduPanTextColor(color: Int) {
        for (view in listOf(binding.baiduPanIdView, binding.baiduPanStorageView, binding.backupTimeView, binding.recordTotalView,
                binding.localStorageView, binding.webStorageView, binding.recordBackupCountView, binding.recordNoBackupCountView,
                binding.recordBackupCountView1, binding.recordNoBackupCountView1)) {
            view.setTextColor(color)
        }
    }

    /** The net-disk panel with no net-disk account: the sign-in prompt in place of the account and the backup counts. */
    fun updateBaiduPanViewToNoSignIn() {
        binding.baiduPanHeadView.setImageResource(R.mipmap.baidu_pan_no_sign_in_image)
        binding.baiduPanSignInButton.text = "登录百度网盘"
        binding.baiduPanIdView.text = ""
        binding.baiduPanStorageView.text = ""
        updateBaiduPanTextColor(Color.GRAY)
        // The two backup groups swap: the no-sign-in state shows group 1 and the sign-in tip, and
        // hides the four count views below.
        binding.backupStateGroup1.visibility = View.VISIBLE
        binding.backupStateGroup2.visibility = View.GONE
        binding.recordBackupNoSignInTipsView.visibility = View.VISIBLE
        for (view in listOf(binding.recordBackupCountView, binding.recordBackupCountTipsView, binding.recordNoBackupCountView,
                binding.recordNoBackupCountTipsView)) {
            view.visibility = View.GONE
        }
        // The auto-backup switch is turned off as well, because backing up needs a net-disk
        // account.
        binding.autoBackupSwitchButton.setSwitch(false)
    }

    /**
     * Any mode other than 0 reads as on.
     */
    private fun phoneRecordName(mode: Int) = "通话录音：" + if (mode == 0) "关闭" else "开启"

    /** The phone-record modes at the row; a chosen one is set after its tips (PhoneRecordTipsConfirmListener). */
    fun showPhoneRecordSettingsView(view: View) {
        val menu = PopupMenu(this, view)
        // Item ids are the modes, 0 for off and 1 for on. The chosen id goes to both the tips
        // dialog and the confirm listener.
        menu.menu.add(0, 0, 0, "关闭")
        menu.menu.add(0, 1, 1, "开启")
        menu.setOnMenuItemClickListener { item ->
            val permissions = Ref.ObjectRef<Array<String>>().apply { element = arrayOf(Manifest.permission.READ_PHONE_STATE) }
            val tips = Ref.ObjectRef<PhoneRecordStartTipsDialogFragment>().apply { element = PhoneRecordStartTipsDialogFragment() }
            tips.element.setState(item.itemId)
            tips.element.setOnConfirmClickListener(PhoneRecordTipsConfirmListener(this, item.itemId, permissions, tips))
            tips.element.show(supportFragmentManager, "phone_record_tips")
            // true marks the menu click as handled.
            true
        }
        menu.show()
    }

    fun showVipTipsDialog() {
        val dialog = UserSettingsTipsDialogFragment()
        dialog.setTheme(mTheme)
        dialog.setSeverModel(10)
        dialog.show(supportFragmentManager, "vip_tips")
    }

    /** Asks before switching night mode (0 off, 1 on, 2 as the system); a confirmed mode is stored and applied. */
    fun showDarkModeTipsView(mode: Int) {
        val dialog = TipsDialogFragment()
        dialog.title = "深色模式"
        dialog.message = "切换为“${nightModeName(mode)}”后界面将重新显示，是否切换？"
        dialog.cancelText = "取消"
        dialog.confirmText = "确认"
        dialog.onConfirmListener = TipsDialogFragment.OnConfirmListener {
            // Stored with commit before it is applied, so a later read of night_mode_state_1 in
            // onCreate sees the new mode.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("night_mode_state_1", mode).commit()
            binding.nightModeView.text = nightModeName(mode)
            RecordApplication.applyNightMode(mode)
        }
        dialog.show(supportFragmentManager, "dark_mode_tips")
    }

    /**
     * Any value other than 0 or 1, such as 2, reads as following the system.
     */
    private fun nightModeName(mode: Int) = when (mode) {
        0 -> "关闭"
        1 -> "开启"
        else -> "跟随系统"
    }

    fun showWaitDialog() {
        // At most one wait dialog exists. Calling again before dismissWaitDialog does nothing.
        if (waitDialogFragment == null) {
            waitDialogFragment = WaitDialogFragment()
            waitDialogFragment?.isCancelable = false
            waitDialogFragment?.show(supportFragmentManager, "wait_dialog")
        }
    }

    fun dismissWaitDialog() {
        if (waitDialogFragment != null) {
            // dismissAllowingStateLoss does not throw when called after the state is saved.
            // Clearing the field lets the next showWaitDialog create a fresh dialog.
            waitDialogFragment!!.dismissAllowingStateLoss()
            waitDialogFragment = null
        }
    }
}
