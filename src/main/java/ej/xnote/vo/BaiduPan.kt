package ej.xnote.vo

/** Replies of the net disk's API (xpan / pcs); errno 0 is success. */
data class BaiduFilesResponse(var errno: Int = 0, var list: List<BaiduPanFile>? = null)

data class BaiduPanFile(var fs_id: Long = 0, var path: String? = null, var server_filename: String? = null,
                        var size: Long = 0, var isdir: Int = 0, var dlink: String? = null)

data class BaiduFileMetasResponse(var errno: Int = 0, var list: List<BaiduPanFile>? = null)

data class BaiduPanPrecreateResult(var errno: Int = 0, var uploadid: String? = null, var return_type: Int = 0,
                                   var block_list: List<Int>? = null)

data class BaiduPanCreateResult(var errno: Int = 0, var fs_id: Long = 0)

data class BaiduPanBlockResult(var md5: String? = null, var error_code: Int = 0)

/** The net-disk account (xpan uinfo): its avatar and user number. */
data class BaiduPanUserInfo(var errno: Int = 0, var avatar_url: String? = null, var uk: String? = null)

/** The net-disk space (quota) in bytes. */
data class BaiduPanStorageInfo(var errno: Int = 0, var total: Long = 0, var used: Long = 0)
