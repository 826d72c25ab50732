package ej.xnote.ui.settings

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.vo.Tag
import kotlinx.coroutines.launch

/**
 * Tag management: the tags of the notes database (the local user's, which the note screens offer);
 * "new tag" adds one and a tap on a tag edits it, both in TagCreateDialogFragment.
 */
class TagActivity : BaseThemeActivity() {
    private val tags = ArrayList<Tag>()
    private lateinit var adapter: ArrayAdapter<String>
    private val settingsViewModel by lazy { ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        val listView = ListView(this)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ -> showTagCreateDialog(tags[position].copy()) }
        val padding = (12 * resources.displayMetrics.density).toInt()
        val addView = TextView(this).apply {
            text = "新建标签"
            setPadding(padding, padding, padding, padding)
            setOnClickListener { showTagCreateDialog(Tag()) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(addView)
            addView(listView)
        })
        loadTags()
    }

    private fun loadTags() {
        lifecycleScope.launch {
            tags.clear()
            tags.addAll(settingsViewModel.getTags(""))
            adapter.clear()
            adapter.addAll(tags.map { it.name })
        }
    }

    /** A new tag takes the first colour no tag has yet. */
    private fun showTagCreateDialog(tag: Tag) {
        val dialog = TagCreateDialogFragment()
        dialog.mTag = tag
        dialog.chooseColor = if (tag.id != 0L) tag.color
            else TagCreateDialogFragment.COLORS.firstOrNull { color -> tags.none { it.color == color } } ?: TagCreateDialogFragment.COLORS[0]
        dialog.onTagCreateListener = object : TagCreateDialogFragment.OnTagCreateListener {
            // the notes of an edited tag take its new name and colour, by which the older home finds them
            override fun onCreate(tag: Tag) {
                lifecycleScope.launch {
                    val records = settingsViewModel.getRecordsByTag("", tag.id)
                    records.forEach { it.noteTag = tag.name; it.noteTagColor = tag.color }
                    settingsViewModel.updateRecords(records)
                    loadTags()
                }
            }
        }
        dialog.show(supportFragmentManager, "tag_create")
    }
}
