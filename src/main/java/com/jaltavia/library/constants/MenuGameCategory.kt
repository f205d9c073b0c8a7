/*
 * Categories a game menu can show: system lists such as new, top, favorite and recently played,
 * four big categories, and virtual or real ones.
 */
package com.jaltavia.library.constants

enum class MenuGameCategory {
    SYSTEM_NEW_GAME,
    SYSTEM_TOP_GAME,
    SYSTEM_INDEX_LIST,
    SYSTEM_MY_FAVORITE,
    SYSTEM_BIG_CATEGORY_TABLECARD,
    SYSTEM_BIG_CATEGORY_SLOT,
    SYSTEM_BIG_CATEGORY_ARCADE,
    SYSTEM_BIG_CATEGORY_FISHING,
    VIRTUAL_CATEGORY,
    REAL_CATEGORY,
    SYSTEM_ACTIVITY_LIMIT_GAME,
    SYSTEM_PERSONAL,
    SYSTEM_PROVIDER,
    SYSTEM_RECENTLY_PLAYED,
}
