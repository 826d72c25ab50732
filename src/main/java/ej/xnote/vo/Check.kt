package ej.xnote.vo

import org.json.JSONArray

/** An item of a checklist as the older versions stored it: JSON in the record's text or file. */
data class Check(
    var id: Int = 0,
    var checkContent: String = "",
    var achieved: Boolean = false,
    var createTime: String = "",
    var createDate: String = "",
    var modifyTime: String = ""
) {
    companion object {
        /** The items of the older JSON array ("" gives none). */
        @JvmStatic
        fun getItemList(data: String): List<Check> {
            val list = ArrayList<Check>()
            if (data.isEmpty()) {
                return list
            }
            val array = JSONArray(data)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                list.add(Check(item.getInt("id"), item.getString("checkContent"), item.getBoolean("achieved"),
                    item.getString("createTime"), item.getString("createDate"), item.getString("modifyTime")))
            }
            return list
        }
    }
}
