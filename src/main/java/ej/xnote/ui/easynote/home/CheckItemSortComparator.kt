/*
 * Orders check items by one of four keys chosen by sortModel: 0 is creation order, 1 is content
 * text, 2 is creation time, and any other value is checked time with creation time as the
 * fallback; isSortDown sets the direction of each key.
 */
package ej.xnote.ui.easynote.home

import ej.xnote.vo.CheckItem

class CheckItemSortComparator(private val sortModel: Int, private val isSortDown: Boolean) : Comparator<CheckItem> {
    override fun compare(o1: CheckItem, o2: CheckItem): Int {
        if (sortModel == 0) { //根据创建先后顺序排序
            return if (isSortDown) {
                // With isSortDown set, createOrder 3 against 5 gives -2, so the smaller order
                // comes first.
                o1.createOrder - o2.createOrder
            } else {
                o2.createOrder - o1.createOrder
            }
        } else if (sortModel == 1) { //根据内容排序
            return if (isSortDown){
                o1.checkContent.compareTo(o2.checkContent)
            } else {
                o2.checkContent.compareTo(o1.checkContent)
            }
        } else if (sortModel == 2) { //根据创建时间排序
            return if (isSortDown){
                o1.createTime.compareTo(o2.createTime)
            } else {
                o2.createTime.compareTo(o1.createTime)
            }
        } else { //根据勾选时间排序，都未勾选时按创建时间
            if (isSortDown) {
                // When neither item is checked (checkedTime 0), isSortDown puts the newer
                // createTime first, which is the reverse of mode 2.
                if (o1.checkedTime == 0L && o2.checkedTime == 0L) {
                    return o2.createTime.compareTo(o1.createTime)
                } else {
                    // Only the sign is returned: checkedTime 0 against 100 gives 1, so the
                    // later-checked item sorts first.
                    if (o2.checkedTime - o1.checkedTime > 0){
                        return 1
                    } else if (o2.checkedTime - o1.checkedTime == 0L) return 0
                    return -1
                }
            } else {
                if (o1.checkedTime == 0L && o2.checkedTime == 0L) {
                    return o1.createTime.compareTo(o2.createTime)
                } else {
                    if (o1.checkedTime - o2.checkedTime > 0){
                        return 1
                    } else if (o1.checkedTime - o2.checkedTime == 0L) return 0
                    return -1
                }
            }
        }
    }
}
