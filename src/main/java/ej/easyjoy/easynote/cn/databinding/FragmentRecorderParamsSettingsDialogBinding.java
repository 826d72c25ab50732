/*
 * Wraps the view tree of R.layout.fragment_recorder_params_settings_dialog in an object whose
 * final fields point at its named child views, so callers reach them without repeated lookups.
 * Control enters through inflate, which builds the tree and hands its root to bind, or directly
 * through bind for a tree the caller already has. bind resolves each required id in a fixed order,
 * stops at the first one that is absent and throws naming that field, and otherwise passes every
 * view to the private constructor. Once built, the object only holds references and performs no
 * further lookups.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ej.easyjoy.easynote.cn.R;

/**
 * Instances exist only through bind, because the constructor is private, and bind calls it only
 * after every lookup returned a view, so each field is non-null for the life of the object. The
 * fields are final, so a binding keeps pointing at the views it was built with; a newly inflated
 * tree needs a new binding.
 */
public final class FragmentRecorderParamsSettingsDialogBinding {
    /**
     * Kept private and exposed through getRoot, so callers cannot replace it; it is the view bind
     * was called with, not the result of an id lookup.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView channelMonoButton;

    @NonNull
    public final TextView channelSettingTitleView;

    @NonNull
    public final TextView channelStereoButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final ImageView convertTextTipsButton;

    /**
     * Typed as plain View, so any view class carrying custom_divider_view satisfies bind; the
     * other divider fields follow the same rule.
     */
    @NonNull
    public final View customDividerView;

    @NonNull
    public final View customEncodingRateDividerView;

    @NonNull
    public final ImageView customEncodingRateMenu;

    @NonNull
    public final TextView customEncodingRateTipsView;

    @NonNull
    public final TextView customEncodingRateTitleView;

    @NonNull
    public final LinearLayout customEncodingRateView;

    @NonNull
    public final ImageView customFileTypeMenu;

    @NonNull
    public final TextView customFileTypeTipsView;

    @NonNull
    public final LinearLayout customFileTypeView;

    @NonNull
    public final LinearLayout customGroup;

    @NonNull
    public final LinearLayout customMenu;

    @NonNull
    public final View customRateDividerView;

    @NonNull
    public final ImageView customRateMenu;

    @NonNull
    public final TextView customRateTipsView;

    @NonNull
    public final TextView customRateTitleView;

    @NonNull
    public final LinearLayout customRateView;

    @NonNull
    public final TextView customTitleView;

    @NonNull
    public final View defaultDividerView;

    @NonNull
    public final LinearLayout defaultGroup;

    @NonNull
    public final LinearLayout defaultMenu;

    /**
     * The four defaultSwitch fields are typed ImageView, not Switch, so they expose no checked
     * state or checked-change listener; only noiseSwitchButton, below, has that API.
     */
    @NonNull
    public final ImageView defaultSwitch1;

    @NonNull
    public final ImageView defaultSwitch2;

    @NonNull
    public final ImageView defaultSwitch3;

    @NonNull
    public final ImageView defaultSwitch4;

    @NonNull
    public final TextView defaultTitleView;

    @NonNull
    public final LinearLayout defaultView1;

    @NonNull
    public final LinearLayout defaultView2;

    @NonNull
    public final LinearLayout defaultView3;

    @NonNull
    public final LinearLayout defaultView4;

    @NonNull
    public final LinearLayout noiseReductionView;

    /**
     * The only CompoundButton in this binding; bind looks it up last, so it is reported as missing
     * only when every other view was found.
     */
    @NonNull
    public final Switch noiseSwitchButton;

    private FragmentRecorderParamsSettingsDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView channelMonoButton, @NonNull TextView channelSettingTitleView,
            @NonNull TextView channelStereoButton, @NonNull TextView confirmButton,
            @NonNull ImageView convertTextTipsButton, @NonNull View customDividerView,
            @NonNull View customEncodingRateDividerView, @NonNull ImageView customEncodingRateMenu,
            @NonNull TextView customEncodingRateTipsView,
            @NonNull TextView customEncodingRateTitleView,
            @NonNull LinearLayout customEncodingRateView, @NonNull ImageView customFileTypeMenu,
            @NonNull TextView customFileTypeTipsView, @NonNull LinearLayout customFileTypeView,
            @NonNull LinearLayout customGroup, @NonNull LinearLayout customMenu,
            @NonNull View customRateDividerView, @NonNull ImageView customRateMenu,
            @NonNull TextView customRateTipsView, @NonNull TextView customRateTitleView,
            @NonNull LinearLayout customRateView, @NonNull TextView customTitleView,
            @NonNull View defaultDividerView, @NonNull LinearLayout defaultGroup,
            @NonNull LinearLayout defaultMenu, @NonNull ImageView defaultSwitch1,
            @NonNull ImageView defaultSwitch2, @NonNull ImageView defaultSwitch3,
            @NonNull ImageView defaultSwitch4, @NonNull TextView defaultTitleView,
            @NonNull LinearLayout defaultView1, @NonNull LinearLayout defaultView2,
            @NonNull LinearLayout defaultView3, @NonNull LinearLayout defaultView4,
            @NonNull LinearLayout noiseReductionView, @NonNull Switch noiseSwitchButton) {
        this.rootView = rootView;
        this.channelMonoButton = channelMonoButton;
        this.channelSettingTitleView = channelSettingTitleView;
        this.channelStereoButton = channelStereoButton;
        this.confirmButton = confirmButton;
        this.convertTextTipsButton = convertTextTipsButton;
        this.customDividerView = customDividerView;
        this.customEncodingRateDividerView = customEncodingRateDividerView;
        this.customEncodingRateMenu = customEncodingRateMenu;
        this.customEncodingRateTipsView = customEncodingRateTipsView;
        this.customEncodingRateTitleView = customEncodingRateTitleView;
        this.customEncodingRateView = customEncodingRateView;
        this.customFileTypeMenu = customFileTypeMenu;
        this.customFileTypeTipsView = customFileTypeTipsView;
        this.customFileTypeView = customFileTypeView;
        this.customGroup = customGroup;
        this.customMenu = customMenu;
        this.customRateDividerView = customRateDividerView;
        this.customRateMenu = customRateMenu;
        this.customRateTipsView = customRateTipsView;
        this.customRateTitleView = customRateTitleView;
        this.customRateView = customRateView;
        this.customTitleView = customTitleView;
        this.defaultDividerView = defaultDividerView;
        this.defaultGroup = defaultGroup;
        this.defaultMenu = defaultMenu;
        this.defaultSwitch1 = defaultSwitch1;
        this.defaultSwitch2 = defaultSwitch2;
        this.defaultSwitch3 = defaultSwitch3;
        this.defaultSwitch4 = defaultSwitch4;
        this.defaultTitleView = defaultTitleView;
        this.defaultView1 = defaultView1;
        this.defaultView2 = defaultView2;
        this.defaultView3 = defaultView3;
        this.defaultView4 = defaultView4;
        this.noiseReductionView = noiseReductionView;
        this.noiseSwitchButton = noiseSwitchButton;
    }

    /**
     * Returns the same LinearLayout passed to bind, which is the view to use as the content of
     * whatever hosts this layout; repeated calls yield the same object.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates with no parent and no attachment, so the root's layout_width
     * and layout_height attributes are not turned into layout params; callers needing those should
     * use the three-argument form with a parent.
     */
    @NonNull
    public static FragmentRecorderParamsSettingsDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since the method calls parent.addView on
     * it; with a null parent and false, the result matches the one-argument form.
     */
    @NonNull
    public static FragmentRecorderParamsSettingsDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater returns the layout root itself rather than the
        // parent; a given parent still supplies layout params for the root, and attaching is done
        // separately below so bind always receives the layout root.
        View root = inflater.inflate(R.layout.fragment_recorder_params_settings_dialog, parent, false);
        // addView with no index puts the root after the parent's existing children; the binding is
        // created whether or not attaching happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run the same for an attached or detached root, since findViewById searches the
        // root's own subtree and not the parent.
        return bind(root);
    }

    /**
     * Builds a binding from an existing tree. It looks up each id in a fixed order, and the first
     * id not found anywhere in rootView's subtree ends the method with a NullPointerException
     * naming that field; nothing is returned in that case.
     */
    @NonNull
    public static FragmentRecorderParamsSettingsDialogBinding bind(@NonNull View rootView) {
        // Name of the first required view that is missing, used in the exception message.
        String missingId;
        // A labeled block replaces a chain of nested ifs: each failed lookup breaks out of it to
        // the throw below, while full success returns from inside, so the throw is reached only on
        // failure.
        missingId: {
            // missingId is set before each lookup, not after, so at a break it already holds the
            // name of the view that failed; if confirm_button is absent but the three views
            // checked before it exist, the message ends in confirmButton.
            missingId = "channelMonoButton";
            // findViewById checks rootView itself and its descendants and returns the first match;
            // with a duplicate id in the tree, this field would point at whichever view is found
            // first.
            TextView channelMonoButton = rootView.findViewById(R.id.channel_mono_button);
            if (channelMonoButton == null) {
                break missingId;
            }

            missingId = "channelSettingTitleView";
            TextView channelSettingTitleView = rootView.findViewById(R.id.channel_setting_title_view);
            if (channelSettingTitleView == null) {
                break missingId;
            }

            missingId = "channelStereoButton";
            TextView channelStereoButton = rootView.findViewById(R.id.channel_stereo_button);
            if (channelStereoButton == null) {
                break missingId;
            }

            missingId = "confirmButton";
            TextView confirmButton = rootView.findViewById(R.id.confirm_button);
            if (confirmButton == null) {
                break missingId;
            }

            missingId = "convertTextTipsButton";
            ImageView convertTextTipsButton = rootView.findViewById(R.id.convert_text_tips_button);
            if (convertTextTipsButton == null) {
                break missingId;
            }

            missingId = "customDividerView";
            View customDividerView = rootView.findViewById(R.id.custom_divider_view);
            if (customDividerView == null) {
                break missingId;
            }

            missingId = "customEncodingRateDividerView";
            View customEncodingRateDividerView = rootView.findViewById(R.id.custom_encoding_rate_divider_view);
            if (customEncodingRateDividerView == null) {
                break missingId;
            }

            missingId = "customEncodingRateMenu";
            ImageView customEncodingRateMenu = rootView.findViewById(R.id.custom_encoding_rate_menu);
            if (customEncodingRateMenu == null) {
                break missingId;
            }

            missingId = "customEncodingRateTipsView";
            TextView customEncodingRateTipsView = rootView.findViewById(R.id.custom_encoding_rate_tips_view);
            if (customEncodingRateTipsView == null) {
                break missingId;
            }

            missingId = "customEncodingRateTitleView";
            TextView customEncodingRateTitleView = rootView.findViewById(R.id.custom_encoding_rate_title_view);
            if (customEncodingRateTitleView == null) {
                break missingId;
            }

            missingId = "customEncodingRateView";
            LinearLayout customEncodingRateView = rootView.findViewById(R.id.custom_encoding_rate_view);
            if (customEncodingRateView == null) {
                break missingId;
            }

            missingId = "customFileTypeMenu";
            ImageView customFileTypeMenu = rootView.findViewById(R.id.custom_file_type_menu);
            if (customFileTypeMenu == null) {
                break missingId;
            }

            missingId = "customFileTypeTipsView";
            TextView customFileTypeTipsView = rootView.findViewById(R.id.custom_file_type_tips_view);
            if (customFileTypeTipsView == null) {
                break missingId;
            }

            missingId = "customFileTypeView";
            LinearLayout customFileTypeView = rootView.findViewById(R.id.custom_file_type_view);
            if (customFileTypeView == null) {
                break missingId;
            }

            // Each lookup is independent: finding customGroup does not check that the custom views
            // above are nested inside it, only that they exist somewhere under rootView.
            missingId = "customGroup";
            LinearLayout customGroup = rootView.findViewById(R.id.custom_group);
            if (customGroup == null) {
                break missingId;
            }

            missingId = "customMenu";
            LinearLayout customMenu = rootView.findViewById(R.id.custom_menu);
            if (customMenu == null) {
                break missingId;
            }

            missingId = "customRateDividerView";
            View customRateDividerView = rootView.findViewById(R.id.custom_rate_divider_view);
            if (customRateDividerView == null) {
                break missingId;
            }

            missingId = "customRateMenu";
            ImageView customRateMenu = rootView.findViewById(R.id.custom_rate_menu);
            if (customRateMenu == null) {
                break missingId;
            }

            missingId = "customRateTipsView";
            TextView customRateTipsView = rootView.findViewById(R.id.custom_rate_tips_view);
            if (customRateTipsView == null) {
                break missingId;
            }

            missingId = "customRateTitleView";
            TextView customRateTitleView = rootView.findViewById(R.id.custom_rate_title_view);
            if (customRateTitleView == null) {
                break missingId;
            }

            missingId = "customRateView";
            LinearLayout customRateView = rootView.findViewById(R.id.custom_rate_view);
            if (customRateView == null) {
                break missingId;
            }

            missingId = "customTitleView";
            TextView customTitleView = rootView.findViewById(R.id.custom_title_view);
            if (customTitleView == null) {
                break missingId;
            }

            missingId = "defaultDividerView";
            View defaultDividerView = rootView.findViewById(R.id.default_divider_view);
            if (defaultDividerView == null) {
                break missingId;
            }

            missingId = "defaultGroup";
            LinearLayout defaultGroup = rootView.findViewById(R.id.default_group);
            if (defaultGroup == null) {
                break missingId;
            }

            missingId = "defaultMenu";
            LinearLayout defaultMenu = rootView.findViewById(R.id.default_menu);
            if (defaultMenu == null) {
                break missingId;
            }

            // The numbered ids map one to one onto the numbered fields, so default_switch_1 fills
            // defaultSwitch1 and so on up to 4; renumbering in the layout must be matched here.
            missingId = "defaultSwitch1";
            ImageView defaultSwitch1 = rootView.findViewById(R.id.default_switch_1);
            if (defaultSwitch1 == null) {
                break missingId;
            }

            missingId = "defaultSwitch2";
            ImageView defaultSwitch2 = rootView.findViewById(R.id.default_switch_2);
            if (defaultSwitch2 == null) {
                break missingId;
            }

            missingId = "defaultSwitch3";
            ImageView defaultSwitch3 = rootView.findViewById(R.id.default_switch_3);
            if (defaultSwitch3 == null) {
                break missingId;
            }

            missingId = "defaultSwitch4";
            ImageView defaultSwitch4 = rootView.findViewById(R.id.default_switch_4);
            if (defaultSwitch4 == null) {
                break missingId;
            }

            missingId = "defaultTitleView";
            TextView defaultTitleView = rootView.findViewById(R.id.default_title_view);
            if (defaultTitleView == null) {
                break missingId;
            }

            missingId = "defaultView1";
            LinearLayout defaultView1 = rootView.findViewById(R.id.default_view_1);
            if (defaultView1 == null) {
                break missingId;
            }

            missingId = "defaultView2";
            LinearLayout defaultView2 = rootView.findViewById(R.id.default_view_2);
            if (defaultView2 == null) {
                break missingId;
            }

            missingId = "defaultView3";
            LinearLayout defaultView3 = rootView.findViewById(R.id.default_view_3);
            if (defaultView3 == null) {
                break missingId;
            }

            missingId = "defaultView4";
            LinearLayout defaultView4 = rootView.findViewById(R.id.default_view_4);
            if (defaultView4 == null) {
                break missingId;
            }

            missingId = "noiseReductionView";
            LinearLayout noiseReductionView = rootView.findViewById(R.id.noise_reduction_view);
            if (noiseReductionView == null) {
                break missingId;
            }

            // Last required view; passing this check means every field is resolved and the
            // constructor call below can run.
            missingId = "noiseSwitchButton";
            Switch noiseSwitchButton = rootView.findViewById(R.id.noise_switch_button);
            if (noiseSwitchButton == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; a root of another type throws
            // ClassCastException here, not the missing-view exception.
            return new FragmentRecorderParamsSettingsDialogBinding((LinearLayout) rootView,
                    channelMonoButton, channelSettingTitleView, channelStereoButton, confirmButton,
                    convertTextTipsButton, customDividerView, customEncodingRateDividerView,
                    customEncodingRateMenu, customEncodingRateTipsView, customEncodingRateTitleView,
                    customEncodingRateView, customFileTypeMenu, customFileTypeTipsView,
                    customFileTypeView, customGroup, customMenu, customRateDividerView,
                    customRateMenu, customRateTipsView, customRateTitleView, customRateView,
                    customTitleView, defaultDividerView, defaultGroup, defaultMenu, defaultSwitch1,
                    defaultSwitch2, defaultSwitch3, defaultSwitch4, defaultTitleView, defaultView1,
                    defaultView2, defaultView3, defaultView4, noiseReductionView, noiseSwitchButton);
        }
        // Reached only through a break. The message carries the field name in camel case, not the
        // resource id, so a missing channel_mono_button is reported as channelMonoButton.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
