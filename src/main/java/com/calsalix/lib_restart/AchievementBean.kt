package com.calsalix.lib_restart

/**
 * 成就定义
 * @param id      成就ID
 * @param name    成就名称
 * @param desc    成就描述
 * @param grade   成就档次
 * @param condition 触发条件
 * @param hide    是否隐藏
 * @param opportunity 触发成就检测的契机 START\TRAJECTORY\SUMMARY\END
 */
data class AchievementBean(
    val id: Int,
    val name: String,
    val desc: String,
    val grade: Int,
    val condition: String,
    val hide: Int,
    val opportunity: String,
    var isAchieved: Boolean = false // 是否解锁，不需要手动填写
)
