/*
 * Fills the backup section of a UserActivity from values held in Kotlin Ref wrappers. When the
 * Baidu pan user info, storage info and file response are all present, it shows the signed-in
 * layout: avatar, themed text color, package-specific icons, backed-up and pending counts, storage
 * usage and, for VIP users, the saved auto-backup switch. Otherwise it hands off to
 * updateBaiduPanViewToNoSignIn. The sync-time line depends only on whether user is null, and the
 * total count and storage strings are written in every case.
 */
package ej.xnote.ui.user

import android.view.View

import androidx.preference.PreferenceManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.BaiduFilesResponse
import ej.xnote.vo.BaiduPanStorageInfo
import ej.xnote.vo.BaiduPanUserInfo

import kotlin.jvm.internal.Ref

fun updateBaiduPanInfoContent(
    activity: UserActivity,
    user: Any?,
    baiduPanUserInfo: Ref.ObjectRef<BaiduPanUserInfo?>,
    baiduPanStorageInfo: Ref.ObjectRef<BaiduPanStorageInfo?>,
    baiduFilesResponse: Ref.ObjectRef<BaiduFilesResponse?>,
    allRecordsCount: Ref.IntRef,
    backupRecordsCount: Ref.IntRef,
    localStorageString: Ref.ObjectRef<String?>,
    webStorageString: Ref.ObjectRef<String?>

) {
    if (baiduPanUserInfo.element != null && baiduPanStorageInfo.element != null && baiduFilesResponse.element != null) {
        // The !! assertions in this branch rely on the three-way null check above; the placeholder
        // shows while the avatar URL loads.
        Glide.with(activity).load(baiduPanUserInfo.element!!.avatar_url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .apply(RequestOptions().placeholder(R.mipmap.baidu_pan_no_sign_in_image))
            .into(activity.binding.baiduPanHeadView)
        activity.binding.baiduPanSignInButton.text = "立即同步"
        // Reads main_text_color at index 0 of this one-entry array, falling back to
        // main_text_light_color when the theme leaves it unset; the TypedArray is recycled once
        // the color is read.
        val attrs = intArrayOf(ej.easyjoy.easynote.cn.R.attr.main_text_color)
        val typeArray = activity.obtainStyledAttributes(attrs)
        val textColor = typeArray.getColor(
            0,
            activity.resources.getColor(ej.easyjoy.easynote.cn.R.color.main_text_light_color)
        )
        typeArray.recycle()
        activity.updateBaiduPanTextColor(textColor)
        activity.binding.localStorageNameView.setImageResource(
            R.drawable.baidu_backup_location_storage_iamge_2
        )
        activity.binding.webStorageNameView.setImageResource(R.drawable.baidu_backup_web_storage_iamge)
        // The package name only picks the recordTotalNameView icon, since all four branches set
        // the same group visibility and state image; any other package gets the else branch's
        // default icon.
        if (activity.packageName == "ej.easyjoy.easychecker.cn") {
            activity.binding.recordTotalNameView.setImageResource(R.drawable.baidu_backup_check_iamge_2)
            activity.binding.backupStateGroup1.visibility = View.GONE
            activity.binding.backupStateGroup2.visibility = View.VISIBLE
            activity.binding.recordBackupStateNameView.setImageResource(R.drawable.backup_pro_state_image)
        } else if (activity.packageName == "ej.easyjoy.easyrecorder.cn") {
            activity.binding.recordTotalNameView.setImageResource(R.mipmap.baidu_backup_pro_iamge_2)
            activity.binding.backupStateGroup1.visibility = View.GONE
            activity.binding.backupStateGroup2.visibility = View.VISIBLE
            activity.binding.recordBackupStateNameView.setImageResource(R.drawable.backup_pro_state_image)
        } else if (activity.packageName == "ej.easyjoy.easynote.text.cn") {
            activity.binding.recordTotalNameView.setImageResource(R.drawable.baidu_backup_text_iamge_2)
            activity.binding.backupStateGroup1.visibility = View.GONE
            activity.binding.backupStateGroup2.visibility = View.VISIBLE
            activity.binding.recordBackupStateNameView.setImageResource(R.drawable.backup_pro_state_image)
        } else {
            activity.binding.recordTotalNameView.setImageResource(R.drawable.baidu_backup_pro_iamge_2)
            activity.binding.backupStateGroup1.visibility = View.GONE
            activity.binding.backupStateGroup2.visibility = View.VISIBLE
            activity.binding.recordBackupStateNameView.setImageResource(R.drawable.backup_pro_state_image)
        }
        activity.binding.recordNoBackupCountTipsView.setImageResource(R.mipmap.baidu_backup_state_storage_iamge_1)
        activity.binding.recordBackupCountTipsView.setImageResource(R.mipmap.baidu_backup_state_storage_iamge_2)
        activity.binding.recordNoBackupCountTipsView1.setImageResource(R.mipmap.baidu_backup_state_storage_iamge_1_1)
        activity.binding.recordBackupCountTipsView1.setImageResource(R.mipmap.baidu_backup_state_storage_iamge_2_1)
        activity.binding.recordBackupNoSignInTipsView.visibility = View.GONE
        activity.binding.recordBackupNoSignInTipsView1.visibility = View.GONE
        activity.binding.recordBackupCountView.visibility = View.VISIBLE
        activity.binding.recordBackupCountView1.visibility = View.VISIBLE
        activity.binding.recordBackupCountTipsView.visibility = View.VISIBLE
        activity.binding.recordBackupCountTipsView1.visibility = View.VISIBLE
        activity.binding.recordNoBackupCountView.visibility = View.VISIBLE
        activity.binding.recordNoBackupCountView1.visibility = View.VISIBLE
        activity.binding.recordNoBackupCountTipsView.visibility = View.VISIBLE
        activity.binding.recordNoBackupCountTipsView1.visibility = View.VISIBLE
        // The pending count is all minus backed-up, so 10 total and 4 backed up show 6 here and in
        // the second view; nothing clamps it, so a larger backup count gives a negative number.
        activity.binding.recordNoBackupCountView.text = "${allRecordsCount.element - backupRecordsCount.element}"
        activity.binding.recordBackupCountView.text = "${backupRecordsCount.element}"
        activity.binding.recordNoBackupCountView1.text = "${allRecordsCount.element - backupRecordsCount.element}"
        activity.binding.recordBackupCountView1.text = "${backupRecordsCount.element}"
        activity.binding.baiduPanIdView.text = baiduPanUserInfo.element!!.uk
        val totalSize = baiduPanStorageInfo.element!!.total
        // Both sizes are divided by 1024³ and truncated toward zero, so 1610612736 used and
        // 5368709120 total display as 1G/5G; anything under one such unit shows 0G.
        val usedSize = (baiduPanStorageInfo.element!!.used / (1024.0 * 1024.0 * 1024.0)).toInt()
        activity.binding.baiduPanStorageView.text = "已使用 ${usedSize}G/${(totalSize / (1024.0 * 1024.0 * 1024.0)).toInt()}G"
        // Non-VIP users never have the switch set here; VIP users get the stored
        // auto_backup_state, which is false if it was never saved.
        if (activity.isVip) {
            activity.binding.autoBackupSwitchButton.setSwitch(PreferenceManager.getDefaultSharedPreferences(
                activity
            ).getBoolean("auto_backup_state", false))
        }
    } else {
        activity.updateBaiduPanViewToNoSignIn()
    }
    // This check is separate from the pan info check, so the sync line can show a time even when
    // the no-sign-in layout was chosen.
    if (user == null) {
        activity.binding.backupTimeView.text = "请登录百度网盘"
    } else {
        // backup_time is passed to simpleDateFormat.format as a Long, so it is treated as epoch
        // milliseconds; the default 0, or any non-positive value, means no sync yet.
        val lastTime =
            PreferenceManager.getDefaultSharedPreferences(activity)
                .getLong("backup_time", 0)
        val syncTime = if (lastTime > 0) {
            "上一次同步时间：${activity.simpleDateFormat.format(lastTime)}"
        } else {
            "当前账户还没有进行过同步"
        }
        activity.binding.backupTimeView.text = syncTime
    }
    // These lines run after either branch, so the total count and both storage strings are
    // refreshed even in the no-sign-in layout.
    activity.binding.recordTotalView.text = "${allRecordsCount.element}"
    activity.binding.localStorageView.text = localStorageString.element
    activity.binding.webStorageView.text = webStorageString.element
}
