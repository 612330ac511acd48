/*
 * Keeps a selection counter and a retry count saved in the default MMKV store. fetchData saves the
 * given context in a static field, then runs LifeManager initialization on the Default dispatcher.
 * addRetryCount reads the stored count, writes it back plus one, then has the achievement manager
 * call achieve with "END" and the property manager.
 */
package com.calsalix.lib_restart

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LifeViewModel : ViewModel() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var sContext: Context
        private const val TAG = "LifeViewModel::"
        private const val KEY_RETRY_COUNT = "RETRY_COUNT"
    }

    val mSelectCount = MutableLiveData(0)

    fun fetchData(context: Context) {
        sContext = context
        viewModelScope.launch (Dispatchers.Default){
            LifeManager.instance.init()
        }
    }

    private val mmkv: MMKV = MMKV.defaultMMKV()
    fun addRetryCount() {
        val retryCount = getRetryCount()
        mmkv.encode(KEY_RETRY_COUNT, retryCount + 1)
        LifeManager.instance.mAchievementManager
            .achieve("END", LifeManager.instance.mPropertyManager)
    }

    fun getRetryCount(): Int {
        // Returns 0 until the key has been written once.
        return mmkv.decodeInt(KEY_RETRY_COUNT, 0)
    }

}
