package com.pelviria.app.common

// H5呼叫方法名輔助敘述

enum class BridgeName {
    /**
     * Entry names serve as the method names the H5 side calls, so keep their spelling.
     */
    getAuth, // 取得原生儲存的token auth = {JToken}
    saveAuth, // 儲存 auth = {JToken}
    lockPortrait, // 是否禁止螢幕横向
    resetAuth, // 登出後
    clearCache, // 清除緩存
    openUrl, // 使用外部瀏覽器開啟
    pushEvents, // 設定頭像等
    sentTags, // pwa送原生新的token
    uidSite, // pwa替換網域
    badgeNumber, // 裝置未讀訊息標記氣泡紅點
    updateAppStorage, // 更新fcmtoken
}
