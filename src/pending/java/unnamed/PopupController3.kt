package unnamed

import androidx.compose.runtime.internal.StabilityInferred

import com.galsavik.ds.compose.popup.a_2

@StabilityInferred(parameters = 0)
object PopupController3 {

    /**
     * Each call fetches a_2.w.a() again; nothing is cached here.
     */
    fun queuePopup(item: DatePickerAttributes) {
        a_2.w.a().e(item)
    }

    fun dismissAll() {
        a_2.w.a().u()
    }
}
