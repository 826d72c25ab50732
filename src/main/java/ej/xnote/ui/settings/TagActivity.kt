package ej.xnote.ui.settings

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import ej.easyfone.easynote.model.TagModel
import ej.xnote.ui.base.BaseThemeActivity

/** Tag management: the stored tags. */
class TagActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tags = TagModel.getTagList(this).map { it.tagText }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@TagActivity, android.R.layout.simple_list_item_1, tags)
        })
    }
}
