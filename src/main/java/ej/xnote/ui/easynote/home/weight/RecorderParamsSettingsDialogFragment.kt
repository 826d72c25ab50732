/*
 * Shows a dialog where the user picks recording parameters, either from four fixed presets on a
 * default tab or field by field on a custom tab, and saves the choice to the default shared
 * preferences. onViewCreated reads the stored file type, sample rate, channel count, encoding rate
 * and tab flag, and seeds both the default-tab and custom-tab working fields from them. It then
 * wires the click handlers and finally draws the saved tab through updateView. updateView toggles
 * the tab visuals and hands off to updateDefaultView or updateCustomView, and both of those can
 * rewrite the working fields while drawing, so drawing also normalizes the values. The tab flag
 * lives in one mutable holder shared by every handler, and the confirm button copies the active
 * tab's fields into the stored ones, writes them back and reports them to the OnConfirmListener.
 */
package ej.xnote.ui.easynote.home.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRecorderParamsSettingsDialogBinding
import ej.xnote.weight.AudioConvertTextTipsPopup
import ej.xnote.weight.RecorderEncodingRatesMorePopup
import ej.xnote.weight.RecorderRatesMorePopup
import ej.xnote.weight.RecorderTypesMorePopup
import kotlin.jvm.internal.Ref

/**
 * Keeps three parallel sets of values: the stored ones (recorderRate, recorderType,
 * recorderEncodingRate), the default-tab selection and the custom-tab selection. The channel count
 * is a single field that both tabs share.
 */
class RecorderParamsSettingsDialogFragment : DialogFragment() {
    lateinit var binding: FragmentRecorderParamsSettingsDialogBinding
    private var recorderRate: Int? = null
    private var recorderType: String? = null
    private var recorderEncodingRate: Int? = null
    /**
     * Shared by both tabs. updateCustomView highlights mono when this is 1 and stereo for any
     * other value, including null.
     */
    var recorderChannelsCount: Int? = null
    private var defaultRecorderRate: Int? = null
    private var defaultRecorderType: String? = null
    private var defaultRecorderEncodingRate: Int? = null
    /**
     * Custom-tab selection. Unlike the default-tab fields these are public, so code outside the
     * class can write them. The confirm button reads them when the custom tab is active.
     */
    var customRecorderRate: Int? = null
    var customRecorderType: String? = null
    var customRecorderEncodingRate: Int? = null
    /**
     * mainTextColor marks normal or inactive text, mainTextColor1 greys out options the chosen
     * file type does not allow, and mainColor highlights the active tab title. The drawing methods
     * dereference these with !!, so they must not run before onViewCreated resolves them.
     */
    var mainTextColor: Int? = null
    var mainTextColor1: Int? = null
    private var mainColor: Int? = null
    private var defaultCheckedIcon: Int? = null
    /**
     * When no listener is set, confirming still writes the preferences but reports nothing.
     */
    private var onConfirmListener: OnConfirmListener? = null
    /**
     * The popups are kept as fields so the default-tab handler can close any that are open. Each
     * may be null, which the ?. calls tolerate.
     */
    var audioConvertTextTipsPopup: AudioConvertTextTipsPopup? = null
    var recorderRatesMorePopup: RecorderRatesMorePopup? = null
    var recorderEncodingRatesMorePopup: RecorderEncodingRatesMorePopup? = null
    var recorderTypesMorePopup: RecorderTypesMorePopup? = null

    interface OnConfirmListener {
        /**
         * Called only after every preference has been written. channelsCount is 1 for .amr
         * whatever count was stored.
         */
        fun onConfirm(fileType: String, rate: Int, channelsCount: Int, encodingRate: Int, isNoiseOpen: Boolean)
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assumes the dialog already exists, which holds when the fragment is shown as a dialog;
        // otherwise the !! throws.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FragmentRecorderParamsSettingsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs each time the dialog starts, so the width is recomputed from the current display on
     * every start.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        // Integer math gives seven eighths of the screen width, for example 1080 * 7 / 8 = 945 px.
        // Only the width is changed; the height keeps whatever the window attributes already hold.
        layoutParams.width = dm.widthPixels * 7 / 8
        window.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each theme attribute falls back to a fixed color resource if the theme lacks it. Each
        // TypedArray is recycled before the variable is reused for the next attribute.
        var typedArray = requireContext().obtainStyledAttributes(intArrayOf(R.attr.main_text_color))
        mainTextColor = typedArray.getColor(0, resources.getColor(R.color.main_text_light_color))
        typedArray.recycle()

        typedArray =
            requireContext().obtainStyledAttributes(intArrayOf(R.attr.main_text_color_1))
        mainTextColor1 =
            typedArray.getColor(0, resources.getColor(R.color.main_text_dark_color_1))
        typedArray.recycle()

        typedArray = requireContext().obtainStyledAttributes(intArrayOf(R.attr.main_color))
        mainColor = typedArray.getColor(0, resources.getColor(R.color.main_color))
        typedArray.recycle()

        // false:默认设置 true:自定义设置
        val isCustomSetting = Ref.BooleanRef()
        val recorderParamsSettings = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("voice_record_is_custom_settings_key", false)
        isCustomSetting.element = recorderParamsSettings

        // These defaults (.m4a, 16000 Hz, 2 channels, 32000) apply only when nothing is stored
        // yet. The type, rate and encoding rate defaults match preset 1.
        val recorderType = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getString("voice_record_type_key", ".m4a")
        this.recorderType = recorderType

        val recorderRate = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getInt("voice_sample_rate_key", 16000)
        this.recorderRate = recorderRate

        val recorderChannelsCount = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getInt("voice_channels_count_key", 2)
        this.recorderChannelsCount = recorderChannelsCount

        val recorderEncodingRate = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getInt("voice_encoding_rate_key", 32000)
        this.recorderEncodingRate = recorderEncodingRate

        // Both tabs start from the stored values, so switching tabs before any choice shows the
        // saved setting. After that each tab's fields change independently.
        this.defaultRecorderRate = recorderRate
        this.customRecorderRate = recorderRate

        this.defaultRecorderType = recorderType
        this.customRecorderType = recorderType

        this.defaultRecorderEncodingRate = recorderEncodingRate
        this.customRecorderEncodingRate = recorderEncodingRate

        // Back presses and outside taps no longer close the dialog; among the handlers here, only
        // the confirm button calls dismiss.
        this.isCancelable = false

        binding.convertTextTipsButton.setOnClickListener(ConvertTextTipsClickListener(binding, this, isCustomSetting))

        // Going to the default tab closes any open popup first, then redraws from the default-tab
        // fields. The custom fields are left untouched, so switching back restores them.
        binding.defaultMenu.setOnClickListener {
            audioConvertTextTipsPopup?.dismiss()
            recorderTypesMorePopup?.dismiss()
            recorderRatesMorePopup?.dismiss()
            recorderEncodingRatesMorePopup?.dismiss()
            isCustomSetting.element = false
            updateView(isCustomSetting.element, defaultRecorderRate!!, defaultRecorderType!!, defaultRecorderEncodingRate!!)
        }

        // Unlike the default tab, this closes no popups. It redraws from the custom fields, which
        // updateCustomView may normalize.
        binding.customMenu.setOnClickListener {
            isCustomSetting.element = true
            updateView(isCustomSetting.element, customRecorderRate!!, customRecorderType!!, customRecorderEncodingRate!!)
        }

        // Preset 1 is 16000 Hz, .m4a and 32000. The fields are assigned before redrawing because
        // updateDefaultView chooses the checked icon from them.
        binding.defaultView1.setOnClickListener {
            defaultRecorderRate = 16000
            defaultRecorderType = ".m4a"
            defaultRecorderEncodingRate = 32000
            updateDefaultView(defaultRecorderRate!!, defaultRecorderType!!, defaultRecorderEncodingRate!!)
        }

        // updateDefaultView's 32000 branch then sets the encoding rate to 96000, so 96000 is the
        // value kept for this preset.
        binding.defaultView2.setOnClickListener {
            defaultRecorderRate = 32000
            defaultRecorderType = ".m4a"
            defaultRecorderEncodingRate = 56000
            updateDefaultView(defaultRecorderRate!!, defaultRecorderType!!, defaultRecorderEncodingRate!!)
        }

        // The rate 48000 alone does not pick the icon; the type .mp3 routes it to the third
        // switch, and that branch then sets the encoding rate to 192000.
        binding.defaultView3.setOnClickListener {
            defaultRecorderRate = 48000
            defaultRecorderType = ".mp3"
            defaultRecorderEncodingRate = 96000
            updateDefaultView(defaultRecorderRate!!, defaultRecorderType!!, defaultRecorderEncodingRate!!)
        }

        // The type .wav routes 48000 to the fourth switch, and that branch sets the encoding rate
        // to 32000.
        binding.defaultView4.setOnClickListener {
            defaultRecorderRate = 48000
            defaultRecorderType = ".wav"
            defaultRecorderEncodingRate = 192000
            updateDefaultView(defaultRecorderRate!!, defaultRecorderType!!, defaultRecorderEncodingRate!!)
        }

        // The listener objects receive the binding, this fragment and the shared flag, so they can
        // reach the same state that the lambdas use.
        binding.customFileTypeView.setOnClickListener(RecorderTypesMenuClickListener(binding, this, isCustomSetting))

        binding.customRateView.setOnClickListener(RateMenuClickListener(this, isCustomSetting))

        binding.customEncodingRateView.setOnClickListener(
            EncodingRateMenuClickListener(this, isCustomSetting))

        binding.channelMonoButton.setOnClickListener(ChannelMonoClickListener(binding, this, isCustomSetting))

        binding.channelStereoButton.setOnClickListener(ChannelStereoClickListener(binding, this, isCustomSetting))

        // Simulates a tap so the matching channel listener runs once for the stored count. This is
        // skipped for .amr. A count other than 2, for example 1, taps the mono button.
        if (recorderType != ".amr") {
            if (recorderChannelsCount != 2) {
                binding.channelMonoButton.performClick()
            } else {
                binding.channelStereoButton.performClick()
            }
        }

        // The dialog is dismissed before the values are copied and saved, so all of this code runs
        // while the dialog is closing.
        binding.confirmButton.setOnClickListener {
            dismiss()
            // Only the active tab's selection is kept. The other tab's fields are discarded when
            // the fragment goes away.
            if (isCustomSetting.element) {
                this.recorderType = customRecorderType
                this.recorderRate = customRecorderRate
                this.recorderEncodingRate = customRecorderEncodingRate
            } else {
                this.recorderType = defaultRecorderType
                this.recorderRate = defaultRecorderRate
                this.recorderEncodingRate = defaultRecorderEncodingRate
            }

            // commit writes synchronously. Each key is written in its own edit, and the tab flag
            // is saved so the next opening shows the same tab.
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putBoolean("voice_record_is_custom_settings_key", isCustomSetting.element)
                .commit()

            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putString("voice_record_type_key", this.recorderType)
                .commit()

            // The !! calls hold here because both the default and custom fields were seeded
            // non-null from the preferences.
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putInt("voice_sample_rate_key", this.recorderRate!!)
                .commit()

            // The channel count is stored as selected, before the .amr override below.
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putInt("voice_channels_count_key", this.recorderChannelsCount!!)
                .commit()

            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putInt("voice_encoding_rate_key", this.recorderEncodingRate!!)
                .commit()

            // This runs after the preferences are written, so it changes only the value passed to
            // the listener, not the stored channel count.
            if (this.recorderType == ".amr") {
                this.recorderChannelsCount = 1
            }

            // The noise switch state is passed straight through and is not saved by this handler.
            onConfirmListener?.onConfirm(this.recorderType!!, this.recorderRate!!, this.recorderChannelsCount!!, this.recorderEncodingRate!!, binding.noiseSwitchButton.isChecked)
        }

        // Draws the saved tab from the stored values. On the custom tab, an unlisted rate or
        // encoding rate is replaced with 48000 or 192000 here, before the user touches anything.
        updateView(isCustomSetting.element, this.recorderRate!!, this.recorderType!!, this.recorderEncodingRate!!)
    }

    /**
     * The active tab's title gets mainColor and the other gets mainTextColor, and only the active
     * tab's divider and group stay visible. That tab's content is then drawn from the given
     * values.
     */
    private fun updateView(isCustomSetting: Boolean, recorderRate: Int, recorderType: String, recorderEncodingRate: Int) {
        if (isCustomSetting) {
            binding.defaultTitleView.setTextColor(mainTextColor!!)
            binding.customTitleView.setTextColor(mainColor!!)
            binding.defaultDividerView.visibility = View.GONE
            binding.customDividerView.visibility = View.VISIBLE
            binding.defaultGroup.visibility = View.GONE
            binding.customGroup.visibility = View.VISIBLE
            updateCustomView(recorderRate, recorderType, recorderEncodingRate)
        } else {
            binding.defaultTitleView.setTextColor(mainColor!!)
            binding.customTitleView.setTextColor(mainTextColor!!)
            binding.defaultDividerView.visibility = View.VISIBLE
            binding.customDividerView.visibility = View.GONE
            binding.defaultGroup.visibility = View.VISIBLE
            binding.customGroup.visibility = View.GONE
            updateDefaultView(recorderRate, recorderType, recorderEncodingRate)
        }
    }

    /**
     * Checks the preset icon that matches the rate and type, and normalizes the default-tab fields
     * to that preset. It writes only the fields, never its parameters, and assigns the rate only
     * in the fallback branches. Any rate other than 16000, 32000 or 48000, for example 44100,
     * falls back to preset 1 and resets the fields to 16000, .m4a and 32000.
     */
    private fun updateDefaultView(recorderRate: Int, recorderType: String, recorderEncodingRate: Int) {
        when (recorderRate) {
            // With rate 16000, any type becomes .m4a and the encoding rate becomes 32000, whatever
            // the caller passed.
            16000 -> {
                binding.defaultSwitch1.setImageResource(R.mipmap.voice_params_settings_checked_icon_gray)
                binding.defaultSwitch2.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                binding.defaultSwitch3.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                binding.defaultSwitch4.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                if (recorderType != ".m4a") {
                    defaultRecorderType = ".m4a"
                }
                defaultRecorderEncodingRate = 32000
            }
            // With rate 32000 the type becomes .m4a, and the encoding rate is fixed at 96000
            // regardless of the value passed in.
            32000 -> {
                binding.defaultSwitch1.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                binding.defaultSwitch2.setImageResource(R.mipmap.voice_params_settings_checked_icon_gray)
                binding.defaultSwitch3.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                binding.defaultSwitch4.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                if (recorderType != ".m4a") {
                    defaultRecorderType = ".m4a"
                }
                defaultRecorderEncodingRate = 96000
            }
            // Two presets share 48000, so the type decides the icon: .mp3 selects the third, .wav
            // the fourth, and anything else, such as .m4a or .pcm, falls back to preset 1.
            48000 -> {
                if (recorderType == ".mp3") {
                    binding.defaultSwitch1.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                    binding.defaultSwitch2.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                    binding.defaultSwitch3.setImageResource(R.mipmap.voice_params_settings_checked_icon_gray)
                    binding.defaultSwitch4.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                    if (recorderType != ".mp3") {
                        defaultRecorderType = ".mp3"
                    }
                    defaultRecorderEncodingRate = 192000
                } else if (recorderType == ".wav"){
                    binding.defaultSwitch1.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                    binding.defaultSwitch2.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                    binding.defaultSwitch3.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                    binding.defaultSwitch4.setImageResource(R.mipmap.voice_params_settings_checked_icon_gray)
                    if (recorderType != ".wav") {
                        defaultRecorderType = ".wav"
                    }
                    defaultRecorderEncodingRate = 32000
                } else {
                    binding.defaultSwitch1.setImageResource(R.mipmap.voice_params_settings_checked_icon_gray)
                    binding.defaultSwitch2.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                    binding.defaultSwitch3.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                    binding.defaultSwitch4.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                    if (recorderType != ".m4a") {
                        defaultRecorderType = ".m4a"
                    }
                    defaultRecorderRate = 16000
                    defaultRecorderEncodingRate = 32000
                }
            }
            else -> {
                binding.defaultSwitch1.setImageResource(R.mipmap.voice_params_settings_checked_icon_gray)
                binding.defaultSwitch2.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                binding.defaultSwitch3.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                binding.defaultSwitch4.setImageResource(R.mipmap.voice_params_settings_uncheck_icon)
                if (recorderType != ".m4a") {
                    defaultRecorderType = ".m4a"
                }
                defaultRecorderRate = 16000
                defaultRecorderEncodingRate = 32000
            }
        }
    }

    /**
     * Redraws the custom tab for the given file type, enabling only the options that type allows,
     * then labels the rate and encoding rate. Unlisted values are replaced rather than shown. A
     * type other than the five handled leaves the type-specific views unchanged, though the labels
     * below are still updated.
     */
    private fun updateCustomView(recorderRate: Int, recorderType: String, recorderEncodingRate: Int) {
        when (recorderType) {
            ".m4a" -> {
                binding.customFileTypeTipsView.text = "m4a"
                binding.customRateView.isClickable = true
                binding.customEncodingRateView.isClickable = true
                binding.customRateTitleView.setTextColor(mainTextColor!!)
                binding.customRateTipsView.setTextColor(mainTextColor!!)
                binding.customEncodingRateTitleView.setTextColor(mainTextColor!!)
                binding.customEncodingRateTipsView.setTextColor(mainTextColor!!)
                // Choosing m4a stores the rate that was passed in, matching the label below.
                this.customRecorderRate = recorderRate

                binding.channelSettingTitleView.setTextColor(mainTextColor!!)
                binding.channelMonoButton.isClickable = true
                binding.channelStereoButton.isClickable = true
                // The selected channel gets the filled background and white text, and the other
                // gets no background and normal text.
                if (recorderChannelsCount == 1) {
                    binding.channelMonoButton.setBackgroundResource(R.drawable.click_button_7)
                    binding.channelMonoButton.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                    binding.channelStereoButton.setBackgroundResource(0)
                    binding.channelStereoButton.setTextColor(mainTextColor!!)
                } else {
                    binding.channelMonoButton.setBackgroundResource(0)
                    binding.channelMonoButton.setTextColor(mainTextColor!!)
                    binding.channelStereoButton.setBackgroundResource(R.drawable.click_button_7)
                    binding.channelStereoButton.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
            }
            ".mp3" -> {
                binding.customFileTypeTipsView.text = "mp3"
                binding.customRateView.isClickable = true
                binding.customEncodingRateView.isClickable = true
                binding.customRateTitleView.setTextColor(mainTextColor!!)
                binding.customRateTipsView.setTextColor(mainTextColor!!)
                binding.customEncodingRateTitleView.setTextColor(mainTextColor!!)
                binding.customEncodingRateTipsView.setTextColor(mainTextColor!!)

                binding.channelSettingTitleView.setTextColor(mainTextColor!!)
                binding.channelMonoButton.isClickable = true
                binding.channelStereoButton.isClickable = true
                if (recorderChannelsCount == 1) {
                    binding.channelMonoButton.setBackgroundResource(R.drawable.click_button_7)
                    binding.channelMonoButton.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                    binding.channelStereoButton.setBackgroundResource(0)
                    binding.channelStereoButton.setTextColor(mainTextColor!!)
                } else {
                    binding.channelMonoButton.setBackgroundResource(0)
                    binding.channelMonoButton.setTextColor(mainTextColor!!)
                    binding.channelStereoButton.setBackgroundResource(R.drawable.click_button_7)
                    binding.channelStereoButton.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
            }
            ".amr" -> {
                // For .amr the rate, encoding rate and channel choices are not clickable, are
                // greyed with mainTextColor1 and have both channel highlights cleared. The custom
                // rate is also fixed at 16000.
                binding.customFileTypeTipsView.text = "amr"
                binding.customRateView.isClickable = false
                binding.customEncodingRateView.isClickable = false
                binding.customRateTitleView.setTextColor(mainTextColor1!!)
                binding.customRateTipsView.setTextColor(mainTextColor1!!)
                binding.customEncodingRateTitleView.setTextColor(mainTextColor1!!)
                binding.customEncodingRateTipsView.setTextColor(mainTextColor1!!)
                this.customRecorderRate = 16000

                binding.channelSettingTitleView.setTextColor(mainTextColor1!!)
                binding.channelMonoButton.isClickable = false
                binding.channelStereoButton.isClickable = false
                binding.channelMonoButton.setBackgroundResource(0)
                binding.channelMonoButton.setTextColor(mainTextColor1!!)
                binding.channelStereoButton.setBackgroundResource(0)
                binding.channelStereoButton.setTextColor(mainTextColor1!!)
            }
            ".wav" -> {
                // For .wav only the encoding rate row is disabled and greyed. The rate and channel
                // choices stay active.
                binding.customFileTypeTipsView.text = "wav"
                binding.customRateView.isClickable = true
                binding.customEncodingRateView.isClickable = false
                binding.customRateTitleView.setTextColor(mainTextColor!!)
                binding.customRateTipsView.setTextColor(mainTextColor!!)
                binding.customEncodingRateTitleView.setTextColor(mainTextColor1!!)
                binding.customEncodingRateTipsView.setTextColor(mainTextColor1!!)

                binding.channelSettingTitleView.setTextColor(mainTextColor!!)
                binding.channelMonoButton.isClickable = true
                binding.channelStereoButton.isClickable = true
                if (recorderChannelsCount == 1) {
                    binding.channelMonoButton.setBackgroundResource(R.drawable.click_button_7)
                    binding.channelMonoButton.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                    binding.channelStereoButton.setBackgroundResource(0)
                    binding.channelStereoButton.setTextColor(mainTextColor!!)
                } else {
                    binding.channelMonoButton.setBackgroundResource(0)
                    binding.channelMonoButton.setTextColor(mainTextColor!!)
                    binding.channelStereoButton.setBackgroundResource(R.drawable.click_button_7)
                    binding.channelStereoButton.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
            }
            ".pcm" -> {
                // .pcm is drawn the same way as .wav: the encoding rate row is disabled, and the
                // rate and channel choices stay active.
                binding.customFileTypeTipsView.text = "pcm"
                binding.customRateView.isClickable = true
                binding.customEncodingRateView.isClickable = false
                binding.customRateTitleView.setTextColor(mainTextColor!!)
                binding.customRateTipsView.setTextColor(mainTextColor!!)
                binding.customEncodingRateTitleView.setTextColor(mainTextColor1!!)
                binding.customEncodingRateTipsView.setTextColor(mainTextColor1!!)

                binding.channelSettingTitleView.setTextColor(mainTextColor!!)
                binding.channelMonoButton.isClickable = true
                binding.channelStereoButton.isClickable = true
                if (recorderChannelsCount == 1) {
                    binding.channelMonoButton.setBackgroundResource(R.drawable.click_button_7)
                    binding.channelMonoButton.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                    binding.channelStereoButton.setBackgroundResource(0)
                    binding.channelStereoButton.setTextColor(mainTextColor!!)
                } else {
                    binding.channelMonoButton.setBackgroundResource(0)
                    binding.channelMonoButton.setTextColor(mainTextColor!!)
                    binding.channelStereoButton.setBackgroundResource(R.drawable.click_button_7)
                    binding.channelStereoButton.setTextColor(resources.getColor(ej.easyjoy.common.R.color.white))
                }
            }
        }
        // The labels are shortened, so 22050 shows as 22KHz and 44100 as 44KHz.
        when (recorderRate) {
            16000 -> binding.customRateTipsView.text = "16KHz"
            22050 -> binding.customRateTipsView.text = "22KHz"
            32000 -> binding.customRateTipsView.text = "32KHz"
            44100 -> binding.customRateTipsView.text = "44KHz"
            48000 -> binding.customRateTipsView.text = "48KHz"
            else -> {
                // An unlisted rate, for example 8000, shows as 48KHz, and all three rate fields,
                // including the stored and default ones, become 48000. The next default-tab redraw
                // therefore sees 48000 as well.
                binding.customRateTipsView.text = "48KHz"
                this.recorderRate = 48000
                this.defaultRecorderRate = 48000
                this.customRecorderRate = 48000
            }
        }
        // Only these fourteen encoding rates get their own label. Values are in bits per second,
        // so 32000 shows as 32Kbps.
        when (recorderEncodingRate) {
            32000 -> binding.customEncodingRateTipsView.text = "32Kbps"
            40000 -> binding.customEncodingRateTipsView.text = "40Kbps"
            48000 -> binding.customEncodingRateTipsView.text = "48Kbps"
            56000 -> binding.customEncodingRateTipsView.text = "56Kbps"
            64000 -> binding.customEncodingRateTipsView.text = "64Kbps"
            80000 -> binding.customEncodingRateTipsView.text = "80Kbps"
            96000 -> binding.customEncodingRateTipsView.text = "96Kbps"
            112000 -> binding.customEncodingRateTipsView.text = "112Kbps"
            128000 -> binding.customEncodingRateTipsView.text = "128Kbps"
            160000 -> binding.customEncodingRateTipsView.text = "160Kbps"
            192000 -> binding.customEncodingRateTipsView.text = "192Kbps"
            224000 -> binding.customEncodingRateTipsView.text = "224Kbps"
            256000 -> binding.customEncodingRateTipsView.text = "256Kbps"
            320000 -> binding.customEncodingRateTipsView.text = "320Kbps"
            else -> {
                // An unlisted encoding rate, for example 100000, shows as 192Kbps, and the stored,
                // default and custom encoding rates all become 192000.
                binding.customEncodingRateTipsView.text = "192Kbps"
                this.recorderEncodingRate = 192000
                this.defaultRecorderEncodingRate = 192000
                this.customRecorderEncodingRate = 192000
            }
        }
    }
}
