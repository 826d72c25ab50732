/*
 * Shows a picture file and shares it. onCreate reads the theme and the picture path from the
 * intent and builds a vertical layout in code: the image sits in a scroll view that takes all the
 * space above a full-width button. The button takes its colours from the theme and hands the path
 * to ImageUtil.sharePicToApp. With no path the image stays empty and the button does nothing.
 */
package ej.xnote.ui.easynote.home

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import ej.easyfone.easynote.Utils.ImageUtil
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyfone.easynote.model.ShareAppInfo

/**
 * Shows the picture made of a note ("share_picture_path") and shares it to the app the user picks.
 * Started by the note screens' "create picture" entries.
 */
class SharePictureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing theme is passed on to ThemeUtils as an empty string rather than null.
        val theme = intent.getStringExtra("theme_key") ?: ""
        val path = intent.getStringExtra("share_picture_path")
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val scrollView = ScrollView(this)
        val imageView = ImageView(this)
        // adjustViewBounds keeps the picture's aspect ratio as it fits the width, so a tall note
        // picture becomes a tall view that the scroll view scrolls.
        imageView.adjustViewBounds = true
        if (path != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path))
        }
        scrollView.addView(imageView)
        // Height 0 with weight 1 gives the scroll view all the height the button leaves, which
        // keeps the button on screen below a long picture.
        layout.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val shareButton = Button(this)
        shareButton.text = "分享"
        shareButton.gravity = Gravity.CENTER
        shareButton.setBackgroundResource(ThemeUtils.getTitleBgColor(theme))
        shareButton.setTextColor(resources.getColor(ThemeUtils.getTitleTextColor(theme)))
        shareButton.setOnClickListener {
            // The path captured in onCreate is used here, so the file shared is the one shown.
            if (path != null) {
                ImageUtil.sharePicToApp(this, path, ShareAppInfo())
            }
        }
        layout.addView(shareButton)
        setContentView(layout)
    }
}
